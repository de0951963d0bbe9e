/*
 * Contract for product release records and for the versions the server and the devices report.
 */
package com.zallavia.cloud.security.service;

import com.zallavia.paracloud.element.ProductElement;
import com.zallavia.pcbd.domain.Release;

import java.io.InputStream;
import java.util.List;

public interface UpgradeService {

	InputStream downloadLatestBlusyncVersion(int cloudId, String signedURL);

	List<ProductElement> getAllRelease();

	Release getReleaseVersionForClientMinorVersionType(String productMinorType, String productVersion);

	/**
	 * UpgradeServiceImpl stores the second argument as fileName, matches the record on the third,
	 * and saves the two booleans as downloadAgent and updateAgent.
	 */
	boolean updateProductValues(Release release, String productType, String productVersion, boolean updateAgent,
			boolean rollBackEnabled);

	void updateServerUpgradeVersion(String productVersion, String productType);

	void updateVersionInDeviceTable(int cloudId, String productVersion, String deviceUUID);
}
