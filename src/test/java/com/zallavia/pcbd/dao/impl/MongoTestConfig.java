/*
 * Spring test configuration that scans the DAO and service packages and imports the application's
 * properties and XML beans. It backs MongoTemplate with a mongo-java-server running in memory
 * inside the test JVM. The server bean starts on a local port and is shut down with the context;
 * the template connects through that server's connection string to one fixed database, which tests
 * drop to reset state.
 */
package com.zallavia.pcbd.dao.impl;

import com.mongodb.client.MongoClients;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.MongoVersion;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.List;

import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.ImportResource;
import org.springframework.context.annotation.PropertySource;
import org.springframework.data.mongodb.core.MongoTemplate;

/**
 * The DAOs, the services that run through them and the beans of applicationContext.xml, over an
 * in-process mongo-java-server.
 */
@TestConfiguration
@ComponentScan({ "com.zallavia.pcbd.dao.impl", "com.zallavia.bluvault.settings.service.impl",
		"com.zallavia.cloud.security.service.impl", "com.zallavia.bluvault.ah.service.impl",
		"com.zallavia.bluvault.sas.helper", "com.zallavia.bluvault.udc.service.impl", "com.zallavia.paracloud.constant",
		"com.zallavia.unified.client.token", "com.zallavia.psm.service.impl" })
@PropertySource("classpath:application.properties")
@ImportResource("classpath:applicationContext.xml")
public class MongoTestConfig {

	/**
	 * The oldest server version the MongoDB driver of Spring Boot 3.5 talks to.
	 */
	public static final MongoVersion MONGO_4_2 = new MongoVersion() {
		@Override
		public List<Integer> getVersionArray() {
			// Reported to clients as server version 4.2.0.
			return List.of(4, 2, 0);
		}

		@Override
		public int getWireVersion() {
			// Wire version 8 is the one reported together with the 4.2 version array above.
			return 8;
		}
	};

	// shutdownNow runs when the context closes, stopping the in-memory server and discarding its
	// data.
	@Bean(destroyMethod = "shutdownNow")
	public MongoServer mongoServer() {
		MongoServer server = new MongoServer(new MemoryBackend().version(MONGO_4_2));
		// bind() with no arguments listens on a free local port, which getConnectionString then
		// reports.
		server.bind();
		return server;
	}

	@Bean
	public MongoTemplate mongoTemplate(MongoServer mongoServer) {
		// Every test shares this one database name; the tests reset it with getDb().drop().
		return new MongoTemplate(MongoClients.create(mongoServer.getConnectionString()), "bluvault");
	}
}
