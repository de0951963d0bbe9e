/*
 * Seeds two clouds, runs InitiateSettings once by hand, then reads what it put into the shared
 * CloudConfigRegistry. Cloud 101 has a document in each settings collection the test fills, so
 * each getter on its entry is checked against a stored value. Cloud 102 has only its cloud and
 * component, so its entry shows what is used when those collections hold nothing for it.
 */
package com.zallavia.bluvault.settings.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallavia.paracloud.constant.CloudConfigConstant;
import com.zallavia.paracloud.constant.CloudConfigRegistry;
import com.zallavia.pcbd.dao.impl.MongoTestConfig;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.ComponentsElement;
import com.zallavia.pcbd.domain.MSAppSetting;

import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig(MongoTestConfig.class)
class InitiateSettingsTest {

	@Autowired
	private CloudConfigRegistry registry;

	@Autowired
	private MongoTemplate mongoTemplate;

	@Autowired
	private ApplicationContext context;

	/**
	 * Each call adds two documents: a Cloud named "cloud" followed by the id, and one
	 * ComponentsElement for it with the given name and properties.
	 */
	private void storeCloud(int cloudId, String componentName, Map<String, String> componentProperties) {
		Cloud cloud = new Cloud();
		cloud.setCloudId(cloudId, "cloud" + cloudId);
		mongoTemplate.save(cloud);
		ComponentsElement component = new ComponentsElement();
		component.setCloudId(cloudId);
		component.setComponentName(componentName);
		component.setComponentsProperties(componentProperties);
		mongoTemplate.save(component);
	}

	@Test
	void everyStoredCloudIsRegisteredFromItsSettingsOrTheDefaults() {
		mongoTemplate.getDb().drop();
		// The proxyHost set on this component is expected back from getProxyHost on the registry
		// entry.
		storeCloud(101, "gw1", Map.of("paracloudUrl", "https://component", "proxyHost", "proxy.local"));
		mongoTemplate.insert(new Document("cloudId", 101).append("mntParacloudPath", "/data/").append("httpEnabled", true)
				.append("reportRows", 25), "cloudProperties");
		MSAppSetting msAppSetting = new MSAppSetting();
		msAppSetting.setCloudId(101);
		msAppSetting.setClientId("ms-client");
		mongoTemplate.save(msAppSetting);
		ComponentsElement gateway = new ComponentsElement();
		gateway.setCloudId(101);
		gateway.setComponentsProperties(Map.of("paracloudUrl", "https://gateway"));
		mongoTemplate.save(gateway, "privacyGatewayComponents");
		mongoTemplate.insert(new Document("cloudId", 101).append("serverName", "gw1")
				.append("jobs", new Document("backup", true)), "jobConfig");
		storeCloud(102, "gw2", Map.of("paracloudUrl", "https://component2"));

		// Created through the bean factory with autowiring by type and no dependency check. Its
		// fields are filled from the test context without the object being registered as a bean.
		InitiateSettings initiateSettings = (InitiateSettings) context.getAutowireCapableBeanFactory()
				.createBean(InitiateSettings.class, AutowireCapableBeanFactory.AUTOWIRE_BY_TYPE, false);
		initiateSettings.initiateCloudSettings();

		CloudConfigConstant stored = registry.get(101);
		assertEquals("/data/", stored.getPropertyFileValueParacloudMountPoint());
		assertTrue(stored.isHttpEnabled());
		assertEquals(25, stored.getReportDisplayRecords());
		assertEquals("ms-client", stored.getMSClientId());
		assertEquals("gw1", stored.getPropertyValueComponentName());
		assertEquals("https://gateway", stored.getPropertyFileValueCloudUrl());
		assertEquals(Map.of("backup", true), stored.getJobConfig());
		assertEquals("proxy.local", stored.getProxyHost());

		CloudConfigConstant defaults = registry.get(102);
		// With no cloudProperties document for 102, the mount point is expected as /mnt/ and the
		// access-code expiry as 2. The cloud URL still comes from 102's own component.
		assertEquals("/mnt/", defaults.getPropertyFileValueParacloudMountPoint());
		assertEquals("https://component2", defaults.getPropertyFileValueCloudUrl());
		assertEquals(2, defaults.getAccessCodeExpiryTimeInMins());
		assertNull(defaults.getMSClientId());
	}
}
