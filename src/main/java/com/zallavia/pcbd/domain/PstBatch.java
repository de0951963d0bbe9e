/*
 * Holds one batch record with a pstName and a userName under an ObjectId and an int cloudId. It
 * has no logic beyond its getters and setters.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class PstBatch {

	private ObjectId id;
	private int cloudId;
	private String pstName;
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

	public String getPstName() {
		return pstName;
	}

	public void setPstName(String pstName) {
		this.pstName = pstName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
