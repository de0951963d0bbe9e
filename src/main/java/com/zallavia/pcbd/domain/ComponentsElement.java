/*
 * Holds one named component of a cloud with its properties as a string-to-string map, the same
 * shape BluVault uses with a vault name.
 */
package com.zallavia.pcbd.domain;

import java.util.Map;

import org.bson.types.ObjectId;

public class ComponentsElement {

	private ObjectId id;
	private int cloudId;
	private String componentName;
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

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	/**
	 * Returns the map itself, not a copy, and null if it was never set.
	 */
	public Map<String, String> getComponentsProperties() {
		return componentsProperties;
	}

	public void setComponentsProperties(Map<String, String> componentsProperties) {
		this.componentsProperties = componentsProperties;
	}
}
