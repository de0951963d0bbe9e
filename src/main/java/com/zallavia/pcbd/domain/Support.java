/*
 * Holds a timeStamp for one cloudId under a BSON ObjectId. Here the timeStamp is a String, unlike
 * the long in ServerLogs, so no numeric check applies to it.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class Support {

	private ObjectId id;
	private int cloudId;
	private String timeStamp;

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

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
