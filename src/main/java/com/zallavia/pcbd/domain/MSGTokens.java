/*
 * Holds an accessToken for one cloudId, stored beside the account id, client id and secret, cloud
 * name, sharePointUrl and an expiresAt time. The class itself never refreshes or replaces the
 * token.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class MSGTokens {

	private ObjectId id;
	private int cloudId;
	private String accountId;
	private String clientId;
	private String clientSecret;
	private String cloudName;
	private String sharePointUrl;
	private String accessToken;
	/**
	 * This long has no unit fixed here and defaults to 0. No method in this class compares it with
	 * the current time, so callers must decide when accessToken is stale.
	 */
	private long expiresAt;

	public ObjectId getId() {
		return id;
	}

	public void setId(ObjectId id) {
		this.id = id;
	}

	public int getCloudId() {
		return cloudId;
	}

	public void setCloudId(int cloudId) {
		this.cloudId = cloudId;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getCloudName() {
		return cloudName;
	}

	public void setCloudName(String cloudName) {
		this.cloudName = cloudName;
	}

	public String getSharePointUrl() {
		return sharePointUrl;
	}

	public void setSharePointUrl(String sharePointUrl) {
		this.sharePointUrl = sharePointUrl;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public long getExpiresAt() {
		return expiresAt;
	}

	public void setExpiresAt(long expiresAt) {
		this.expiresAt = expiresAt;
	}
}
