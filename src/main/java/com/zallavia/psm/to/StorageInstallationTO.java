package com.zallavia.psm.to;

/**
 * An external disk found attached to the server.
 */
public class StorageInstallationTO {

	private String deviceName;
	/**
	 * Size in bytes, as read from locate.sh.
	 */
	private long size;

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
