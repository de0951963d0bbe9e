/*
 * Pairs a backup id with a device UUID; SearchElementList carries a list of these pairs.
 */
package com.zallavia.paracloud.element;

public class PstBatchDetailElement {

	private String backupId;
	private String deviceUUID;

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
}
