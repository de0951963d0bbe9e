package com.zallavia.bluvault.ah.service;

/**
 * Stores the audit entries of the portal and the agents.
 */
public interface AuditHistoryService {

	/**
	 * Stores one audit entry for the cloud, with no action type.
	 */
	void saveStatisticToDatabase(int cloudId, String cloudName, String message, String userName, String detail,
			String source, long timeStamp);

	/**
	 * As above, with the kind of action; the shorter form stores it as null.
	 */
	void saveStatisticToDatabase(int cloudId, String cloudName, String message, String userName, String detail,
			String source, long timeStamp, String actionType);
}
