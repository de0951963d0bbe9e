/*
 * Reads and updates BackupPolicy documents through Spring's MongoTemplate; both methods filter on
 * cloudId, so each acts only on the given cloud's policies.
 */
package com.zallavia.pcbd.dao.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.pcbd.dao.BackupPolicyDao;
import com.zallavia.pcbd.domain.BackupPolicy;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class BackupPolicyDaoImpl implements BackupPolicyDao {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public List<BackupPolicy> getAllBackupPolicies(int cloudId) {
		return mongoTemplate.find(query(where("cloudId").is(cloudId)), BackupPolicy.class);
	}

	@Override
	public void updatePolicyModifiedTime(int cloudId, ObjectId policyId) {
		// Matching both cloudId and _id means a policy id of another cloud changes nothing;
		// updateFirst changes at most one document, setting modifiedTime to this JVM's current
		// epoch milliseconds.
		mongoTemplate.updateFirst(query(where("cloudId").is(cloudId).and("_id").is(policyId)),
				Update.update("modifiedTime", System.currentTimeMillis()), BackupPolicy.class);
	}
}
