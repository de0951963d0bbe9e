/*
 * Contract for finding clouds by name or id, building a cloud's licence element and checking
 * whether its licence is in force.
 */
package com.zallavia.cloud.security.service;

import com.zallavia.cloud.security.to.CloudLicenseTo;
import com.zallavia.helper.exceptions.BaseException;
import com.zallavia.paracloud.element.LicenseElement;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.CloudProperties;

import java.util.List;

public interface LicenseService {

	Cloud getCloudDetails(String cloudName);

	CloudProperties getCloudProperties(int cloudId);

	List<Cloud> getClouds();

	/**
	 * LicenseServiceImpl answers an unknown cloud name with a BaseException of status 400.
	 */
	LicenseElement getLicenceElementForCloud(String cloudName) throws BaseException;

	void reInitialiseCloudMappings();

	void updateCloudLicense(Cloud cloud);

	/**
	 * The cloud of that name and whether its licence is in force.
	 */
	CloudLicenseTo validateLicense(String cloudName);
}
