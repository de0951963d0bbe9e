/*
 * Builds a MongoDB query from optional filters and answers only the ids of the ConsolidatedImage
 * documents found, one page at a time.
 */
package com.zallavia.pcbd.dao.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;

import com.zallavia.paracloud.element.MiniCloudElementList;
import com.zallavia.pcbd.dao.ConsolidatedImageDao;
import com.zallavia.pcbd.domain.ConsolidatedImage;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

/**
 * Finds the consolidated images of a user's files by a part of their name, under a path.
 */
@Repository
public class ConsolidatedImageDaoImpl implements ConsolidatedImageDao {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public List<ObjectId> getSearchResultIdsForFile(int cloudId, String userName, String cloudName, String fileName,
			String filePath, int start, int rows, MiniCloudElementList miniCloudElementList) {
		Criteria criteria = where("cloudId").is(cloudId);
		// An empty or null userName, fileName or filePath drops that filter, so with all three
		// empty every image of the cloud matches.
		if (StringUtils.isNotEmpty(userName)) {
			criteria.and("userName").is(userName);
		}
		if (StringUtils.isNotEmpty(fileName)) {
			// Pattern.quote makes the name match literally anywhere in fileName, ignoring case:
			// "a.b" finds "Xa.bY" but not "aXb".
			criteria.and("fileName").regex(Pattern.quote(fileName), "i");
		}
		if (StringUtils.isNotEmpty(filePath)) {
			// Anchored with ^, so filePath "/docs" matches devicePath "/docs/a.txt" and also
			// "/docs2", since no separator is required after the prefix.
			criteria.and("devicePath").regex("^" + Pattern.quote(filePath));
		}
		// start and rows become skip and limit with no sort, so the order across pages is whatever
		// the database returns.
		Query query = new Query(criteria).skip(start).limit(rows);
		return mongoTemplate.find(query, ConsolidatedImage.class).stream().map(ConsolidatedImage::getId).toList();
	}
}
