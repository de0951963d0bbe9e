/*
 * Lists the privacy gateways stored for one cloud.
 */
package com.zallavia.pcbd.dao;

import com.zallavia.pcbd.domain.PrivacyGateway;

import java.util.List;

public interface PrivacyGateWayDao {

	List<PrivacyGateway> getAllGateways(int cloudId);
}
