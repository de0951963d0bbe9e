/*
 * Declares a cloud's settings store: proxies kept by host, Google Drive and Google Workspace
 * settings, sample file records with their count, a dedup start time and an ODB folder name.
 */
package com.zallavia.pcbd.dao;

import com.zallavia.pcbd.domain.GoogleDriveSettings;
import com.zallavia.pcbd.domain.IdentityProviderSettings;
import com.zallavia.pcbd.domain.Proxy;
import com.zallavia.pcbd.domain.RwSampleFileInfo;

import java.util.List;

public interface SettingsDao {

	boolean editProxy(int cloudId, Proxy proxy);

	List<Proxy> getAllProxy(int cloudId);

	GoogleDriveSettings getGoogleDriveSettings(int cloudId);

	/**
	 * Fetches Google Drive settings by a given id, where getGoogleDriveSettings takes only the
	 * cloud.
	 */
	GoogleDriveSettings getGoogleDriveSettingsId(int cloudId, String id);

	IdentityProviderSettings getGoogleWorkspaceSettings(int cloudId);

	Proxy getProxy(int cloudId);

	long getRWSampleFilesCount(int cloudId);

	/**
	 * Proxies are identified by host: getSpecificProxy and removeProxy both select by proxyHost,
	 * and saveProxy checks the host for duplicates.
	 */
	Proxy getSpecificProxy(int cloudId, String proxyHost);

	void removeGoogleWorkspaceSettings(int cloudId, String id);

	/**
	 * Answers how many proxies it removed.
	 */
	int removeProxy(int cloudId, String proxyHost);

	void saveDedupStartTime(int cloudId, long dedupStartTime);

	void saveGoogleDriveSettings(int cloudId, GoogleDriveSettings googleDriveSettings);

	void saveGoogleWorkspaceSettings(int cloudId, IdentityProviderSettings identityProviderSettings);

	void saveODBFolderName(int cloudId, String folderName);

	/**
	 * With deleteOlderValue the cloud's proxies are replaced by this one; without it, answers false
	 * for a host already stored.
	 */
	boolean saveProxy(int cloudId, Proxy proxy, boolean deleteOlderValue);

	void saveRWSampleFiles(int cloudId, RwSampleFileInfo rwSampleFileInfo);
}
