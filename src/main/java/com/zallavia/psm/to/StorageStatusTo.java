/*
 * Wraps one status string, which StorageServiceImpl fills with the output of detect.sh.
 */
package com.zallavia.psm.to;

public class StorageStatusTo {

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
