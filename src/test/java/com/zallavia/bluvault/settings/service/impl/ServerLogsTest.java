/*
 * Tests server-log handling in the settings service against an in-memory Mongo, an S3-compatible
 * blob store served in-process by s3proxy, and a separate gateway process. The setup methods start
 * both hosts once for the class and store the cloud's properties, blob credentials and gateway
 * config before each test. The upload test writes a real log file under the root folder and
 * expects three results: a ServerLogs record, a signed URL that serves a zip of that file, and a
 * line in the gateway process's log naming the record's id. The purge test seeds records with live
 * and dead links at different ages and expects only the fresh, live one to remain.
 */
package com.zallavia.bluvault.settings.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallavia.bluvault.sas.helper.BlobStorageHelper;
import com.zallavia.bluvault.settings.StandInProcess;
import com.zallavia.paracloud.constant.CloudConfigConstant;
import com.zallavia.paracloud.constant.CloudConfigRegistry;
import com.zallavia.pcbd.dao.impl.MongoTestConfig;
import com.zallavia.pcbd.domain.BlobCredentials;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.CloudProperties;
import com.zallavia.pcbd.domain.PrivacyGateway;
import com.zallavia.pcbd.domain.ServerLogs;
import com.zallavia.pcbd.domain.logFile;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStoreContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * The server logs: uploaded to blob storage (an in-process s3proxy) with a signed link, asked of
 * the other gateways, and purged.
 */
@SpringJUnitConfig(MongoTestConfig.class)
class ServerLogsTest {

	/**
	 * Every stored document and the registry entry use this id, so the service's per-cloud lookups
	 * find them.
	 */
	private static final int CLOUD_ID = 601;
	private static S3Proxy s3Proxy;
	private static String endpoint;
	private static StandInProcess gateway;
	/**
	 * Set once in startHosts and read in stopHosts, so the root folder is deleted only when these
	 * tests created it.
	 */
	private static boolean zallaviaExisted;

	@Autowired
	private SettingsServiceImpl settingsService;

	@Autowired
	private BlobStorageHelper blobStorageHelper;

	@Autowired
	private CloudConfigRegistry registry;

	@Autowired
	private MongoTemplate mongoTemplate;

	@BeforeAll
	static void startHosts() throws Exception {
		// Binding port 0 makes the OS pick a free port; the socket is closed at once so s3proxy
		// can bind that port itself.
		try (ServerSocket socket = new ServerSocket(0)) {
			endpoint = "http://127.0.0.1:" + socket.getLocalPort();
		}
		// The "transient" jclouds provider keeps blobs in memory, and the id and secret here must
		// match the credentials saved in storeCloud, or the signed requests are refused.
		s3Proxy = S3Proxy.builder()
				.blobStore(ContextBuilder.newBuilder("transient").build(BlobStoreContext.class).getBlobStore())
				.endpoint(URI.create(endpoint)).awsAuthentication(AuthenticationType.AWS_V2_OR_V4, "id", "secret")
				.build();
		s3Proxy.start();
		gateway = new StandInProcess("GatewayStandIn.java");
		// Checked before any test writes under the root folder, so it reflects the state before
		// the class ran.
		zallaviaExisted = new File("/zallavia").exists();
	}

	@AfterAll
	static void stopHosts() throws Exception {
		s3Proxy.stop();
		gateway.close();
		if (!zallaviaExisted) {
			FileUtils.deleteDirectory(new File("/zallavia"));
		}
	}

	@BeforeEach
	void storeCloud() {
		// Dropping the whole database gives every test an empty start, so get(0) in the upload
		// test can only be the record that test produced.
		mongoTemplate.getDb().drop();
		CloudProperties properties = new CloudProperties();
		properties.setCloudId(CLOUD_ID);
		// A retention of 7 days is what makes the 10-day-old record in the purge test count as
		// expired.
		properties.setDaysToKeepServerLogs(7);
		mongoTemplate.save(properties);
		BlobCredentials credentials = new BlobCredentials();
		credentials.setCloudId(CLOUD_ID);
		credentials.setProvider("s3");
		credentials.setIdentity("id");
		credentials.setCredential("secret");
		// The service's blob calls go to the endpoint stored here, which is the s3proxy started in
		// startHosts.
		credentials.setEndPointUrl(endpoint);
		mongoTemplate.save(credentials);
		CloudConfigConstant config = new CloudConfigConstant();
		config.setPropertyValueComponentName("gw-local");
		config.setHttpEnabled(true);
		// registerIfAbsent keeps the first config for this cloud across all tests; its component
		// name matches the first gateway saved in the upload test.
		registry.registerIfAbsent(CLOUD_ID, config);
	}

	private static PrivacyGateway gateway(String name) {
		PrivacyGateway gateway = new PrivacyGateway();
		gateway.setCloudId(CLOUD_ID);
		gateway.setGatewayName(name);
		return gateway;
	}

	@Test
	void theLogsThatExistAreUploadedWithALinkAndTheOtherGatewayIsAsked() throws Exception {
		mongoTemplate.save(gateway("gw-local"));
		// This second gateway is named by the host and port of the running gateway process, so the
		// service can reach it over HTTP.
		mongoTemplate.save(gateway("127.0.0.1:" + gateway.getPort()));
		// Both folders must exist before the upload: the cloud-named folder under the root and the
		// log folder holding Support.log, the file the zip is expected to contain.
		Files.createDirectories(Paths.get("/zallavia/logcloud"));
		Path log = Paths.get("/zallavia/log/tomcat-pcb1/Support.log");
		Files.createDirectories(log.getParent());
		Files.writeString(log, "support log");
		Cloud cloud = new Cloud();
		cloud.setCloudId(CLOUD_ID, "logcloud");

		settingsService.uploadServerLogsToCloud(cloud, "support-1");

		ServerLogs saved = settingsService.getServerLogs(CLOUD_ID).get(0);
		assertEquals("support-1", saved.getSupportLogId());
		// The signed URL is fetched over plain HTTP from s3proxy; the body must parse as a zip
		// whose first entry is the log file, stored by its bare name.
		try (InputStream in = new URL(saved.getLogFile().get(0).getSignedUrl()).openStream();
				ZipInputStream zip = new ZipInputStream(in)) {
			assertEquals("Support.log", zip.getNextEntry().getName());
		}
		String gatewayLog = Files.readString(Paths.get("target/GatewayStandIn.java.log"));
		// The gateway process appends to this log; the expected line pairs the saved record's hex
		// id with 200, showing that the other gateway was called with that id.
		assertTrue(gatewayLog.contains("id=" + saved.getId().toHexString() + ": 200"), gatewayLog);
	}

	private ServerLogs storeLog(long timeStamp, String signedUrl) {
		logFile file = new logFile();
		file.setSignedUrl(signedUrl);
		ServerLogs serverLogs = new ServerLogs();
		serverLogs.setTimeStamp(timeStamp);
		serverLogs.setLogFile(List.of(file));
		return mongoTemplate.save(serverLogs);
	}

	@Test
	void logsPastRetentionOrWithADeadLinkArePurged() {
		// A context built with the same id, secret and endpoint as storeCloud, so the blob it
		// writes is the one the service later checks.
		BlobStoreContext context = blobStorageHelper.getBlobStoreContext("s3", "id", "secret", endpoint, "1048576", 2,
				null, CLOUD_ID);
		// Only live.zip is stored; gone.zip is never written, so its signed URL points at a
		// missing blob.
		context.getBlobStore().createContainerInLocation(null, "serverlogs");
		context.getBlobStore().putBlob("serverlogs", context.getBlobStore().blobBuilder("live.zip").payload("x").build());
		context.close();
		String live = blobStorageHelper.generateSignedUrl("id", "secret", "serverlogs", "live.zip", 60, "live.zip", false);
		String dead = blobStorageHelper.generateSignedUrl("id", "secret", "serverlogs", "gone.zip", 60, "gone.zip", false);
		long now = System.currentTimeMillis();
		// Three records: one 10 days old with a live link (past the 7-day retention), one fresh
		// with a dead link, and one fresh with a live link; only the last should survive the
		// purge.
		storeLog(now - TimeUnit.DAYS.toMillis(10), live);
		storeLog(now, dead);
		ServerLogs fresh = storeLog(now, live);
		Cloud cloud = new Cloud();
		cloud.setCloudId(CLOUD_ID, "logcloud");

		settingsService.purgeExpiredLogs(cloud);

		assertEquals(List.of(fresh.getId()), settingsService.getServerLogs(CLOUD_ID).stream().map(ServerLogs::getId).toList());
	}
}
