/*
 * Describes license limits and feature switches as a JAXB root element: boolean flags for
 * features, integer counts of allowed users, mini clouds and content search, an
 * allowedDeviceOwnershipPer value and a long validity period. Every value is primitive, so an
 * unset field reads false or 0 rather than null, and nothing here checks for negative counts or
 * ties the flags to the counts.
 */
package com.zallavia.paracloud.element;

import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * Left to JAXB defaults, so the root element is named licenseElement and only getter and setter
 * pairs are mapped.
 */
@XmlRootElement
public class LicenseElement {

	/**
	 * Any int, negative included, is stored exactly as given.
	 */
	private int allowedDeviceOwnershipPer;
	private boolean antivirusLicense;
	private boolean backupEnabled;
	private int contentSearchAllowed;
	private boolean exchangeBackupEnabled;
	private boolean graphApiEnabled;
	/**
	 * These counts are not tied to any boolean flag here; each is stored as given, with zero when
	 * never set.
	 */
	private int noOfExchangeUsersAllowed;
	private int noOfMiniCloudsAllowed;
	private int noOfOneDriveUsersAllowed;
	private int noOfUsersAllowedWithBackup;
	private int noOfUsersAllowedWithSync;
	private boolean oneDriveBackupEnabled;
	/**
	 * Because the getter is isSQLLicense, JavaBeans naming keeps the property name SQLLicense (two
	 * leading capitals are not lowercased), so JAXB writes that element name rather than
	 * sQLLicense.
	 */
	private boolean sQLLicense;
	private boolean syncEnabled;
	/**
	 * A long whose unit this class does not fix; 0 when unset.
	 */
	private long validityPeriod;

	public int getAllowedDeviceOwnershipPer() {
		return allowedDeviceOwnershipPer;
	}

	public void setAllowedDeviceOwnershipPer(int allowedDeviceOwnershipPer) {
		this.allowedDeviceOwnershipPer = allowedDeviceOwnershipPer;
	}

	public boolean isAntivirusLicense() {
		return antivirusLicense;
	}

	public void setAntivirusLicense(boolean antivirusLicense) {
		this.antivirusLicense = antivirusLicense;
	}

	public boolean isBackupEnabled() {
		return backupEnabled;
	}

	public void setBackupEnabled(boolean backupEnabled) {
		this.backupEnabled = backupEnabled;
	}

	public int getContentSearchAllowed() {
		return contentSearchAllowed;
	}

	public void setContentSearchAllowed(int contentSearchAllowed) {
		this.contentSearchAllowed = contentSearchAllowed;
	}

	public boolean isExchangeBackupEnabled() {
		return exchangeBackupEnabled;
	}

	public void setExchangeBackupEnabled(boolean exchangeBackupEnabled) {
		this.exchangeBackupEnabled = exchangeBackupEnabled;
	}

	public boolean isGraphApiEnabled() {
		return graphApiEnabled;
	}

	public void setGraphApiEnabled(boolean graphApiEnabled) {
		this.graphApiEnabled = graphApiEnabled;
	}

	public int getNoOfExchangeUsersAllowed() {
		return noOfExchangeUsersAllowed;
	}

	public void setNoOfExchangeUsersAllowed(int noOfExchangeUsersAllowed) {
		this.noOfExchangeUsersAllowed = noOfExchangeUsersAllowed;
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

	public int getNoOfUsersAllowedWithBackup() {
		return noOfUsersAllowedWithBackup;
	}

	public void setNoOfUsersAllowedWithBackup(int noOfUsersAllowedWithBackup) {
		this.noOfUsersAllowedWithBackup = noOfUsersAllowedWithBackup;
	}

	public int getNoOfUsersAllowedWithSync() {
		return noOfUsersAllowedWithSync;
	}

	public void setNoOfUsersAllowedWithSync(int noOfUsersAllowedWithSync) {
		this.noOfUsersAllowedWithSync = noOfUsersAllowedWithSync;
	}

	public boolean isOneDriveBackupEnabled() {
		return oneDriveBackupEnabled;
	}

	public void setOneDriveBackupEnabled(boolean oneDriveBackupEnabled) {
		this.oneDriveBackupEnabled = oneDriveBackupEnabled;
	}

	public boolean isSQLLicense() {
		return sQLLicense;
	}

	public void setSQLLicense(boolean sQLLicense) {
		this.sQLLicense = sQLLicense;
	}

	public boolean isSyncEnabled() {
		return syncEnabled;
	}

	public void setSyncEnabled(boolean syncEnabled) {
		this.syncEnabled = syncEnabled;
	}

	public long getValidityPeriod() {
		return validityPeriod;
	}

	public void setValidityPeriod(long validityPeriod) {
		this.validityPeriod = validityPeriod;
	}
}
