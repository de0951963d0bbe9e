/*
 * Names a vault of one cloud and keeps its component properties as a string-to-string map.
 */
package com.zallavia.pcbd.domain;

import java.util.Map;

import org.bson.types.ObjectId;

public class BluVault {

	private ObjectId id;
	private int cloudId;
	private String bluVaultName;
	/**
	 * The map is null until set, and the getter returns the stored map itself, so a caller's edits
	 * change this object directly.
	 */
	private Map<String, String> componentsProperties;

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

	public String getBluVaultName() {
		return bluVaultName;
	}

	public void setBluVaultName(String bluVaultName) {
		this.bluVaultName = bluVaultName;
	}

	public Map<String, String> getComponentsProperties() {
		return componentsProperties;
	}

	public void setComponentsProperties(Map<String, String> componentsProperties) {
		this.componentsProperties = componentsProperties;
	}
}
