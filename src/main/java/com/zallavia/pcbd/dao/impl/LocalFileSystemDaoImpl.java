/*
 * Keeps one LocalFileSystem document per cloud by reusing the stored document's id on save, so a
 * save replaces rather than adds.
 */
package com.zallavia.pcbd.dao.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.pcbd.dao.LocalFileSystemDao;
import com.zallavia.pcbd.domain.LocalFileSystem;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Repository;

/**
 * One local file system for each cloud.
 */
@Repository
public class LocalFileSystemDaoImpl implements LocalFileSystemDao {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public LocalFileSystem getLocalFileSystemDetails(int cloudId) {
		return mongoTemplate.findOne(query(where("cloudId").is(cloudId)), LocalFileSystem.class);
	}

	@Override
	public void saveLocalFileSystemDetails(int cloudId, LocalFileSystem localFileSystem) {
		// Copying the stored id makes save replace that document; without it a second save would
		// insert another, and the findOne lookup would pick one of them.
		LocalFileSystem existing = getLocalFileSystemDetails(cloudId);
		if (existing != null) {
			localFileSystem.setId(existing.getId());
		}
		// Stamped after the id copy, so the saved record always carries the cloud it was saved
		// under.
		localFileSystem.setCloudId(cloudId);
		mongoTemplate.save(localFileSystem);
	}
}
