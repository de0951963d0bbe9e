/*
 * Finds a cloud's admins, a backup policy by name, and one user matched on user name or email,
 * given as an element.
 */
package com.zallavia.bluvault.udc.service;

import com.zallavia.paracloud.element.UserElement;
import com.zallavia.pcbd.domain.BackupPolicy;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.User;

import java.util.List;

public interface UserManagementService {

	List<User> getAllAdmins(int cloudId, String cloudName);

	BackupPolicy getBackupPolicy(int cloudId, String policyName);

	UserElement getUserByUserNameOrEmail(Cloud cloud, String userNameOrEmail);
}
