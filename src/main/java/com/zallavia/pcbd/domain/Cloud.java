/*
 * Holds one cloud's license and feature record: per-product allowed counts, content search and
 * graph switches kept as ints, size and validity limits as longs, payment states, and lists of
 * credential, customisation and plugin entries. The id and name are set only as a pair through
 * setCloudId, and the name has no setter of its own. Every getter returns the held reference, so
 * the lists come back as the live objects rather than copies.
 */
package com.zallavia.pcbd.domain;

import java.util.List;

import org.bson.types.ObjectId;

public class Cloud {

	/**
	 * This is the database id of the record, separate from the numeric cloudId that the DAO
	 * classes use to scope their queries.
	 */
	private ObjectId id;
	private int allowedDeviceOwnershipPer;
	/**
	 * CloudCredentials and CloudPluginDetails declare no fields, so entries in those two lists
	 * carry no data of their own; only CloudCustomisableDetails entries hold an id and a name.
	 */
	private List<CloudCredentials> cloudCredentials;
	private List<CloudCustomisableDetails> cloudCustomisableDetails;
	private List<CloudPluginDetails> cloudPluginDetails;
	/**
	 * This and the other switch-like fields are ints, not booleans; the class attaches no meaning
	 * to any particular value, and each defaults to 0.
	 */
	private int contentSearchEnabled;
	private int graphAADEnabled;
	private int graphApiEnabled;
	private String mailWarningText;
	/**
	 * The value is an int with no unit fixed here, and the setter accepts any value.
	 */
	private int updateFrequency;
	/**
	 * Like validityPeriod, this is a long; neither has a unit or range fixed by this class.
	 */
	private long cloudSizeAllowed;
	/**
	 * This is kept apart from paymentStatus; nothing here copies one into the other, so each must
	 * be set on its own.
	 */
	private String originalPaymentStatus;
	private String paymentStatus;
	/**
	 * Each product has its own content search value, independent of the general
	 * contentSearchEnabled field above; setting one leaves the others as they are.
	 */
	private int contentSearchEnabledForExchange;
	private int contentSearchEnabledForGdrive;
	private int contentSearchEnabledForGmail;
	private int contentSearchEnabledForOnedrive;
	private int contentSearchEnabledForSharepoint;
	private int contentSearchEnabledForSync;
	/**
	 * The int is read through getIsUnlimited; the class does not relate it to the per-product
	 * counts that follow.
	 */
	private int isUnlimited;
	private String licenseKeyFileName;
	/**
	 * The per-product allowed counts start at 0 and take any int, negatives included, because the
	 * setters do no checks.
	 */
	private int noOfBackupUsersAllowed;
	private int noOfDevicesAllowed;
	private int noOfExchangeUsersAllowed;
	private int noOfGdriveUsersAllowed;
	private int noOfGmailUsersAllowed;
	private int noOfMiniCloudsAllowed;
	private int noOfOneDriveUsersAllowed;
	private int noOfSPSitesAllowed;
	private int noOfServerUsersAllowed;
	private int noOfSyncUsersAllowed;
	private long validityPeriod;
	/**
	 * The field has a getter but no single-argument setter; it changes only through setCloudId,
	 * together with cloudName.
	 */
	private int cloudId;
	private String cloudName;

	public ObjectId getId() {
		return id;
	}

	public void setId(ObjectId id) {
		this.id = id;
	}

	public int getAllowedDeviceOwnershipPer() {
		return allowedDeviceOwnershipPer;
	}

	public void setAllowedDeviceOwnershipPer(int allowedDeviceOwnershipPer) {
		this.allowedDeviceOwnershipPer = allowedDeviceOwnershipPer;
	}

	public List<CloudCredentials> getCloudCredentials() {
		// Returns the held list, possibly null, so callers that add or remove entries change this
		// cloud's list directly.
		return cloudCredentials;
	}

	public void setCloudCredentials(List<CloudCredentials> cloudCredentials) {
		// Stores the caller's list reference as is, so later changes to that list show up here.
		this.cloudCredentials = cloudCredentials;
	}

	public List<CloudCustomisableDetails> getCloudCustomisableDetails() {
		return cloudCustomisableDetails;
	}

	public void setCloudCustomisableDetails(List<CloudCustomisableDetails> cloudCustomisableDetails) {
		this.cloudCustomisableDetails = cloudCustomisableDetails;
	}

	public List<CloudPluginDetails> getCloudPluginDetails() {
		return cloudPluginDetails;
	}

	public void setCloudPluginDetails(List<CloudPluginDetails> cloudPluginDetails) {
		this.cloudPluginDetails = cloudPluginDetails;
	}

	public int getContentSearchEnabled() {
		return contentSearchEnabled;
	}

	public void setContentSearchEnabled(int contentSearchEnabled) {
		this.contentSearchEnabled = contentSearchEnabled;
	}

	public int getGraphAADEnabled() {
		return graphAADEnabled;
	}

	public void setGraphAADEnabled(int graphAADEnabled) {
		this.graphAADEnabled = graphAADEnabled;
	}

	public int getGraphApiEnabled() {
		return graphApiEnabled;
	}

	public void setGraphApiEnabled(int graphApiEnabled) {
		this.graphApiEnabled = graphApiEnabled;
	}

	/**
	 * The text is free-form; the class neither limits its length nor rejects null.
	 */
	public String getMailWarningText() {
		return mailWarningText;
	}

	public void setMailWarningText(String mailWarningText) {
		this.mailWarningText = mailWarningText;
	}

	public int getUpdateFrequency() {
		return updateFrequency;
	}

	public void setUpdateFrequency(int updateFrequency) {
		this.updateFrequency = updateFrequency;
	}

	public long getCloudSizeAllowed() {
		return cloudSizeAllowed;
	}

	public void setCloudSizeAllowed(long cloudSizeAllowed) {
		this.cloudSizeAllowed = cloudSizeAllowed;
	}

	public String getOriginalPaymentStatus() {
		return originalPaymentStatus;
	}

	public void setOriginalPaymentStatus(String originalPaymentStatus) {
		this.originalPaymentStatus = originalPaymentStatus;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public int getContentSearchEnabledForExchange() {
		return contentSearchEnabledForExchange;
	}

	public void setContentSearchEnabledForExchange(int contentSearchEnabledForExchange) {
		this.contentSearchEnabledForExchange = contentSearchEnabledForExchange;
	}

	public int getContentSearchEnabledForGdrive() {
		return contentSearchEnabledForGdrive;
	}

	public void setContentSearchEnabledForGdrive(int contentSearchEnabledForGdrive) {
		this.contentSearchEnabledForGdrive = contentSearchEnabledForGdrive;
	}

	public int getContentSearchEnabledForGmail() {
		return contentSearchEnabledForGmail;
	}

	public void setContentSearchEnabledForGmail(int contentSearchEnabledForGmail) {
		this.contentSearchEnabledForGmail = contentSearchEnabledForGmail;
	}

	public int getContentSearchEnabledForOnedrive() {
		return contentSearchEnabledForOnedrive;
	}

	public void setContentSearchEnabledForOnedrive(int contentSearchEnabledForOnedrive) {
		this.contentSearchEnabledForOnedrive = contentSearchEnabledForOnedrive;
	}

	public int getContentSearchEnabledForSharepoint() {
		return contentSearchEnabledForSharepoint;
	}

	public void setContentSearchEnabledForSharepoint(int contentSearchEnabledForSharepoint) {
		this.contentSearchEnabledForSharepoint = contentSearchEnabledForSharepoint;
	}

	public int getContentSearchEnabledForSync() {
		return contentSearchEnabledForSync;
	}

	public void setContentSearchEnabledForSync(int contentSearchEnabledForSync) {
		this.contentSearchEnabledForSync = contentSearchEnabledForSync;
	}

	public int getIsUnlimited() {
		return isUnlimited;
	}

	public void setIsUnlimited(int isUnlimited) {
		this.isUnlimited = isUnlimited;
	}

	public String getLicenseKeyFileName() {
		return licenseKeyFileName;
	}

	public void setLicenseKeyFileName(String licenseKeyFileName) {
		this.licenseKeyFileName = licenseKeyFileName;
	}

	public int getNoOfBackupUsersAllowed() {
		return noOfBackupUsersAllowed;
	}

	public void setNoOfBackupUsersAllowed(int noOfBackupUsersAllowed) {
		this.noOfBackupUsersAllowed = noOfBackupUsersAllowed;
	}

	public int getNoOfDevicesAllowed() {
		return noOfDevicesAllowed;
	}

	public void setNoOfDevicesAllowed(int noOfDevicesAllowed) {
		this.noOfDevicesAllowed = noOfDevicesAllowed;
	}

	public int getNoOfExchangeUsersAllowed() {
		return noOfExchangeUsersAllowed;
	}

	public void setNoOfExchangeUsersAllowed(int noOfExchangeUsersAllowed) {
		this.noOfExchangeUsersAllowed = noOfExchangeUsersAllowed;
	}

	public int getNoOfGdriveUsersAllowed() {
		return noOfGdriveUsersAllowed;
	}

	public void setNoOfGdriveUsersAllowed(int noOfGdriveUsersAllowed) {
		this.noOfGdriveUsersAllowed = noOfGdriveUsersAllowed;
	}

	public int getNoOfGmailUsersAllowed() {
		return noOfGmailUsersAllowed;
	}

	public void setNoOfGmailUsersAllowed(int noOfGmailUsersAllowed) {
		this.noOfGmailUsersAllowed = noOfGmailUsersAllowed;
	}

	public int getNoOfMiniCloudsAllowed() {
		return noOfMiniCloudsAllowed;
	}

	public void setNoOfMiniCloudsAllowed(int noOfMiniCloudsAllowed) {
		this.noOfMiniCloudsAllowed = noOfMiniCloudsAllowed;
	}

	public int getNoOfOneDriveUsersAllowed() {
		return noOfOneDriveUsersAllowed;
	}

	public void setNoOfOneDriveUsersAllowed(int noOfOneDriveUsersAllowed) {
		this.noOfOneDriveUsersAllowed = noOfOneDriveUsersAllowed;
	}

	public int getNoOfSPSitesAllowed() {
		return noOfSPSitesAllowed;
	}

	public void setNoOfSPSitesAllowed(int noOfSPSitesAllowed) {
		this.noOfSPSitesAllowed = noOfSPSitesAllowed;
	}

	public int getNoOfServerUsersAllowed() {
		return noOfServerUsersAllowed;
	}

	public void setNoOfServerUsersAllowed(int noOfServerUsersAllowed) {
		this.noOfServerUsersAllowed = noOfServerUsersAllowed;
	}

	public int getNoOfSyncUsersAllowed() {
		return noOfSyncUsersAllowed;
	}

	public void setNoOfSyncUsersAllowed(int noOfSyncUsersAllowed) {
		this.noOfSyncUsersAllowed = noOfSyncUsersAllowed;
	}

	public long getValidityPeriod() {
		return validityPeriod;
	}

	public void setValidityPeriod(long validityPeriod) {
		this.validityPeriod = validityPeriod;
	}

	public int getCloudId() {
		return cloudId;
	}

	public String getCloudName() {
		return cloudName;
	}

	/**
	 * A cloud's id and name are set together.
	 */
	public void setCloudId(int cloudId, String cloudName) {
		// Both fields are overwritten on every call, so passing a null name clears the stored one
		// even when only the id was meant to change.
		this.cloudId = cloudId;
		this.cloudName = cloudName;
	}
}
