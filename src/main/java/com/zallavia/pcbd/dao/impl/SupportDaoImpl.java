/*
 * Deletes, lists and saves support log records and server log records through MongoTemplate; both
 * list methods return every stored document of their class, across all clouds.
 */
package com.zallavia.pcbd.dao.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.pcbd.dao.SupportDao;
import com.zallavia.pcbd.domain.ServerLogs;
import com.zallavia.pcbd.domain.Support;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class SupportDaoImpl implements SupportDao {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public void deleteLogFile(String id) {
		// The string id is parsed as an ObjectId first, so a malformed id throws before anything
		// is removed.
		mongoTemplate.remove(query(where("_id").is(new ObjectId(id))), Support.class);
	}

	@Override
	public void deleteServerLogsFromDBById(ObjectId id) {
		mongoTemplate.remove(query(where("_id").is(id)), ServerLogs.class);
	}

	@Override
	public List<Support> getAllLogFiles() {
		return mongoTemplate.findAll(Support.class);
	}

	@Override
	public List<ServerLogs> getAllServerLogFiles() {
		return mongoTemplate.findAll(ServerLogs.class);
	}

	@Override
	public String saveServerLogs(int cloudId, String cloudName, ServerLogs serverLogs) {
		serverLogs.setCloudId(cloudId);
		// For a new record, save assigns the generated ObjectId, and the caller gets back its hex
		// form.
		return mongoTemplate.save(serverLogs).getId().toHexString();
	}
}
