package com.zallavia.unified.client.token;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps each token until it expires, asking the generator only for a new one.
 */
public class CachedTokenGenerator {

	/**
	 * Shared by all instances: a new one is made for each search.
	 */
	private static final Map<String, CachedToken> TOKENS = new ConcurrentHashMap<>();

	private final AzureTokenGenerator tokenGenerator;

	public CachedTokenGenerator(AzureTokenGenerator tokenGenerator) {
		this.tokenGenerator = tokenGenerator;
	}

	public String getToken(String clientId, String clientSecret, String scope, String tenantId) {
		// Tenant, client and scope select the token. The secret is not part of the key, so a new
		// secret for the same client reuses the cached token until it expires.
		String key = tenantId + "|" + clientId + "|" + scope;
		CachedToken cached = TOKENS.get(key);
		// A token is renewed once the current time reaches its expiry, not before.
		if (cached == null || cached.expiresAt <= System.currentTimeMillis()) {
			Map<String, Object> answer = tokenGenerator.generateToken(clientId, clientSecret, scope, tenantId);
			// expires_in may arrive as a number or as a string, and String.valueOf lets parseLong
			// read either. Example: 3599 means expiry at now + 3,599,000 ms.
			long expiresIn = Long.parseLong(String.valueOf(answer.get("expires_in")));
			cached = new CachedToken((String) answer.get("access_token"), System.currentTimeMillis() + expiresIn * 1000);
			TOKENS.put(key, cached);
		}
		return cached.token;
	}

	private static class CachedToken {
		private final String token;
		private final long expiresAt;

		private CachedToken(String token, long expiresAt) {
			this.token = token;
			this.expiresAt = expiresAt;
		}
	}
}
