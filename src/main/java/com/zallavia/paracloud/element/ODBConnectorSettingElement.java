/*
 * Carries one connector configuration as plain strings: an app name, a client id and secret key,
 * redirect, resource and token URLs, a portal URL, account and tenant ids, and a configId naming
 * the configuration. Each getter and setter reads or writes its field directly, with no checks,
 * defaults or conversion between fields.
 */
package com.zallavia.paracloud.element;

public class ODBConnectorSettingElement {

	/**
	 * All ten fields start null and stay null until set; nothing here requires any of them to be
	 * present.
	 */
	private String appName;
	private String clientId;
	private String clientRedirectURI;
	private String clientResourceURL;
	/**
	 * The secret key is stored and returned exactly as given, the same as every other field.
	 */
	private String clientSecretKey;
	private String clientTokenURL;
	/**
	 * configId is the value that ties this element to one configuration; the other fields carry no
	 * link to it.
	 */
	private String configId;
	private String portalURL;
	private String accountId;
	private String tenantId;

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

	public String getConfigId() {
		return configId;
	}

	public void setConfigId(String configId) {
		this.configId = configId;
	}

	public String getPortalURL() {
		return portalURL;
	}

	public void setPortalURL(String portalURL) {
		this.portalURL = portalURL;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
