/*
 * Looks up a cloud's components, by name or not, along with its Microsoft app settings and its
 * privacy gateway components.
 */
package com.zallavia.bluvault.udc.service;

import com.zallavia.pcbd.domain.ComponentsElement;
import com.zallavia.pcbd.domain.MSAppSetting;

public interface ComponentSettingService {

	ComponentsElement getComponents(String componentName, int cloudId);

	MSAppSetting getMSAppSettingsDetails(int cloudId);

	ComponentsElement getPrivacyGatewayComponents(int cloudId);
}
