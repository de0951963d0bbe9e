/*
 * Holds the name and last modified time of one stored key file; CloudDaoImpl.getLicenseKeyList
 * reads each record of a cloud into one of these.
 */
package com.zallavia.paracloud.element;

public class LicenseKeyFileElement {

	private String fileName;
	private long lastModifiedTime;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setLastModifiedTime(long lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}
}
