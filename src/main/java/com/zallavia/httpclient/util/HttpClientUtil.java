/*
 * Builds Spring request factories backed by Apache HttpClient 5 with connection pooling.
 */
package com.zallavia.httpclient.util;

import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;

public class HttpClientUtil {

	/**
	 * A request factory over a pooled HttpClient 5.
	 */
	public static HttpComponentsClientHttpRequestFactory getHttpRequestFactory() {
		// Each call creates its own client and pool, so connections are shared only among requests
		// made through the same factory.
		return new HttpComponentsClientHttpRequestFactory(HttpClients.custom()
				.setConnectionManager(PoolingHttpClientConnectionManagerBuilder.create().build()).build());
	}
}
