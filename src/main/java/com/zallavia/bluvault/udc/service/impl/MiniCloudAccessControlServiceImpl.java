/*
 * Reads mini clouds from the miniCloud collection, either all of a cloud's or those naming a user,
 * and answers policy, device and PST batch requests by direct Mongo lookups and saves. Backup
 * policies come through UserManagementService, so both services read them the same way.
 */
package com.zallavia.bluvault.udc.service.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.bluvault.udc.service.MiniCloudAccessControlService;
import com.zallavia.bluvault.udc.service.UserManagementService;
import com.zallavia.paracloud.element.MiniCloudElement;
import com.zallavia.paracloud.element.MiniCloudElementList;
import com.zallavia.pcbd.domain.BackupPolicy;
import com.zallavia.pcbd.domain.Device;
import com.zallavia.pcbd.domain.OfficeBackupPolicy;
import com.zallavia.pcbd.domain.PstBatch;
import com.zallavia.pcbd.domain.PstBatchDetail;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * The mini clouds a search may reach, the policies that decide it, and the PST batches.
 */
@Service
public class MiniCloudAccessControlServiceImpl implements MiniCloudAccessControlService {

	private static final String MINI_CLOUDS = "miniCloud";

	@Autowired
	private MongoTemplate mongoTemplate;

	@Autowired
	private UserManagementService userManagementService;

	/**
	 * Wraps every match of the criteria in a new list element; no match gives an empty list, not
	 * null.
	 */
	private MiniCloudElementList miniClouds(Criteria criteria) {
		MiniCloudElementList miniCloudElementList = new MiniCloudElementList();
		miniCloudElementList.setMiniClouds(mongoTemplate.find(query(criteria), MiniCloudElement.class, MINI_CLOUDS));
		return miniCloudElementList;
	}

	@Override
	public MiniCloudElementList getAllMiniClouds(int cloudId, String cloudName) {
		return miniClouds(where("cloudId").is(cloudId));
	}

	@Override
	public MiniCloudElementList getAllMiniCloudsForUser(int cloudId, String cloudName, String userName) {
		// If users is an array, Mongo equality matches any mini cloud whose array holds the user
		// name.
		return miniClouds(where("cloudId").is(cloudId).and("users").is(userName));
	}

	@Override
	public BackupPolicy getBackupPolicy(int cloudId, String policyName) {
		return userManagementService.getBackupPolicy(cloudId, policyName);
	}

	@Override
	public String getDeviceIdForUserSite(int cloudId, String siteName) {
		// The site name is matched against the device's userName field.
		Device device = mongoTemplate.findOne(query(where("cloudId").is(cloudId).and("userName").is(siteName)),
				Device.class);
		// Null when no device matches; otherwise the ObjectId as 24 hex characters.
		return device == null ? null : device.getId().toHexString();
	}

	@Override
	public OfficeBackupPolicy getOfficeBackupPolicy(int cloudId, String policyName, String productType) {
		// All three fields must match.
		return mongoTemplate.findOne(query(where("cloudId").is(cloudId).and("policyName").is(policyName)
				.and("productType").is(productType)), OfficeBackupPolicy.class);
	}

	@Override
	public String savePstBatch(PstBatch pstBatch) {
		// save inserts a batch that has no id and replaces one that has it; the id, generated on
		// insert, is answered in hex.
		return mongoTemplate.save(pstBatch).getId().toHexString();
	}

	@Override
	public void savePstBatchDetail(PstBatchDetail pstBatchDetail) {
		mongoTemplate.save(pstBatchDetail);
	}
}
