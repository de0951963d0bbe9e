/*
 * Describes one log file listed in ServerLogs: its fileName, its serverName, a signedUrl and a
 * long size.
 */
package com.zallavia.pcbd.domain;

public class logFile {

	private String signedUrl;
	private String fileName;
	private String serverName;
	/**
	 * This is a primitive long, so an unset size reads 0 rather than null; no unit is fixed here.
	 */
	private long size;

	public String getSignedUrl() {
		return signedUrl;
	}

	public void setSignedUrl(String signedUrl) {
		this.signedUrl = signedUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
