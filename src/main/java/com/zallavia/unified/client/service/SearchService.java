/*
 * Declares one call that posts a search with a bearer token to a gateway URL and returns its hits.
 */
package com.zallavia.unified.client.service;

import com.zallavia.unified.client.element.SearchRequest;
import com.zallavia.unified.client.element.SearchResponse;

import java.util.List;

public interface SearchService {

	List<SearchResponse> search(String token, SearchRequest searchRequest, String gateWayUrl);
}
