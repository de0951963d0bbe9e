/*
 * Declares a paged file search that answers the ids of matching consolidated images rather than
 * the images.
 */
package com.zallavia.pcbd.dao;

import com.zallavia.paracloud.element.MiniCloudElementList;

import java.util.List;

import org.bson.types.ObjectId;

public interface ConsolidatedImageDao {

	List<ObjectId> getSearchResultIdsForFile(int cloudId, String userName, String cloudName, String fileName,
			String filePath, int start, int rows, MiniCloudElementList miniCloudElementList);
}
