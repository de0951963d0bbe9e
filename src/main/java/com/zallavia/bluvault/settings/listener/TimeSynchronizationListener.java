/*
 * Updates the system date for each cloud returned by LicenseService, passing each cloud's id and
 * name to SystemTimeService.updateSystemDate. Both services must be injected through the setters
 * before initializeSystemTime runs.
 */
package com.zallavia.bluvault.settings.listener;

import com.zallavia.cloud.security.service.LicenseService;
import com.zallavia.cloud.security.service.SystemTimeService;
import com.zallavia.pcbd.domain.Cloud;

import java.util.List;

public class TimeSynchronizationListener {

	private LicenseService licenseService;
	private SystemTimeService systemTimeService;
	
	/**
	 * @param systemTimeService the systemTimeService to set
	 */
	public void setSystemTimeService(SystemTimeService systemTimeService) {
		this.systemTimeService = systemTimeService;
	}

	/**
	 * @param licenseService the licenseService to set
	 */
	public void setLicenseService(LicenseService licenseService) {
		this.licenseService = licenseService;
	}
	
	/**
	 * This method is package-private, and an empty cloud list updates nothing.
	 */
	void initializeSystemTime() {
		List<Cloud> clouds = licenseService.getClouds();
		for(Cloud cloud:clouds) {
			systemTimeService.updateSystemDate(cloud.getCloudId(), cloud.getCloudName());
		}
	}
}
