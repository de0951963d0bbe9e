/*
 * Keeps release records in MongoDB keyed by product type, plus a serverUpgrade collection of
 * server versions and the agent version on device documents. Every write is an upsert by product
 * type except the device update, which only changes an existing document. Release downloads open
 * the given signed URL directly.
 */
package com.zallavia.cloud.security.service.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.cloud.security.service.UpgradeService;
import com.zallavia.paracloud.element.ProductElement;
import com.zallavia.pcbd.domain.Device;
import com.zallavia.pcbd.domain.Release;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

/**
 * The agent release of each product type, and the versions the server and the devices run.
 */
@Service
public class UpgradeServiceImpl implements UpgradeService {

	private static Logger logger = LogManager.getLogger(UpgradeServiceImpl.class);

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public InputStream downloadLatestBlusyncVersion(int cloudId, String signedURL) {
		try {
			// The caller owns the stream and must close it; a failure to open is logged and gives
			// null rather than an exception.
			return new URL(signedURL).openStream();
		} catch (IOException e) {
			logger.error("unable to open the release of cloud " + cloudId + ": " + e.getMessage());
			return null;
		}
	}

	@Override
	public List<ProductElement> getAllRelease() {
		// BeanUtils copies properties that match by name and assignable type, dropping the rest;
		// toList returns an unmodifiable list.
		return mongoTemplate.findAll(Release.class).stream().map(release -> {
			ProductElement productElement = new ProductElement();
			BeanUtils.copyProperties(release, productElement);
			return productElement;
		}).toList();
	}

	/**
	 * The release of the product type the agent reports.
	 */
	@Override
	public Release getReleaseVersionForClientMinorVersionType(String productMinorType, String productVersion) {
		// Only the product type is matched; productVersion is unused, and the first match or null
		// is returned.
		return mongoTemplate.findOne(query(where("productType").is(productMinorType)), Release.class);
	}

	@Override
	public boolean updateProductValues(Release release, String fileName, String productType, boolean downloadAgent,
			boolean updateAgent) {
		Update update = Update.update("fileName", fileName).set("downloadAgent", downloadAgent)
				.set("updateAgent", updateAgent);
		// An empty signed URL leaves the stored one in place rather than clearing it.
		if (StringUtils.isNotEmpty(release.getSignedURL())) {
			update.set("signedURL", release.getSignedURL());
		}
		// The upsert creates the record when no release has that product type; the result reports
		// acknowledgement, not whether anything changed.
		return mongoTemplate.upsert(query(where("productType").is(productType)), update, Release.class)
				.wasAcknowledged();
	}

	@Override
	public void updateServerUpgradeVersion(String productVersion, String productType) {
		// Creates or overwrites the version for that product type in serverUpgrade.
		mongoTemplate.upsert(query(where("productType").is(productType)), Update.update("productVersion", productVersion),
				"serverUpgrade");
	}

	@Override
	public void updateVersionInDeviceTable(int cloudId, String productVersion, String deviceUUID) {
		// updateFirst changes at most one device and creates none when cloudId and deviceUUID
		// match nothing.
		mongoTemplate.updateFirst(query(where("cloudId").is(cloudId).and("deviceUUID").is(deviceUUID)),
				Update.update("agentVersion", productVersion), Device.class);
	}
}
