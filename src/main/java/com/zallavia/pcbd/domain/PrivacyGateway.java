/*
 * Holds a gatewayName for one cloudId under a BSON ObjectId; the setters store whatever they
 * receive, null or empty included.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class PrivacyGateway {

	private ObjectId id;
	private int cloudId;
	private String gatewayName;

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

	public String getGatewayName() {
		return gatewayName;
	}

	public void setGatewayName(String gatewayName) {
		this.gatewayName = gatewayName;
	}
}
