/*
 * Serves clouds by name from an in-memory map that is filled lazily from MongoDB, rebuilt by
 * reInitialiseCloudMappings and kept current by updateCloudLicense. The licence element and the
 * licence check both resolve the cloud through that map. The check stops at its first failing
 * test, and only the tamper test queries the database.
 */
package com.zallavia.cloud.security.service.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.cloud.security.service.LicenseService;
import com.zallavia.cloud.security.to.CloudLicenseTo;
import com.zallavia.helper.exceptions.BaseException;
import com.zallavia.paracloud.element.LicenseElement;
import com.zallavia.pcbd.dao.CloudDao;
import com.zallavia.pcbd.dao.impl.CloudDaoImpl;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.CloudCustomisableDetails;
import com.zallavia.pcbd.domain.CloudProperties;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

/**
 * The clouds by name, and the licence check: a cloud's licence is in force when a licence key
 * file has been applied to it, no tampering is recorded against that key, and its validity has not
 * run out.
 */
@Service
public class LicenseServiceImpl implements LicenseService {

	private static Logger logger = LogManager.getLogger(LicenseServiceImpl.class);

	@Autowired
	private CloudDao cloudDao;

	@Autowired
	private MongoTemplate mongoTemplate;

	/**
	 * The cloud mappings: each cloud by its name.
	 */
	private final Map<String, Cloud> cloudsByName = new ConcurrentHashMap<>();

	@Override
	public Cloud getCloudDetails(String cloudName) {
		// ConcurrentHashMap rejects null keys, so a null name has to return before the map is
		// read.
		if (cloudName == null) {
			return null;
		}
		Cloud cloud = cloudsByName.get(cloudName);
		// A miss queries MongoDB; unknown names are not cached, so each lookup of one queries
		// again.
		if (cloud == null) {
			cloud = mongoTemplate.findOne(query(where("cloudName").is(cloudName)), Cloud.class);
			if (cloud != null) {
				cloudsByName.put(cloudName, cloud);
			}
		}
		return cloud;
	}

	@Override
	public CloudProperties getCloudProperties(int cloudId) {
		return cloudDao.getCloudProperties(cloudId);
	}

	@Override
	public List<Cloud> getClouds() {
		return cloudDao.getAllClouds();
	}

	@Override
	public LicenseElement getLicenceElementForCloud(String cloudName) throws BaseException {
		// Cached entries are replaced only by reInitialiseCloudMappings or updateCloudLicense, so
		// other writes to the database are not seen here for a cloud already cached.
		Cloud cloud = getCloudDetails(cloudName);
		if (cloud == null) {
			throw new BaseException("Invalid cloud name.", 400);
		}
		LicenseElement licenseElement = new LicenseElement();
		licenseElement.setValidityPeriod(cloud.getValidityPeriod());
		licenseElement.setNoOfUsersAllowedWithBackup(cloud.getNoOfBackupUsersAllowed());
		licenseElement.setNoOfUsersAllowedWithSync(cloud.getNoOfSyncUsersAllowed());
		licenseElement.setNoOfOneDriveUsersAllowed(cloud.getNoOfOneDriveUsersAllowed());
		licenseElement.setNoOfExchangeUsersAllowed(cloud.getNoOfExchangeUsersAllowed());
		licenseElement.setNoOfMiniCloudsAllowed(cloud.getNoOfMiniCloudsAllowed());
		licenseElement.setContentSearchAllowed(cloud.getContentSearchEnabled());
		licenseElement.setAllowedDeviceOwnershipPer(cloud.getAllowedDeviceOwnershipPer());
		// Only the value 1 counts as enabled.
		licenseElement.setGraphApiEnabled(cloud.getGraphApiEnabled() == 1);
		// Each flag is true when a customisable detail carries that name ignoring case, so a
		// detail named 'backup enabled' turns on backup.
		licenseElement.setBackupEnabled(hasLicense(cloud, "Backup Enabled"));
		licenseElement.setSyncEnabled(hasLicense(cloud, "Sync Enabled"));
		licenseElement.setOneDriveBackupEnabled(hasLicense(cloud, "OneDrive Backup Enabled"));
		licenseElement.setExchangeBackupEnabled(hasLicense(cloud, "Exchange Backup Enabled"));
		licenseElement.setAntivirusLicense(hasLicense(cloud, "AV Scan Enabled"));
		licenseElement.setSQLLicense(hasLicense(cloud, "SQL Backup Enabled"));
		return licenseElement;
	}

	private static boolean hasLicense(Cloud cloud, String licenseName) {
		List<CloudCustomisableDetails> details = cloud.getCloudCustomisableDetails();
		// Null lists, null entries and null detail names count as absent instead of throwing.
		return details != null && details.stream()
				.anyMatch(detail -> detail != null && licenseName.equalsIgnoreCase(detail.getName()));
	}

	@Override
	public void reInitialiseCloudMappings() {
		// Clearing drops clouds that are gone; while the refill runs, concurrent lookups miss the
		// map and fall back to MongoDB.
		cloudsByName.clear();
		for (Cloud cloud : getClouds()) {
			cloudsByName.put(cloud.getCloudName(), cloud);
		}
	}

	@Override
	public void updateCloudLicense(Cloud cloud) {
		// Saving before caching keeps a failed save from reaching the map.
		mongoTemplate.save(cloud);
		cloudsByName.put(cloud.getCloudName(), cloud);
	}

	@Override
	public CloudLicenseTo validateLicense(String cloudName) {
		Cloud cloud = getCloudDetails(cloudName);
		// An unknown name yields null and false without running the check.
		return new CloudLicenseTo(cloud, cloud != null && isLicenseInForce(cloud));
	}

	private boolean isLicenseInForce(Cloud cloud) {
		if (StringUtils.isEmpty(cloud.getLicenseKeyFileName())) {
			logger.debug("no licence key applied to " + cloud.getCloudName());
			return false;
		}
		// The query does not filter by cloud, so any tamper record for the same key file name
		// fails the licence.
		if (mongoTemplate.exists(query(where("licenseKeyFileName").is(cloud.getLicenseKeyFileName())
				.and("tamperDetected").is(true)), CloudDaoImpl.TAMPER_DETECTION)) {
			logger.debug("tampering recorded against the licence key of " + cloud.getCloudName());
			return false;
		}
		// Compared as epoch milliseconds; a validity equal to the current time already counts as
		// expired.
		return cloud.getValidityPeriod() > System.currentTimeMillis();
	}
}
