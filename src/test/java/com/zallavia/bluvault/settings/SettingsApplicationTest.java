/*
 * Boots the whole application against an in-memory MongoDB that already holds cloud 9 and one
 * component for it, then checks what startup left behind: the registry entry, the disk usage and a
 * systemTime record. The server is created and seeded inside the DynamicPropertySource method
 * because its URI must exist before the context starts. The same server is shut down once, after
 * all tests.
 */
package com.zallavia.bluvault.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoDatabase;
import com.zallavia.paracloud.constant.CloudConfigRegistry;
import com.zallavia.paracloud.util.DiskSpaceHelper;
import com.zallavia.pcbd.dao.impl.MongoTestConfig;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import org.bson.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The program starts against a database holding a cloud, and its listeners set that cloud up.
 */
@SpringBootTest
class SettingsApplicationTest {

	private static MongoServer mongoServer;

	@Autowired
	private CloudConfigRegistry registry;

	@Autowired
	private MongoTemplate mongoTemplate;

	@DynamicPropertySource
	static void databaseHoldingACloud(DynamicPropertyRegistry properties) {
		mongoServer = new MongoServer(new MemoryBackend().version(MongoTestConfig.MONGO_4_2));
		String uri = mongoServer.bindAndGetConnectionString() + "/bluvault";
		// This client is closed as soon as seeding ends. The application opens its own connection
		// later, from the URI registered below.
		try (MongoClient client = MongoClients.create(uri)) {
			MongoDatabase database = client.getDatabase("bluvault");
			// cloudId 9 links this document to the componentsElement one. cloudName is the key the
			// test later passes to DiskSpaceHelper.spaceUsed, so renaming it here breaks that
			// lookup.
			database.getCollection("cloud").insertOne(new Document("cloudId", 9).append("cloudName", "started"));
			database.getCollection("componentsElement").insertOne(new Document("cloudId", 9)
					.append("componentName", "gw9").append("componentsProperties", new Document()));
		}
		properties.add("spring.data.mongodb.uri", () -> uri);
	}

	@AfterAll
	static void stopDatabase() {
		mongoServer.shutdownNow();
	}

	@Test
	void atStartTheCloudIsRegisteredItsDiskSpaceInitialisedAndItsDateRecorded() {
		assertEquals("gw9", registry.get(9).getPropertyValueComponentName());
		// Looked up by the cloudName seeded above rather than by id. The test expects 0 for a
		// cloud that has nothing stored.
		assertEquals(0L, DiskSpaceHelper.spaceUsed("started"));
		assertNotNull(mongoTemplate.getCollection("systemTime").find(new Document("cloudId", 9)).first()
				.get("systemDate"));
	}
}
