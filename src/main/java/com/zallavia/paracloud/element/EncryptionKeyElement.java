/*
 * Bundles key and identity strings for one named entry, plus a list of ProductKeyElement items and
 * a numeric time stamp, as a mutable bean. Each field is written only through its setter with no
 * checks, so unset strings and the list stay null and the time stamp stays zero. Azure-prefixed
 * fields sit beside the unprefixed productType and saltKey fields, and each is kept separately.
 */
package com.zallavia.paracloud.element;

import java.util.List;

public class EncryptionKeyElement {

	private String azureProductType;
	private String azureSaltKey;
	private String azureType;
	private String clientId;
	/**
	 * The getter hands back this same list reference and the setter stores the caller's list as
	 * given, so changes made through either side show up in the entry.
	 */
	private List<ProductKeyElement> productKeyElements;
	private String productType;
	private String saltKey;
	private String saltSecret;
	private String secretKey;
	private String tenantId;
	private String name;
	/**
	 * A primitive long, so it reads 0 until set; its unit is not fixed by this class.
	 */
	private long timeStamp;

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

	public String getAzureType() {
		return azureType;
	}

	public void setAzureType(String azureType) {
		this.azureType = azureType;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public List<ProductKeyElement> getProductKeyElements() {
		return productKeyElements;
	}

	public void setProductKeyElements(List<ProductKeyElement> productKeyElements) {
		this.productKeyElements = productKeyElements;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getSaltKey() {
		return saltKey;
	}

	public void setSaltKey(String saltKey) {
		this.saltKey = saltKey;
	}

	public String getSaltSecret() {
		return saltSecret;
	}

	public void setSaltSecret(String saltSecret) {
		this.saltSecret = saltSecret;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
}
