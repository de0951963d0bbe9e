/*
 * Turns a server's jobConfig document into a map from job name to on or off.
 */
package com.zallavia.bluvault.udc.service.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.bluvault.udc.service.JobConfigService;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bson.Document;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

/**
 * Which jobs run on each server: a jobConfig document holds a server's jobs, each on or off.
 */
@Service
public class JobConfigServiceImpl implements JobConfigService {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public Map<String, Boolean> getJobConfigByServerName(int cloudId, String serverName) {
		Document config = mongoTemplate.findOne(query(where("cloudId").is(cloudId).and("serverName").is(serverName)),
				Document.class, "jobConfig");
		// Null means there is no document or no jobs field; an empty jobs field gives an empty map
		// instead.
		if (config == null || config.get("jobs", Document.class) == null) {
			return null;
		}
		Map<String, Boolean> jobs = new LinkedHashMap<>();
		// Only a stored Boolean true counts as on, so the string "true" or the number 1 gives
		// false. The map keeps the document's order.
		config.get("jobs", Document.class).forEach((job, enabled) -> jobs.put(job, Boolean.TRUE.equals(enabled)));
		return jobs;
	}
}
