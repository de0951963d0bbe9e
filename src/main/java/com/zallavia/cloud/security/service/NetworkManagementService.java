/*
 * Reads and switches the router's UPnP port mapping for a cloud.
 */
package com.zallavia.cloud.security.service;

import com.zallavia.cloud.security.to.UpnpNetworkStatisticTo;

public interface NetworkManagementService {

	UpnpNetworkStatisticTo checkUpnpStatus(int cloudId);

	void configureUpnp(int cloudId, boolean enable);
}
