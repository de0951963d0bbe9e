/*
 * Lists and deletes log files by a string id, and lists, saves and deletes server logs; a saved
 * server log's id comes back as a string, while deletion takes an ObjectId.
 */
package com.zallavia.pcbd.dao;

import com.zallavia.pcbd.domain.ServerLogs;
import com.zallavia.pcbd.domain.Support;

import java.util.List;

import org.bson.types.ObjectId;

public interface SupportDao {

	void deleteLogFile(String id);

	void deleteServerLogsFromDBById(ObjectId id);

	List<Support> getAllLogFiles();

	List<ServerLogs> getAllServerLogFiles();

	/**
	 * Answers the id of the saved record.
	 */
	String saveServerLogs(int cloudId, String cloudName, ServerLogs serverLogs);
}
