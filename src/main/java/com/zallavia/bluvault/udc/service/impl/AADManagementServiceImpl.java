package com.zallavia.bluvault.udc.service.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.bluvault.udc.service.AADManagementService;
import com.zallavia.pcbd.domain.AADAuthorizationToken;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

/**
 * The Azure AD sign-in token stored for a cloud.
 */
@Service
public class AADManagementServiceImpl implements AADManagementService {

	@Autowired
	private MongoTemplate mongoTemplate;

	/**
	 * Whether the stored token has run out; a cloud with none counts as run out.
	 */
	@Override
	public boolean checkTokenExpired(int cloudId) {
		AADAuthorizationToken token = getAADAuthorizationToken(cloudId);
		// An expiry equal to now counts as run out; expiresAt is compared as epoch milliseconds.
		return token == null || token.getExpiresAt() <= System.currentTimeMillis();
	}

	@Override
	public AADAuthorizationToken getAADAuthorizationToken(int cloudId) {
		// Only the first matching document is read; with several tokens for one cloud, which one
		// is returned is not fixed.
		return mongoTemplate.findOne(query(where("cloudId").is(cloudId)), AADAuthorizationToken.class);
	}
}
