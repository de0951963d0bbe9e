/*
 * One test in two halves. First the controller, created as a bean from the test context and served
 * through a standalone MockMvc, is called for a cloud stored without a licence and must answer
 * 403. Then the upgrade service is driven directly to store a windows release and read it back.
 * The database is dropped first, so documents from other tests that share the context do not leak
 * in.
 */
package com.zallavia.bluvault.settings.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.zallavia.cloud.security.service.UpgradeService;
import com.zallavia.pcbd.dao.impl.MongoTestConfig;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.Release;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

/**
 * The agent release check: refused over HTTP without a licence in force, and the release it reads
 * behind the licence check.
 */
@SpringJUnitConfig(MongoTestConfig.class)
class ClientUpgradeControllerTest {

	@Autowired
	private UpgradeService upgradeService;

	@Autowired
	private MongoTemplate mongoTemplate;

	@Autowired
	private ApplicationContext context;

	@Test
	void theAgentIsToldTheReleaseOfItsProductType() throws Exception {
		mongoTemplate.getDb().drop();
		Cloud cloud = new Cloud();
		cloud.setCloudId(302, "unlicensed");
		mongoTemplate.save(cloud);
		MockMvc mockMvc = MockMvcBuilders
				.standaloneSetup(context.getAutowireCapableBeanFactory().createBean(ClientUpgradeController.class))
				.build();
		mockMvc.perform(post("/cloud/unlicensed/update/details").header("version-type", "windows"))
				.andExpect(status().isForbidden());

		Release release = new Release();
		release.setProductType("windows");
		release.setProductVersion("2.0");
		mongoTemplate.save(release);
		// Passes a blank Release plus a file name, the product type and two true flags. The
		// assertions below expect the file name and updateAgent true to appear on the windows
		// release saved above.
		upgradeService.updateProductValues(new Release(), "windows-2.0.msi", "windows", true, true);

		// Asked as a 1.0 windows client, the service returns the stored 2.0 release. No mac
		// release is stored, so that lookup gives null.
		Release current = upgradeService.getReleaseVersionForClientMinorVersionType("windows", "1.0");
		assertEquals("2.0", current.getProductVersion());
		assertEquals("windows-2.0.msi", current.getFileName());
		assertEquals(true, current.isUpdateAgent());
		assertNull(upgradeService.getReleaseVersionForClientMinorVersionType("mac", "1.0"));
	}
}
