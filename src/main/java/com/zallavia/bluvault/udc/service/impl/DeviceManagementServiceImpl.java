/*
 * Finds a cloud's device by object id or by UUID, answering the stored entity or a copy of it as
 * an element.
 */
package com.zallavia.bluvault.udc.service.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.bluvault.udc.service.DeviceManagementService;
import com.zallavia.paracloud.element.DeviceElement;
import com.zallavia.pcbd.domain.Device;

import org.bson.types.ObjectId;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

@Service
public class DeviceManagementServiceImpl implements DeviceManagementService {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public Device getDeviceByObjectId(int cloudId, String cloudName, ObjectId deviceId) {
		// The cloud id is matched too, so a device id that belongs to another cloud gives null.
		return mongoTemplate.findOne(query(where("cloudId").is(cloudId).and("_id").is(deviceId)), Device.class);
	}

	@Override
	public DeviceElement getDeviceInfo(int cloudId, String cloudName, String deviceUUID) {
		Device device = mongoTemplate.findOne(query(where("cloudId").is(cloudId).and("deviceUUID").is(deviceUUID)),
				Device.class);
		if (device == null) {
			// A device not found gives null, not an empty element.
			return null;
		}
		DeviceElement deviceElement = new DeviceElement();
		// Copies each property whose name and type match between the two classes; the rest stay at
		// their defaults.
		BeanUtils.copyProperties(device, deviceElement);
		return deviceElement;
	}
}
