/*
 * Contract for recording the server's current date against a cloud.
 */
package com.zallavia.cloud.security.service;

public interface SystemTimeService {

	void updateSystemDate(int cloudId, String cloudName);
}
