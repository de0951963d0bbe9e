package com.zallavia.psm.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.zallavia.bluvault.settings.StandInProcess;
import com.zallavia.bluvault.settings.controller.NetworkManagementController;
import com.zallavia.bluvault.settings.controller.StorageManagementController;
import com.zallavia.cloud.security.service.NetworkManagementService;
import com.zallavia.helper.exceptions.BaseException;
import com.zallavia.pcbd.dao.impl.MongoTestConfig;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.psm.service.StorageService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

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
 * The external disks and the router: refused over HTTP without a licence in force, and the
 * services behind the licence check against the storage scripts and the router stand-in.
 */
@SpringJUnitConfig(MongoTestConfig.class)
class DevicesTest {

	private static Path scripts;
	private static StandInProcess router;

	@Autowired
	private StorageService storageService;

	@Autowired
	private NetworkManagementService networkManagementService;

	@Autowired
	private MongoTemplate mongoTemplate;

	@Autowired
	private ApplicationContext context;

	/**
	 * Spring calls this before building the context, so the script folder and router exist before
	 * these properties are resolved.
	 */
	@DynamicPropertySource
	static void devices(DynamicPropertyRegistry properties) throws Exception {
		scripts = Files.createTempDirectory("storage");
		// The relative path resolves against the working directory, so the test must run from the
		// project folder; try-with-resources releases the directory stream Files.list holds open.
		try (var stubs = Files.list(Paths.get("stubs/storage"))) {
			for (Path script : stubs.toList()) {
				Files.copy(script, scripts.resolve(script.getFileName()));
			}
		}
		// An empty internal folder and one external folder, sdb, are the only disks the storage
		// test expects to see.
		Files.createDirectories(scripts.resolve("disks/internal"));
		// old.txt lets the storage test prove that formatting sdb wipes the disk's existing
		// content.
		Files.writeString(Files.createDirectories(scripts.resolve("disks/external/sdb")).resolve("old.txt"), "old");
		router = new StandInProcess("RouterStandIn.java");
		properties.add("storage.scripts.dir", scripts::toString);
		properties.add("upnp.router.control.url", () -> router.getUrl() + "/upnp/control/WANIPConn1");
	}

	@AfterAll
	static void stopRouter() {
		router.close();
	}

	@Test
	void devicesAreRefusedWithoutALicence() throws Exception {
		// Cloud 501 "devices" is saved with no licence, so both controllers must refuse.
		Cloud cloud = new Cloud();
		cloud.setCloudId(501, "devices");
		mongoTemplate.save(cloud);
		// createBean autowires the controllers from the test context without registering them, and
		// standaloneSetup serves only these two.
		MockMvc mockMvc = MockMvcBuilders.standaloneSetup(
				context.getAutowireCapableBeanFactory().createBean(StorageManagementController.class),
				context.getAutowireCapableBeanFactory().createBean(NetworkManagementController.class)).build();

		mockMvc.perform(get("/cloud/devices/storage/mount")).andExpect(status().isForbidden());
		mockMvc.perform(get("/cloud/devices/network/upnp/configure").header("enable", "true"))
				.andExpect(status().isForbidden());
	}

	@Test
	void theExternalDiskIsLocatedFormattedAndMountedOnce() throws Exception {
		assertEquals("Internal", storageService.detectIfStorageIsAttached("devices", false).getStatus());
		assertEquals("sdb", storageService.locateExternalStorage("devices").get(0).getDeviceName());
		// An unknown device gives a string starting with "error", not an exception.
		assertTrue(storageService.formatExternalDrivePlain("devices", "nodisk").startsWith("error"));

		assertEquals("formatted sdb", storageService.formatExternalDrivePlain("devices", "sdb"));
		assertFalse(Files.exists(scripts.resolve("disks/external/sdb/old.txt")));
		assertEquals("Installed", storageService.detectIfStorageIsAttached("devices", false).getStatus());

		// While disks/busy exists, mounting must throw BaseException; after it is deleted, the
		// same call must succeed.
		Files.createFile(scripts.resolve("disks/busy"));
		assertThrows(BaseException.class, () -> storageService.mountExternalDrive("devices", false));
		Files.delete(scripts.resolve("disks/busy"));
		assertEquals("mounted sdb", storageService.mountExternalDrive("devices", false));
		assertEquals("Mounted sdb", storageService.detectIfStorageIsAttached("devices", false).getStatus());

		// revertProcess must undo the mount so the shared folder is back to Internal for any later
		// test.
		storageService.revertProcess();
		assertEquals("Internal", storageService.detectIfStorageIsAttached("devices", false).getStatus());
	}

	@Test
	void theRouterMappingIsTurnedOnReportedAndOff() {
		assertFalse(networkManagementService.checkUpnpStatus(501).isUpnpEnabled());

		networkManagementService.configureUpnp(501, true);
		assertEquals("TCP 8080 -> 127.0.0.1:8080", networkManagementService.checkUpnpStatus(501).getPortMapping());

		networkManagementService.configureUpnp(501, false);
		assertFalse(networkManagementService.checkUpnpStatus(501).isUpnpEnabled());
	}
}
