/*
 * Holds identity-provider settings for one cloudId: an admin mail address, a list of GroupMapping
 * entries and the two default policy names, defaultGmailPolicyName and defaultGdrivePolicyName. It
 * only stores these values; no method checks them or resolves a name to a policy.
 */
package com.zallavia.pcbd.domain;

import com.zallavia.paracloud.element.GroupMapping;

import java.util.List;

import org.bson.types.ObjectId;

public class IdentityProviderSettings {

	private ObjectId id;
	private int cloudId;
	private String adminMail;
	/**
	 * The getter returns the stored list itself and the setter keeps the caller's reference, so a
	 * change made on either side shows on the other. The field is null until it is set.
	 */
	private List<GroupMapping> groupMapping;
	private String defaultGmailPolicyName;
	private String defaultGdrivePolicyName;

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

	public String getAdminMail() {
		return adminMail;
	}

	public void setAdminMail(String adminMail) {
		this.adminMail = adminMail;
	}

	public List<GroupMapping> getGroupMapping() {
		return groupMapping;
	}

	public void setGroupMapping(List<GroupMapping> groupMapping) {
		this.groupMapping = groupMapping;
	}

	public String getDefaultGmailPolicyName() {
		return defaultGmailPolicyName;
	}

	public void setDefaultGmailPolicyName(String defaultGmailPolicyName) {
		this.defaultGmailPolicyName = defaultGmailPolicyName;
	}

	public String getDefaultGdrivePolicyName() {
		return defaultGdrivePolicyName;
	}

	public void setDefaultGdrivePolicyName(String defaultGdrivePolicyName) {
		this.defaultGdrivePolicyName = defaultGdrivePolicyName;
	}
}
