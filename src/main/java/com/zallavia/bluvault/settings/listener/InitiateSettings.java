/*
 * Builds one CloudConfigConstant per licensed cloud and hands each to a shared CloudConfigRegistry
 * keyed by cloud id. initiateCloudSettings spreads the clouds over a fixed thread pool, with each
 * task calling registerNewCloud, then blocks until every task has finished before logging what the
 * registry holds. registerNewCloud merges several sources into a fresh config object: the stored
 * cloud properties (or built-in defaults when none are stored), app settings from
 * getMSAppSettingsDetails, component properties, privacy-gateway component properties and job
 * config. The four services come in through setters and the registry and license service through
 * field injection, and all of them must be present before initiateCloudSettings runs.
 */
package com.zallavia.bluvault.settings.listener;

import com.zallavia.bluvault.udc.service.CloudSettingsService;
import com.zallavia.bluvault.udc.service.ComponentSettingService;
import com.zallavia.bluvault.udc.service.JobConfigService;
import com.zallavia.cloud.security.service.LicenseService;
import com.zallavia.paracloud.constant.CloudConfigConstant;
import com.zallavia.paracloud.constant.CloudConfigRegistry;
import com.zallavia.paracloud.element.CloudPropertyElement;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.ComponentsElement;
import com.zallavia.pcbd.domain.MSAppSetting;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class InitiateSettings {
	
	private static Logger logger = LogManager.getLogger(InitiateSettings.class);
	
	/**
	 * Used concurrently by up to THREAD_POOL_SIZE worker threads during initiateCloudProperties,
	 * because every task calls registerNewCloud on the same instance.
	 */
	private CloudSettingsService cloudSettingService;
	
	private ComponentSettingService componentSettingService;
	
	private JobConfigService jobConfigService;
	
	/**
	 * Caps how many clouds are registered at once; with 120 clouds, 50 tasks run together and the
	 * remaining 70 wait in the pool's queue until a thread frees up.
	 */
	private static final int THREAD_POOL_SIZE = 50;
	
	/**
	 * Shared sink for the per-cloud configs; every worker writes to it and the startup method
	 * reads it back once all workers are done.
	 */
	@Autowired
	CloudConfigRegistry registry;
	
	/**
	 * Supplies the list of clouds to initialise; the setter below allows wiring it without field
	 * injection.
	 */
	@Autowired
	private LicenseService licenseService;

	public void setLicenseService(LicenseService licenseService) {
		this.licenseService = licenseService;
	}

	public void setJobConfigService(JobConfigService jobConfigService) {
		this.jobConfigService = jobConfigService;
	}


	public void setComponentSettingService(ComponentSettingService componentSettingService) {
		this.componentSettingService = componentSettingService;
	}

	public void setCloudSettingService(CloudSettingsService cloudSettingService) {
		this.cloudSettingService = cloudSettingService;
	}
	
	

	 /**
	  * Runs synchronously: it returns only after every cloud task has completed, so callers can
	  * rely on the registry being filled afterwards.
	  */
	 public void initiateCloudSettings() {
		 	initiateCloudProperties();
	}
	private void initiateCloudProperties() {	
			logger.debug("Starting up ... !");
			logger.debug("cloud settingservice is:>>");
			// The list is later modified in place by removeAll, so it has to be mutable; the
			// logged size still counts any null entries.
			List<Cloud> clouds = licenseService.getClouds();
			logger.debug("***overallclouds****"+clouds.size());
			// Drops every null entry so that each task can call cloud.getCloudName() safely; for
			// example, [A, null, B] logs an overall count of 3 but submits only 2 tasks.
			clouds.removeAll(Collections.singleton(null));
			// A new pool is created on each call and shut down below once all of its futures have
			// been awaited.
			ExecutorService executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
			List<Future<?>> futures = new ArrayList<>();

			for (Cloud cloud : clouds) {
				// Each task captures its own cloud and catches its own exceptions, so a failure in
				// one cloud is logged under that cloud's name and does not affect the others.
				futures.add(executor.submit(() -> {
					try {
						registerNewCloud(cloud);
						logger.debug("{} initialized successfully.", cloud.getCloudName());
					} catch (Exception e) {
						logger.error("Error initializing cloud {}: {}", cloud.getCloudName(), e.getMessage(), e);
					}
				}));
			}

			// wait for all to finish
			for (Future<?> f : futures) {
				try {
					// Blocks on each future in turn, so the debug dump of the registry below sees
					// every registration; because the tasks already catch Exception, errors here
					// come mainly from interruption or from Errors thrown inside a task.
					f.get();
				} catch (Exception e) {
					logger.error("Error waiting for cloud initialization: {}", e.getMessage(), e);
				}
			}

			// Every submitted task has already completed by this point, so shutdown only lets the
			// idle threads exit.
			executor.shutdown();

			/* Debug: log the registered configs */
			registry.forEach((id, cfg) -> {
				// A null config is logged separately so the dump does not fail on a cloud id that
				// has no configuration.
				if (cfg != null) {
					logger.debug("{}.....InitiateSetings...{}", id, cfg.getPropertyValueComponentName());
				} else {
					logger.debug("{}.....InitiateSetings... (no config)", id);
				}
			});
	}
	
	/**
	 * Public, so it can also register a single cloud outside the startup loop. Any exception is
	 * caught at the bottom and only logged, which means a failure leaves that cloud id
	 * unregistered instead of propagating; the registry call is the last step for this reason.
	 */
	public void registerNewCloud(Cloud cloud) {
		try {
			int cloudId = cloud.getCloudId();
			// A fresh config object per call, so concurrent tasks never share mutable config
			// state.
			CloudConfigConstant cfg = new CloudConfigConstant();
			logger.debug("******start clouddetails ... !"+cloudId+"...."+cloud.getCloudName());
			CloudPropertyElement cloudPropertyElement = cloudSettingService.getCloudPropertyElement(cloudId);
			// A cloud with no stored properties gets defaults built in memory only; nothing in
			// this method saves them back through the service.
			if(cloudPropertyElement == null) {
				logger.debug("cloud property element is null at the first time so setting default values");
				cloudPropertyElement = new CloudPropertyElement();
				setDefaultValuesToCloudPropertyElement(cloudPropertyElement);
				logger.debug("Cloud property element vlaue adfsurl>>"+cloudPropertyElement.getAdfsUrl());
			}
			// App settings are optional; when the lookup returns null, the four MS fields keep
			// whatever value a new CloudConfigConstant starts with.
			MSAppSetting msAppSetting = componentSettingService.getMSAppSettingsDetails(cloudId);
			logger.debug(cloudId+".......msAppSetting...>"+msAppSetting);
			if(msAppSetting != null ) {
				logger.debug("msAppSetting1...>"+msAppSetting.getClientId());
				cfg.setMSClientId(msAppSetting.getClientId());
				cfg.setMSClientSecret(msAppSetting.getClientSecretKey());
				cfg.setMSTenantId(msAppSetting.getTenantId());
				cfg.setMSSharePointUrl(msAppSetting.getClientTokenURL());
			}
			cfg.setBrevityLogging(cloudPropertyElement.isBrevityLogging());
			cfg.setOnlySyncFromEndpoint(cloudPropertyElement.isOnlySyncFromEndpoint());
			// Only logs the installed version. It runs after the defaults have been applied
			// because it reads the mount path from the element.
			getServerVersion(cloudPropertyElement);
			logger.debug("cloud property element is not null mnt path>>>"+cloudPropertyElement.getAllowedLoginApiCallsPerMin());
			cfg.setPropertyFileValueLocalAd(String.valueOf(cloudPropertyElement.getLocalAD()));
			cfg.setPropertyFileValueAdfsUrl(cloudPropertyElement.getAdfsUrl());
			cfg.setPropertyFileValueAllowAdminToRestoreAll(String.valueOf(cloudPropertyElement.getCanAdminRestoreAll()));
			cfg.setPropertyFileValueBkpEmailGroupName(cloudPropertyElement.getEmailBkpGroupName());
			cfg.setPropertyFileValueBkpSupportEmail(cloudPropertyElement.getBkpGroupEmail());
			cfg.setPropertyFileValueBkpSyncEmailGroupName(cloudPropertyElement.getEmailSyncGroupName());
			cfg.setPropertyFileValueBkpSyncSupportEmail(cloudPropertyElement.getSyncGroupEmail());
			cfg.setPropertyFileValueClientDownloadPath(cloudPropertyElement.getBlusyncDownloadPath());
			cfg.setPropertyFileValueClientMailName(cloudPropertyElement.getClientMailName());
			cfg.setPropertyFileValueClientSupportMailName(cloudPropertyElement.getClientSupportMailName());
			cfg.setPropertyFileValueDefaultBkpPolicy(cloudPropertyElement.getDefaultBkpPolicyName());
			cfg.setPropertyFileValueDefaultOdbPolicy(cloudPropertyElement.getDefaultOdbPolicyName());
			cfg.setPropertyFileValueDefaultExchangePolicy(cloudPropertyElement.getDefaultExchangePolicyName());
			cfg.setPropertyFileDefaultSharepointPolicy(cloudPropertyElement.getDefaultSharepointPolicyName());
			cfg.setPropertyFileValueDefaultSyncPolicy(cloudPropertyElement.getDefaultSyncPolicyName());
			cfg.setDefaultGmailPolicy(cloudPropertyElement.getDefaultGmailPolicyName());
			cfg.setDefaultGdrivePolicyName(cloudPropertyElement.getDefaultGdrivePolicyName());
			cfg.setPropertyFileValueDefaultO365PolicyName(cloudPropertyElement.getDefaultO365PolicyName());
			cfg.setPropertyFileValueEmailDomainCheck(String.valueOf(cloudPropertyElement.getIsDomainCheckEnabled()));
			logger.debug(".....download folder retention days...."+cloudPropertyElement.getDownloadRetentionDays());
			cfg.setDownloadRetentionDays(cloudPropertyElement.getDownloadRetentionDays());
			cfg.setPropertyFileValueEmailsToadminsOnly(String.valueOf(cloudPropertyElement.getEmailToAdminOnly()));
			cfg.setPropertyFileValueIsCrawlEnabled(String.valueOf(cloudPropertyElement.getIsCrawlEnabled()));
			cfg.setPropertyFileValueIsShareFileNameEnabled(String.valueOf(cloudPropertyElement.getIsShareFileNameEnabled()));
			cfg.setPropertyFileValueMaxCrawlHit(String.valueOf(cloudPropertyElement.getMaxCrawlHit()));
			cfg.setPropertyFileValueMaxRetryChunkUpdate(String.valueOf(cloudPropertyElement.getChunkUpdateMaxRetry()));
			cfg.setPropertyFileValueMigrationOu(cloudPropertyElement.getAdGroupName());
			cfg.setPropertyFileValueParacloudCloudnameFile(cloudPropertyElement.getCloudFileName());
			cfg.setPropertyFileValueParacloudMountPoint(cloudPropertyElement.getMntParacloudPath());
			cfg.setPropertyFileValueParacloudType(cloudPropertyElement.getCloudType());
			cfg.setPropertyFileValuePgWriteDelayLimit(String.valueOf(cloudPropertyElement.getEbmsWriteDelayLimit()));
			cfg.setPropertyFileValueReadPreference(String.valueOf(cloudPropertyElement.getMongoReadPreference()));
			cfg.setPropertyFileValueReplicaSafeLimit(String.valueOf(cloudPropertyElement.getWriteConcernLimit()));
			cfg.setPropertyFileValueReportDisplayRecords(String.valueOf(cloudPropertyElement.getReportRows()));
			cfg.setPropertyFileValueScriptsBinDir(cloudPropertyElement.getScriptsBinDir());
			cfg.setPropertyFileValueSolrBaseUrl(cloudPropertyElement.getSolrUrl());
			cfg.setSolrServerUrl(cloudPropertyElement.getSolrServerUrl());
			cfg.setLocalSolr(cloudPropertyElement.isLocalSolr());
			cfg.setPropertyFileValueSslAuthEnabled(String.valueOf(cloudPropertyElement.getSslAuthEnabled()));
			cfg.setPropertyFileValueSupportMail(cloudPropertyElement.getSupportMail());
			cfg.setPropertyFileValueSyncEmailGroupName(cloudPropertyElement.getEmailSyncGroupName());
			cfg.setPropertyFileValueVideoThumbnailScript(cloudPropertyElement.getScriptsVideoThumbnail());
			cfg.setBulkEmailDelay(cloudPropertyElement.getBulkEmailDelay());
			cfg.setPropertyFileValueDefaultGuestBkpPolicy(cloudPropertyElement.getDefaultGuestBkpPolicyName());
			cfg.setPropertyFileValueDefaultGuestSyncPolicy(cloudPropertyElement.getDefaultGuestSyncPolicyName());
			cfg.setDaysToWaitForNextBackup(cloudPropertyElement.getDaysToWaitForNextBackup());
			cfg.setPropertyFileValueParacloudScriptFolder(cloudPropertyElement.getCloudScriptsFolder());
			cfg.setPropertyFileValueGeneralThumbnailScript(cloudPropertyElement.getScriptsGeneralThumbnail());
			cfg.setCanUserChangePassword(cloudPropertyElement.isCanUserChangePassword());
			cfg.setCanAdminChangeUserPassword(cloudPropertyElement.isCanAdminChangeUserPassword());
			cfg.setPasswordChangeEnforce(cloudPropertyElement.isPasswordChangeEnforce());
			cfg.setHideStorageSizeInCloud(cloudPropertyElement.isHideStorageSizeInCloud());
			cfg.setHideStorageSizeOnServer(cloudPropertyElement.isHideStorageSizeOnServer());
			cfg.setClamAvScanDelayInSec(cloudPropertyElement.getClamAvScanDelayInSec());
			cfg.setWinDeviceDisplayNameUpdate(cloudPropertyElement.isWinDeviceDisplayNameUpdate());
			cfg.setMacDeviceDisplayNameUpdate(cloudPropertyElement.isMacDeviceDisplayNameUpdate());
			cfg.setOneDriveBackupType(cloudPropertyElement.getOneDriveBackupType());
			// A missing name falls back to the same value that
			// setDefaultValuesToCloudPropertyElement uses, so stored and default elements behave
			// alike here.
			cfg.setNoBackupPolicyName(cloudPropertyElement.getNoBackupPolicyName() == null ? "STATISTICS_COLLECTOR" : cloudPropertyElement.getNoBackupPolicyName());
			logger.debug("..........mux........"+ cfg.getOneDriveBackupType());
			logger.debug(".... setMacDeviceDisplayNameUpdate .... "+ cfg.isMacDeviceDisplayNameUpdate());
			cfg.setSearchJobThreads(cloudPropertyElement.getSearchJobThreads());
			cfg.setDnsUserName(cloudPropertyElement.getDnsUserName());
			cfg.setDnsPassword(cloudPropertyElement.getDnsPassword());
			cfg.setAdEmailConfig(cloudPropertyElement.getAdEmailConfig());
			cfg.setExtensionsToPdfView(cloudPropertyElement.getExtensionsToPdfView());
			cfg.setDaysToKeepAuditLog(cloudPropertyElement.getDaysToKeepAuditLog());
			// Zero is treated as unset and replaced by 2 minutes; a stored 0 becomes 2 while a
			// stored 15 stays 15.
			cfg.setAccessCodeExpiryTimeInMins(cloudPropertyElement.getAccessCodeExpiryTimeInMins() == 0 ? 2 : cloudPropertyElement.getAccessCodeExpiryTimeInMins() );
			cfg.setShowMultipleLoginWarning(cloudPropertyElement.isShowMultipleLoginWarning());
			cfg.setAllowUserLevelFolderExclusions(cloudPropertyElement.isAllowUserLevelFolderExclusions());
			cfg.setHttpEnabled(cloudPropertyElement.isHttpEnabled());
			cfg.setAllowedLoginApiCallsPerMin(cloudPropertyElement.getAllowedLoginApiCallsPerMin());
			cfg.setNoOfMonthsToCancelFreemiumPack(cloudPropertyElement.getNoOfMonthsToCancelFreemiumPack());
			cfg.setNoOfDaysToCancelSuspendedSubscription(cloudPropertyElement.getNoOfDaysToCancelSuspendedSubscription());
			cfg.setNoOfDaysToStartSendingMailForFreemiumCancel(cloudPropertyElement.getNoOfDaysToStartSendingMailForFreemiumCancel());
			cfg.setClientId(cloudPropertyElement.getClientId());
			cfg.setClientSecret(cloudPropertyElement.getClientSecret());
			cfg.setScope(cloudPropertyElement.getScope());
			cfg.setTenantId(cloudPropertyElement.getTenantId());
			cfg.setGrantType(cloudPropertyElement.getGrantType());
			cfg.setTokenEndpointTemplete(cloudPropertyElement.getTokenEndpointTemplete());
			cfg.setMultiTenancy(cloudPropertyElement.isMultiTenancy());
			cfg.setCPasIDP(cloudPropertyElement.isCPasIDP());
			cfg.setSearchExclusionExtName(cloudPropertyElement.getSearchExclusionExtName());
			cfg.setValidateAuthToken(cloudPropertyElement.isValidateAuthToken());
			logger.debug(cloudPropertyElement.isCPasIDP()+".... cloudPropertyElement.getAccessCodeExpiryTimeInMins() .... "+cfg.isCPasIDP());

			// Reads whatever component name the fresh cfg holds at this point, uses it for the
			// lookup, and then overwrites it with the name on the returned element.
			String componentName = cfg.getPropertyValueComponentName();
			logger.debug(".... component name .... "+ componentName);
			logger.debug("Is HttpEnabled in cloud properties={}",cloudPropertyElement.isHttpEnabled());
			// The result is dereferenced without a null check; if it is null, the resulting
			// NullPointerException reaches the outer catch and this cloud is not registered.
			ComponentsElement componentsElement = componentSettingService.getComponents(componentName, cloudId);
			logger.debug(componentsElement.getComponentName()+".... component nameaa .... "+ componentName);
			componentName = componentsElement.getComponentName();
			cfg.setPropertyValueComponentName(componentName);

			Map<String, String> privacyGatewayComponentProperties = null;
			Map<String, String> componentProperties = componentsElement.getComponentsProperties();

			// The privacy gateway components take precedence for the cloud url; otherwise the normal components are used
			try {
				// Any failure here, including a null return whose properties cannot be read, is
				// logged and leaves the map null, so the cloud URL falls back to the normal
				// component value below.
				privacyGatewayComponentProperties = componentSettingService.getPrivacyGatewayComponents(cloudId).getComponentsProperties();
			} catch(Exception e) {
				logger.error("An exception has occuured e={}",e);
			}

			// Each optional key is copied only when present, as its raw string, so a missing key
			// leaves the config's own initial value untouched.
			if(componentProperties.containsKey("chunkTotalBuckets"))
				cfg.setChunkTotalBuckets(componentProperties.get("chunkTotalBuckets"));
			if(componentProperties.containsKey("superUserName"))
				cfg.setPropertyFileValueZallaviaSuperUserName(componentProperties.get("superUserName"));
			if(componentProperties.containsKey("chunkTotalBuckets"))
				cfg.setChunkTotalBuckets(componentProperties.get("chunkTotalBuckets"));
			if(componentProperties.containsKey("keyForLoad"))
				cfg.setPropertyFileValueReloadKey(componentProperties.get("keyForLoad"));
			if(componentProperties.containsKey("devAllowPerCollection"))
				cfg.setDevicesAllowedPerCollection(componentProperties.get("devAllowPerCollection"));
			if(componentProperties.containsKey("bkpColQueryRequired"))
				cfg.setBackupCollectionQueryRequired(componentProperties.get("bkpColQueryRequired"));
			if(componentProperties.containsKey("chunkColQueryRequired"))
				cfg.setChunkCollectionQueryRequired(componentProperties.get("chunkColQueryRequired"));
			if(componentProperties.containsKey("showAddADAttributeEnabled"))
				cfg.setShowAdditionalAdAttrbs(componentProperties.get("showAddADAttributeEnabled"));
			if(componentProperties.containsKey("showAddReportAttributeEnabled"))
				cfg.setshowAddReportAttr(componentProperties.get("showAddReportAttributeEnabled"));
			if(componentProperties.containsKey("paracloudUrl"))
				cfg.setPropertyFileValueParacloudUrl(componentProperties.get("paracloudUrl"));

			// Precedence for the cloud URL: if the gateway has paracloudUrl X and the component
			// has Y, the cloud URL is X while the paracloud URL is Y. If neither has the key, get
			// returns null and the cloud URL is set to null.
			if(privacyGatewayComponentProperties != null && privacyGatewayComponentProperties.containsKey("paracloudUrl")) {
				logger.debug("paracloud url ={} in privacy_gateway collection",privacyGatewayComponentProperties.get("paracloudUrl"));
				cfg.setPropertyFileValueCloudUrl(privacyGatewayComponentProperties.get("paracloudUrl"));
			} else {
				cfg.setPropertyFileValueCloudUrl(componentProperties.get("paracloudUrl"));
			}

			if(componentProperties.containsKey("noOfMonthsOldRecordToDeleteForSyncOverview"))
				cfg.setNoOfMonthsOldRecordToDelete(componentProperties.get("noOfMonthsOldRecordToDeleteForSyncOverview"));
			if(componentProperties.containsKey("impUsersPolicyNames"))
				cfg.setPropertyFileValueImpUsersPolicyNames(componentProperties.get("impUsersPolicyNames"));
			if(componentProperties.containsKey("azureVM"))
				cfg.setPropertyFileValueAzureVm(componentProperties.get("azureVM"));
			// Job config is attached only when the service returns a non-null map for this cloud
			// and component.
			if(jobConfigService.getJobConfigByServerName(cloudId,componentsElement.getComponentName()) !=null) {
				Map<String,Boolean> jobconfig = jobConfigService.getJobConfigByServerName(cloudId,componentsElement.getComponentName());
				cfg.setJobConfig(jobconfig);
			}
			// Proxy related settings
			if(componentProperties.containsKey("proxyHost"))
				cfg.setProxyHost(componentProperties.get("proxyHost"));
			if(componentProperties.containsKey("proxyPort"))
				cfg.setProxyPort(componentProperties.get("proxyPort"));
			if(componentProperties.containsKey("proxyUserName"))
				cfg.setProxyUserName(componentProperties.get("proxyUserName"));
			if(componentProperties.containsKey("proxyPassword"))
				cfg.setProxyPassword(componentProperties.get("proxyPassword"));
			if(componentProperties.containsKey("enableCloudSizeLogic")) {
				// parseBoolean is true only for "true" in any letter case; "yes", "1" and null all
				// give false.
				cfg.setEnableCloudSizeLogic(Boolean.parseBoolean(componentProperties.get("enableCloudSizeLogic")));
				logger.debug("initiating properties...ENABLED_CLOUD_SIZE_LOGIC :"+cfg.getEnableCloudSizeLogic());
			}

			logger.debug("end of initiating properties... !"+cfg.getPropertyFileValueParacloudMountPoint());
			logger.debug(cloudId+"*****component****"+cfg.getPropertyValueComponentName());
			// Reached only when every earlier step succeeded, so a partly built config is never
			// handed to the registry.
			registry.registerIfAbsent(cloudId, cfg);
		}catch(Exception e) {
			// The stack trace goes to standard error, while the log line records the id and name
			// of the cloud that failed.
			e.printStackTrace();
			logger.error("unable to add cloud...."+cloud.getCloudId()+"...."+cloud.getCloudName());
		}
	}

	/**
	 * Fills an empty element with fixed defaults for a cloud that has no stored properties; fields
	 * not set here keep the values from the element's constructor.
	 */
	private void setDefaultValuesToCloudPropertyElement(CloudPropertyElement cloudPropertyElement) {
		cloudPropertyElement.setAdfsUrl("https:443//IP/springsam/saml/login");
		cloudPropertyElement.setAdGroupName("");
		cloudPropertyElement.setAzureVM(false);
		cloudPropertyElement.setBkpGroupEmail("MySecureBackup@vendor.example");
		cloudPropertyElement.setBlusyncDownloadPath("var/lib/parablusys/upgrade/");
		cloudPropertyElement.setCanAdminRestoreAll(true);
		cloudPropertyElement.setChunkUpdateMaxRetry(3);
		cloudPropertyElement.setClientMailName("ExampleVendor");
		cloudPropertyElement.setClientSupportMailName("support@vendor.example");
		cloudPropertyElement.setCloudFileName("cloudName");
		cloudPropertyElement.setCloudScriptsFolder("/var/lib/parablusys/bin/");
		cloudPropertyElement.setCloudType("enterprise");
		cloudPropertyElement.setDefaultBkpPolicyName("STATISTICS_COLLECTOR");
		cloudPropertyElement.setDefaultSyncPolicyName("STATISTICS_SYNC_COLLECTOR");
		cloudPropertyElement.setEbmsWriteDelayLimit(10);
		cloudPropertyElement.setEmailBkpGroupName("MySecureBackup");
		cloudPropertyElement.setEmailSyncGroupName("MySecureSync");
		cloudPropertyElement.setEmailToAdminOnly(true);
		cloudPropertyElement.setIsCrawlEnabled(false);
		cloudPropertyElement.setIsDomainCheckEnabled(false);
		cloudPropertyElement.setIsShareFileNameEnabled(true);
		cloudPropertyElement.setLocalAD(true);
		cloudPropertyElement.setMaxCrawlHit(100);
		// The trailing slash matters because getServerVersion appends the file name directly,
		// giving "/mnt/installed_version".
		cloudPropertyElement.setMntParacloudPath("/mnt/");
		cloudPropertyElement.setMongoReadPreference(false);
		cloudPropertyElement.setNoOfMultiADConfig(1);
		cloudPropertyElement.setReportRows(50);
		cloudPropertyElement.setScriptsBinDir("/var/lib/parablusys/bin/");
		cloudPropertyElement.setScriptsGeneralThumbnail("generateThumbnails.sh");
		cloudPropertyElement.setScriptsVideoThumbnail("generateVideoThumbnails.sh");
		cloudPropertyElement.setSolrUrl("http://IP/");
		cloudPropertyElement.setSslAuthEnabled(false);
		cloudPropertyElement.setSupportMail("support@vendor.example");
		cloudPropertyElement.setSyncGroupEmail("MySecureSync@vendor.example");
		cloudPropertyElement.setWriteConcernLimit(1000);
		cloudPropertyElement.setBulkEmailDelay(0);
		cloudPropertyElement.setDnsUserName("dnsuser");
		cloudPropertyElement.setDnsPassword("<DNS_PASSWORD>");
		cloudPropertyElement.setBrevityLogging(true);
		cloudPropertyElement.setGlobalCheckForLocalStorage(false);
		cloudPropertyElement.setOnlySyncFromEndpoint(false);
		cloudPropertyElement.setNoBackupPolicyName("STATISTICS_COLLECTOR");
		// Same as the 2-minute fallback that registerNewCloud applies to a zero expiry.
		cloudPropertyElement.setAccessCodeExpiryTimeInMins(2);
	}
	
	/**
	 * Despite its name, it returns nothing and only logs the first line of the version file. A
	 * missing or unreadable file raises IOException, which is logged here, so registration carries
	 * on either way.
	 */
	private void getServerVersion(CloudPropertyElement cloudPropertyElement) {
		// The path is built by plain string concatenation, so the mount path must end with a
		// separator: "/mnt/" reads "/mnt/installed_version", whereas "/mnt" would read
		// "/mntinstalled_version".
		try (Stream<String> stream = Files.lines(Paths.get(cloudPropertyElement.getMntParacloudPath() + "installed_version"))){
			// The stream is lazy, so only the first line is read; an empty file logs "<N/A>".
			logger.debug("The Product Version of Server :" + stream.findFirst().orElse("<N/A>"));
		} catch (IOException e) {
			logger.trace("Exception for failed to get Server Version..." + e);
			logger.error("error failed to get server version");
		}
    }
}
