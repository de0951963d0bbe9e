/*
 * Plain unit tests with no Spring context. Each builds two setting elements and checks the exact
 * text findDiff returns.
 */
package com.zallavia.bluvault.settings.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zallavia.helper.utils.ODBConnectorSettingElementDiffFinder;
import com.zallavia.paracloud.element.MSStorageAPISettingElement;
import com.zallavia.paracloud.element.ODBConnectorSettingElement;

import org.junit.jupiter.api.Test;

class SettingControllerTest {

	@Test
	void findDiffNamesTheChangedSchedulesOnly() {
		MSStorageAPISettingElement existing = new MSStorageAPISettingElement();
		existing.setMsScheduleEnabledForOdb(true);
		MSStorageAPISettingElement changed = new MSStorageAPISettingElement();
		changed.setMsScheduleEnabledForOdb(true);
		changed.setMsScheduleEnabledForSP(true);

		SettingController controller = new SettingController();

		assertEquals(" (MS Schedule for SharePoint values \"false\" => \"true\")", controller.findDiff(existing, changed));
		assertEquals("", controller.findDiff(existing, existing));
	}

	@Test
	void connectorDiffNamesTheClientSecretOnlyWhenANewOneIsGiven() {
		ODBConnectorSettingElement existing = new ODBConnectorSettingElement();
		existing.setClientSecretKey("secret");
		ODBConnectorSettingElement changed = new ODBConnectorSettingElement();
		// An empty new secret counts as none given, so no change is reported even though it
		// differs from the stored one. A non-empty different secret is reported without its value.
		changed.setClientSecretKey("");
		ODBConnectorSettingElementDiffFinder diffFinder = new ODBConnectorSettingElementDiffFinder();

		assertEquals("", diffFinder.findDiff(existing, changed));
		changed.setClientSecretKey("new-secret");
		assertEquals(" (Client Secret Key changed)", diffFinder.findDiff(existing, changed));
	}
}
