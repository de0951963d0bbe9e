/*
 * Tells which jobs are on or off for a named server.
 */
package com.zallavia.bluvault.udc.service;

import java.util.Map;

public interface JobConfigService {

	Map<String, Boolean> getJobConfigByServerName(int cloudId, String serverName);
}
