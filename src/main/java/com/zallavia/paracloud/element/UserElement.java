/*
 * Holds only a policy name, read and written through its getter and setter.
 */
package com.zallavia.paracloud.element;

public class UserElement {

	private String policyName;

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}
}
