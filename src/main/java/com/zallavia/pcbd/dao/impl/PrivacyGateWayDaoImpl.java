/*
 * Lists the privacy gateways stored for one cloud by matching the cloudId field through
 * MongoTemplate; when the cloud has none, an empty list comes back, not null.
 */
package com.zallavia.pcbd.dao.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.pcbd.dao.PrivacyGateWayDao;
import com.zallavia.pcbd.domain.PrivacyGateway;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class PrivacyGateWayDaoImpl implements PrivacyGateWayDao {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public List<PrivacyGateway> getAllGateways(int cloudId) {
		return mongoTemplate.find(query(where("cloudId").is(cloudId)), PrivacyGateway.class);
	}
}
