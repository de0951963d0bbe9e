package com.zallavia.bluvault.settings.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.zallavia.bluvault.settings.StandInProcess;
import com.zallavia.paracloud.constant.CloudConfigConstant;
import com.zallavia.paracloud.constant.CloudConfigRegistry;
import com.zallavia.pcbd.dao.impl.MongoTestConfig;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.CloudCustomisableDetails;
import com.zallavia.pcbd.domain.MSGTokens;
import com.zallavia.unified.client.token.AzureTokenGenerator;
import com.zallavia.unified.client.token.CachedTokenGenerator;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

/**
 * The Microsoft 365 token checks, behind the licence check, against the sign-in stand-in.
 */
@SpringJUnitConfig(MongoTestConfig.class)
class TokenExpiryChecksTest {

	private static StandInProcess signIn;

	@Autowired
	private MongoTemplate mongoTemplate;

	@Autowired
	private CloudConfigRegistry registry;

	@Autowired
	private ApplicationContext context;

	@DynamicPropertySource
	static void signInStandIn(DynamicPropertyRegistry properties) throws Exception {
		signIn = new StandInProcess("SignInStandIn.java", "app-client", "app-secret");
		properties.add("azure.token.endpoint", () -> signIn.getUrl() + "/%s/oauth2/v2.0/token");
		properties.add("azure.graph.check.url", () -> signIn.getUrl() + "/v1.0/organization");
	}

	@AfterAll
	static void stopStandIn() {
		signIn.close();
	}

	private void storeCloud(int cloudId, String secret) {
		Cloud cloud = new Cloud();
		cloud.setCloudId(cloudId, "ms" + cloudId);
		cloud.setLicenseKeyFileName("key.enc");
		cloud.setValidityPeriod(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
		cloud.setGraphApiEnabled(1);
		CloudCustomisableDetails oneDrive = new CloudCustomisableDetails();
		oneDrive.setName("OneDrive Backup Enabled");
		cloud.setCloudCustomisableDetails(List.of(oneDrive));
		mongoTemplate.save(cloud);
		registry.registerIfAbsent(cloudId, new CloudConfigConstant());
		if (secret != null) {
			MSGTokens tokens = new MSGTokens();
			tokens.setCloudId(cloudId);
			tokens.setAccountId("tenant" + cloudId);
			tokens.setClientId("app-client");
			tokens.setClientSecret(secret);
			mongoTemplate.save(tokens);
		}
	}

	@Test
	void theChecksAnswerByTheConnectionAndTheStoredTokens() throws Exception {
		storeCloud(401, "wrong-secret");
		storeCloud(402, "app-secret");
		MockMvc mockMvc = MockMvcBuilders
				.standaloneSetup(context.getAutowireCapableBeanFactory().createBean(SettingController.class)).build();

		mockMvc.perform(get("/versions/1/clouds/ms401/graph/isPasswordExpired")).andExpect(status().is(417));
		mockMvc.perform(get("/versions/1/clouds/ms402/oneDrive/isPasswordExpired")).andExpect(status().is(317));
		mockMvc.perform(get("/versions/1/clouds/ms402/graph/isPasswordExpired")).andExpect(status().is(100));
		assertNotNull(mongoTemplate.findOne(query(where("cloudId").is(402)), MSGTokens.class).getAccessToken());
	}

	@Test
	void aCachedTokenIsAskedForOnceWithinItsLife() {
		CachedTokenGenerator generator = new CachedTokenGenerator(new AzureTokenGenerator());

		String first = generator.getToken("app-client", "app-secret", "scope", "tenant");

		assertEquals(first, generator.getToken("app-client", "app-secret", "scope", "tenant"));
	}
}
