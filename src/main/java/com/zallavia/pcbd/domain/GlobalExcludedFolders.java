/*
 * Holds one excluded-folder record with an ObjectId, an int cloudId, a folderPath and an osType
 * string; the setters store whatever they get, so null or empty paths are kept as given.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class GlobalExcludedFolders {

	private ObjectId id;
	private int cloudId;
	private String folderPath;
	private String osType;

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

	public String getFolderPath() {
		return folderPath;
	}

	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}
}
