/*
 * Mutable per-cloud settings holder whose getters and setters store and return values as given,
 * with no validation, trimming or conversion; getReportDisplayRecords is the one reader that
 * derives a value, by parsing the stored report row text. Flag-like and count-like settings are
 * split between typed fields and raw String fields, so callers must know which form each one uses.
 * One static field lives outside the instances, and nothing here synchronises access.
 */
package com.zallavia.paracloud.constant;

import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Settings of one cloud, built at start-up by InitiateSettings and kept in the CloudConfigRegistry.
 */
public class CloudConfigConstant {

	/**
	 * Policy names are plain strings, null until their setters run; no default policy is filled in
	 * here.
	 */
	private String defaultGdrivePolicyName;
	/**
	 * Held apart from defaultGdrivePolicyName, so setting one leaves the other null.
	 */
	private String defaultGmailPolicy;
	/**
	 * The DNS credentials are stored and returned as given, as plain strings.
	 */
	private String dnsPassword;
	private String dnsUserName;
	/**
	 * Read through getEnableCloudSizeLogic, a boolean getter with the get prefix; JavaBeans
	 * accepts that form, so the bean property is still enableCloudSizeLogic.
	 */
	private boolean enableCloudSizeLogic;
	/**
	 * Free text; no set of allowed values is checked here.
	 */
	private String oneDriveBackupType;
	/**
	 * The mount point is kept as given, with no separator added or removed.
	 */
	private String propertyFileValueParacloudMountPoint;
	private String propertyValueComponentName;
	/**
	 * Exposed through isCPasIDP and setCPasIDP, so JavaBeans names the property CPasIDP: a name
	 * whose first two letters are capitals keeps its case.
	 */
	private boolean cPasIDP;
	/**
	 * These boolean flags read false until set, and false cannot tell an explicit false from a
	 * setter that never ran.
	 */
	private boolean httpEnabled;
	private boolean macDeviceDisplayNameUpdate;
	private boolean multiTenancy;
	private boolean validateAuthToken;
	/**
	 * Minutes as an int, 0 until set; the setter stores zero and negative values as given, and 0
	 * looks the same whether set or never set.
	 */
	private int accessCodeExpiryTimeInMins;
	/**
	 * Plain text; its format is not checked here.
	 */
	private String adEmailConfig;
	private boolean allowUserLevelFolderExclusions;
	/**
	 * Per-minute limit, 0 until set; the setter stores any int, zero and negatives included.
	 */
	private int allowedLoginApiCallsPerMin;
	/**
	 * Although named like a condition, this is a String, so callers test its text rather than read
	 * a boolean.
	 */
	private String backupCollectionQueryRequired;
	private boolean brevityLogging;
	/**
	 * Delay as an int, 0 until set; this code states no unit for it.
	 */
	private int bulkEmailDelay;
	/**
	 * Two separate flags: the admin one and the user one below are set independently and both
	 * start false.
	 */
	private boolean canAdminChangeUserPassword;
	private boolean canUserChangePassword;
	/**
	 * Text, not a boolean, like backupCollectionQueryRequired.
	 */
	private String chunkCollectionQueryRequired;
	/**
	 * Text, not a number; nothing in this holder parses it.
	 */
	private String chunkTotalBuckets;
	/**
	 * Int, 0 until set; the setter accepts any value.
	 */
	private int clamAvScanDelayInSec;
	/**
	 * One client id and secret pair; mSClientId, mSClientSecret and tenantId are held apart and
	 * set independently.
	 */
	private String clientId;
	private String clientSecret;
	/**
	 * These day counts are ints that read 0 until set, with no lower bound enforced.
	 */
	private int daysToKeepAuditLog;
	private int daysToWaitForNextBackup;
	/**
	 * Held as text though it names a count, so a caller needing a number parses it itself.
	 */
	private String devicesAllowedPerCollection;
	private int downloadRetentionDays;
	/**
	 * A single string; any list inside it is split by the caller, not here.
	 */
	private String extensionsToPdfView;
	private String grantType;
	/**
	 * Two distinct flags for hiding storage size, both false until set.
	 */
	private boolean hideStorageSizeInCloud;
	private boolean hideStorageSizeOnServer;
	/**
	 * Stored by reference: setJobConfig keeps the caller's map and getJobConfig returns that same
	 * map, so a change through either side shows in this holder. It stays null until set, and its
	 * keys are not checked.
	 */
	private Map<String, Boolean> jobConfig;
	private boolean localSolr;
	/**
	 * Its accessors are getMSClientId and setMSClientId, so JavaBeans names the property
	 * MSClientId, not mSClientId, and binding by property name must use that form.
	 */
	private String mSClientId;
	private String mSClientSecret;
	private String mSSharePointUrl;
	private String mSTenantId;
	private String noBackupPolicyName;
	/**
	 * The day and month counts here are ints, 0 until set, except noOfMonthsOldRecordToDelete,
	 * which is text.
	 */
	private int noOfDaysToCancelSuspendedSubscription;
	private int noOfDaysToStartSendingMailForFreemiumCancel;
	/**
	 * A String, unlike the int day and month counts beside it.
	 */
	private String noOfMonthsOldRecordToDelete;
	private int noOfMonthsToCancelFreemiumPack;
	private boolean onlySyncFromEndpoint;
	private boolean passwordChangeEnforce;
	/**
	 * Its name lacks the Value part that the propertyFileValue fields carry, and its accessors
	 * follow the field name exactly.
	 */
	private String propertyFileDefaultSharepointPolicy;
	private String propertyFileValueAdfsUrl;
	/**
	 * Flag-like propertyFileValue settings, such as this one, EmailsToadminsOnly, IsCrawlEnabled,
	 * IsShareFileNameEnabled and SslAuthEnabled, are Strings, so what counts as on depends on how
	 * callers read the text.
	 */
	private String propertyFileValueAllowAdminToRestoreAll;
	private String propertyFileValueAzureVm;
	private String propertyFileValueBkpEmailGroupName;
	private String propertyFileValueBkpSupportEmail;
	private String propertyFileValueBkpSyncEmailGroupName;
	private String propertyFileValueBkpSyncSupportEmail;
	private String propertyFileValueClientDownloadPath;
	private String propertyFileValueClientMailName;
	private String propertyFileValueClientSupportMailName;
	/**
	 * URLs are stored as given; nothing here checks their form or adds a trailing slash.
	 */
	private String propertyFileValueCloudUrl;
	private String propertyFileValueDefaultBkpPolicy;
	private String propertyFileValueDefaultExchangePolicy;
	private String propertyFileValueDefaultGuestBkpPolicy;
	private String propertyFileValueDefaultGuestSyncPolicy;
	private String propertyFileValueDefaultO365PolicyName;
	private String propertyFileValueDefaultOdbPolicy;
	private String propertyFileValueDefaultSyncPolicy;
	private String propertyFileValueEmailDomainCheck;
	private String propertyFileValueEmailsToadminsOnly;
	private String propertyFileValueGeneralThumbnailScript;
	private String propertyFileValueImpUsersPolicyNames;
	private String propertyFileValueIsCrawlEnabled;
	private String propertyFileValueIsShareFileNameEnabled;
	private String propertyFileValueLocalAd;
	/**
	 * MaxCrawlHit, MaxRetryChunkUpdate, PgWriteDelayLimit and ReplicaSafeLimit are text; only
	 * ReportDisplayRecords has a parsing reader.
	 */
	private String propertyFileValueMaxCrawlHit;
	private String propertyFileValueMaxRetryChunkUpdate;
	private String propertyFileValueMigrationOu;
	private String propertyFileValueParacloudCloudnameFile;
	private String propertyFileValueParacloudScriptFolder;
	private String propertyFileValueParacloudType;
	private String propertyFileValueParacloudUrl;
	private String propertyFileValuePgWriteDelayLimit;
	private String propertyFileValueReadPreference;
	private String propertyFileValueReloadKey;
	private String propertyFileValueReplicaSafeLimit;
	/**
	 * Raw text behind getReportDisplayRecords, which parses it on each call; the setter accepts
	 * any text, including text that parses to 0.
	 */
	private String propertyFileValueReportDisplayRecords;
	private String propertyFileValueScriptsBinDir;
	private String propertyFileValueSolrBaseUrl;
	private String propertyFileValueSslAuthEnabled;
	private String propertyFileValueSupportMail;
	private String propertyFileValueSyncEmailGroupName;
	private String propertyFileValueVideoThumbnailScript;
	private String propertyFileValueZallaviaSuperUserName;
	/**
	 * The proxy settings are all text, the port included; no parsing or default is applied.
	 */
	private String proxyHost;
	private String proxyPassword;
	private String proxyPort;
	private String proxyUserName;
	private String scope;
	private String searchExclusionExtName;
	/**
	 * Thread count as an int, 0 until set; the setter takes any value.
	 */
	private int searchJobThreads;
	private String showAdditionalAdAttrbs;
	private boolean showMultipleLoginWarning;
	private String solrServerUrl;
	private String tenantId;
	private String tokenEndpointTemplete;
	private boolean winDeviceDisplayNameUpdate;
	/**
	 * Its accessors getshowAddReportAttr and setshowAddReportAttr keep a lower-case letter after
	 * get and set; JavaBeans still derives the property name showAddReportAttr from them.
	 */
	private String showAddReportAttr;

	/**
	 * Host name of the search database.
	 */
	public static String propertyValueDBZallaVia;

	public String getDefaultGdrivePolicyName() {
		return defaultGdrivePolicyName;
	}

	/**
	 * Setters overwrite without checks, and passing null restores the unset state.
	 */
	public void setDefaultGdrivePolicyName(String defaultGdrivePolicyName) {
		this.defaultGdrivePolicyName = defaultGdrivePolicyName;
	}

	public String getDefaultGmailPolicy() {
		return defaultGmailPolicy;
	}

	public void setDefaultGmailPolicy(String defaultGmailPolicy) {
		this.defaultGmailPolicy = defaultGmailPolicy;
	}

	public String getDnsPassword() {
		return dnsPassword;
	}

	/**
	 * Stores the given text; the getter returns that same reference.
	 */
	public void setDnsPassword(String dnsPassword) {
		this.dnsPassword = dnsPassword;
	}

	public String getDnsUserName() {
		return dnsUserName;
	}

	public void setDnsUserName(String dnsUserName) {
		this.dnsUserName = dnsUserName;
	}

	/**
	 * Returns the flag through get rather than is; both prefixes are valid bean readers for a
	 * primitive boolean.
	 */
	public boolean getEnableCloudSizeLogic() {
		return enableCloudSizeLogic;
	}

	public void setEnableCloudSizeLogic(boolean enableCloudSizeLogic) {
		this.enableCloudSizeLogic = enableCloudSizeLogic;
	}

	public String getOneDriveBackupType() {
		return oneDriveBackupType;
	}

	public void setOneDriveBackupType(String oneDriveBackupType) {
		this.oneDriveBackupType = oneDriveBackupType;
	}

	public String getPropertyFileValueParacloudMountPoint() {
		return propertyFileValueParacloudMountPoint;
	}

	public void setPropertyFileValueParacloudMountPoint(String propertyFileValueParacloudMountPoint) {
		this.propertyFileValueParacloudMountPoint = propertyFileValueParacloudMountPoint;
	}

	public String getPropertyValueComponentName() {
		return propertyValueComponentName;
	}

	public void setPropertyValueComponentName(String propertyValueComponentName) {
		this.propertyValueComponentName = propertyValueComponentName;
	}

	/**
	 * The report rows InitiateSettings stores, 0 while none are stored.
	 */
	public int getReportDisplayRecords() {
		// NumberUtils.toInt returns 0 for null or for text that is not a plain int: "25" gives 25,
		// " 25" and "2.5" give 0, and a value beyond int range also gives 0.
		return NumberUtils.toInt(propertyFileValueReportDisplayRecords);
	}

	public boolean isCPasIDP() {
		return cPasIDP;
	}

	/**
	 * The bean property is CPasIDP, with both leading capitals kept.
	 */
	public void setCPasIDP(boolean cPasIDP) {
		this.cPasIDP = cPasIDP;
	}

	public boolean isHttpEnabled() {
		return httpEnabled;
	}

	public void setHttpEnabled(boolean httpEnabled) {
		this.httpEnabled = httpEnabled;
	}

	public boolean isMacDeviceDisplayNameUpdate() {
		return macDeviceDisplayNameUpdate;
	}

	public void setMacDeviceDisplayNameUpdate(boolean macDeviceDisplayNameUpdate) {
		this.macDeviceDisplayNameUpdate = macDeviceDisplayNameUpdate;
	}

	public boolean isMultiTenancy() {
		return multiTenancy;
	}

	public void setMultiTenancy(boolean multiTenancy) {
		this.multiTenancy = multiTenancy;
	}

	public boolean isValidateAuthToken() {
		return validateAuthToken;
	}

	public void setValidateAuthToken(boolean validateAuthToken) {
		this.validateAuthToken = validateAuthToken;
	}

	public int getAccessCodeExpiryTimeInMins() {
		return accessCodeExpiryTimeInMins;
	}

	/**
	 * Stores any int, zero and negatives included.
	 */
	public void setAccessCodeExpiryTimeInMins(int accessCodeExpiryTimeInMins) {
		this.accessCodeExpiryTimeInMins = accessCodeExpiryTimeInMins;
	}

	public String getAdEmailConfig() {
		return adEmailConfig;
	}

	public void setAdEmailConfig(String adEmailConfig) {
		this.adEmailConfig = adEmailConfig;
	}

	public boolean isAllowUserLevelFolderExclusions() {
		return allowUserLevelFolderExclusions;
	}

	public void setAllowUserLevelFolderExclusions(boolean allowUserLevelFolderExclusions) {
		this.allowUserLevelFolderExclusions = allowUserLevelFolderExclusions;
	}

	/**
	 * Returns 0 both when the limit was set to zero and when it was never set.
	 */
	public int getAllowedLoginApiCallsPerMin() {
		return allowedLoginApiCallsPerMin;
	}

	public void setAllowedLoginApiCallsPerMin(int allowedLoginApiCallsPerMin) {
		this.allowedLoginApiCallsPerMin = allowedLoginApiCallsPerMin;
	}

	public String getBackupCollectionQueryRequired() {
		return backupCollectionQueryRequired;
	}

	public void setBackupCollectionQueryRequired(String backupCollectionQueryRequired) {
		this.backupCollectionQueryRequired = backupCollectionQueryRequired;
	}

	public boolean isBrevityLogging() {
		return brevityLogging;
	}

	public void setBrevityLogging(boolean brevityLogging) {
		this.brevityLogging = brevityLogging;
	}

	public int getBulkEmailDelay() {
		return bulkEmailDelay;
	}

	public void setBulkEmailDelay(int bulkEmailDelay) {
		this.bulkEmailDelay = bulkEmailDelay;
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

	public String getChunkCollectionQueryRequired() {
		return chunkCollectionQueryRequired;
	}

	public void setChunkCollectionQueryRequired(String chunkCollectionQueryRequired) {
		this.chunkCollectionQueryRequired = chunkCollectionQueryRequired;
	}

	public String getChunkTotalBuckets() {
		return chunkTotalBuckets;
	}

	public void setChunkTotalBuckets(String chunkTotalBuckets) {
		this.chunkTotalBuckets = chunkTotalBuckets;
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

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public int getDaysToKeepAuditLog() {
		return daysToKeepAuditLog;
	}

	/**
	 * Any int is stored, including values below zero.
	 */
	public void setDaysToKeepAuditLog(int daysToKeepAuditLog) {
		this.daysToKeepAuditLog = daysToKeepAuditLog;
	}

	public int getDaysToWaitForNextBackup() {
		return daysToWaitForNextBackup;
	}

	public void setDaysToWaitForNextBackup(int daysToWaitForNextBackup) {
		this.daysToWaitForNextBackup = daysToWaitForNextBackup;
	}

	public String getDevicesAllowedPerCollection() {
		return devicesAllowedPerCollection;
	}

	public void setDevicesAllowedPerCollection(String devicesAllowedPerCollection) {
		this.devicesAllowedPerCollection = devicesAllowedPerCollection;
	}

	public int getDownloadRetentionDays() {
		return downloadRetentionDays;
	}

	public void setDownloadRetentionDays(int downloadRetentionDays) {
		this.downloadRetentionDays = downloadRetentionDays;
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

	/**
	 * Returns the stored map itself, not a copy; null until setJobConfig runs.
	 */
	public Map<String, Boolean> getJobConfig() {
		return jobConfig;
	}

	/**
	 * Keeps the caller's map, so later changes the caller makes to it show in this holder.
	 */
	public void setJobConfig(Map<String, Boolean> jobConfig) {
		this.jobConfig = jobConfig;
	}

	public boolean isLocalSolr() {
		return localSolr;
	}

	public void setLocalSolr(boolean localSolr) {
		this.localSolr = localSolr;
	}

	/**
	 * The bean property is MSClientId, since JavaBeans keeps the two leading capitals.
	 */
	public String getMSClientId() {
		return mSClientId;
	}

	public void setMSClientId(String mSClientId) {
		this.mSClientId = mSClientId;
	}

	public String getMSClientSecret() {
		return mSClientSecret;
	}

	public void setMSClientSecret(String mSClientSecret) {
		this.mSClientSecret = mSClientSecret;
	}

	public String getMSSharePointUrl() {
		return mSSharePointUrl;
	}

	public void setMSSharePointUrl(String mSSharePointUrl) {
		this.mSSharePointUrl = mSSharePointUrl;
	}

	public String getMSTenantId() {
		return mSTenantId;
	}

	public void setMSTenantId(String mSTenantId) {
		this.mSTenantId = mSTenantId;
	}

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

	public String getNoOfMonthsOldRecordToDelete() {
		return noOfMonthsOldRecordToDelete;
	}

	public void setNoOfMonthsOldRecordToDelete(String noOfMonthsOldRecordToDelete) {
		this.noOfMonthsOldRecordToDelete = noOfMonthsOldRecordToDelete;
	}

	public int getNoOfMonthsToCancelFreemiumPack() {
		return noOfMonthsToCancelFreemiumPack;
	}

	public void setNoOfMonthsToCancelFreemiumPack(int noOfMonthsToCancelFreemiumPack) {
		this.noOfMonthsToCancelFreemiumPack = noOfMonthsToCancelFreemiumPack;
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

	public String getPropertyFileDefaultSharepointPolicy() {
		return propertyFileDefaultSharepointPolicy;
	}

	public void setPropertyFileDefaultSharepointPolicy(String propertyFileDefaultSharepointPolicy) {
		this.propertyFileDefaultSharepointPolicy = propertyFileDefaultSharepointPolicy;
	}

	public String getPropertyFileValueAdfsUrl() {
		return propertyFileValueAdfsUrl;
	}

	public void setPropertyFileValueAdfsUrl(String propertyFileValueAdfsUrl) {
		this.propertyFileValueAdfsUrl = propertyFileValueAdfsUrl;
	}

	public String getPropertyFileValueAllowAdminToRestoreAll() {
		return propertyFileValueAllowAdminToRestoreAll;
	}

	public void setPropertyFileValueAllowAdminToRestoreAll(String propertyFileValueAllowAdminToRestoreAll) {
		this.propertyFileValueAllowAdminToRestoreAll = propertyFileValueAllowAdminToRestoreAll;
	}

	public String getPropertyFileValueAzureVm() {
		return propertyFileValueAzureVm;
	}

	public void setPropertyFileValueAzureVm(String propertyFileValueAzureVm) {
		this.propertyFileValueAzureVm = propertyFileValueAzureVm;
	}

	public String getPropertyFileValueBkpEmailGroupName() {
		return propertyFileValueBkpEmailGroupName;
	}

	public void setPropertyFileValueBkpEmailGroupName(String propertyFileValueBkpEmailGroupName) {
		this.propertyFileValueBkpEmailGroupName = propertyFileValueBkpEmailGroupName;
	}

	public String getPropertyFileValueBkpSupportEmail() {
		return propertyFileValueBkpSupportEmail;
	}

	public void setPropertyFileValueBkpSupportEmail(String propertyFileValueBkpSupportEmail) {
		this.propertyFileValueBkpSupportEmail = propertyFileValueBkpSupportEmail;
	}

	public String getPropertyFileValueBkpSyncEmailGroupName() {
		return propertyFileValueBkpSyncEmailGroupName;
	}

	public void setPropertyFileValueBkpSyncEmailGroupName(String propertyFileValueBkpSyncEmailGroupName) {
		this.propertyFileValueBkpSyncEmailGroupName = propertyFileValueBkpSyncEmailGroupName;
	}

	public String getPropertyFileValueBkpSyncSupportEmail() {
		return propertyFileValueBkpSyncSupportEmail;
	}

	public void setPropertyFileValueBkpSyncSupportEmail(String propertyFileValueBkpSyncSupportEmail) {
		this.propertyFileValueBkpSyncSupportEmail = propertyFileValueBkpSyncSupportEmail;
	}

	public String getPropertyFileValueClientDownloadPath() {
		return propertyFileValueClientDownloadPath;
	}

	public void setPropertyFileValueClientDownloadPath(String propertyFileValueClientDownloadPath) {
		this.propertyFileValueClientDownloadPath = propertyFileValueClientDownloadPath;
	}

	public String getPropertyFileValueClientMailName() {
		return propertyFileValueClientMailName;
	}

	public void setPropertyFileValueClientMailName(String propertyFileValueClientMailName) {
		this.propertyFileValueClientMailName = propertyFileValueClientMailName;
	}

	public String getPropertyFileValueClientSupportMailName() {
		return propertyFileValueClientSupportMailName;
	}

	public void setPropertyFileValueClientSupportMailName(String propertyFileValueClientSupportMailName) {
		this.propertyFileValueClientSupportMailName = propertyFileValueClientSupportMailName;
	}

	public String getPropertyFileValueCloudUrl() {
		return propertyFileValueCloudUrl;
	}

	public void setPropertyFileValueCloudUrl(String propertyFileValueCloudUrl) {
		this.propertyFileValueCloudUrl = propertyFileValueCloudUrl;
	}

	public String getPropertyFileValueDefaultBkpPolicy() {
		return propertyFileValueDefaultBkpPolicy;
	}

	public void setPropertyFileValueDefaultBkpPolicy(String propertyFileValueDefaultBkpPolicy) {
		this.propertyFileValueDefaultBkpPolicy = propertyFileValueDefaultBkpPolicy;
	}

	public String getPropertyFileValueDefaultExchangePolicy() {
		return propertyFileValueDefaultExchangePolicy;
	}

	public void setPropertyFileValueDefaultExchangePolicy(String propertyFileValueDefaultExchangePolicy) {
		this.propertyFileValueDefaultExchangePolicy = propertyFileValueDefaultExchangePolicy;
	}

	public String getPropertyFileValueDefaultGuestBkpPolicy() {
		return propertyFileValueDefaultGuestBkpPolicy;
	}

	public void setPropertyFileValueDefaultGuestBkpPolicy(String propertyFileValueDefaultGuestBkpPolicy) {
		this.propertyFileValueDefaultGuestBkpPolicy = propertyFileValueDefaultGuestBkpPolicy;
	}

	public String getPropertyFileValueDefaultGuestSyncPolicy() {
		return propertyFileValueDefaultGuestSyncPolicy;
	}

	public void setPropertyFileValueDefaultGuestSyncPolicy(String propertyFileValueDefaultGuestSyncPolicy) {
		this.propertyFileValueDefaultGuestSyncPolicy = propertyFileValueDefaultGuestSyncPolicy;
	}

	public String getPropertyFileValueDefaultO365PolicyName() {
		return propertyFileValueDefaultO365PolicyName;
	}

	public void setPropertyFileValueDefaultO365PolicyName(String propertyFileValueDefaultO365PolicyName) {
		this.propertyFileValueDefaultO365PolicyName = propertyFileValueDefaultO365PolicyName;
	}

	public String getPropertyFileValueDefaultOdbPolicy() {
		return propertyFileValueDefaultOdbPolicy;
	}

	public void setPropertyFileValueDefaultOdbPolicy(String propertyFileValueDefaultOdbPolicy) {
		this.propertyFileValueDefaultOdbPolicy = propertyFileValueDefaultOdbPolicy;
	}

	public String getPropertyFileValueDefaultSyncPolicy() {
		return propertyFileValueDefaultSyncPolicy;
	}

	public void setPropertyFileValueDefaultSyncPolicy(String propertyFileValueDefaultSyncPolicy) {
		this.propertyFileValueDefaultSyncPolicy = propertyFileValueDefaultSyncPolicy;
	}

	public String getPropertyFileValueEmailDomainCheck() {
		return propertyFileValueEmailDomainCheck;
	}

	public void setPropertyFileValueEmailDomainCheck(String propertyFileValueEmailDomainCheck) {
		this.propertyFileValueEmailDomainCheck = propertyFileValueEmailDomainCheck;
	}

	public String getPropertyFileValueEmailsToadminsOnly() {
		return propertyFileValueEmailsToadminsOnly;
	}

	public void setPropertyFileValueEmailsToadminsOnly(String propertyFileValueEmailsToadminsOnly) {
		this.propertyFileValueEmailsToadminsOnly = propertyFileValueEmailsToadminsOnly;
	}

	public String getPropertyFileValueGeneralThumbnailScript() {
		return propertyFileValueGeneralThumbnailScript;
	}

	public void setPropertyFileValueGeneralThumbnailScript(String propertyFileValueGeneralThumbnailScript) {
		this.propertyFileValueGeneralThumbnailScript = propertyFileValueGeneralThumbnailScript;
	}

	public String getPropertyFileValueImpUsersPolicyNames() {
		return propertyFileValueImpUsersPolicyNames;
	}

	public void setPropertyFileValueImpUsersPolicyNames(String propertyFileValueImpUsersPolicyNames) {
		this.propertyFileValueImpUsersPolicyNames = propertyFileValueImpUsersPolicyNames;
	}

	public String getPropertyFileValueIsCrawlEnabled() {
		return propertyFileValueIsCrawlEnabled;
	}

	public void setPropertyFileValueIsCrawlEnabled(String propertyFileValueIsCrawlEnabled) {
		this.propertyFileValueIsCrawlEnabled = propertyFileValueIsCrawlEnabled;
	}

	public String getPropertyFileValueIsShareFileNameEnabled() {
		return propertyFileValueIsShareFileNameEnabled;
	}

	public void setPropertyFileValueIsShareFileNameEnabled(String propertyFileValueIsShareFileNameEnabled) {
		this.propertyFileValueIsShareFileNameEnabled = propertyFileValueIsShareFileNameEnabled;
	}

	public String getPropertyFileValueLocalAd() {
		return propertyFileValueLocalAd;
	}

	public void setPropertyFileValueLocalAd(String propertyFileValueLocalAd) {
		this.propertyFileValueLocalAd = propertyFileValueLocalAd;
	}

	public String getPropertyFileValueMaxCrawlHit() {
		return propertyFileValueMaxCrawlHit;
	}

	public void setPropertyFileValueMaxCrawlHit(String propertyFileValueMaxCrawlHit) {
		this.propertyFileValueMaxCrawlHit = propertyFileValueMaxCrawlHit;
	}

	public String getPropertyFileValueMaxRetryChunkUpdate() {
		return propertyFileValueMaxRetryChunkUpdate;
	}

	public void setPropertyFileValueMaxRetryChunkUpdate(String propertyFileValueMaxRetryChunkUpdate) {
		this.propertyFileValueMaxRetryChunkUpdate = propertyFileValueMaxRetryChunkUpdate;
	}

	public String getPropertyFileValueMigrationOu() {
		return propertyFileValueMigrationOu;
	}

	public void setPropertyFileValueMigrationOu(String propertyFileValueMigrationOu) {
		this.propertyFileValueMigrationOu = propertyFileValueMigrationOu;
	}

	public String getPropertyFileValueParacloudCloudnameFile() {
		return propertyFileValueParacloudCloudnameFile;
	}

	public void setPropertyFileValueParacloudCloudnameFile(String propertyFileValueParacloudCloudnameFile) {
		this.propertyFileValueParacloudCloudnameFile = propertyFileValueParacloudCloudnameFile;
	}

	public String getPropertyFileValueParacloudScriptFolder() {
		return propertyFileValueParacloudScriptFolder;
	}

	public void setPropertyFileValueParacloudScriptFolder(String propertyFileValueParacloudScriptFolder) {
		this.propertyFileValueParacloudScriptFolder = propertyFileValueParacloudScriptFolder;
	}

	public String getPropertyFileValueParacloudType() {
		return propertyFileValueParacloudType;
	}

	public void setPropertyFileValueParacloudType(String propertyFileValueParacloudType) {
		this.propertyFileValueParacloudType = propertyFileValueParacloudType;
	}

	public String getPropertyFileValueParacloudUrl() {
		return propertyFileValueParacloudUrl;
	}

	public void setPropertyFileValueParacloudUrl(String propertyFileValueParacloudUrl) {
		this.propertyFileValueParacloudUrl = propertyFileValueParacloudUrl;
	}

	public String getPropertyFileValuePgWriteDelayLimit() {
		return propertyFileValuePgWriteDelayLimit;
	}

	public void setPropertyFileValuePgWriteDelayLimit(String propertyFileValuePgWriteDelayLimit) {
		this.propertyFileValuePgWriteDelayLimit = propertyFileValuePgWriteDelayLimit;
	}

	public String getPropertyFileValueReadPreference() {
		return propertyFileValueReadPreference;
	}

	public void setPropertyFileValueReadPreference(String propertyFileValueReadPreference) {
		this.propertyFileValueReadPreference = propertyFileValueReadPreference;
	}

	public String getPropertyFileValueReloadKey() {
		return propertyFileValueReloadKey;
	}

	public void setPropertyFileValueReloadKey(String propertyFileValueReloadKey) {
		this.propertyFileValueReloadKey = propertyFileValueReloadKey;
	}

	public String getPropertyFileValueReplicaSafeLimit() {
		return propertyFileValueReplicaSafeLimit;
	}

	public void setPropertyFileValueReplicaSafeLimit(String propertyFileValueReplicaSafeLimit) {
		this.propertyFileValueReplicaSafeLimit = propertyFileValueReplicaSafeLimit;
	}

	/**
	 * Raw text; getReportDisplayRecords gives the parsed form, which is 0 when this is null or not
	 * an int.
	 */
	public String getPropertyFileValueReportDisplayRecords() {
		return propertyFileValueReportDisplayRecords;
	}

	/**
	 * Also changes what getReportDisplayRecords returns, since both read this one field.
	 */
	public void setPropertyFileValueReportDisplayRecords(String propertyFileValueReportDisplayRecords) {
		this.propertyFileValueReportDisplayRecords = propertyFileValueReportDisplayRecords;
	}

	public String getPropertyFileValueScriptsBinDir() {
		return propertyFileValueScriptsBinDir;
	}

	public void setPropertyFileValueScriptsBinDir(String propertyFileValueScriptsBinDir) {
		this.propertyFileValueScriptsBinDir = propertyFileValueScriptsBinDir;
	}

	public String getPropertyFileValueSolrBaseUrl() {
		return propertyFileValueSolrBaseUrl;
	}

	public void setPropertyFileValueSolrBaseUrl(String propertyFileValueSolrBaseUrl) {
		this.propertyFileValueSolrBaseUrl = propertyFileValueSolrBaseUrl;
	}

	public String getPropertyFileValueSslAuthEnabled() {
		return propertyFileValueSslAuthEnabled;
	}

	public void setPropertyFileValueSslAuthEnabled(String propertyFileValueSslAuthEnabled) {
		this.propertyFileValueSslAuthEnabled = propertyFileValueSslAuthEnabled;
	}

	public String getPropertyFileValueSupportMail() {
		return propertyFileValueSupportMail;
	}

	public void setPropertyFileValueSupportMail(String propertyFileValueSupportMail) {
		this.propertyFileValueSupportMail = propertyFileValueSupportMail;
	}

	public String getPropertyFileValueSyncEmailGroupName() {
		return propertyFileValueSyncEmailGroupName;
	}

	public void setPropertyFileValueSyncEmailGroupName(String propertyFileValueSyncEmailGroupName) {
		this.propertyFileValueSyncEmailGroupName = propertyFileValueSyncEmailGroupName;
	}

	public String getPropertyFileValueVideoThumbnailScript() {
		return propertyFileValueVideoThumbnailScript;
	}

	public void setPropertyFileValueVideoThumbnailScript(String propertyFileValueVideoThumbnailScript) {
		this.propertyFileValueVideoThumbnailScript = propertyFileValueVideoThumbnailScript;
	}

	public String getPropertyFileValueZallaviaSuperUserName() {
		return propertyFileValueZallaviaSuperUserName;
	}

	public void setPropertyFileValueZallaviaSuperUserName(String propertyFileValueZallaviaSuperUserName) {
		this.propertyFileValueZallaviaSuperUserName = propertyFileValueZallaviaSuperUserName;
	}

	/**
	 * Host text as stored; an unset host reads as null.
	 */
	public String getProxyHost() {
		return proxyHost;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public String getProxyPassword() {
		return proxyPassword;
	}

	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}

	/**
	 * Returns the port as text, so a caller converts it when it needs a number.
	 */
	public String getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(String proxyPort) {
		this.proxyPort = proxyPort;
	}

	public String getProxyUserName() {
		return proxyUserName;
	}

	public void setProxyUserName(String proxyUserName) {
		this.proxyUserName = proxyUserName;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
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

	public String getShowAdditionalAdAttrbs() {
		return showAdditionalAdAttrbs;
	}

	public void setShowAdditionalAdAttrbs(String showAdditionalAdAttrbs) {
		this.showAdditionalAdAttrbs = showAdditionalAdAttrbs;
	}

	public boolean isShowMultipleLoginWarning() {
		return showMultipleLoginWarning;
	}

	public void setShowMultipleLoginWarning(boolean showMultipleLoginWarning) {
		this.showMultipleLoginWarning = showMultipleLoginWarning;
	}

	public String getSolrServerUrl() {
		return solrServerUrl;
	}

	public void setSolrServerUrl(String solrServerUrl) {
		this.solrServerUrl = solrServerUrl;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getTokenEndpointTemplete() {
		return tokenEndpointTemplete;
	}

	public void setTokenEndpointTemplete(String tokenEndpointTemplete) {
		this.tokenEndpointTemplete = tokenEndpointTemplete;
	}

	public boolean isWinDeviceDisplayNameUpdate() {
		return winDeviceDisplayNameUpdate;
	}

	public void setWinDeviceDisplayNameUpdate(boolean winDeviceDisplayNameUpdate) {
		this.winDeviceDisplayNameUpdate = winDeviceDisplayNameUpdate;
	}

	/**
	 * Lower-case s after get, yet bean tools still find the property showAddReportAttr.
	 */
	public String getshowAddReportAttr() {
		return showAddReportAttr;
	}

	public void setshowAddReportAttr(String showAddReportAttr) {
		this.showAddReportAttr = showAddReportAttr;
	}
}
