/*
 * Stores BluVault records in MongoDB per cloud: reads filter on cloudId, and saves stamp the
 * cloudId onto the record before writing.
 */
package com.zallavia.pcbd.dao.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.pcbd.dao.BluVaultDao;
import com.zallavia.pcbd.domain.BluVault;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Repository;

/**
 * The gateways of each cloud.
 */
@Repository
public class BluVaultDaoImpl implements BluVaultDao {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public List<BluVault> getAllBluVaults(int cloudId, String cloudName) {
		return mongoTemplate.find(query(where("cloudId").is(cloudId)), BluVault.class);
	}

	@Override
	public void saveBluVault(int cloudId, String cloudName, BluVault bluVault) {
		// The cloudId argument overwrites whatever cloud id the record carried, so the stored
		// record belongs to the cloud it was saved under; save then inserts or replaces by the
		// record's id.
		bluVault.setCloudId(cloudId);
		mongoTemplate.save(bluVault);
	}
}
