/*
 * Holds the fixed lower-case container names, one per TYPE constant, read through getProductType.
 */
package com.zallavia.bluvault.sas.helper;

/**
 * Names of the blob containers.
 */
public class ContainerNames {

	public enum TYPE {
		EPAMANAGEMENT("epamanagement"), SERVERLOGS("serverlogs");

		private final String productType;

		TYPE(String productType) {
			this.productType = productType;
		}

		public String getProductType() {
			return productType;
		}
	}
}
