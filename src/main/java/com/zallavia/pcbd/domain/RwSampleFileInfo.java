/*
 * Holds one fileName for a cloudId under a BSON ObjectId, with getters and setters that store any
 * value unchecked.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class RwSampleFileInfo {

	private ObjectId id;
	private int cloudId;
	private String fileName;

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

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
