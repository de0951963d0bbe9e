/*
 * Mutable bean for one cloud, carrying its id and name, a pair of payment statuses, its size and
 * validity figures, the content-search flag for each service, the allowance count for each service
 * and a list of customisable details. Each accessor reads or writes its own field directly, with
 * no checks and no derived values. An unset number reads as 0, and an unset String or list reads
 * as null.
 */
package com.zallavia.paracloud.element;

import java.util.List;

public class CloudElement {

	private int cloudId;
	/**
	 * Kept as a separate field beside paymentStatus; no accessor here copies or compares the two,
	 * so a caller who changes one must also set the other if both should move together.
	 */
	private String originalPaymentStatus;
	private String paymentStatus;
	/**
	 * The setter stores the caller's list object itself and the getter returns that same object,
	 * so edits made through any held reference change this element too.
	 */
	private List<CloudCustomisableElement> cloudCustomisableDetails;
	/**
	 * A long, unlike the int allowances below, so it can hold values above 2147483647; it reads as
	 * 0 until it is set.
	 */
	private long cloudSizeAllowed;
	/**
	 * The content-search fields are ints rather than booleans, so any int value is kept as given;
	 * nothing here limits them to 0 and 1, and each per-service field is set independently of
	 * contentSearchEnabled.
	 */
	private int contentSearchEnabled;
	private int contentSearchEnabledForExchange;
	private int contentSearchEnabledForGdrive;
	private int contentSearchEnabledForGmail;
	private int contentSearchEnabledForOnedrive;
	private int contentSearchEnabledForSharepoint;
	private int contentSearchEnabledForSync;
	/**
	 * An int rather than a boolean; its accessors getIsUnlimited and setIsUnlimited give the
	 * JavaBeans property name isUnlimited, and nothing in this class ties it to the numeric
	 * allowances.
	 */
	private int isUnlimited;
	private String licenseKeyFileName;
	/**
	 * The noOf*Allowed counts are ints that default to 0, so through this bean an allowance that
	 * was never set reads the same as one set to 0.
	 */
	private int noOfBackupUsersAllowed;
	private int noOfDevicesAllowed;
	private int noOfExchangeUsersAllowed;
	private int noOfGdriveUsersAllowed;
	private int noOfGmailUsersAllowed;
	private int noOfMiniCloudsAllowed;
	private int noOfOneDriveUsersAllowed;
	/**
	 * Under JavaBeans decapitalisation, the getter getNoOfSPSitesAllowed yields the property name
	 * noOfSPSitesAllowed, because only the first letter is lowered when the second letter is
	 * lowercase.
	 */
	private int noOfSPSitesAllowed;
	private int noOfServerUsersAllowed;
	private int noOfSyncUsersAllowed;
	/**
	 * A long stored exactly as given; it reads as 0 until set and is not checked against
	 * cloudSizeAllowed or any other field.
	 */
	private long validityPeriod;
	private String cloudName;

	public int getCloudId() {
		return cloudId;
	}

	public void setCloudId(int cloudId) {
		this.cloudId = cloudId;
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

	public List<CloudCustomisableElement> getCloudCustomisableDetails() {
		return cloudCustomisableDetails;
	}

	/**
	 * Passing null clears the details, and later calls to the getter then return null, not an
	 * empty list.
	 */
	public void setCloudCustomisableDetails(List<CloudCustomisableElement> cloudCustomisableDetails) {
		this.cloudCustomisableDetails = cloudCustomisableDetails;
	}

	public long getCloudSizeAllowed() {
		return cloudSizeAllowed;
	}

	public void setCloudSizeAllowed(long cloudSizeAllowed) {
		this.cloudSizeAllowed = cloudSizeAllowed;
	}

	public int getContentSearchEnabled() {
		return contentSearchEnabled;
	}

	public void setContentSearchEnabled(int contentSearchEnabled) {
		this.contentSearchEnabled = contentSearchEnabled;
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

	public String getCloudName() {
		return cloudName;
	}

	public void setCloudName(String cloudName) {
		this.cloudName = cloudName;
	}
}
