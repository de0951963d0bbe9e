/*
 * Holds connector settings for one cloudId: an app name, a client id and secret key, and four
 * URL-style strings for the redirect, resource, token and portal addresses. The URLs are plain
 * Strings, so nothing here parses or checks them, and a malformed value only shows up where a
 * caller uses it.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class ODBConnectorSetting {

	private ObjectId id;
	/**
	 * This is a primitive int, so an unset cloudId is 0 rather than null, and a 0 may mean the
	 * value was never assigned.
	 */
	private int cloudId;
	private String appName;
	private String clientId;
	private String clientRedirectURI;
	private String clientResourceURL;
	private String clientSecretKey;
	private String clientTokenURL;
	private String portalURL;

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

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientRedirectURI() {
		return clientRedirectURI;
	}

	public void setClientRedirectURI(String clientRedirectURI) {
		this.clientRedirectURI = clientRedirectURI;
	}

	public String getClientResourceURL() {
		return clientResourceURL;
	}

	public void setClientResourceURL(String clientResourceURL) {
		this.clientResourceURL = clientResourceURL;
	}

	public String getClientSecretKey() {
		return clientSecretKey;
	}

	public void setClientSecretKey(String clientSecretKey) {
		this.clientSecretKey = clientSecretKey;
	}

	public String getClientTokenURL() {
		return clientTokenURL;
	}

	public void setClientTokenURL(String clientTokenURL) {
		this.clientTokenURL = clientTokenURL;
	}

	public String getPortalURL() {
		return portalURL;
	}

	public void setPortalURL(String portalURL) {
		this.portalURL = portalURL;
	}
}
