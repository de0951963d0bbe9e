/*
 * Reads and saves the single local file system record kept for a cloud.
 */
package com.zallavia.pcbd.dao;

import com.zallavia.pcbd.domain.LocalFileSystem;

public interface LocalFileSystemDao {

	LocalFileSystem getLocalFileSystemDetails(int cloudId);

	void saveLocalFileSystemDetails(int cloudId, LocalFileSystem localFileSystem);
}
