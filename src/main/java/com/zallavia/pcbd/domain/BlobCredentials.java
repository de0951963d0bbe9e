/*
 * Holds one cloud's blob storage access values: tag name, provider, endpoint URL, identity and
 * credential, all kept as plain strings.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class BlobCredentials {

	private ObjectId id;
	private int cloudId;
	/**
	 * The class enforces no uniqueness on the tag name, so two records of one cloud may share a
	 * tag.
	 */
	private String blobTagName;
	private String credential;
	private String endPointUrl;
	private String identity;
	private String provider;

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

	public String getBlobTagName() {
		return blobTagName;
	}

	public void setBlobTagName(String blobTagName) {
		this.blobTagName = blobTagName;
	}

	public String getCredential() {
		return credential;
	}

	public void setCredential(String credential) {
		this.credential = credential;
	}

	public String getEndPointUrl() {
		return endPointUrl;
	}

	public void setEndPointUrl(String endPointUrl) {
		this.endPointUrl = endPointUrl;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}
}
