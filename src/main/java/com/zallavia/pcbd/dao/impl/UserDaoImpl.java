/*
 * Flags every user under a given backup policy by writing the current time into their
 * backupPolicyModifiedTime field.
 */
package com.zallavia.pcbd.dao.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.pcbd.dao.UserDao;
import com.zallavia.pcbd.domain.User;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class UserDaoImpl implements UserDao {

	@Autowired
	private MongoTemplate mongoTemplate;

	/**
	 * Marks the users of the policy, so that their agents read it again.
	 */
	@Override
	public void updateBackupPolicyModifiedTime(int cloudId, String policyName) {
		// updateMulti touches all users that match both cloudId and policyName, writing
		// milliseconds since the epoch. With no match nothing changes, and no document is created.
		mongoTemplate.updateMulti(query(where("cloudId").is(cloudId).and("policyName").is(policyName)),
				Update.update("backupPolicyModifiedTime", System.currentTimeMillis()), User.class);
	}
}
