package com.zallavia.cloud.security.to;

/**
 * Whether the UPnP port mapping of the server is on, and the mapping.
 */
public class UpnpNetworkStatisticTo {

	private boolean upnpEnabled;
	private String portMapping;

	/**
	 * portMapping is null when the router refused the lookup.
	 */
	public UpnpNetworkStatisticTo(boolean upnpEnabled, String portMapping) {
		this.upnpEnabled = upnpEnabled;
		this.portMapping = portMapping;
	}

	public boolean isUpnpEnabled() {
		return upnpEnabled;
	}

	public String getPortMapping() {
		return portMapping;
	}
}
