/*
 * Holds an access token for one cloud together with its expiry as a long; the class itself never
 * compares expiresAt with the clock.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class AADAuthorizationToken {

	private ObjectId id;
	private int cloudId;
	private String accessToken;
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
