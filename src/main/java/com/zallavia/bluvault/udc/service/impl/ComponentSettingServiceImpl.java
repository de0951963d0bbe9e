/*
 * Looks up a cloud's component documents, either from the collection mapped for ComponentsElement
 * or, for privacy gateways, from a collection of their own. It also reads the cloud's Microsoft
 * app settings.
 */
package com.zallavia.bluvault.udc.service.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.bluvault.udc.service.ComponentSettingService;
import com.zallavia.pcbd.domain.ComponentsElement;
import com.zallavia.pcbd.domain.MSAppSetting;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * The components (servers) of a cloud and their properties.
 */
@Service
public class ComponentSettingServiceImpl implements ComponentSettingService {

	/**
	 * The components of the privacy gateways.
	 */
	private static final String PRIVACY_GATEWAY_COMPONENTS = "privacyGatewayComponents";

	@Autowired
	private MongoTemplate mongoTemplate;

	/**
	 * The component of that name, or the cloud's component when no name is given.
	 */
	@Override
	public ComponentsElement getComponents(String componentName, int cloudId) {
		Criteria criteria = where("cloudId").is(cloudId);
		// With no name, the query matches any component of the cloud, and findOne gives whichever
		// comes first, since no sort is set.
		if (componentName != null) {
			criteria.and("componentName").is(componentName);
		}
		return mongoTemplate.findOne(query(criteria), ComponentsElement.class);
	}

	@Override
	public MSAppSetting getMSAppSettingsDetails(int cloudId) {
		// Null when the cloud has no app settings.
		return mongoTemplate.findOne(query(where("cloudId").is(cloudId)), MSAppSetting.class);
	}

	@Override
	public ComponentsElement getPrivacyGatewayComponents(int cloudId) {
		// The same ComponentsElement type is read from the named privacy gateway collection
		// instead of its mapped one.
		return mongoTemplate.findOne(query(where("cloudId").is(cloudId)), ComponentsElement.class,
				PRIVACY_GATEWAY_COMPONENTS);
	}
}
