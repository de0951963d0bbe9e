/*
 * Links a device record to one cloud and a user name; apart from its id, the record holds nothing
 * else.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class Device {

	private ObjectId id;
	private int cloudId;
	private String userName;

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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
