/*
 * Holds authorization details for one cloudId: an account id, a cloud name, a sharePointUrl, a
 * client id and secret, and a userId. Unlike MSGTokens it keeps no access token and no expiry,
 * only identifiers and client credentials.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class PciAuthorizationTokens {

	private ObjectId id;
	/**
	 * This is a primitive int and reads 0 when never set, while each String field here reads null.
	 */
	private int cloudId;
	private String accountId;
	private String cloudName;
	private String sharePointUrl;
	private String clientId;
	private String clientSecret;
	private String userId;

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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
