/*
 * Tests the licence check in LicenseServiceImpl and the licence-update path of
 * SettingsServiceImpl, with the in-memory Mongo behind both. Clouds are stored directly with a key
 * file name and a validity end in milliseconds, and licence state is read by cloud name. Two tests
 * drive controllers through standalone MockMvc, with the controllers created by the context's bean
 * factory so their dependencies are injected. These cover the HTTP status for an unknown cloud, a
 * cloud with no licence, and a token check. The last test checks the status codes updateLicense
 * writes for key file names that are unsafe, unrecorded or recorded.
 */
package com.zallavia.cloud.security.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.zallavia.bluvault.ah.service.AuditHistoryService;
import com.zallavia.bluvault.settings.controller.SecurityController;
import com.zallavia.bluvault.settings.controller.SettingsController;
import com.zallavia.bluvault.settings.service.impl.SettingsServiceImpl;
import com.zallavia.pcbd.dao.CloudDao;
import com.zallavia.pcbd.dao.impl.MongoTestConfig;
import com.zallavia.pcbd.domain.AuthorizationTokens;
import com.zallavia.pcbd.domain.Cloud;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.servlet.View;

/**
 * The licence check that every licence-gated request goes through, and the licence key upload it
 * rests on.
 */
@SpringJUnitConfig(MongoTestConfig.class)
class LicenseCheckTest {

	@Autowired
	private LicenseServiceImpl licenseService;

	@Autowired
	private SettingsServiceImpl settingsService;

	@Autowired
	private AuditHistoryService auditHistoryService;

	@Autowired
	private CloudDao cloudDao;

	@Autowired
	private MongoTemplate mongoTemplate;

	@Autowired
	private ApplicationContext context;

	@BeforeEach
	void setUp() {
		mongoTemplate.getDb().drop();
		// Rebuilds the service's cloud mappings after the drop, so no cloud cached by an earlier
		// test is still found.
		licenseService.reInitialiseCloudMappings();
	}

	private Cloud storeCloud(int cloudId, String cloudName, String keyFile, long validUntil) {
		Cloud cloud = new Cloud();
		cloud.setCloudId(cloudId, cloudName);
		cloud.setLicenseKeyFileName(keyFile);
		// The end of validity in epoch milliseconds; 0 is used where the licence state does not
		// matter.
		cloud.setValidityPeriod(validUntil);
		return mongoTemplate.save(cloud);
	}

	@Test
	void aLicenceIsInForceOnlyWithAKeyNoTamperingAndTimeLeft() {
		// Four clouds cover the cases: a key with time left, no key, a validity end already past,
		// and a key with a tamper record.
		long tomorrow = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1);
		storeCloud(1, "licensed", "key1", tomorrow);
		storeCloud(2, "nokey", null, tomorrow);
		storeCloud(3, "expired", "key3", System.currentTimeMillis() - 1);
		storeCloud(4, "tampered", "key4", tomorrow);
		// The tamper record is tied to the key file name key4, which is what makes the fourth
		// cloud invalid.
		cloudDao.addTamperDetection("key4", System.currentTimeMillis(), "noOfDevicesAllowed", true);

		assertTrue(licenseService.validateLicense("licensed").isLicenseValid());
		assertFalse(licenseService.validateLicense("nokey").isLicenseValid());
		assertFalse(licenseService.validateLicense("expired").isLicenseValid());
		assertFalse(licenseService.validateLicense("tampered").isLicenseValid());
		// An unknown cloud name still returns a result, with no cloud in it.
		assertEquals(null, licenseService.validateLicense("unknown").getCloud());
	}

	@Test
	void aLicenceGatedHandlerRefusesAnUnknownCloudAndOneWithNoLicence() throws Exception {
		storeCloud(2, "nokey", null, System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
		MockMvc mockMvc = MockMvcBuilders
				.standaloneSetup(context.getAutowireCapableBeanFactory().createBean(SettingsController.class)).build();

		// An unknown cloud gets 400 and a cloud with no licence 403; neither request writes a
		// cloudSettings document.
		mockMvc.perform(post("/cloud/unknown/save/odbFolderName/").header("folderName", "f"))
				.andExpect(status().isBadRequest());
		mockMvc.perform(post("/cloud/nokey/save/odbFolderName/").header("folderName", "f"))
				.andExpect(status().isForbidden());
		assertEquals(0, mongoTemplate.getCollection("cloudSettings").countDocuments());
	}

	@Test
	void theLicenceDetailsAnswerAsXmlToAStoredTokenOnly() throws Exception {
		// No key file and validity 0; this test checks only the token check and the XML answer.
		storeCloud(5, "details", null, 0);
		AuthorizationTokens tokens = new AuthorizationTokens();
		tokens.setCloudId(5);
		tokens.setToken("t5");
		mongoTemplate.save(tokens);
		MockMvc mockMvc = MockMvcBuilders
				.standaloneSetup(context.getAutowireCapableBeanFactory().createBean(SecurityController.class))
				.setViewResolvers((viewName, locale) -> context.getBean(viewName, View.class)).build();

		mockMvc.perform(get("/cloud/details/licence/details").header("token", "t5")).andExpect(status().isOk())
				.andExpect(content().string(containsString("<licenseElement>")));
		// A token not stored for this cloud gets 401 with a plain message instead of the XML.
		mockMvc.perform(get("/cloud/details/licence/details").header("token", "other"))
				.andExpect(status().isUnauthorized()).andExpect(content().string(containsString("Invalid token value.")));
	}

	@Test
	void updateLicenseRefusesUnknownKeyFilesAndGoesOnForARecordedOne() throws Exception {
		Cloud cloud = storeCloud(1, "cloud1", null, 0);

		MockHttpServletResponse outside = new MockHttpServletResponse();
		// A name that climbs out of the folder with ".." is refused with 508, as is a name with no
		// file record in the next call.
		assertFalse(settingsService.updateLicense("../etc/key", "apply", outside, "cloud1", "admin",
				auditHistoryService, cloud, 1));
		assertEquals(508, outside.getStatus());

		MockHttpServletResponse unrecorded = new MockHttpServletResponse();
		assertFalse(settingsService.updateLicense("key.enc", "apply", unrecorded, "cloud1", "admin",
				auditHistoryService, cloud, 1));
		assertEquals(508, unrecorded.getStatus());

		// a recorded key goes on to the vendor's public key, which is not here and cannot be restored
		File licenceFolder = new File("/zallavia/LicenseKey");
		// If the root folder is missing, the whole root is what gets deleted afterwards; otherwise
		// only the licence folder is.
		File created = new File("/zallavia").exists() ? licenceFolder : new File("/zallavia");
		// mkdirs returns true only when it created the folder now, so cleanup runs only for
		// folders this test made.
		boolean madeHere = licenceFolder.mkdirs();
		try {
			// Records key.enc for cloud 1 under the licence folder, which lets updateLicense go
			// past the file-record check.
			cloudDao.saveFile(1, "key.enc", "/zallavia/LicenseKey", 0L);
			MockHttpServletResponse recorded = new MockHttpServletResponse();
			assertFalse(settingsService.updateLicense("key.enc", "apply", recorded, "cloud1", "admin",
					auditHistoryService, cloud, 1));
			// A recorded key fails later with 507, the stored modified time stays 0, and no public
			// key file is written into the folder.
			assertEquals(507, recorded.getStatus());
			assertEquals(0, settingsService.getFileModifiedTime(1, "key.enc", "/zallavia/LicenseKey"));
			assertFalse(new File(licenceFolder, "zallavia_public.key").exists());
		} finally {
			if (madeHere) {
				FileUtils.deleteDirectory(created);
			}
		}
	}
}
