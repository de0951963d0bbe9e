package com.zallavia.cloud.security.service;

import com.zallavia.pcbd.domain.AuthorizationTokens;

/**
 * Finds a stored authorization token by cloud id and token value.
 */
public interface AuthorizationService {

	/**
	 * The stored token of the cloud, null when the token is not stored for it.
	 */
	AuthorizationTokens getTokenDetailsForToken(int cloudId, String cloudName, String token);
}
