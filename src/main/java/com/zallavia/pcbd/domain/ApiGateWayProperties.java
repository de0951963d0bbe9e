/*
 * Carries a cloud's gateway connection values: client id and secret, gateway URL, scope and tenant
 * id, all plain strings with no checks.
 */
package com.zallavia.pcbd.domain;

/**
 * Unlike the other domain classes here, it declares no ObjectId id field, so cloudId is the only
 * identifying value it holds.
 */
public class ApiGateWayProperties {

	private int cloudId;
	private String clientId;
	private String clientSecret;
	private String gateWayUrl;
	private String scope;
	private String tenantId;

	public int getCloudId() {
		return cloudId;
	}

	public void setCloudId(int cloudId) {
		this.cloudId = cloudId;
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

	public String getGateWayUrl() {
		return gateWayUrl;
	}

	public void setGateWayUrl(String gateWayUrl) {
		this.gateWayUrl = gateWayUrl;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
