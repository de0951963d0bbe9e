/*
 * Finds a cloud's device by object id, answered as the entity, or by device UUID, answered as an
 * element.
 */
package com.zallavia.bluvault.udc.service;

import com.zallavia.paracloud.element.DeviceElement;
import com.zallavia.pcbd.domain.Device;

import org.bson.types.ObjectId;

public interface DeviceManagementService {

	Device getDeviceByObjectId(int cloudId, String cloudName, ObjectId deviceId);

	DeviceElement getDeviceInfo(int cloudId, String cloudName, String deviceUUID);
}
