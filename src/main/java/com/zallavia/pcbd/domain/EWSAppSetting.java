/*
 * Holds one EWS app registration for a cloud: app name, client id and secret key, tenant id and
 * token URL, plus the configId that ODBConnectorSettingDaoImpl queries by.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class EWSAppSetting {

	private ObjectId id;
	private int cloudId;
	/**
	 * When this is empty, ODBConnectorSettingDaoImpl fills it with the stored record's config id
	 * or with a fresh 24-character ObjectId hex string, so a record saved there carries one.
	 */
	private String configId;
	private String appName;
	private String clientId;
	private String clientSecretKey;
	private String tenantId;
	private String clientTokenURL;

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

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getClientTokenURL() {
		return clientTokenURL;
	}

	public void setClientTokenURL(String clientTokenURL) {
		this.clientTokenURL = clientTokenURL;
	}
}
