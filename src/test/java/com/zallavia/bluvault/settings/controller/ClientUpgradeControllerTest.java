package com.zallavia.bluvault.settings.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.zallavia.pcbd.dao.impl.MongoTestConfig;
import com.zallavia.pcbd.domain.AuthorizationTokens;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.Release;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

/**
 * The agent release check, behind the licence check.
 */
@SpringJUnitConfig(MongoTestConfig.class)
class ClientUpgradeControllerTest {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Autowired
	private ApplicationContext context;

	private void storeCloud(int cloudId, String cloudName, String keyFile) {
		Cloud cloud = new Cloud();
		cloud.setCloudId(cloudId, cloudName);
		cloud.setLicenseKeyFileName(keyFile);
		cloud.setValidityPeriod(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
		mongoTemplate.save(cloud);
		AuthorizationTokens tokens = new AuthorizationTokens();
		tokens.setCloudId(cloudId);
		tokens.setToken("t" + cloudId);
		mongoTemplate.save(tokens);
	}

	@Test
	void theAgentIsToldTheReleaseOfItsProductType() throws Exception {
		mongoTemplate.getDb().drop();
		storeCloud(301, "upgrades", "key.enc");
		storeCloud(302, "unlicensed", null);
		Release release = new Release();
		release.setProductType("windows");
		release.setProductVersion("2.0");
		release.setUpdateAgent(true);
		mongoTemplate.save(release);
		MockMvc mockMvc = MockMvcBuilders
				.standaloneSetup(context.getAutowireCapableBeanFactory().createBean(ClientUpgradeController.class))
				.build();

		mockMvc.perform(post("/cloud/upgrades/update/details").header("token", "t301").header("version-type", "windows")
				.header("current-version", "1.0")).andExpect(status().isOk()).andExpect(header().string("current-version", "2.0"));
		mockMvc.perform(post("/cloud/upgrades/update/details").header("token", "t301").header("version-type", "mac"))
				.andExpect(status().isInternalServerError());
		mockMvc.perform(post("/cloud/unlicensed/update/details").header("token", "t302")
				.header("version-type", "windows")).andExpect(status().isForbidden());
	}
}
