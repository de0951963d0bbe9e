/*
 * Reads a cloud's global and offline excluded folders, and looks up, saves and removes offline
 * ones by folder path; global ones are only read.
 */
package com.zallavia.pcbd.dao;

import com.zallavia.pcbd.domain.GlobalExcludedFolders;
import com.zallavia.pcbd.domain.OfflineExcludedFolders;

import java.util.List;

public interface ExcludedFoldersDao {

	List<GlobalExcludedFolders> getAllGlobalExcludedFolders(int cloudId);

	List<OfflineExcludedFolders> getAllOfflineExcludedFolders(int cloudId);

	OfflineExcludedFolders getOfflineFoldersByPath(int cloudId, String folderPath);

	/**
	 * Takes a list so several paths are removed in one call.
	 */
	void removeOfflineFoldersByPath(int cloudId, List<String> folderPaths);

	void saveOfflineExcludedFolders(int cloudId, OfflineExcludedFolders offlineExcludedFolders);
}
