/*
 * Holds one path string for a cloudId under a BSON ObjectId, with plain getters and setters that
 * store any value, null included.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class LocalFileSystem {

	private ObjectId id;
	private int cloudId;
	private String path;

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

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
