/*
 * Reads a cloud's property document from Mongo and maps it straight onto the element class.
 */
package com.zallavia.bluvault.udc.service.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.bluvault.udc.service.CloudSettingsService;
import com.zallavia.paracloud.element.CloudPropertyElement;
import com.zallavia.pcbd.domain.CloudProperties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

@Service
public class CloudSettingsServiceImpl implements CloudSettingsService {

	@Autowired
	private MongoTemplate mongoTemplate;

	/**
	 * The stored properties of the cloud, null when it has none.
	 */
	@Override
	public CloudPropertyElement getCloudPropertyElement(int cloudId) {
		// Reads the collection of CloudProperties but maps the document onto CloudPropertyElement,
		// so only fields with matching names are filled; with several matches, findOne answers the
		// first one.
		return mongoTemplate.findOne(query(where("cloudId").is(cloudId)), CloudPropertyElement.class,
				mongoTemplate.getCollectionName(CloudProperties.class));
	}
}
