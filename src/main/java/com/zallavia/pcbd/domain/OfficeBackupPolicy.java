/*
 * Carries a single canAdminRestore flag, a primitive boolean that reads false until it is set.
 */
package com.zallavia.pcbd.domain;

public class OfficeBackupPolicy {

	private boolean canAdminRestore;

	public boolean isCanAdminRestore() {
		return canAdminRestore;
	}

	public void setCanAdminRestore(boolean canAdminRestore) {
		this.canAdminRestore = canAdminRestore;
	}
}
