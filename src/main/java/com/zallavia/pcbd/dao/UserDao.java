/*
 * Marks a backup policy as modified, selecting it by policy name.
 */
package com.zallavia.pcbd.dao;

public interface UserDao {

	void updateBackupPolicyModifiedTime(int cloudId, String policyName);
}
