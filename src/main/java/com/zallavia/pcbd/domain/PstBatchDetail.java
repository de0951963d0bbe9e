/*
 * Holds one batch entry, which ties a backupId and a deviceUUID to a pstBatchId, all stored as
 * Strings for one cloudId.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class PstBatchDetail {

	private ObjectId id;
	private int cloudId;
	/**
	 * None of the three reference fields has a format check, and null means the field was never
	 * set.
	 */
	private String backupId;
	private String deviceUUID;
	private String pstBatchId;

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

	public String getBackupId() {
		return backupId;
	}

	public void setBackupId(String backupId) {
		this.backupId = backupId;
	}

	public String getDeviceUUID() {
		return deviceUUID;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public String getPstBatchId() {
		return pstBatchId;
	}

	public void setPstBatchId(String pstBatchId) {
		this.pstBatchId = pstBatchId;
	}
}
