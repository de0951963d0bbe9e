/*
 * Looks up one stored token document in MongoDB by cloud id and token value.
 */
package com.zallavia.cloud.security.service.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.cloud.security.service.AuthorizationService;
import com.zallavia.pcbd.domain.AuthorizationTokens;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

/**
 * Finds the tokens that the login module stored for a cloud.
 */
@Service
public class AuthorizationServiceImpl implements AuthorizationService {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public AuthorizationTokens getTokenDetailsForToken(int cloudId, String cloudName, String token) {
		// Only cloudId and token are matched, so cloudName plays no part; findOne returns the
		// first match or null, so an unknown token yields null.
		return mongoTemplate.findOne(query(where("cloudId").is(cloudId).and("token").is(token)),
				AuthorizationTokens.class);
	}
}
