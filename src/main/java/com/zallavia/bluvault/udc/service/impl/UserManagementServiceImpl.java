/*
 * Reads a cloud's users and backup policies from Mongo; a user looked up by name or email is
 * answered as a copied element.
 */
package com.zallavia.bluvault.udc.service.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.bluvault.udc.service.UserManagementService;
import com.zallavia.paracloud.element.UserElement;
import com.zallavia.pcbd.domain.BackupPolicy;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.User;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
public class UserManagementServiceImpl implements UserManagementService {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public List<User> getAllAdmins(int cloudId, String cloudName) {
		// Only users whose admin field is true; an empty list when there are none.
		return mongoTemplate.find(query(where("cloudId").is(cloudId).and("admin").is(true)), User.class);
	}

	@Override
	public BackupPolicy getBackupPolicy(int cloudId, String policyName) {
		return mongoTemplate.findOne(query(where("cloudId").is(cloudId).and("policyName").is(policyName)),
				BackupPolicy.class);
	}

	@Override
	public UserElement getUserByUserNameOrEmail(Cloud cloud, String userNameOrEmail) {
		// The cloud id must match, and then either the user name or the email; if one user's name
		// equals another user's email, findOne answers whichever comes first.
		User user = mongoTemplate.findOne(query(where("cloudId").is(cloud.getCloudId()).orOperator(
				Criteria.where("userName").is(userNameOrEmail), Criteria.where("email").is(userNameOrEmail))),
				User.class);
		if (user == null) {
			return null;
		}
		UserElement userElement = new UserElement();
		// Copies matching properties onto a new element; a user not found gives null.
		BeanUtils.copyProperties(user, userElement);
		return userElement;
	}
}
