/*
 * Writes one audit document per call into the auditHistory collection; the shorter overload hands
 * on to the longer one with no action type.
 */
package com.zallavia.bluvault.ah.service.impl;

import com.zallavia.bluvault.ah.service.AuditHistoryService;

import org.bson.Document;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

/**
 * Stores each audit entry in the auditHistory collection.
 */
@Service
public class AuditHistoryServiceImpl implements AuditHistoryService {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public void saveStatisticToDatabase(int cloudId, String cloudName, String message, String userName, String detail,
			String source, long timeStamp) {
		// The entry still gets an actionType field holding null, since append keeps keys whose
		// value is null.
		saveStatisticToDatabase(cloudId, cloudName, message, userName, detail, source, timeStamp, null);
	}

	@Override
	public void saveStatisticToDatabase(int cloudId, String cloudName, String message, String userName, String detail,
			String source, long timeStamp, String actionType) {
		// Each parameter becomes a field of the same name, and insert always adds a new document,
		// so a repeated call stores a second copy.
		mongoTemplate.insert(new Document("cloudId", cloudId).append("cloudName", cloudName).append("message", message)
				.append("userName", userName).append("detail", detail).append("source", source)
				.append("timeStamp", timeStamp).append("actionType", actionType), "auditHistory");
	}
}
