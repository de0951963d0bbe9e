/*
 * Stores global and offline excluded folder documents per cloud; global folders are only listed,
 * while offline ones are matched by exact folderPath for lookup and removal.
 */
package com.zallavia.pcbd.dao.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.pcbd.dao.ExcludedFoldersDao;
import com.zallavia.pcbd.domain.GlobalExcludedFolders;
import com.zallavia.pcbd.domain.OfflineExcludedFolders;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class ExcludedFoldersDaoImpl implements ExcludedFoldersDao {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public List<GlobalExcludedFolders> getAllGlobalExcludedFolders(int cloudId) {
		return mongoTemplate.find(query(where("cloudId").is(cloudId)), GlobalExcludedFolders.class);
	}

	@Override
	public List<OfflineExcludedFolders> getAllOfflineExcludedFolders(int cloudId) {
		return mongoTemplate.find(query(where("cloudId").is(cloudId)), OfflineExcludedFolders.class);
	}

	@Override
	public OfflineExcludedFolders getOfflineFoldersByPath(int cloudId, String folderPath) {
		// The path must match exactly, so "/a" does not find "/a/"; with no match the answer is
		// null.
		return mongoTemplate.findOne(query(where("cloudId").is(cloudId).and("folderPath").is(folderPath)),
				OfflineExcludedFolders.class);
	}

	@Override
	public void removeOfflineFoldersByPath(int cloudId, List<String> folderPaths) {
		// Removes every offline record of this cloud whose path is in the list; paths not stored
		// are ignored and an empty list removes nothing.
		mongoTemplate.remove(query(where("cloudId").is(cloudId).and("folderPath").in(folderPaths)),
				OfflineExcludedFolders.class);
	}

	@Override
	public void saveOfflineExcludedFolders(int cloudId, OfflineExcludedFolders offlineExcludedFolders) {
		// The cloud id is stamped before saving; save does not look at folderPath, so saving the
		// same path twice without an id makes two records.
		offlineExcludedFolders.setCloudId(cloudId);
		mongoTemplate.save(offlineExcludedFolders);
	}
}
