/*
 * Holds a client id and a client secret key for one cloudId under a BSON ObjectId, as plain fields
 * with getters and setters and no validation.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class GoogleDriveSettings {

	private ObjectId id;
	/**
	 * This is a primitive int, so a record whose cloudId was never set reads as 0.
	 */
	private int cloudId;
	private String clientSecretKey;
	private String clientId;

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

	public String getClientSecretKey() {
		return clientSecretKey;
	}

	public void setClientSecretKey(String clientSecretKey) {
		this.clientSecretKey = clientSecretKey;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
}
