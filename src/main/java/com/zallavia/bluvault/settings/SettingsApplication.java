/*
 * Boots the settings service with Spring Boot, scanning every package under com.zallavia, loading
 * the beans of applicationContext.xml and enabling @Async methods through class-based proxies.
 */
package com.zallavia.bluvault.settings;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ImportResource;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * Starts the settings service: every bean under com.zallavia, and those of applicationContext.xml.
 */
@SpringBootApplication(scanBasePackages = "com.zallavia")
@ImportResource("classpath:applicationContext.xml")
@EnableAsync(proxyTargetClass = true)
public class SettingsApplication {

	public static void main(String[] args) {
		SpringApplication.run(SettingsApplication.class, args);
	}
}
