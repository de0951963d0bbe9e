package com.zallavia.bluvault.udc.service.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.bluvault.udc.service.PciAuthorizationTokensService;
import com.zallavia.pcbd.domain.MSGTokens;
import com.zallavia.pcbd.domain.PciAuthorizationTokens;
import com.zallavia.unified.client.token.AzureTokenGenerator;

import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestClientResponseException;
import org.springframework.web.client.RestTemplate;

/**
 * The Microsoft 365 tokens of a cloud: the app's (MSGTokens) and the users' ones, each asked for at
 * the identity platform's token endpoint with the client id and secret stored for it, the account
 * id being the tenant.
 */
@Service
public class PciAuthorizationTokensServiceImpl implements PciAuthorizationTokensService {

	private static Logger logger = LogManager.getLogger(PciAuthorizationTokensServiceImpl.class);

	@Autowired
	private MongoTemplate mongoTemplate;

	@Autowired
	private AzureTokenGenerator tokenGenerator;

	@Value("${azure.graph.scope}")
	private String graphScope;

	@Value("${azure.graph.check.url}")
	private String graphCheckUrl;

	/**
	 * @return the endpoint's answer, null when it refuses the client
	 */
	private Map<String, Object> requestToken(String clientId, String clientSecret, String tenantId) {
		try {
			// Only RestClientException is caught; any other exception reaches the caller.
			return tokenGenerator.generateToken(clientId, clientSecret, graphScope, tenantId);
		} catch (RestClientException e) {
			logger.debug("token refused for client " + clientId + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * @return the endpoint's answer to the cloud's app client, null when none is stored or it is
	 *         refused
	 */
	private Map<String, Object> requestToken(MSGTokens msgTokens) {
		// When no client is stored, no request is made.
		return msgTokens == null ? null
				: requestToken(msgTokens.getClientId(), msgTokens.getClientSecret(), msgTokens.getAccountId());
	}

	/**
	 * Whether Graph can be reached: any answer, whatever its status, counts.
	 */
	@Override
	public boolean checkOneDriveConn(int cloudId) {
		try {
			// A new RestTemplate with default settings is used for each check.
			new RestTemplate().getForEntity(graphCheckUrl, String.class);
			return true;
		} catch (RestClientException e) {
			logger.debug("Graph check failed for cloud " + cloudId + ": " + e.getMessage());
			// An HTTP error status still shows that Graph answered, so it counts as reachable.
			// Failures with no response count as unreachable.
			return e instanceof RestClientResponseException;
		}
	}

	@Override
	public String getAccessTokenForODBBackup(int cloudId) {
		Map<String, Object> token = requestToken(getMSGTokens(cloudId));
		// The token is not stored here; each call asks the endpoint again.
		return token == null ? null : (String) token.get("access_token");
	}

	@Override
	public String getAccessTokenForOffice365(int cloudId, String cloudName, PciAuthorizationTokens pciAuthorizationTokens) {
		// The user's own client id, secret and account id are used, not the app's.
		Map<String, Object> token = requestToken(pciAuthorizationTokens.getClientId(),
				pciAuthorizationTokens.getClientSecret(), pciAuthorizationTokens.getAccountId());
		return token == null ? null : (String) token.get("access_token");
	}

	@Override
	public List<PciAuthorizationTokens> getAllPciAuthorizationTokens(int cloudId, String cloudName) {
		// Every user token of the cloud; an empty list when it has none.
		return mongoTemplate.find(query(where("cloudId").is(cloudId)), PciAuthorizationTokens.class);
	}

	@Override
	public MSGTokens getMSGTokens(int cloudId) {
		return mongoTemplate.findOne(query(where("cloudId").is(cloudId)), MSGTokens.class);
	}

	@Override
	public PciAuthorizationTokens getPciAuthorizationTokensForUserId(int cloudId, String cloudName, String userId) {
		return mongoTemplate.findOne(query(where("cloudId").is(cloudId).and("userId").is(userId)),
				PciAuthorizationTokens.class);
	}

	/**
	 * Asks for a new app token and stores it with its expiry.
	 *
	 * @return false when the endpoint refuses the stored client
	 */
	@Override
	public boolean updateTokenForODBBackup(int cloudId) {
		MSGTokens msgTokens = getMSGTokens(cloudId);
		Map<String, Object> token = requestToken(msgTokens);
		if (token == null) {
			return false;
		}
		// msgTokens is not null here, since requestToken answers null for a null one.
		msgTokens.setAccessToken((String) token.get("access_token"));
		msgTokens.setExpiresAt(
				System.currentTimeMillis() + Long.parseLong(String.valueOf(token.get("expires_in"))) * 1000);
		// The renewed token and its expiry replace the stored document.
		mongoTemplate.save(msgTokens);
		return true;
	}
}
