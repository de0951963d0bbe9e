/*
 * Holds application settings for one cloudId: tenant and billing tenant ids, a client id and
 * secret key, a token URL, a service app id, a config id, an app name and a consent flag. Each
 * accessor only reads or writes its own field, so any agreement between these values has to be
 * kept by callers.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class MSAppSetting {

	private ObjectId id;
	/**
	 * This is a primitive int, so an unset cloudId reads as 0 rather than null.
	 */
	private int cloudId;
	/**
	 * Each id and URL field is a String with no format check; null means it was never set.
	 */
	private String billingTenantId;
	private String clientId;
	private String clientSecretKey;
	private String clientTokenURL;
	private String serviceAppId;
	private String tenantId;
	/**
	 * This is a primitive boolean, so it reads false until setMsAppConsented(true) is called.
	 */
	private boolean msAppConsented;
	private String configId;
	private String appName;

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

	public String getBillingTenantId() {
		return billingTenantId;
	}

	public void setBillingTenantId(String billingTenantId) {
		this.billingTenantId = billingTenantId;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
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

	public String getServiceAppId() {
		return serviceAppId;
	}

	public void setServiceAppId(String serviceAppId) {
		this.serviceAppId = serviceAppId;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public boolean isMsAppConsented() {
		return msAppConsented;
	}

	public void setMsAppConsented(boolean msAppConsented) {
		this.msAppConsented = msAppConsented;
	}

	public String getConfigId() {
		return configId;
	}

	public void setConfigId(String configId) {
		this.configId = configId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
