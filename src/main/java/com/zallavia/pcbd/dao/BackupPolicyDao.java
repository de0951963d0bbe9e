/*
 * Reads a cloud's backup policies and marks one policy, chosen by its ObjectId, as modified now.
 */
package com.zallavia.pcbd.dao;

import com.zallavia.pcbd.domain.BackupPolicy;

import java.util.List;

import org.bson.types.ObjectId;

public interface BackupPolicyDao {

	List<BackupPolicy> getAllBackupPolicies(int cloudId);

	void updatePolicyModifiedTime(int cloudId, ObjectId policyId);
}
