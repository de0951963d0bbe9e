/*
 * Declares the cloud store: all clouds, one cloud's blob credentials, properties and customisable
 * details, its key file records, tamper check outcomes, and two updateCloud overloads, one taking
 * only a name and one saving a given Cloud.
 */
package com.zallavia.pcbd.dao;

import com.zallavia.paracloud.element.LicenseKeyFileElement;
import com.zallavia.pcbd.domain.BlobCredentials;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.CloudCustomisableDetails;
import com.zallavia.pcbd.domain.CloudProperties;

import java.util.List;

public interface CloudDao {

	/**
	 * Records whether tampering was found for a key file, when, and which fields changed.
	 */
	void addTamperDetection(String licenseKeyFile, long tamperDetectedTime, String changedFields,
			boolean tamperDetected);

	List<Cloud> getAllClouds();

	BlobCredentials getBlobCredentials(int cloudId);

	List<CloudCustomisableDetails> getCloudCustomizable(int cloudId);

	CloudProperties getCloudProperties(int cloudId);

	/**
	 * Fails with the message "File not found" for a key file it does not hold.
	 */
	boolean getLicenseKeyFile(int cloudId, String fileName, String filePath);

	List<LicenseKeyFileElement> getLicenseKeyList(int cloudId);

	/**
	 * propertyName chooses which property the policy name is stored under.
	 */
	void saveDefaultPolicyName(int cloudId, String policyName, String propertyName);

	void saveFile(int cloudId, String fileName, String filePath, long lastModifiedTime);

	void updateCloud(String cloudName);

	boolean updateCloud(String cloudName, Cloud cloud);
}
