/*
 * Describes one product file by type, version and file name, plus three flags, updateAgent,
 * downloadAgent and rollBackEnabled, that start false. Every accessor reads or writes its own
 * field only.
 */
package com.zallavia.paracloud.element;

public class ProductElement {

	private String productType;
	private String productVersion;
	private String fileName;
	/**
	 * The flags are set independently; this class does not relate them, so any combination, such
	 * as all three true, can be stored.
	 */
	private boolean updateAgent;
	private boolean downloadAgent;
	private boolean rollBackEnabled;

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isUpdateAgent() {
		return updateAgent;
	}

	public void setUpdateAgent(boolean updateAgent) {
		this.updateAgent = updateAgent;
	}

	public boolean isDownloadAgent() {
		return downloadAgent;
	}

	public void setDownloadAgent(boolean downloadAgent) {
		this.downloadAgent = downloadAgent;
	}

	public boolean isRollBackEnabled() {
		return rollBackEnabled;
	}

	public void setRollBackEnabled(boolean rollBackEnabled) {
		this.rollBackEnabled = rollBackEnabled;
	}
}
