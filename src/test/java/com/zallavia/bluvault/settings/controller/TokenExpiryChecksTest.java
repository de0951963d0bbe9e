/*
 * Starts the SignInStandIn.java process once for the class and points both the token endpoint and
 * the graph check URL at it before the Spring context reads them. The first test calls one
 * SettingController endpoint through MockMvc for an unlicensed cloud and expects 403. It then
 * drives PciAuthorizationTokensService directly for three clouds: 401 holds app tokens with a
 * wrong secret, 402 with the right one, and 403 holds none. The second test checks that
 * CachedTokenGenerator returns the same token on a repeat call.
 */
package com.zallavia.bluvault.settings.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.zallavia.bluvault.settings.StandInProcess;
import com.zallavia.bluvault.udc.service.PciAuthorizationTokensService;
import com.zallavia.bluvault.udc.service.impl.PciAuthorizationTokensServiceImpl;
import com.zallavia.pcbd.dao.impl.MongoTestConfig;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.MSGTokens;
import com.zallavia.unified.client.token.AzureTokenGenerator;
import com.zallavia.unified.client.token.CachedTokenGenerator;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

/**
 * The Microsoft 365 token checks: refused over HTTP without a licence in force, and the services
 * each check runs behind the licence check, against the sign-in stand-in.
 */
@SpringJUnitConfig(MongoTestConfig.class)
class TokenExpiryChecksTest {

	private static StandInProcess signIn;

	@Autowired
	private MongoTemplate mongoTemplate;

	@Autowired
	private PciAuthorizationTokensService tokensService;

	@Autowired
	private ApplicationContext context;

	@DynamicPropertySource
	static void signInStandIn(DynamicPropertyRegistry properties) throws Exception {
		// The client id and secret given here are the ones the process accepts. storeTokens(402,
		// ...) uses the same pair and 401 a different secret, and that difference is all that
		// separates the two clouds.
		signIn = new StandInProcess("SignInStandIn.java", "app-client", "app-secret");
		// %s is left in the URL for AzureTokenGenerator to fill with the tenant id on each
		// request.
		properties.add("azure.token.endpoint", () -> signIn.getUrl() + "/%s/oauth2/v2.0/token");
		properties.add("azure.graph.check.url", () -> signIn.getUrl() + "/v1.0/organization");
	}

	@AfterAll
	static void stopStandIn() {
		signIn.close();
	}

	private void storeTokens(int cloudId, String secret) {
		MSGTokens tokens = new MSGTokens();
		tokens.setCloudId(cloudId);
		tokens.setAccountId("tenant" + cloudId);
		tokens.setClientId("app-client");
		tokens.setClientSecret(secret);
		mongoTemplate.save(tokens);
	}

	@Test
	void theChecksAnswerByTheConnectionAndTheStoredTokens() throws Exception {
		Cloud cloud = new Cloud();
		cloud.setCloudId(400, "ms400");
		mongoTemplate.save(cloud);
		MockMvc mockMvc = MockMvcBuilders
				.standaloneSetup(context.getAutowireCapableBeanFactory().createBean(SettingController.class)).build();
		mockMvc.perform(get("/versions/1/clouds/ms400/graph/isPasswordExpired")).andExpect(status().isForbidden());

		storeTokens(401, "wrong-secret");
		storeTokens(402, "app-secret");

		// Graph answers 401 to a cloud with no app tokens: reached, so the checks go on to 317
		assertTrue(tokensService.checkOneDriveConn(403));
		// Cloud 403 has no stored tokens, so the lookup gives null and the token list below is
		// empty.
		assertNull(tokensService.getMSGTokens(403));
		assertTrue(tokensService.getAllPciAuthorizationTokens(403, "ms403").isEmpty());
		// a refused app token is an expired password
		assertNull(tokensService.getAccessTokenForODBBackup(401));
		assertFalse(tokensService.updateTokenForODBBackup(401));
		// The matching secret gets a token, which the next line then reads back through
		// getMSGTokens(402).
		assertTrue(tokensService.updateTokenForODBBackup(402));
		assertNotNull(tokensService.getMSGTokens(402).getAccessToken());

		PciAuthorizationTokensService unreachable = context.getAutowireCapableBeanFactory()
				.createBean(PciAuthorizationTokensServiceImpl.class);
		// A bean built fresh here keeps its other wiring, but its graphCheckUrl field is replaced
		// with a local port that is expected to refuse connections. The check must then return
		// false rather than throw.
		ReflectionTestUtils.setField(unreachable, "graphCheckUrl", "http://127.0.0.1:1/v1.0/organization");
		assertFalse(unreachable.checkOneDriveConn(402));
	}

	@Test
	void aCachedTokenIsAskedForOnceWithinItsLife() {
		// Built with new, so the generator relies on AzureTokenGenerator's static endpoint having
		// been set through its Spring setter.
		CachedTokenGenerator generator = new CachedTokenGenerator(new AzureTokenGenerator());

		String first = generator.getToken("app-client", "app-secret", "scope", "tenant");

		// The second call should be served from the static map under the key
		// "tenant|app-client|scope", because the first token's expires_in has not run out.
		assertEquals(first, generator.getToken("app-client", "app-secret", "scope", "tenant"));
	}
}
