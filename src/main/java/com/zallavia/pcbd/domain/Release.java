/*
 * Describes one downloadable release: its productVersion, productType, fileName and signedURL,
 * plus three switches named rollBackEnabled, updateAgent and downloadAgent. Unlike most records in
 * this package it has no cloudId, so a release is not scoped to one cloud here.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class Release {

	private ObjectId id;
	private String productVersion;
	private String signedURL;
	/**
	 * The three switches are primitive booleans that read false until set, so a new Release has
	 * all of them off until a caller turns them on.
	 */
	private boolean rollBackEnabled;
	private boolean updateAgent;
	private String productType;
	private String fileName;
	private boolean downloadAgent;

	public ObjectId getId() {
		return id;
	}

	public void setId(ObjectId id) {
		this.id = id;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}

	public String getSignedURL() {
		return signedURL;
	}

	public void setSignedURL(String signedURL) {
		this.signedURL = signedURL;
	}

	public boolean isRollBackEnabled() {
		return rollBackEnabled;
	}

	public void setRollBackEnabled(boolean rollBackEnabled) {
		this.rollBackEnabled = rollBackEnabled;
	}

	public boolean isUpdateAgent() {
		return updateAgent;
	}

	public void setUpdateAgent(boolean updateAgent) {
		this.updateAgent = updateAgent;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isDownloadAgent() {
		return downloadAgent;
	}

	public void setDownloadAgent(boolean downloadAgent) {
		this.downloadAgent = downloadAgent;
	}
}
