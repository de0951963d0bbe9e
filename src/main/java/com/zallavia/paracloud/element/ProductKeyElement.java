/*
 * Holds three strings for a product key: a product type and two salt values, azureSaltKey and
 * saltSecret.
 */
package com.zallavia.paracloud.element;

public class ProductKeyElement {

	private String azureProductType;
	/**
	 * Both salt values are stored and returned unchanged, null included, with no link between
	 * them.
	 */
	private String azureSaltKey;
	private String saltSecret;

	public String getAzureProductType() {
		return azureProductType;
	}

	public void setAzureProductType(String azureProductType) {
		this.azureProductType = azureProductType;
	}

	public String getAzureSaltKey() {
		return azureSaltKey;
	}

	public void setAzureSaltKey(String azureSaltKey) {
		this.azureSaltKey = azureSaltKey;
	}

	public String getSaltSecret() {
		return saltSecret;
	}

	public void setSaltSecret(String saltSecret) {
		this.saltSecret = saltSecret;
	}
}
