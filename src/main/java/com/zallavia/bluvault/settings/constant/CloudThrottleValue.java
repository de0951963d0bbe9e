/*
 * Loads an integer throttle setting once, when the class is first initialized, from a classpath
 * properties file, and exposes it through a mutable static field. The value falls back to 1 when
 * the file cannot be read or has no throttle key.
 */
package com.zallavia.bluvault.settings.constant;

import java.io.IOException;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * 
 * CloudThrottleValue Class is used to hold the CloudThrottleValue.
 *
 * 
 */

public final class CloudThrottleValue {

	private static Logger logger = LogManager.getLogger(CloudThrottleValue.class);

	public static final String THROTTLE_KEY = "throttle";

	public static int THROTTLE_VALUE_LONG;

	private CloudThrottleValue() {

	}

	static {

		Properties props = null;

		try {

			Resource resource = new ClassPathResource("pb-cloudtest.properties");

			props = PropertiesLoaderUtils.loadProperties(resource);

		} catch (IOException io) {

			logger.trace("IOEXception " + io);

		}

		if (props == null) {

			THROTTLE_VALUE_LONG = 1;
		} else {

			String throttleValue = (String) props.get(THROTTLE_KEY);

			if (throttleValue == null) {
				THROTTLE_VALUE_LONG = 1;

			} else {
				// A non-integer value makes Integer.valueOf throw, which aborts class
				// initialization.
				THROTTLE_VALUE_LONG = Integer.valueOf(throttleValue);

			}
		}

	}

}
