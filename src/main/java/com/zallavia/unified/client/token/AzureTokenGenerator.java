/*
 * Builds a client-credentials form, posts it to the configured endpoint for one tenant, and hands
 * back the decoded JSON map unchanged. CachedTokenGenerator and the tests then read access_token
 * and expires_in from that map.
 */
package com.zallavia.unified.client.token;

import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Asks the identity platform's token endpoint for a client-credentials token.
 */
@Component
public class AzureTokenGenerator {

	/**
	 * The token endpoint, with %s standing for the tenant id.
	 */
	private static String tokenEndpoint;

	/**
	 * Spring calls this setter on the bean, but the field is static, so instances made with new,
	 * as in the tests, also see the endpoint once it has run. Before that the field is null and
	 * String.format throws a NullPointerException.
	 */
	@Value("${azure.token.endpoint}")
	public void setTokenEndpoint(String endpoint) {
		tokenEndpoint = endpoint;
	}

	/**
	 * @return the endpoint's answer: access_token and expires_in (seconds)
	 */
	public Map<String, Object> generateToken(String clientId, String clientSecret, String scope, String tenantId) {
		MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
		form.add("grant_type", "client_credentials");
		form.add("client_id", clientId);
		form.add("client_secret", clientSecret);
		form.add("scope", scope);
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
		// String.format fills %s with tenantId. With the endpoint the tests register,
		// ".../%s/oauth2/v2.0/token" and tenant "t" give ".../t/oauth2/v2.0/token".
		return new RestTemplate().exchange(String.format(tokenEndpoint, tenantId), HttpMethod.POST,
				new HttpEntity<>(form, headers), new ParameterizedTypeReference<Map<String, Object>>() {
				}).getBody();
	}
}
