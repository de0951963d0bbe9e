/*
 * Holds a named key record for one cloud: salt and product type, a timestamp, a secret, client and
 * tenant ids, and a separate set of azure-prefixed type, product type and salt fields.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class EncryptionKey {

	private ObjectId id;
	private int cloudId;
	private String name;
	private String saltKey;
	private String productType;
	/**
	 * The timestamp is a long with no unit fixed here, and neither constructor fills it.
	 */
	private long timeStamp;
	private String azureType;
	private String secretKey;
	private String clientId;
	private String tenantId;
	/**
	 * azureProductType and azureSaltKey are separate from productType and saltKey; no method
	 * copies one set into the other.
	 */
	private String azureProductType;
	private String azureSaltKey;
	/**
	 * saltSecret is separate from both saltKey and secretKey, and the class does not derive it
	 * from either.
	 */
	private String saltSecret;

	/**
	 * Leaves every field null or 0, cloudId included, until the setters run.
	 */
	public EncryptionKey() {
	}

	/**
	 * Sets only name, saltKey and productType: cloudId and timeStamp stay 0 until their setters
	 * are called, and the azure fields stay null.
	 */
	public EncryptionKey(String name, String saltKey, String productType) {
		this.name = name;
		this.saltKey = saltKey;
		this.productType = productType;
	}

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSaltKey() {
		return saltKey;
	}

	public void setSaltKey(String saltKey) {
		this.saltKey = saltKey;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getAzureType() {
		return azureType;
	}

	public void setAzureType(String azureType) {
		this.azureType = azureType;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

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
