/*
 * Links a group name to a policy name for one product type, as three strings.
 */
package com.zallavia.paracloud.element;

public class GroupMapping {

	private String groupName;
	private String policyName;
	private String productType;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	/**
	 * Read in the audit text of a changed group mapping.
	 */
	@Override
	public String toString() {
		// Order is group, product type, policy, not field order; an unset field is concatenated as
		// the text null.
		return "(Group Name: " + groupName + ", Product Type: " + productType + ", Policy Name: " + policyName + ")";
	}
}
