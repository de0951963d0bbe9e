/*
 * Holds one user record for a cloudId: a userId and userName, a general policyName plus three
 * per-service policy names, and the admin, readOnlyAdmin and backupEnabled flags. Each accessor
 * only reads or writes its own field, and each flag is set independently of the others.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class User {

	private ObjectId id;
	private int cloudId;
	/**
	 * The per-service names exchangePolicyName, oneDrivePolicyName and spPolicyName sit beside
	 * policyName. None of them falls back to policyName when null, because each getter returns
	 * only its own field.
	 */
	private String exchangePolicyName;
	private String oneDrivePolicyName;
	private String policyName;
	private String spPolicyName;
	private String userId;
	private String userName;
	/**
	 * Primitive booleans read false until set, so a new User is neither admin nor backup-enabled.
	 */
	private boolean admin;
	private boolean backupEnabled;
	private boolean readOnlyAdmin;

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

	public String getExchangePolicyName() {
		return exchangePolicyName;
	}

	public void setExchangePolicyName(String exchangePolicyName) {
		this.exchangePolicyName = exchangePolicyName;
	}

	public String getOneDrivePolicyName() {
		return oneDrivePolicyName;
	}

	public void setOneDrivePolicyName(String oneDrivePolicyName) {
		this.oneDrivePolicyName = oneDrivePolicyName;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public String getSpPolicyName() {
		return spPolicyName;
	}

	public void setSpPolicyName(String spPolicyName) {
		this.spPolicyName = spPolicyName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public boolean isBackupEnabled() {
		return backupEnabled;
	}

	public void setBackupEnabled(boolean backupEnabled) {
		this.backupEnabled = backupEnabled;
	}

	public boolean isReadOnlyAdmin() {
		return readOnlyAdmin;
	}

	public void setReadOnlyAdmin(boolean readOnlyAdmin) {
		this.readOnlyAdmin = readOnlyAdmin;
	}
}
