package com.zallavia.cloud.security.to;

import com.zallavia.pcbd.domain.Cloud;

/**
 * The cloud found by name (null when none) and whether its licence is in force.
 */
public class CloudLicenseTo {

	private Cloud cloud;
	private boolean licenseValid;

	/**
	 * In validateLicense the cloud is null exactly when the name is unknown, and licenseValid is
	 * then false.
	 */
	public CloudLicenseTo(Cloud cloud, boolean licenseValid) {
		this.cloud = cloud;
		this.licenseValid = licenseValid;
	}

	public Cloud getCloud() {
		return cloud;
	}

	public boolean isLicenseValid() {
		return licenseValid;
	}
}
