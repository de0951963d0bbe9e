/*
 * Keeps one systemTime document per cloud id, holding the cloud name and the current epoch
 * milliseconds.
 */
package com.zallavia.cloud.security.service.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.cloud.security.service.SystemTimeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

/**
 * Records the system date of the server for each cloud.
 */
@Service
public class SystemTimeServiceImpl implements SystemTimeService {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public void updateSystemDate(int cloudId, String cloudName) {
		// The upsert inserts the document on a cloud's first call and afterwards overwrites name
		// and date; the timestamp comes from this server's clock, not the database's.
		mongoTemplate.upsert(query(where("cloudId").is(cloudId)),
				Update.update("cloudName", cloudName).set("systemDate", System.currentTimeMillis()), "systemTime");
	}
}
