/*
 * Keeps cloud data in MongoDB: Cloud, BlobCredentials and CloudProperties documents found by
 * cloudId, plus two named collections, one for key file records and one for tamper check outcomes.
 * saveFile and getLicenseKeyFile use the same cloudId, fileName and filePath match, so a file
 * saved by one is found by the other. Both updateCloud overloads select the cloud by cloudName
 * instead of cloudId.
 */
package com.zallavia.pcbd.dao.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.paracloud.element.LicenseKeyFileElement;
import com.zallavia.pcbd.dao.CloudDao;
import com.zallavia.pcbd.domain.BlobCredentials;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.CloudCustomisableDetails;
import com.zallavia.pcbd.domain.CloudProperties;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class CloudDaoImpl implements CloudDao {

	/**
	 * The licence key files uploaded for each cloud.
	 */
	public static final String LICENSE_KEY_FILES = "licenseKeyFile";

	/**
	 * The outcome of the last tamper check of each licence key file.
	 */
	public static final String TAMPER_DETECTION = "tamperDetection";

	@Autowired
	private MongoTemplate mongoTemplate;

	/**
	 * Shared filter for every lookup that selects by cloud id alone.
	 */
	private static Query ofCloud(int cloudId) {
		return query(where("cloudId").is(cloudId));
	}

	@Override
	public void addTamperDetection(String licenseKeyFile, long tamperDetectedTime, String changedFields,
			boolean tamperDetected) {
		// Upserts on the key file name alone, not the cloud, so each file name has a single
		// outcome record that every call overwrites; the first call creates it.
		mongoTemplate.upsert(query(where("licenseKeyFileName").is(licenseKeyFile)),
				Update.update("tamperDetectedTime", tamperDetectedTime).set("changedFields", changedFields)
						.set("tamperDetected", tamperDetected),
				TAMPER_DETECTION);
	}

	@Override
	public List<Cloud> getAllClouds() {
		return mongoTemplate.findAll(Cloud.class);
	}

	@Override
	public BlobCredentials getBlobCredentials(int cloudId) {
		return mongoTemplate.findOne(ofCloud(cloudId), BlobCredentials.class);
	}

	@Override
	public List<CloudCustomisableDetails> getCloudCustomizable(int cloudId) {
		Cloud cloud = mongoTemplate.findOne(ofCloud(cloudId), Cloud.class);
		// A missing cloud gives an empty, unmodifiable list instead of null.
		return cloud == null ? List.of() : cloud.getCloudCustomisableDetails();
	}

	@Override
	public CloudProperties getCloudProperties(int cloudId) {
		return mongoTemplate.findOne(ofCloud(cloudId), CloudProperties.class);
	}

	@Override
	public boolean getLicenseKeyFile(int cloudId, String fileName, String filePath) {
		// Answers true or throws; it never answers false, so a caller wanting a yes or no must
		// catch IllegalStateException.
		if (!mongoTemplate.exists(query(where("cloudId").is(cloudId).and("fileName").is(fileName).and("filePath")
				.is(filePath)), LICENSE_KEY_FILES)) {
			throw new IllegalStateException("File not found");
		}
		return true;
	}

	@Override
	public List<LicenseKeyFileElement> getLicenseKeyList(int cloudId) {
		// Reads the key file collection straight into LicenseKeyFileElement, so only stored fields
		// matching its properties, fileName and lastModifiedTime, are filled.
		return mongoTemplate.find(ofCloud(cloudId), LicenseKeyFileElement.class, LICENSE_KEY_FILES);
	}

	/**
	 * A default policy name is one of the cloud's properties.
	 */
	@Override
	public void saveDefaultPolicyName(int cloudId, String policyName, String propertyName) {
		// propertyName is used as the field name: propertyName "x" with policyName "P" sets x to
		// "P" on the cloud's CloudProperties document, creating one with this cloudId if none
		// exists.
		mongoTemplate.upsert(ofCloud(cloudId), Update.update(propertyName, policyName), CloudProperties.class);
	}

	@Override
	public void saveFile(int cloudId, String fileName, String filePath, long lastModifiedTime) {
		// Upserting on the full cloudId, fileName and filePath match means saving the same file
		// again only updates lastModifiedTime instead of adding a second record.
		mongoTemplate.upsert(query(where("cloudId").is(cloudId).and("fileName").is(fileName).and("filePath")
				.is(filePath)), Update.update("lastModifiedTime", lastModifiedTime), LICENSE_KEY_FILES);
	}

	/**
	 * Ends the licence of a cloud whose key was tampered with.
	 */
	@Override
	public void updateCloud(String cloudName) {
		// updateFirst changes only the first cloud with this name; a name matching no cloud
		// changes nothing.
		mongoTemplate.updateFirst(query(where("cloudName").is(cloudName)), Update.update("validityPeriod", 0L),
				Cloud.class);
	}

	@Override
	public boolean updateCloud(String cloudName, Cloud cloud) {
		// The check is by name, while save writes by the given Cloud's own id, so the name only
		// gates the write; with no cloud of that name nothing is written and false comes back.
		if (!mongoTemplate.exists(query(where("cloudName").is(cloudName)), Cloud.class)) {
			return false;
		}
		mongoTemplate.save(cloud);
		return true;
	}
}
