/*
 * Lists a cloud's mini clouds, either all of them or those of one user. It also reads backup
 * policies and a site's device id, and saves PST batches and their details.
 */
package com.zallavia.bluvault.udc.service;

import com.zallavia.paracloud.element.MiniCloudElementList;
import com.zallavia.pcbd.domain.BackupPolicy;
import com.zallavia.pcbd.domain.OfficeBackupPolicy;
import com.zallavia.pcbd.domain.PstBatch;
import com.zallavia.pcbd.domain.PstBatchDetail;

public interface MiniCloudAccessControlService {

	MiniCloudElementList getAllMiniClouds(int cloudId, String cloudName);

	MiniCloudElementList getAllMiniCloudsForUser(int cloudId, String cloudName, String userName);

	BackupPolicy getBackupPolicy(int cloudId, String policyName);

	String getDeviceIdForUserSite(int cloudId, String siteName);

	OfficeBackupPolicy getOfficeBackupPolicy(int cloudId, String policyName, String productType);

	/**
	 * Answers the saved batch's id as a hex string.
	 */
	String savePstBatch(PstBatch pstBatch);

	void savePstBatchDetail(PstBatchDetail pstBatchDetail);
}
