package com.zallavia.pcbd.domain;

/**
 * Backup policy of the Google Workspace products.
 */
public class GmailBackupPolicy {

	public enum TYPE {
		GMAIL("gmail"), GOOGLEDRIVE("googledrive");

		/**
		 * The lower-case product name of each constant, e.g. GMAIL gives "gmail".
		 */
		private final String productType;

		TYPE(String productType) {
			this.productType = productType;
		}

		public String getProductType() {
			return productType;
		}
	}
}
