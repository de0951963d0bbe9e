/*
 * Holds the paracloud.mount.point and search.base.url settings in static fields so any code can
 * read them through the static getters without a reference to this bean.
 */
package com.zallavia.paracloud.constant;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Server-wide folders and addresses, read from the settings.
 */
@Component
public class PCHelperConstant {

	private static String propertyFileValueParacloudMountPoint;
	private static String propertyFileValueSolrBaseUrl;

	public static String getPropertyFileValueParacloudMountPoint() {
		return propertyFileValueParacloudMountPoint;
	}

	/**
	 * Spring injects the setting by calling this instance setter, which writes the shared static
	 * field, so the static getters return null until Spring has created this bean.
	 */
	@Value("${paracloud.mount.point}")
	public void setPropertyFileValueParacloudMountPoint(String mountPoint) {
		propertyFileValueParacloudMountPoint = mountPoint;
	}

	public static String getPropertyFileValueSolrBaseUrl() {
		return propertyFileValueSolrBaseUrl;
	}

	@Value("${search.base.url}")
	public void setPropertyFileValueSolrBaseUrl(String solrBaseUrl) {
		propertyFileValueSolrBaseUrl = solrBaseUrl;
	}
}
