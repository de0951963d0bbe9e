/*
 * Groups an id with a client id and client secret key as three plain strings, each null until its
 * setter runs.
 */
package com.zallavia.paracloud.element;

public class GoogleDriveSettingsElement {

	private String id;
	private String clientSecretKey;
	private String clientId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
