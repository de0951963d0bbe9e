/*
 * Looks up the API gateway properties stored for a cloud.
 */
package com.zallavia.bluvault.udc.service;

import com.zallavia.pcbd.domain.ApiGateWayProperties;

public interface EventHubManagementService {

	ApiGateWayProperties getApiGateWayProperties(int cloudId);
}
