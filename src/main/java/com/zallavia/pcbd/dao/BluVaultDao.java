/*
 * Lists and saves BluVault records; both methods take a cloud id and a cloud name.
 */
package com.zallavia.pcbd.dao;

import com.zallavia.pcbd.domain.BluVault;

import java.util.List;

public interface BluVaultDao {

	List<BluVault> getAllBluVaults(int cloudId, String cloudName);

	void saveBluVault(int cloudId, String cloudName, BluVault bluVault);
}
