package com.zallavia.paracloud.constant;

/**
 * Action types recorded with each audit entry.
 */
public enum PCActionTypes {
	CLOUD_CREATE, CLOUD_UPDATE, ENCRYPTIONKEY_CREATE, ENDPOINT_AGENT_PACKAGE, LICENSE_KEY, OFFLINE_FOLDERS,
	PROXY_CREATE, PROXY_DELETE, PROXY_UPDATE;

	/**
	 * Returns the constant's own name, so renaming a constant changes the value recorded with
	 * audit entries.
	 */
	public String getActionTypeValue() {
		return name();
	}
}
