/*
 * Checks that the settings service's proxy, Google Drive, Google Workspace, exclusion and
 * cloud-settings methods store through the DAOs into the in-memory Mongo and read back what they
 * stored. Each test starts from a dropped database, with a config registered for cloud 7, and
 * calls the service methods in sequence, asserting on the values returned and on the raw
 * collections. Taken together, the tests pin down these rules: proxies are keyed by host within a
 * cloud, an empty secret on update keeps the stored one, Workspace edits leave an audit entry, and
 * offline exclusion paths are normalised and deduplicated.
 */
package com.zallavia.bluvault.settings.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mongodb.client.model.Filters;
import com.zallavia.bluvault.ah.service.AuditHistoryService;
import com.zallavia.paracloud.constant.CloudConfigConstant;
import com.zallavia.paracloud.constant.CloudConfigRegistry;
import com.zallavia.paracloud.element.GoogleDriveSettingsElement;
import com.zallavia.paracloud.element.GroupMapping;
import com.zallavia.paracloud.element.IdentityProviderSettingsElement;
import com.zallavia.pcbd.dao.impl.MongoTestConfig;
import com.zallavia.pcbd.domain.GlobalExcludedFolders;
import com.zallavia.pcbd.domain.Proxy;

import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * The settings that SettingsServiceImpl saves and reads back through the DAOs.
 */
@SpringJUnitConfig(MongoTestConfig.class)
class SettingsServiceImplStorageTest {

	@Autowired
	private SettingsServiceImpl settingsService;

	@Autowired
	private AuditHistoryService auditHistoryService;

	@Autowired
	private CloudConfigRegistry registry;

	@Autowired
	private MongoTemplate mongoTemplate;

	@BeforeEach
	void setUp() {
		// Drops every collection, including auditHistory, so the audit counts below see only this
		// test's entries.
		mongoTemplate.getDb().drop();
		// registerIfAbsent leaves any config already registered for cloud 7 by another test in
		// place.
		registry.registerIfAbsent(7, new CloudConfigConstant());
	}

	private static Proxy proxy(String host, String port) {
		Proxy proxy = new Proxy();
		proxy.setHost(host);
		proxy.setPort(port);
		return proxy;
	}

	@Test
	void proxiesAreSavedEditedAndRemovedByHost() {
		// The same host is saved for clouds 7 and 8; the refused third call shows uniqueness is
		// per cloud and host, not per host alone.
		settingsService.saveProxy(7, proxy("proxy.local", "3128"), false);
		settingsService.saveProxy(8, proxy("proxy.local", "8080"), false);
		assertFalse(settingsService.saveProxy(7, proxy("proxy.local", "1"), false));

		// An edit succeeds only for a host already stored for that cloud, so other.local returns
		// false and nothing is added.
		assertTrue(settingsService.editProxy(7, proxy("proxy.local", "3129")));
		assertFalse(settingsService.editProxy(7, proxy("other.local", "1")));
		assertEquals("3129", settingsService.getSpecificProxy(7, "proxy.local").getPort());
		assertEquals(1, settingsService.getAllProxy(7).size());

		// Removal by host returns the count removed (1 here), leaves no proxy for cloud 7, and
		// does not touch cloud 8.
		assertEquals(1, settingsService.removeProxy(7, "proxy.local"));
		assertNull(settingsService.getProxy(7));
		assertEquals("8080", settingsService.getProxy(8).getPort());

		// With the flag true, cloud 8 afterwards holds only legacy.local, so the 8080 proxy saved
		// earlier no longer appears.
		settingsService.saveProxy(8, proxy("legacy.local", "1"), true);
		assertEquals(List.of("legacy.local"), settingsService.getAllProxy(8).stream().map(Proxy::getHost).toList());
	}

	@Test
	void googleDriveAndWorkspaceSettingsAreReadBack() {
		GoogleDriveSettingsElement drive = new GoogleDriveSettingsElement();
		drive.setClientId("drive-client");
		drive.setClientSecretKey("secret");
		settingsService.saveGoogleDriveSettings(7, drive);
		String id = settingsService.getGoogleDriveSettings(7).getId();

		drive.setClientId("drive-client-2");
		// An empty secret on update keeps the stored value, as the read of "secret" after the
		// update shows.
		drive.setClientSecretKey("");
		GoogleDriveSettingsElement updated = settingsService.updateGoogleDriveSettingByConfigId(7, id, drive);
		assertEquals("drive-client-2", updated.getClientId());
		assertEquals("secret", settingsService.getGoogleDriveSettings(7, id).getClientSecretKey());

		IdentityProviderSettingsElement workspace = new IdentityProviderSettingsElement();
		workspace.setAdminMail("admin@example.test");
		GroupMapping mapping = new GroupMapping();
		mapping.setGroupName("sales");
		mapping.setProductType("gmail");
		mapping.setPolicyName("p1");
		workspace.setGroupMapping(List.of(mapping));
		settingsService.saveGoogleWorkspaceSettings(7, workspace, auditHistoryService, "admin", "cloud7");
		IdentityProviderSettingsElement read = settingsService.getGoogleWorkspaceSettings(7);
		assertEquals("admin@example.test", read.getAdminMail());
		assertEquals("sales", read.getGroupMapping().get(0).getGroupName());

		// Reusing the stored id makes the second save an update of the same record, and its audit
		// entry records the mail change as "old => new".
		workspace.setId(read.getId());
		workspace.setAdminMail("boss@example.test");
		settingsService.saveGoogleWorkspaceSettings(7, workspace, auditHistoryService, "admin", "cloud7");
		assertEquals(1, mongoTemplate.getCollection("auditHistory")
				.countDocuments(Filters.regex("message", "admin@example.test => boss@example.test")));

		settingsService.removeGoogleWorkspaceSettings(7, read.getId(), auditHistoryService, "admin", "cloud7");
		// After removal the getter returns an element with a null id rather than null itself.
		assertNull(settingsService.getGoogleWorkspaceSettings(7).getId());
	}

	@Test
	void offlineExclusionsFoldDuplicatesAndDeleteRemovedPaths() {
		settingsService.saveOfflineExcludedFolders(7, List.of("C:\\old", "C:\\keep"), auditHistoryService, "cloud7",
				"admin");

		// The Java literals hold C:\\keep, C:\keep and "C:\ \new"; they are expected to fold to
		// C:\keep and C:\new, and C:\old, absent from this list, is removed.
		settingsService.saveOfflineExcludedFolders(7, List.of("C:\\\\keep", "C:\\keep", "C:\\ \\new"),
				auditHistoryService, "cloud7", "admin");

		assertEquals(List.of("C:\\keep", "C:\\new"), settingsService.getAllOfflineExclusions(7).stream().sorted()
				.toList());
		// The two saves leave exactly two audit entries between them.
		assertEquals(2, mongoTemplate.getCollection("auditHistory").countDocuments());
	}

	@Test
	void globalExclusionsFolderNameAndDedupTimeAreStoredForTheCloud() {
		GlobalExcludedFolders folders = new GlobalExcludedFolders();
		folders.setCloudId(7);
		folders.setFolderPath("/tmp");
		folders.setOsType("linux");
		// The exclusion is saved directly through the template, so this checks only the service's
		// read path.
		mongoTemplate.save(folders);
		assertEquals("/tmp", settingsService.getAllGlobalExclusions(7).get(0).getFolderPath());

		settingsService.saveODBFolderName(7, "odb-folder");
		settingsService.saveDedupStartTime(7, 1234L);
		// Both values land in the same cloudSettings document for cloud 7, one field each.
		Document stored = mongoTemplate.getCollection("cloudSettings").find(new Document("cloudId", 7)).first();
		assertEquals("odb-folder", stored.getString("odbFolderName"));
		assertEquals(1234L, stored.getLong("dedupStartTime"));
	}
}
