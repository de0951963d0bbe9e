/*
 * Holds one file-revision record: a BSON ObjectId, an int cloudId, a ConsolidatedImage and the
 * fSPath string, reachable only through getters and setters that check nothing.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class FileRevision {

	/**
	 * Stays null until setId is called, because nothing in this class creates an id.
	 */
	private ObjectId id;
	private int cloudId;
	private ConsolidatedImage consolidatedImage;
	private String fSPath;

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

	public ConsolidatedImage getConsolidatedImage() {
		return consolidatedImage;
	}

	public void setConsolidatedImage(ConsolidatedImage consolidatedImage) {
		this.consolidatedImage = consolidatedImage;
	}

	public String getfSPath() {
		return fSPath;
	}

	public void setfSPath(String fSPath) {
		this.fSPath = fSPath;
	}
}
