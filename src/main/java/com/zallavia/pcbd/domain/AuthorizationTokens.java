/*
 * Pairs a token string with a cloud and the whole User object it belongs to; the getter hands back
 * that User instance itself, not a copy.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class AuthorizationTokens {

	private ObjectId id;
	private int cloudId;
	private User user;
	private String token;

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

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
