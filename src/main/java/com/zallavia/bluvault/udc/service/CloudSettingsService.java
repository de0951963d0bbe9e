/*
 * Looks up the stored property settings of one cloud by its id.
 */
package com.zallavia.bluvault.udc.service;

import com.zallavia.paracloud.element.CloudPropertyElement;

public interface CloudSettingsService {

	CloudPropertyElement getCloudPropertyElement(int cloudId);
}
