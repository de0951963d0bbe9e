/*
 * Checks four services against the in-memory Mongo: encryption keys, local file system details,
 * connector and app settings, and support logs. Each test starts from a dropped database, stores
 * documents directly or through a service, and reads them back through the service or the raw
 * collection. The rules pinned down are: which key is chosen by time, how product keys are split
 * into records, and that one local file system record is kept per cloud. They also cover keeping a
 * stored secret when an update sends an empty one, and deleting support logs by age.
 */
package com.zallavia.bluvault.settings.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallavia.paracloud.element.EncryptionKeyElement;
import com.zallavia.paracloud.element.LocalFileSystemElement;
import com.zallavia.paracloud.element.MSStorageAPISettingElement;
import com.zallavia.paracloud.element.ODBConnectorSettingElement;
import com.zallavia.paracloud.element.ProductKeyElement;
import com.zallavia.pcbd.dao.SupportDao;
import com.zallavia.pcbd.dao.impl.MongoTestConfig;
import com.zallavia.pcbd.domain.EncryptionKey;
import com.zallavia.pcbd.domain.Support;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * The encryption keys, the local file system, the connector settings and the support logs, saved
 * and read back through the DAOs.
 */
@SpringJUnitConfig(MongoTestConfig.class)
class StoredSettingsServicesTest {

	@Autowired
	private EncryptionKeyServiceImpl encryptionKeyService;

	@Autowired
	private LocalFileSystemServiceImpl localFileSystemService;

	@Autowired
	private ODBConnectorSettingServiceImpl connectorService;

	@Autowired
	private SupportDao supportDao;

	@Autowired
	private MongoTemplate mongoTemplate;

	@BeforeEach
	void setUp() {
		mongoTemplate.getDb().drop();
	}

	private void storeKey(String saltKey, long timeStamp) {
		// A key for cloud 7 and type "backup", with its timestamp set explicitly so the time-based
		// lookup has fixed points at 1000 and 2000.
		EncryptionKey key = new EncryptionKey("admin", saltKey, "backup");
		key.setCloudId(7);
		key.setTimeStamp(timeStamp);
		mongoTemplate.save(key);
	}

	@Test
	void theKeyForDecryptionIsTheOneInForceAtThatTime() {
		storeKey("first", 1000L);
		storeKey("second", 2000L);

		// The key in force at a time is the latest one stored before it: 1500 picks first (1000),
		// 2500 picks second (2000), and 500 precedes every key, so the result is null.
		assertEquals("first", encryptionKeyService.getKeyForDecryption(7, 1500L, "backup").getSaltKey());
		assertEquals("second", encryptionKeyService.getKeyForDecryption(7, 2500L, "backup").getSaltKey());
		assertNull(encryptionKeyService.getKeyForDecryption(7, 500L, "backup"));
		// Saving through the service makes this key the one getEncryptionKey returns for the type.
		encryptionKeyService.saveEncryptionKey(7, "admin", "third", "backup");
		assertEquals("third", encryptionKeyService.getEncryptionKey(7, "backup").getSaltKey());
	}

	@Test
	void productKeysAreStoredOneByOneAndReadBackForTheAzureView() throws Exception {
		ProductKeyElement office = new ProductKeyElement();
		office.setAzureProductType("office");
		office.setAzureSaltKey("salt-office");
		ProductKeyElement endpoint = new ProductKeyElement();
		endpoint.setAzureProductType("endpoint");
		endpoint.setAzureSaltKey("salt-endpoint");
		EncryptionKeyElement element = new EncryptionKeyElement();
		element.setAzureType("AZURE");
		element.setClientId("client");
		element.setProductKeyElements(List.of(office, endpoint));

		// One element with two product keys is stored as two records, each carrying the element's
		// azure type and client id, as the size of two and the allMatch check show.
		encryptionKeyService.saveEncryptionKey(7, element);

		List<EncryptionKeyElement> keys = encryptionKeyService.getAllEncryptionKeys(7);
		assertEquals(2, keys.size());
		assertTrue(keys.stream().allMatch(k -> "AZURE".equals(k.getAzureType()) && "client".equals(k.getClientId())));
		// The two-argument getter filters by product type, so only the office salt comes back.
		assertEquals("salt-office", encryptionKeyService.getAllEncryptionKeys(7, "office").get(0).getAzureSaltKey());

		// Waiting 2 ms puts the resave at a later millisecond than the first, which the check on
		// the last key in the list relies on.
		Thread.sleep(2);
		element.setClientId("client-2");
		element.setProductKeyElements(List.of(office));
		encryptionKeyService.saveEncryptionKey(7, element);
		keys = encryptionKeyService.getAllEncryptionKeys(7);
		assertEquals("client-2", keys.get(keys.size() - 1).getClientId());
	}

	@Test
	void localFileSystemIsKeptOncePerCloud() {
		LocalFileSystemElement element = new LocalFileSystemElement();
		element.setPath("/data/one");
		localFileSystemService.saveLocalFileSystemDetails(7, element);
		element.setPath("/data/two");
		// A second save for the same cloud overwrites the path instead of adding a record, which
		// the document count of one confirms.
		localFileSystemService.saveLocalFileSystemDetails(7, element);

		assertEquals("/data/two", localFileSystemService.getLocalFileSystemDetails(7).getPath());
		assertEquals(1, mongoTemplate.getCollection("localFileSystem").countDocuments());
	}

	@Test
	void connectorAndAppSettingsAreUpdatedByTheirConfigId() {
		ODBConnectorSettingElement element = new ODBConnectorSettingElement();
		element.setClientId("odb-client");
		element.setClientSecretKey("odb-secret");
		// The config id returned by save is the handle every later update of this setting uses.
		String configId = connectorService.saveODBConnectorSettings(7, "cloud7", element).getConfigId();
		element.setClientId("odb-client-2");
		assertEquals("odb-client-2",
				connectorService.updateODBConnectorSettingByConfigId(7, configId, element).getClientId());
		assertEquals("odb-client-2", connectorService.getODBConnectorSettingImage(7).getClientId());

		ODBConnectorSettingElement msApp = new ODBConnectorSettingElement();
		msApp.setClientId("ms-client");
		msApp.setClientSecretKey("ms-secret");
		String msConfigId = connectorService.saveMSAppSettingsDetails(7, msApp).getConfigId();
		msApp.setClientId("ms-client-2");
		// An empty secret on update keeps the stored ms-secret, while the client id is changed.
		msApp.setClientSecretKey("");
		connectorService.updateMSAppSettingsDetailsByConfigId(7, msConfigId, msApp, "false");
		assertEquals("ms-client-2", connectorService.getMSAppSettingsDetails(7).getClientId());
		assertEquals("ms-secret", connectorService.getMSAppSettingsDetails(7).getClientSecretKey());
		msApp.setClientId("ms-client-3");
		// Saving again after an update changes the one record read back, so the getter returns
		// ms-client-3.
		connectorService.saveMSAppSettingsDetails(7, msApp);
		assertEquals("ms-client-3", connectorService.getMSAppSettingsDetails(7).getClientId());

		ODBConnectorSettingElement ewsApp = new ODBConnectorSettingElement();
		ewsApp.setClientId("ews-client");
		ewsApp.setClientSecretKey("ews-secret");
		String ewsConfigId = connectorService.saveEWSAppSettingsDetails(7, ewsApp).getConfigId();
		ewsApp.setClientId("ews-client-2");
		ewsApp.setClientSecretKey("");
		assertNotNull(connectorService.updateEWSAppSettingsDetailsByConfigId(7, ewsConfigId, ewsApp));
		assertEquals("ews-client-2", connectorService.getEWSAppSettingsDetails(7).getClientId());
		assertEquals("ews-secret", connectorService.getEWSAppSettingsDetails(7).getClientSecretKey());
		ewsApp.setClientId("ews-client-3");
		connectorService.saveEWSAppSettingsDetails(7, ewsApp);
		assertEquals("ews-client-3", connectorService.getEWSAppSettingsDetails(7).getClientId());
		// An update under a config id that was never stored returns null.
		assertNull(connectorService.updateEWSAppSettingsDetailsByConfigId(7, "unknown", ewsApp));

		MSStorageAPISettingElement storage = new MSStorageAPISettingElement();
		storage.setMsScheduleEnabledForSP(true);
		connectorService.saveMSStorageAPISettingDetails(7, storage);
		assertTrue(connectorService.getMSStorageAPISettingElement(7).isMsScheduleEnabledForSP());
	}

	@Test
	void oldSupportLogsAreDeletedAndFreshOnesKept() {
		Support old = new Support();
		// Support timestamps are milliseconds held as strings; this one is 10 days old, the fresh
		// one is current.
		old.setTimeStamp(String.valueOf(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10)));
		Support fresh = new Support();
		fresh.setTimeStamp(String.valueOf(System.currentTimeMillis()));
		mongoTemplate.save(old);
		mongoTemplate.save(fresh);
		// The service is built by hand, so its DAO is set explicitly before use.
		SupportServiceImpl supportService = new SupportServiceImpl();
		supportService.setSupportDao(supportDao);

		// With these arguments the 10-day-old entry is removed and the current one kept.
		supportService.deleteOldSupportLogs(7, 7);

		assertEquals(List.of(fresh.getId()), supportDao.getAllLogFiles().stream().map(Support::getId).toList());
	}
}
