/*
 * Stores identity provider settings: an id, an admin mail string, default policy names for Gdrive
 * and Gmail, and a list of GroupMapping entries.
 */
package com.zallavia.paracloud.element;

import java.util.List;

public class IdentityProviderSettingsElement {

	private String id;
	private String adminMail;
	private String defaultGdrivePolicyName;
	private String defaultGmailPolicyName;
	/**
	 * The list is held and returned by reference; it is null until set, and duplicate or empty
	 * mappings are accepted without checks.
	 */
	private List<GroupMapping> groupMapping;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAdminMail() {
		return adminMail;
	}

	public void setAdminMail(String adminMail) {
		this.adminMail = adminMail;
	}

	public String getDefaultGdrivePolicyName() {
		return defaultGdrivePolicyName;
	}

	public void setDefaultGdrivePolicyName(String defaultGdrivePolicyName) {
		this.defaultGdrivePolicyName = defaultGdrivePolicyName;
	}

	public String getDefaultGmailPolicyName() {
		return defaultGmailPolicyName;
	}

	public void setDefaultGmailPolicyName(String defaultGmailPolicyName) {
		this.defaultGmailPolicyName = defaultGmailPolicyName;
	}

	public List<GroupMapping> getGroupMapping() {
		return groupMapping;
	}

	public void setGroupMapping(List<GroupMapping> groupMapping) {
		this.groupMapping = groupMapping;
	}
}
