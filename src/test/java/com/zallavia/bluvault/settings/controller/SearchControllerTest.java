/*
 * Two tests over a shared MongoDB test context, each dropping the database first. The first builds
 * SearchController behind a standalone MockMvc and checks that both endpoints answer 403 for an
 * unlicensed cloud. It then stores a PST batch and two details through
 * MiniCloudAccessControlService and counts them by batch id. The second stores two mini clouds
 * with one user each and subtracts that user's own mini clouds from the full list.
 */
package com.zallavia.bluvault.settings.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.zallavia.bluvault.udc.service.MiniCloudAccessControlService;
import com.zallavia.paracloud.element.MiniCloudElement;
import com.zallavia.paracloud.element.MiniCloudElementList;
import com.zallavia.paracloud.util.JaxBSerializerHelper;
import com.zallavia.pcbd.dao.impl.MongoTestConfig;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.PstBatch;
import com.zallavia.pcbd.domain.PstBatchDetail;

import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

/**
 * The PST batch job and a file search without a page number: refused over HTTP without a licence
 * in force; the batch the PST job stores behind the licence check; and the mini clouds a search
 * leaves out.
 */
@SpringJUnitConfig(MongoTestConfig.class)
class SearchControllerTest {

	@Autowired
	private MiniCloudAccessControlService miniCloudAccessControlService;

	@Autowired
	private MongoTemplate mongoTemplate;

	@Autowired
	private ApplicationContext context;

	@Test
	void selectedFilesAreStoredAsOneBatchWithADetailEach() throws Exception {
		mongoTemplate.getDb().drop();
		Cloud cloud = new Cloud();
		cloud.setCloudId(201, "pstcloud");
		mongoTemplate.save(cloud);
		MockMvc mockMvc = MockMvcBuilders
				.standaloneSetup(context.getAutowireCapableBeanFactory().createBean(SearchController.class)).build();
		mockMvc.perform(post("/cloud/pstcloud/search/selectedFles").contentType(MediaType.APPLICATION_JSON)
				.content("{\"pstBatchDetailElements\":[{\"backupId\":\"b1\"}]}")).andExpect(status().isForbidden());
		mockMvc.perform(get("/cloud/pstcloud/search/file")).andExpect(status().isForbidden());

		PstBatch batch = new PstBatch();
		batch.setPstName("mails");
		// The returned id is the only link between the batch and its details, and the count below
		// filters on it.
		String batchId = miniCloudAccessControlService.savePstBatch(batch);
		for (String backupId : new String[] { "b1", "b2" }) {
			PstBatchDetail detail = new PstBatchDetail();
			detail.setPstBatchId(batchId);
			detail.setBackupId(backupId);
			miniCloudAccessControlService.savePstBatchDetail(detail);
		}

		assertEquals("mails", mongoTemplate.findAll(PstBatch.class).get(0).getPstName());
		// Counts only the details carrying this batch id and expects 2, one for each backupId
		// stored in the loop.
		assertEquals(2, mongoTemplate.findAll(PstBatchDetail.class).stream()
				.filter(detail -> batchId.equals(detail.getPstBatchId())).count());
	}

	@Test
	void theUsersOwnMiniCloudsAreTakenOutOfThoseSentToTheSearchServer() {
		mongoTemplate.getDb().drop();
		for (String name : new String[] { "finance", "legal" }) {
			// Both documents use cloudId 202 and have a single user each, so finance-user's own
			// list holds finance alone.
			mongoTemplate.insert(new Document("cloudId", 202).append("name", name).append("users", List.of(name + "-user")),
					"miniCloud");
		}
		MiniCloudElementList cloudElementList = miniCloudAccessControlService.getAllMiniClouds(202, "c202");

		// removeAll matches by equals, so elements of the two separately loaded lists must compare
		// equal for finance to be taken out.
		cloudElementList.getMiniClouds().removeAll(
				miniCloudAccessControlService.getAllMiniCloudsForUser(202, "c202", "finance-user").getMiniClouds());

		assertEquals(List.of("legal"), cloudElementList.getMiniClouds().stream().map(MiniCloudElement::getName).toList());
		// The trimmed list must still marshal to XML carrying legal as a name element.
		assertTrue(JaxBSerializerHelper.marshallMiniCloudElementList(cloudElementList).contains("<name>legal</name>"));
	}
}
