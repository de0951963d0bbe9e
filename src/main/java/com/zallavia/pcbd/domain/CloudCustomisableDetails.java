/*
 * Pairs an ObjectId with a name; it is the element type of the customisation list that a Cloud
 * holds.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class CloudCustomisableDetails {

	private ObjectId id;
	private String name;

	public ObjectId getId() {
		return id;
	}

	public void setId(ObjectId id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
