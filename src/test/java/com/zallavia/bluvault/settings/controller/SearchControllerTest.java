package com.zallavia.bluvault.settings.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.zallavia.pcbd.dao.impl.MongoTestConfig;
import com.zallavia.pcbd.domain.AuthorizationTokens;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.PstBatchDetail;
import com.zallavia.pcbd.domain.User;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

/**
 * The PST batch job behind the licence check; the licence is one a key applied, as
 * updateLicense stores it.
 */
@SpringJUnitConfig(MongoTestConfig.class)
class SearchControllerTest {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Autowired
	private ApplicationContext context;

	@Test
	void selectedFilesAreStoredAsOneBatchWithADetailEach() throws Exception {
		mongoTemplate.getDb().drop();
		Cloud cloud = new Cloud();
		cloud.setCloudId(201, "pstcloud");
		cloud.setLicenseKeyFileName("key.enc");
		cloud.setValidityPeriod(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
		mongoTemplate.save(cloud);
		User user = new User();
		user.setUserName("alice");
		AuthorizationTokens tokens = new AuthorizationTokens();
		tokens.setCloudId(201);
		tokens.setToken("t1");
		tokens.setUser(user);
		mongoTemplate.save(tokens);
		MockMvc mockMvc = MockMvcBuilders
				.standaloneSetup(context.getAutowireCapableBeanFactory().createBean(SearchController.class)).build();

		String batchId = mockMvc.perform(post("/cloud/pstcloud/search/selectedFles").header("token", "t1")
				.header("pstName", "mails").contentType(MediaType.APPLICATION_JSON)
				.content("{\"pstBatchDetailElements\":[{\"backupId\":\"b1\",\"deviceUUID\":\"d1\"},"
						+ "{\"backupId\":\"b2\",\"deviceUUID\":\"d1\"}]}"))
				.andExpect(status().isOk()).andReturn().getResponse().getHeader("batchId");

		assertEquals(2, mongoTemplate.findAll(PstBatchDetail.class).stream()
				.filter(detail -> batchId.equals(detail.getPstBatchId())).count());
		mockMvc.perform(post("/cloud/pstcloud/search/selectedFles").header("token", "unknown")
				.contentType(MediaType.APPLICATION_JSON).content("{}")).andExpect(status().isUnauthorized());
	}
}
