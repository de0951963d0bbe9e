/*
 * Holds one excluded folderPath for a cloudId under a BSON ObjectId; unlike GlobalExcludedFolders
 * it has no osType field.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class OfflineExcludedFolders {

	private ObjectId id;
	private int cloudId;
	private String folderPath;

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
}
