/*
 * Mutable settings bean for a cloud, grouping sign-in and directory values, mail names, default
 * policy names, search and script paths, retention and retry counts, and on/off switches. Each
 * accessor reads or writes its own field with no checks and no derived values, so an unset int
 * reads as 0, an unset boolean as false and an unset String as null. The boolean accessors come in
 * two styles: the first group uses a get prefix and the later group, starting at
 * allowAgentUpdateWithoutDeviceUUID, uses an is prefix. The prefix changes the property names that
 * bean-based tools derive from these accessors.
 */
package com.zallavia.paracloud.element;

public class CloudPropertyElement {

	/**
	 * The InMins suffix is the only record of the unit. The int is stored unchecked, so 0 or a
	 * negative value passes through as given.
	 */
	private int accessCodeExpiryTimeInMins;
	private String adEmailConfig;
	private String adGroupName;
	private String adfsUrl;
	/**
	 * A per-minute count kept as an int. Because 0 is both the default and a value a caller can
	 * set, readers of this bean cannot tell an unset limit from a zero one.
	 */
	private int allowedLoginApiCallsPerMin;
	private String bkpGroupEmail;
	private String blusyncDownloadPath;
	private int bulkEmailDelay;
	private boolean canAdminRestoreAll;
	/**
	 * A retry ceiling stored as given. Nothing here bounds it, so a loop driven by it has to
	 * handle 0 or negative values itself.
	 */
	private int chunkUpdateMaxRetry;
	/**
	 * The InSec suffix marks this value as seconds, while accessCodeExpiryTimeInMins uses minutes,
	 * so code that compares the two must convert the units first.
	 */
	private int clamAvScanDelayInSec;
	private String clientId;
	private String clientMailName;
	/**
	 * Held and returned exactly as set; the getter applies no masking or decoding.
	 */
	private String clientSecret;
	private String clientSupportMailName;
	private String cloudFileName;
	private String cloudScriptsFolder;
	private String cloudType;
	/**
	 * Day counts such as this one and daysToWaitForNextBackup are plain ints that read 0 until a
	 * setter runs.
	 */
	private int daysToKeepAuditLog;
	private int daysToWaitForNextBackup;
	/**
	 * The default*PolicyName fields are independent Strings. Setting one never fills another, and
	 * each reads null until it is set on its own.
	 */
	private String defaultBkpPolicyName;
	private String defaultExchangePolicyName;
	private String defaultGdrivePolicyName;
	private String defaultGmailPolicyName;
	private String defaultGuestBkpPolicyName;
	private String defaultGuestSyncPolicyName;
	private String defaultO365PolicyName;
	private String defaultOdbPolicyName;
	private String defaultSharepointPolicyName;
	private String defaultSyncPolicyName;
	/**
	 * Stored next to dnsUserName but set through its own setter; the bean does not require both
	 * values to be present together.
	 */
	private String dnsPassword;
	private String dnsUserName;
	private int downloadRetentionDays;
	private int ebmsWriteDelayLimit;
	private String emailBkpGroupName;
	private String emailSyncGroupName;
	/**
	 * Within the get-prefixed group, boolean values are still exposed as properties named after
	 * the field, so getEmailToAdminOnly maps to emailToAdminOnly under JavaBeans rules.
	 */
	private boolean emailToAdminOnly;
	private String extensionsToPdfView;
	private String grantType;
	/**
	 * This field name already starts with is, and its accessors are getIsCrawlEnabled and
	 * setIsCrawlEnabled, so the JavaBeans property is isCrawlEnabled rather than crawlEnabled. The
	 * same holds for the two fields that follow.
	 */
	private boolean isCrawlEnabled;
	private boolean isDomainCheckEnabled;
	private boolean isShareFileNameEnabled;
	private boolean localAD;
	private int maxCrawlHit;
	/**
	 * Separate from the mount point that PCHelperConstant reads from the settings; nothing in
	 * either class copies one value into the other.
	 */
	private String mntParacloudPath;
	/**
	 * A boolean, so it carries only on or off and reads false until it is set.
	 */
	private boolean mongoReadPreference;
	private String noBackupPolicyName;
	/**
	 * These day and month counts are independent ints, so nothing here checks that one fits inside
	 * another; for example, a mail start-day count can exceed the cancel period without error.
	 */
	private int noOfDaysToCancelSuspendedSubscription;
	private int noOfDaysToStartSendingMailForFreemiumCancel;
	private int noOfMonthsToCancelFreemiumPack;
	private String oneDriveBackupType;
	/**
	 * Row count kept as an int, reading 0 until set; no upper or lower bound is applied here.
	 */
	private int reportRows;
	private String scope;
	private String scriptsBinDir;
	private String scriptsGeneralThumbnail;
	/**
	 * searchExclusionExtName and extensionsToPdfView are each a single String. Splitting them into
	 * separate extensions is left to whatever code reads the value.
	 */
	private String scriptsVideoThumbnail;
	private String searchExclusionExtName;
	/**
	 * Thread count held as an int. It reads 0 until set, and this class applies no minimum.
	 */
	private int searchJobThreads;
	/**
	 * solrServerUrl and solrUrl are two separate fields; setting either one leaves the other
	 * unchanged.
	 */
	private String solrServerUrl;
	private String solrUrl;
	private boolean sslAuthEnabled;
	private String supportMail;
	private String syncGroupEmail;
	private String tenantId;
	private String tokenEndpointTemplete;
	/**
	 * Both this and ebmsWriteDelayLimit are unchecked ints, so a value of 0 from an unset bean
	 * looks the same as an explicit 0.
	 */
	private int writeConcernLimit;
	/**
	 * From this field to the end, the boolean accessors use the is prefix. Each property is
	 * therefore named after its field, so isBrevityLogging maps to brevityLogging.
	 */
	private boolean allowAgentUpdateWithoutDeviceUUID;
	private boolean allowUserLevelFolderExclusions;
	private boolean brevityLogging;
	/**
	 * Its accessors are isCPasIDP and setCPasIDP. JavaBeans decapitalisation leaves a name that
	 * starts with two capitals unchanged, so the property becomes CPasIDP, which differs from the
	 * field name cPasIDP.
	 */
	private boolean cPasIDP;
	private boolean canAdminChangeUserPassword;
	private boolean canUserChangePassword;
	private boolean hideStorageSizeInCloud;
	private boolean hideStorageSizeOnServer;
	private boolean httpEnabled;
	private boolean localSolr;
	private boolean macDeviceDisplayNameUpdate;
	private boolean multiTenancy;
	private boolean onlySyncFromEndpoint;
	private boolean passwordChangeEnforce;
	private boolean showMultipleLoginWarning;
	private boolean validateAuthToken;
	private boolean winDeviceDisplayNameUpdate;
	private boolean azureVM;
	private boolean globalCheckForLocalStorage;
	/**
	 * An int count rather than a flag. It reads 0 until set and is not checked against adGroupName
	 * or the other directory fields.
	 */
	private int noOfMultiADConfig;

	public int getAccessCodeExpiryTimeInMins() {
		return accessCodeExpiryTimeInMins;
	}

	public void setAccessCodeExpiryTimeInMins(int accessCodeExpiryTimeInMins) {
		this.accessCodeExpiryTimeInMins = accessCodeExpiryTimeInMins;
	}

	public String getAdEmailConfig() {
		return adEmailConfig;
	}

	public void setAdEmailConfig(String adEmailConfig) {
		this.adEmailConfig = adEmailConfig;
	}

	public String getAdGroupName() {
		return adGroupName;
	}

	public void setAdGroupName(String adGroupName) {
		this.adGroupName = adGroupName;
	}

	public String getAdfsUrl() {
		return adfsUrl;
	}

	public void setAdfsUrl(String adfsUrl) {
		this.adfsUrl = adfsUrl;
	}

	public int getAllowedLoginApiCallsPerMin() {
		return allowedLoginApiCallsPerMin;
	}

	public void setAllowedLoginApiCallsPerMin(int allowedLoginApiCallsPerMin) {
		this.allowedLoginApiCallsPerMin = allowedLoginApiCallsPerMin;
	}

	public String getBkpGroupEmail() {
		return bkpGroupEmail;
	}

	public void setBkpGroupEmail(String bkpGroupEmail) {
		this.bkpGroupEmail = bkpGroupEmail;
	}

	public String getBlusyncDownloadPath() {
		return blusyncDownloadPath;
	}

	public void setBlusyncDownloadPath(String blusyncDownloadPath) {
		this.blusyncDownloadPath = blusyncDownloadPath;
	}

	public int getBulkEmailDelay() {
		return bulkEmailDelay;
	}

	public void setBulkEmailDelay(int bulkEmailDelay) {
		this.bulkEmailDelay = bulkEmailDelay;
	}

	/**
	 * First of the get-prefixed boolean getters. Switching it to an is prefix would keep the
	 * property name canAdminRestoreAll but change the method that callers invoke.
	 */
	public boolean getCanAdminRestoreAll() {
		return canAdminRestoreAll;
	}

	public void setCanAdminRestoreAll(boolean canAdminRestoreAll) {
		this.canAdminRestoreAll = canAdminRestoreAll;
	}

	public int getChunkUpdateMaxRetry() {
		return chunkUpdateMaxRetry;
	}

	public void setChunkUpdateMaxRetry(int chunkUpdateMaxRetry) {
		this.chunkUpdateMaxRetry = chunkUpdateMaxRetry;
	}

	public int getClamAvScanDelayInSec() {
		return clamAvScanDelayInSec;
	}

	public void setClamAvScanDelayInSec(int clamAvScanDelayInSec) {
		this.clamAvScanDelayInSec = clamAvScanDelayInSec;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientMailName() {
		return clientMailName;
	}

	public void setClientMailName(String clientMailName) {
		this.clientMailName = clientMailName;
	}

	/**
	 * Returns the stored String as is, including null when no value has been set.
	 */
	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getClientSupportMailName() {
		return clientSupportMailName;
	}

	public void setClientSupportMailName(String clientSupportMailName) {
		this.clientSupportMailName = clientSupportMailName;
	}

	public String getCloudFileName() {
		return cloudFileName;
	}

	public void setCloudFileName(String cloudFileName) {
		this.cloudFileName = cloudFileName;
	}

	public String getCloudScriptsFolder() {
		return cloudScriptsFolder;
	}

	public void setCloudScriptsFolder(String cloudScriptsFolder) {
		this.cloudScriptsFolder = cloudScriptsFolder;
	}

	public String getCloudType() {
		return cloudType;
	}

	public void setCloudType(String cloudType) {
		this.cloudType = cloudType;
	}

	public int getDaysToKeepAuditLog() {
		return daysToKeepAuditLog;
	}

	public void setDaysToKeepAuditLog(int daysToKeepAuditLog) {
		this.daysToKeepAuditLog = daysToKeepAuditLog;
	}

	public int getDaysToWaitForNextBackup() {
		return daysToWaitForNextBackup;
	}

	public void setDaysToWaitForNextBackup(int daysToWaitForNextBackup) {
		this.daysToWaitForNextBackup = daysToWaitForNextBackup;
	}

	public String getDefaultBkpPolicyName() {
		return defaultBkpPolicyName;
	}

	public void setDefaultBkpPolicyName(String defaultBkpPolicyName) {
		this.defaultBkpPolicyName = defaultBkpPolicyName;
	}

	public String getDefaultExchangePolicyName() {
		return defaultExchangePolicyName;
	}

	public void setDefaultExchangePolicyName(String defaultExchangePolicyName) {
		this.defaultExchangePolicyName = defaultExchangePolicyName;
	}

	public String getDefaultGdrivePolicyName() {
		return defaultGdrivePolicyName;
	}

	public void setDefaultGdrivePolicyName(String defaultGdrivePolicyName) {
		this.defaultGdrivePolicyName = defaultGdrivePolicyName;
	}

	public String getDefaultGmailPolicyName() {
		return defaultGmailPolicyName;
	}

	public void setDefaultGmailPolicyName(String defaultGmailPolicyName) {
		this.defaultGmailPolicyName = defaultGmailPolicyName;
	}

	public String getDefaultGuestBkpPolicyName() {
		return defaultGuestBkpPolicyName;
	}

	public void setDefaultGuestBkpPolicyName(String defaultGuestBkpPolicyName) {
		this.defaultGuestBkpPolicyName = defaultGuestBkpPolicyName;
	}

	public String getDefaultGuestSyncPolicyName() {
		return defaultGuestSyncPolicyName;
	}

	public void setDefaultGuestSyncPolicyName(String defaultGuestSyncPolicyName) {
		this.defaultGuestSyncPolicyName = defaultGuestSyncPolicyName;
	}

	public String getDefaultO365PolicyName() {
		return defaultO365PolicyName;
	}

	public void setDefaultO365PolicyName(String defaultO365PolicyName) {
		this.defaultO365PolicyName = defaultO365PolicyName;
	}

	public String getDefaultOdbPolicyName() {
		return defaultOdbPolicyName;
	}

	public void setDefaultOdbPolicyName(String defaultOdbPolicyName) {
		this.defaultOdbPolicyName = defaultOdbPolicyName;
	}

	public String getDefaultSharepointPolicyName() {
		return defaultSharepointPolicyName;
	}

	public void setDefaultSharepointPolicyName(String defaultSharepointPolicyName) {
		this.defaultSharepointPolicyName = defaultSharepointPolicyName;
	}

	public String getDefaultSyncPolicyName() {
		return defaultSyncPolicyName;
	}

	public void setDefaultSyncPolicyName(String defaultSyncPolicyName) {
		this.defaultSyncPolicyName = defaultSyncPolicyName;
	}

	public String getDnsPassword() {
		return dnsPassword;
	}

	public void setDnsPassword(String dnsPassword) {
		this.dnsPassword = dnsPassword;
	}

	public String getDnsUserName() {
		return dnsUserName;
	}

	public void setDnsUserName(String dnsUserName) {
		this.dnsUserName = dnsUserName;
	}

	public int getDownloadRetentionDays() {
		return downloadRetentionDays;
	}

	public void setDownloadRetentionDays(int downloadRetentionDays) {
		this.downloadRetentionDays = downloadRetentionDays;
	}

	public int getEbmsWriteDelayLimit() {
		return ebmsWriteDelayLimit;
	}

	public void setEbmsWriteDelayLimit(int ebmsWriteDelayLimit) {
		this.ebmsWriteDelayLimit = ebmsWriteDelayLimit;
	}

	public String getEmailBkpGroupName() {
		return emailBkpGroupName;
	}

	public void setEmailBkpGroupName(String emailBkpGroupName) {
		this.emailBkpGroupName = emailBkpGroupName;
	}

	public String getEmailSyncGroupName() {
		return emailSyncGroupName;
	}

	public void setEmailSyncGroupName(String emailSyncGroupName) {
		this.emailSyncGroupName = emailSyncGroupName;
	}

	public boolean getEmailToAdminOnly() {
		return emailToAdminOnly;
	}

	public void setEmailToAdminOnly(boolean emailToAdminOnly) {
		this.emailToAdminOnly = emailToAdminOnly;
	}

	public String getExtensionsToPdfView() {
		return extensionsToPdfView;
	}

	public void setExtensionsToPdfView(String extensionsToPdfView) {
		this.extensionsToPdfView = extensionsToPdfView;
	}

	public String getGrantType() {
		return grantType;
	}

	public void setGrantType(String grantType) {
		this.grantType = grantType;
	}

	/**
	 * Because the field name itself begins with is, this getter produces the property
	 * isCrawlEnabled. Renaming it to isCrawlEnabled() would change the property name to
	 * crawlEnabled.
	 */
	public boolean getIsCrawlEnabled() {
		return isCrawlEnabled;
	}

	public void setIsCrawlEnabled(boolean isCrawlEnabled) {
		this.isCrawlEnabled = isCrawlEnabled;
	}

	public boolean getIsDomainCheckEnabled() {
		return isDomainCheckEnabled;
	}

	public void setIsDomainCheckEnabled(boolean isDomainCheckEnabled) {
		this.isDomainCheckEnabled = isDomainCheckEnabled;
	}

	public boolean getIsShareFileNameEnabled() {
		return isShareFileNameEnabled;
	}

	public void setIsShareFileNameEnabled(boolean isShareFileNameEnabled) {
		this.isShareFileNameEnabled = isShareFileNameEnabled;
	}

	/**
	 * Returns the boolean localAD, which is false until setLocalAD has been called.
	 */
	public boolean getLocalAD() {
		return localAD;
	}

	public void setLocalAD(boolean localAD) {
		this.localAD = localAD;
	}

	public int getMaxCrawlHit() {
		return maxCrawlHit;
	}

	public void setMaxCrawlHit(int maxCrawlHit) {
		this.maxCrawlHit = maxCrawlHit;
	}

	public String getMntParacloudPath() {
		return mntParacloudPath;
	}

	public void setMntParacloudPath(String mntParacloudPath) {
		this.mntParacloudPath = mntParacloudPath;
	}

	/**
	 * Returns a boolean, so callers receive only true or false here, never a richer setting.
	 */
	public boolean getMongoReadPreference() {
		return mongoReadPreference;
	}

	public void setMongoReadPreference(boolean mongoReadPreference) {
		this.mongoReadPreference = mongoReadPreference;
	}

	/**
	 * Kept apart from the default*PolicyName fields; each is set on its own and none falls back to
	 * another.
	 */
	public String getNoBackupPolicyName() {
		return noBackupPolicyName;
	}

	public void setNoBackupPolicyName(String noBackupPolicyName) {
		this.noBackupPolicyName = noBackupPolicyName;
	}

	public int getNoOfDaysToCancelSuspendedSubscription() {
		return noOfDaysToCancelSuspendedSubscription;
	}

	public void setNoOfDaysToCancelSuspendedSubscription(int noOfDaysToCancelSuspendedSubscription) {
		this.noOfDaysToCancelSuspendedSubscription = noOfDaysToCancelSuspendedSubscription;
	}

	public int getNoOfDaysToStartSendingMailForFreemiumCancel() {
		return noOfDaysToStartSendingMailForFreemiumCancel;
	}

	public void setNoOfDaysToStartSendingMailForFreemiumCancel(int noOfDaysToStartSendingMailForFreemiumCancel) {
		this.noOfDaysToStartSendingMailForFreemiumCancel = noOfDaysToStartSendingMailForFreemiumCancel;
	}

	public int getNoOfMonthsToCancelFreemiumPack() {
		return noOfMonthsToCancelFreemiumPack;
	}

	public void setNoOfMonthsToCancelFreemiumPack(int noOfMonthsToCancelFreemiumPack) {
		this.noOfMonthsToCancelFreemiumPack = noOfMonthsToCancelFreemiumPack;
	}

	public String getOneDriveBackupType() {
		return oneDriveBackupType;
	}

	public void setOneDriveBackupType(String oneDriveBackupType) {
		this.oneDriveBackupType = oneDriveBackupType;
	}

	public int getReportRows() {
		return reportRows;
	}

	public void setReportRows(int reportRows) {
		this.reportRows = reportRows;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getScriptsBinDir() {
		return scriptsBinDir;
	}

	public void setScriptsBinDir(String scriptsBinDir) {
		this.scriptsBinDir = scriptsBinDir;
	}

	public String getScriptsGeneralThumbnail() {
		return scriptsGeneralThumbnail;
	}

	public void setScriptsGeneralThumbnail(String scriptsGeneralThumbnail) {
		this.scriptsGeneralThumbnail = scriptsGeneralThumbnail;
	}

	public String getScriptsVideoThumbnail() {
		return scriptsVideoThumbnail;
	}

	public void setScriptsVideoThumbnail(String scriptsVideoThumbnail) {
		this.scriptsVideoThumbnail = scriptsVideoThumbnail;
	}

	public String getSearchExclusionExtName() {
		return searchExclusionExtName;
	}

	public void setSearchExclusionExtName(String searchExclusionExtName) {
		this.searchExclusionExtName = searchExclusionExtName;
	}

	public int getSearchJobThreads() {
		return searchJobThreads;
	}

	public void setSearchJobThreads(int searchJobThreads) {
		this.searchJobThreads = searchJobThreads;
	}

	public String getSolrServerUrl() {
		return solrServerUrl;
	}

	public void setSolrServerUrl(String solrServerUrl) {
		this.solrServerUrl = solrServerUrl;
	}

	public String getSolrUrl() {
		return solrUrl;
	}

	public void setSolrUrl(String solrUrl) {
		this.solrUrl = solrUrl;
	}

	public boolean getSslAuthEnabled() {
		return sslAuthEnabled;
	}

	public void setSslAuthEnabled(boolean sslAuthEnabled) {
		this.sslAuthEnabled = sslAuthEnabled;
	}

	public String getSupportMail() {
		return supportMail;
	}

	public void setSupportMail(String supportMail) {
		this.supportMail = supportMail;
	}

	public String getSyncGroupEmail() {
		return syncGroupEmail;
	}

	public void setSyncGroupEmail(String syncGroupEmail) {
		this.syncGroupEmail = syncGroupEmail;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	/**
	 * Returns the String exactly as stored; this bean performs no substitution or formatting on
	 * it.
	 */
	public String getTokenEndpointTemplete() {
		return tokenEndpointTemplete;
	}

	public void setTokenEndpointTemplete(String tokenEndpointTemplete) {
		this.tokenEndpointTemplete = tokenEndpointTemplete;
	}

	public int getWriteConcernLimit() {
		return writeConcernLimit;
	}

	public void setWriteConcernLimit(int writeConcernLimit) {
		this.writeConcernLimit = writeConcernLimit;
	}

	/**
	 * First of the is-prefixed boolean getters. Its property name,
	 * allowAgentUpdateWithoutDeviceUUID, matches the field name.
	 */
	public boolean isAllowAgentUpdateWithoutDeviceUUID() {
		return allowAgentUpdateWithoutDeviceUUID;
	}

	public void setAllowAgentUpdateWithoutDeviceUUID(boolean allowAgentUpdateWithoutDeviceUUID) {
		this.allowAgentUpdateWithoutDeviceUUID = allowAgentUpdateWithoutDeviceUUID;
	}

	public boolean isAllowUserLevelFolderExclusions() {
		return allowUserLevelFolderExclusions;
	}

	public void setAllowUserLevelFolderExclusions(boolean allowUserLevelFolderExclusions) {
		this.allowUserLevelFolderExclusions = allowUserLevelFolderExclusions;
	}

	public boolean isBrevityLogging() {
		return brevityLogging;
	}

	public void setBrevityLogging(boolean brevityLogging) {
		this.brevityLogging = brevityLogging;
	}

	/**
	 * Under JavaBeans rules this getter exposes the property CPasIDP, so tools that map values by
	 * accessor name and tools that map by field name disagree on this key.
	 */
	public boolean isCPasIDP() {
		return cPasIDP;
	}

	/**
	 * Setter paired with isCPasIDP; both accessors must keep the same capitalisation for a bean
	 * tool to treat them as one read-write property.
	 */
	public void setCPasIDP(boolean cPasIDP) {
		this.cPasIDP = cPasIDP;
	}

	public boolean isCanAdminChangeUserPassword() {
		return canAdminChangeUserPassword;
	}

	public void setCanAdminChangeUserPassword(boolean canAdminChangeUserPassword) {
		this.canAdminChangeUserPassword = canAdminChangeUserPassword;
	}

	public boolean isCanUserChangePassword() {
		return canUserChangePassword;
	}

	public void setCanUserChangePassword(boolean canUserChangePassword) {
		this.canUserChangePassword = canUserChangePassword;
	}

	public boolean isHideStorageSizeInCloud() {
		return hideStorageSizeInCloud;
	}

	public void setHideStorageSizeInCloud(boolean hideStorageSizeInCloud) {
		this.hideStorageSizeInCloud = hideStorageSizeInCloud;
	}

	public boolean isHideStorageSizeOnServer() {
		return hideStorageSizeOnServer;
	}

	public void setHideStorageSizeOnServer(boolean hideStorageSizeOnServer) {
		this.hideStorageSizeOnServer = hideStorageSizeOnServer;
	}

	public boolean isHttpEnabled() {
		return httpEnabled;
	}

	public void setHttpEnabled(boolean httpEnabled) {
		this.httpEnabled = httpEnabled;
	}

	public boolean isLocalSolr() {
		return localSolr;
	}

	public void setLocalSolr(boolean localSolr) {
		this.localSolr = localSolr;
	}

	public boolean isMacDeviceDisplayNameUpdate() {
		return macDeviceDisplayNameUpdate;
	}

	public void setMacDeviceDisplayNameUpdate(boolean macDeviceDisplayNameUpdate) {
		this.macDeviceDisplayNameUpdate = macDeviceDisplayNameUpdate;
	}

	/**
	 * Returns the stored flag only; no other field in this bean changes when it is true.
	 */
	public boolean isMultiTenancy() {
		return multiTenancy;
	}

	public void setMultiTenancy(boolean multiTenancy) {
		this.multiTenancy = multiTenancy;
	}

	public boolean isOnlySyncFromEndpoint() {
		return onlySyncFromEndpoint;
	}

	public void setOnlySyncFromEndpoint(boolean onlySyncFromEndpoint) {
		this.onlySyncFromEndpoint = onlySyncFromEndpoint;
	}

	public boolean isPasswordChangeEnforce() {
		return passwordChangeEnforce;
	}

	public void setPasswordChangeEnforce(boolean passwordChangeEnforce) {
		this.passwordChangeEnforce = passwordChangeEnforce;
	}

	public boolean isShowMultipleLoginWarning() {
		return showMultipleLoginWarning;
	}

	public void setShowMultipleLoginWarning(boolean showMultipleLoginWarning) {
		this.showMultipleLoginWarning = showMultipleLoginWarning;
	}

	public boolean isValidateAuthToken() {
		return validateAuthToken;
	}

	public void setValidateAuthToken(boolean validateAuthToken) {
		this.validateAuthToken = validateAuthToken;
	}

	public boolean isWinDeviceDisplayNameUpdate() {
		return winDeviceDisplayNameUpdate;
	}

	public void setWinDeviceDisplayNameUpdate(boolean winDeviceDisplayNameUpdate) {
		this.winDeviceDisplayNameUpdate = winDeviceDisplayNameUpdate;
	}

	/**
	 * Plain boolean flag that reads false until setAzureVM is called.
	 */
	public boolean isAzureVM() {
		return azureVM;
	}

	public void setAzureVM(boolean azureVM) {
		this.azureVM = azureVM;
	}

	public boolean isGlobalCheckForLocalStorage() {
		return globalCheckForLocalStorage;
	}

	public void setGlobalCheckForLocalStorage(boolean globalCheckForLocalStorage) {
		this.globalCheckForLocalStorage = globalCheckForLocalStorage;
	}

	/**
	 * A plain int getter after the is-prefixed boolean group, exposing the property
	 * noOfMultiADConfig.
	 */
	public int getNoOfMultiADConfig() {
		return noOfMultiADConfig;
	}

	/**
	 * Stores any int as given, including 0 or a negative value; no limit is applied here.
	 */
	public void setNoOfMultiADConfig(int noOfMultiADConfig) {
		this.noOfMultiADConfig = noOfMultiADConfig;
	}
}
