/*
 * Describes one file or folder entry for a user, located by devicePath and fileName, with a
 * checksum, metadata, modification time, size and two flags.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class ConsolidatedImage {

	private ObjectId id;
	private int cloudId;
	private String devicePath;
	private String fileName;
	/**
	 * The field is named mD5 and its accessors are getMD5 and setMD5; the value is a string with
	 * no format check.
	 */
	private String mD5;
	private String metaData;
	/**
	 * The time is kept as a string, not a number, so ordering or comparing times depends on how
	 * callers format it.
	 */
	private String modifiedTime;
	private long size;
	/**
	 * folder and present are plain booleans that start false; size is a long that starts at 0, and
	 * the class does not tie size to folder.
	 */
	private boolean folder;
	private boolean present;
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

	public String getDevicePath() {
		return devicePath;
	}

	public void setDevicePath(String devicePath) {
		this.devicePath = devicePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getMD5() {
		return mD5;
	}

	public void setMD5(String mD5) {
		this.mD5 = mD5;
	}

	public String getMetaData() {
		return metaData;
	}

	public void setMetaData(String metaData) {
		this.metaData = metaData;
	}

	public String getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public boolean isFolder() {
		return folder;
	}

	public void setFolder(boolean folder) {
		this.folder = folder;
	}

	public boolean isPresent() {
		return present;
	}

	public void setPresent(boolean present) {
		this.present = present;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
