/*
 * Declares one lookup: the latest file revision for each of the given consolidated image ids.
 */
package com.zallavia.pcbd.dao;

import com.zallavia.pcbd.domain.FileRevision;

import java.util.List;

import org.bson.types.ObjectId;

public interface FileRevisionDao {

	List<FileRevision> getLatestByRevisionsByConsoIds(int cloudId, String cloudName, List<ObjectId> consolidatedImageIds,
			String userName);
}
