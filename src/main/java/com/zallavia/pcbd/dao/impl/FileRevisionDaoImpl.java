/*
 * Finds, in one query, every revision of the given consolidated images and keeps only the newest
 * per image.
 */
package com.zallavia.pcbd.dao.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.pcbd.dao.FileRevisionDao;
import com.zallavia.pcbd.domain.FileRevision;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class FileRevisionDaoImpl implements FileRevisionDao {

	@Autowired
	private MongoTemplate mongoTemplate;

	/**
	 * The newest revision of each of the consolidated images.
	 */
	@Override
	public List<FileRevision> getLatestByRevisionsByConsoIds(int cloudId, String cloudName,
			List<ObjectId> consolidatedImageIds, String userName) {
		// Sorting by _id descending puts the newest revision first, since ObjectIds begin with
		// their creation time.
		List<FileRevision> revisions = mongoTemplate.find(
				query(where("cloudId").is(cloudId).and("consolidatedImage._id").in(consolidatedImageIds))
						.with(Sort.by(Sort.Direction.DESC, "_id")),
				FileRevision.class);
		// LinkedHashMap keeps insertion order, so the result lists images in the order their
		// newest revisions came back.
		Map<ObjectId, FileRevision> latest = new LinkedHashMap<>();
		for (FileRevision revision : revisions) {
			// putIfAbsent keeps the first, newest revision per image: revisions r3 and r2 of image
			// A and r1 of B give [r3, r1].
			latest.putIfAbsent(revision.getConsolidatedImage().getId(), revision);
		}
		return new ArrayList<>(latest.values());
	}
}
