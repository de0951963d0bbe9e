/*
 * Keeps no state: each call builds its own headers and a fresh RestTemplate, posts once, and turns
 * the answer array into a list, with nothing cached between calls.
 */
package com.zallavia.unified.client.service.impl;

import com.zallavia.unified.client.element.SearchRequest;
import com.zallavia.unified.client.element.SearchResponse;
import com.zallavia.unified.client.service.SearchService;

import java.util.Arrays;
import java.util.List;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/**
 * Searches through the API gateway: the request as JSON with the bearer token.
 */
public class SearchServiceImpl implements SearchService {

	@Override
	public List<SearchResponse> search(String token, SearchRequest searchRequest, String gateWayUrl) {
		HttpHeaders headers = new HttpHeaders();
		headers.setBearerAuth(token);
		headers.setContentType(MediaType.APPLICATION_JSON);
		// A 4xx answer leaves exchange as an HttpClientErrorException instead of an empty list,
		// which SearchTest relies on when it sends a made-up token.
		SearchResponse[] responses = new RestTemplate()
				.exchange(gateWayUrl, HttpMethod.POST, new HttpEntity<>(searchRequest, headers), SearchResponse[].class)
				.getBody();
		// An empty body gives an immutable empty list. Otherwise Arrays.asList wraps the array, so
		// the returned list cannot grow or shrink.
		return responses == null ? List.of() : Arrays.asList(responses);
	}
}
