/*
 * Reads the API gateway properties stored for a cloud, matched by cloud id alone.
 */
package com.zallavia.bluvault.udc.service.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.bluvault.udc.service.EventHubManagementService;
import com.zallavia.pcbd.domain.ApiGateWayProperties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

@Service
public class EventHubManagementServiceImpl implements EventHubManagementService {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public ApiGateWayProperties getApiGateWayProperties(int cloudId) {
		// Null when the cloud has none; with several documents for the cloud, findOne answers the
		// first.
		return mongoTemplate.findOne(query(where("cloudId").is(cloudId)), ApiGateWayProperties.class);
	}
}
