/*
 * Holds a named backup policy of one cloud with two switches, both false until set.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class BackupPolicy {

	private ObjectId id;
	private int cloudId;
	/**
	 * UserDaoImpl.updateBackupPolicyModifiedTime picks users by cloudId and a policyName value, so
	 * the name is the field that links a policy to its users there.
	 */
	private String policyName;
	private boolean autoUpdateAgent;
	private boolean canAdminRestore;

	public ObjectId getId() {
		return id;
	}

	public void setId(ObjectId id) {
		this.id = id;
	}

	public int getCloudId() {
		return cloudId;
	}

	public void setCloudId(int cloudId) {
		this.cloudId = cloudId;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public boolean isAutoUpdateAgent() {
		return autoUpdateAgent;
	}

	public void setAutoUpdateAgent(boolean autoUpdateAgent) {
		this.autoUpdateAgent = autoUpdateAgent;
	}

	public boolean isCanAdminRestore() {
		return canAdminRestore;
	}

	public void setCanAdminRestore(boolean canAdminRestore) {
		this.canAdminRestore = canAdminRestore;
	}
}
