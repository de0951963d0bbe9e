/*
 * Implements the settings operations for a cloud: proxies, Google Drive and Google Workspace
 * settings, offline exclusion folders, license key files, and server log upload and purge. Most
 * settings calls pass straight to DAOs, and an audit entry is written wherever the caller passes
 * an AuditHistoryService. License work runs through updateLicense, which checks the file name, the
 * database record, the public key, decryption and the cloud name, then passes the parsed
 * properties to applyLicenseKey or tamperLicenseKey. Both of those rebuild a Cloud from the stored
 * one, switch named entries in its customisable details on or off, diff old against new, save, and
 * flag every gateway with brandingPropertyUpdated.
 */
package com.zallavia.bluvault.settings.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Iterables;
import com.zallavia.bluvault.ah.service.AuditHistoryService;
import com.zallavia.bluvault.sas.helper.BlobStorageHelper;
import com.zallavia.bluvault.sas.helper.ContainerNames;
import com.zallavia.bluvault.settings.service.SettingsService;
import com.zallavia.cloud.security.service.LicenseService;
import com.zallavia.helper.constant.GeneralHelperConstant;
import com.zallavia.helper.decryption.Encryption;
import com.zallavia.helper.utils.ObjectDiffFinder;
import com.zallavia.httpclient.util.HttpClientUtil;
import com.zallavia.paracloud.constant.CloudConfigRegistry;
import com.zallavia.paracloud.constant.PCActionTypes;
import com.zallavia.paracloud.element.CloudCustomisableElement;
import com.zallavia.paracloud.element.CloudElement;
import com.zallavia.paracloud.element.GoogleDriveSettingsElement;
import com.zallavia.paracloud.element.GroupMapping;
import com.zallavia.paracloud.element.IdentityProviderSettingsElement;
import com.zallavia.paracloud.element.LicenseElement;
import com.zallavia.paracloud.element.LicenseKeyFileElement;
import com.zallavia.pcbd.dao.BackupPolicyDao;
import com.zallavia.pcbd.dao.BluVaultDao;
import com.zallavia.pcbd.dao.CloudDao;
import com.zallavia.pcbd.dao.ExcludedFoldersDao;
import com.zallavia.pcbd.dao.PrivacyGateWayDao;
import com.zallavia.pcbd.dao.SettingsDao;
import com.zallavia.pcbd.dao.SupportDao;
import com.zallavia.pcbd.dao.UserDao;
import com.zallavia.pcbd.domain.BackupPolicy;
import com.zallavia.pcbd.domain.BlobCredentials;
import com.zallavia.pcbd.domain.BluVault;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.CloudCredentials;
import com.zallavia.pcbd.domain.CloudCustomisableDetails;
import com.zallavia.pcbd.domain.CloudPluginDetails;
import com.zallavia.pcbd.domain.CloudProperties;
import com.zallavia.pcbd.domain.GlobalExcludedFolders;
import com.zallavia.pcbd.domain.GoogleDriveSettings;
import com.zallavia.pcbd.domain.IdentityProviderSettings;
import com.zallavia.pcbd.domain.OfflineExcludedFolders;
import com.zallavia.pcbd.domain.PrivacyGateway;
import com.zallavia.pcbd.domain.Proxy;
import com.zallavia.pcbd.domain.RwSampleFileInfo;
import com.zallavia.pcbd.domain.ServerLogs;
import com.zallavia.pcbd.domain.logFile;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletResponse;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.PublicKey;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.configuration2.builder.fluent.Configurations;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bson.types.ObjectId;
import org.jclouds.apis.ApiMetadata;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.jclouds.blobstore.domain.Blob;
import org.jclouds.domain.Location;
import org.jclouds.openstack.swift.v1.SwiftApiMetadata;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.web.client.RestTemplate;

@Service
public class SettingsServiceImpl implements SettingsService {

	private static Logger logger = LogManager.getLogger(SettingsServiceImpl.class.getName());

	@Resource
	private SettingsDao settingsDao;

	@Resource
	private BluVaultDao bluVaultDao;

	@Resource
	private SupportDao supportDao;

	@Autowired
	private LicenseService licenseService;
	
	@Resource
	private PrivacyGateWayDao privacyGateWayDao;

	@Autowired
	CloudConfigRegistry registry;

	@Autowired
	private BlobStorageHelper blobStorageHelper;

	/**
	 * Names of entries in a cloud's customisable details list. A feature counts as licensed when
	 * an entry with that name is present, found without regard to case by getLicenseEnabled and
	 * isLicenseEnabled. These strings therefore have to match the names already stored for the
	 * cloud, or every lookup returns null or false.
	 */
	private final static String AV_SCAN_ENABLED = "AV Scan Enabled";
	private final static String RW_DETECTION_ENABLED = "RW License Allowed";
	private final static String backup_Enabled = "Backup Enabled";
	private final static String sync_Enabled = "Sync Enabled";
	private final static String oneDrive_Backup_Enabled = "OneDrive Backup Enabled";
	private final static String cpg_Endpoint_Enabled = "CPG Endpoint Enabled";
	private final static String exchange_Backup_Enabled = "Exchange Backup Enabled";
	private final static String sharepoint_Backup_Enabled = "Sharepoint Backup Enabled";
	private final static String C2C_RESTORE_ENABLED = "c2c Restore Enabled";
	private final static String Expired_Files_Delete_Enabled = "Expired Files Delete Enabled";
	private final static String Backup_Network_Drive_Enabled = "Backup Network Drive Enabled";
	private final static String Server_Backup_Enabled = "Windows Server Backup Enabled";
	private final static String LDAP_Enabled = "LDAP Enabled";
	private final static String AAD_Enabled = "AAD Enabled";
	private final static String OneDrive_Archiving_Enabled = "OneDrive Archiving Enabled";
	private final static String Mail_Archiving_Enabled = "Mail Archiving Enabled";
	private final static String Sharepoint_Archiving_Enabled = "SP Archiving Enabled";
	private final static String SQL_Backup_Enabled = "SQL Backup Enabled";
	private final static String InPlace_Archive_Enabled = "In-Place Archive Enabled";
	private final static String MSP_Environment_Enabled = "MSP Environment Enabled";
	private final static String gmail_Backup_Enabled = "Gmail Backup Enabled";
	private final static String gdrive_Backup_Enabled = "GDRIVE Backup Enabled";
	private final static String SMB_License_Enabled = "SMB License Enabled";
	private final static String MS_Storage_APIEnabled = "MS Storage API Enabled";
	private final static String AV_SCAN_FOR_RESTORE = "Endpoint Restore AV Scan";


	private final static String TOMCAT_PCB1 = "/zallavia/log/tomcat-pcb1/";
	private final static String TOMCAT_JOB1 = "/zallavia/log/tomcat-job1/";
	/**
	 * Sent as the literal body of the POST that uploadServerLogsToCloud makes to each gateway
	 * other than the local one. The saved log record's id travels in a request header instead.
	 */
	private final static String PARAMETERS = "parameters";

	/**
	 * Unlike the other DAOs this field has no injection annotation, so it is filled through
	 * setExcludedFoldersDao. The global and offline exclusion methods all read it.
	 */
	private ExcludedFoldersDao excludedFoldersDao;	

	@Autowired
	private BackupPolicyDao backupPolicyDao;

	@Autowired
	private UserDao userDao;

	@Resource
	private CloudDao cloudDao;

	/**
	 * @param settingsDao
	 *            the settingsDao to set
	 */
	public void setSettingsDao(SettingsDao settingsDao) {
		this.settingsDao = settingsDao;
	}

	/**
	 * @param backupPolicyDao
	 *            the backupPolicyDao to set
	 */
	public void setBackupPolicyDao(BackupPolicyDao backupPolicyDao) {
		this.backupPolicyDao = backupPolicyDao;
	}

	/**
	 * @param userDao
	 *            the userDao to set
	 */
	public void setUserDao(UserDao userDao) {
		this.userDao = userDao;
	}

	public void setExcludedFoldersDao(ExcludedFoldersDao excludedFoldersDao) {
		this.excludedFoldersDao = excludedFoldersDao;
	}

	public CloudDao getCloudDao() {
		return cloudDao;
	}

	public void setCloudDao(CloudDao cloudDao) {
		this.cloudDao = cloudDao;
	}

	public BluVaultDao getBluVaultDao() {
		return bluVaultDao;
	}

	public void setBluVaultDao(BluVaultDao bluVaultDao) {
		this.bluVaultDao = bluVaultDao;
	}

	/**
	 * This method and the proxy, folder name and dedup methods below forward straight to
	 * SettingsDao. Any validation, and the meaning of their return values, belong to the DAO.
	 */
	@Override
	public boolean saveProxy(int cloudId, Proxy proxy, boolean deleteOlderValue) {
		return settingsDao.saveProxy(cloudId, proxy, deleteOlderValue);
	}

	@Override
	public Proxy getProxy(int cloudId) {
		return settingsDao.getProxy(cloudId);
	}

	@Override
	public void saveODBFolderName(int cloudId, String folderName) {
		settingsDao.saveODBFolderName(cloudId, folderName);
	}

	@Override
	public int removeProxy(int cloudId, String proxyHost) {
		return settingsDao.removeProxy(cloudId, proxyHost);
	}

	@Override
	public boolean editProxy(int cloudId, Proxy proxy) {
		return settingsDao.editProxy(cloudId, proxy);
	}

	@Override
	public List<Proxy> getAllProxy(int cloudId) {
		return settingsDao.getAllProxy(cloudId);
	}

	@Override
	public Proxy getSpecificProxy(int cloudId, String proxyHost) {
		return settingsDao.getSpecificProxy(cloudId, proxyHost);
	}
	
	@Override
	public void saveDedupStartTime(int cloudId, long dedupStartTime) {
		settingsDao.saveDedupStartTime(cloudId, dedupStartTime);
	}

	/**
	 * Reads through excludedFoldersDao, so its setter must have run before this is called.
	 */
	@Override
	public List<GlobalExcludedFolders> getAllGlobalExclusions(int cloudId) {
		return excludedFoldersDao.getAllGlobalExcludedFolders(cloudId);
	}

	/**
	 * Builds the list from the filesystem rather than the database: one element per entry in
	 * /zallavia/LicenseKey/encryptedFiles, with its name and last-modified time. When that folder
	 * does not exist, listFiles returns null and the loop throws. The catch turns that into a null
	 * result, so callers must handle null as well as an empty list.
	 */
	@Override
	public List<LicenseKeyFileElement> getListofLicenseKey(int cloudId) {
		try {

			// get the path for license key folder
			String licenseKeyfolder = "/zallavia/LicenseKey";
			List<LicenseKeyFileElement> fileElementList = new ArrayList<LicenseKeyFileElement>();


			// the encrypted license key files are kept in /zallavia/LicenseKey/encryptedFiles

			String pathTogetEncryptedFiles = licenseKeyfolder + "/encryptedFiles";
			logger.debug(pathTogetEncryptedFiles);
			File f = new File(pathTogetEncryptedFiles);
			File[] files = f.listFiles();

			if (f.exists()) {
				logger.debug("exist..");
			}
			List<String> listofFiles = new ArrayList<String>();
			for (File f1 : files) {
				LicenseKeyFileElement licenseKeyFileElement = new LicenseKeyFileElement();
				licenseKeyFileElement.setFileName(f1.getName());
				licenseKeyFileElement.setLastModifiedTime(f1.lastModified());
				fileElementList.add(licenseKeyFileElement);
			}
			logger.debug("files size..." + listofFiles.size());
			return fileElementList;
		} catch (Exception e) {
			logger.error("error to get licekey list" + e.getMessage());
			return null;
		}

	}

	/**
	 * Only tests that something exists at the path. Whether it really holds a key is found out
	 * later, when checkdecryption deserialises it. Errors are logged and reported as false.
	 */
	public boolean checkPublicExist(String publickeyPath) {
		boolean result = false;
		try {
			// check whether the public key file is present
			File f = new File(publickeyPath);
			if (f.exists()) {
				result = true;
			}
			logger.debug("public key exist " + result);
		} catch (Exception e) {
			logger.error("error to check public .." + e.getMessage());
		}
		return result;
	}

	/**
	 * Reads the public key with Java object serialisation, so the file must hold a serialised
	 * PublicKey. The key is passed to Encryption.decrypt, which writes the plain text into
	 * decryptedFile. The result is true only when decrypt reports success; any exception, such as
	 * a missing file or a different stored type, gives false.
	 */
	public boolean checkdecryption(int cloudId, File encryptedFile, File decryptedFile, String publickeyPath) {

		boolean result = false;

		try {
			ObjectInputStream inputStream = null;
			String licenseKeyfolder = "/zallavia/LicenseKey";
			inputStream = new ObjectInputStream(new FileInputStream(publickeyPath));
			final PublicKey publicKey = (PublicKey) inputStream.readObject();

			if (Encryption.decrypt(encryptedFile, publicKey, decryptedFile)) {
				result = true;
			}
		} catch (Exception e) {
			logger.error("error" + e.getMessage());
		}
		return result;
	}

	/**
	 * Single entry point for the license key operations apply, tamper, view and keyview, matched
	 * without regard to case. Checks run in order, and each failure sets an HTTP status and
	 * returns false: a bad file name, no database record or a failed decryption give 508, a
	 * missing public key gives 507, and a cloud name that differs from the one in the key gives
	 * 509. Parse errors and unknown operations return false with no status set. The finally block
	 * deletes the decrypted file and the local encrypted file on every path.
	 */
	@Override
	public boolean updateLicense(String encryptedFileName, String operation, HttpServletResponse response,
			String cloudfromserver, String userName, AuditHistoryService auditHistoryService, Cloud existingClud,
			int cloudId) {
		File decryptedFile = null;
		File encryptedFile = null;
		try {

			String licenseKeyfolder = "/zallavia/LicenseKey";
			String publickeyPath = licenseKeyfolder + "/zallavia_public.key";
			// Every license method in this class decrypts into this one fixed path. This method's
			// finally block removes it again, so nothing decrypted is left behind once the call
			// returns.
			decryptedFile = new File(licenseKeyfolder + "/decFile");
			// Runs before the name is joined to the folder. A name such as ../other.key, an
			// absolute path or an empty name is therefore refused with 508 and never read.
			if (!isFileInFolder(licenseKeyfolder, encryptedFileName)) {
				logger.debug("license key file name is not valid ..");
				response.setStatus(508);
				return false;
			}
			String encryptedFilePath = licenseKeyfolder + "/" + encryptedFileName;
			boolean fileExist = false;
			try {
				// The DAO decides which key files are known: a file present on disk but not
				// recorded there is refused below. A FileNotFoundException from this call is the
				// only way to reach the missing-key tamper branch.
				fileExist = getLicenseKeyFileFromDb(cloudId, encryptedFileName, licenseKeyfolder);
			} catch (Exception e) {
				logger.error("File not found..." + e.getMessage());
				// For a tamper check, a key that the database reports as not found is itself
				// treated as tampering. A tamper record is stored, the one-argument updateCloud
				// runs for the cloud name, an audit row is written and every gateway is flagged.
				// Any other failure, or any other operation, just answers 508.
				if (e.getMessage().contains("File not found") && operation.equalsIgnoreCase("tamper")) {
					logger.error("File not found...");
					// when file doesnot exist in server.
					response.setStatus(508);
					// save the data to the data base -->it should be tamper detected.
					// also save the branding_property to true

					addTamperDetection(encryptedFileName, "License key not found on the server", true);
					logger.debug("after add TamperDetection......");
					updateCloud(cloudfromserver);
					auditHistoryService.saveStatisticToDatabase(cloudId, cloudfromserver,
							"Tampering detected-License key not found on the server", "", "", "Portal", System.currentTimeMillis(),
							PCActionTypes.LICENSE_KEY.getActionTypeValue());
					saveBrandingPropertyToRestartServices(cloudId);
					return false;

				}
				response.setStatus(508);
				return false;
			}
			if (!fileExist) {
				response.setStatus(508);
				return false;
			}
			// Assigned only after the database check. The early returns above leave it null, so
			// the finally block does not delete a file that failed validation.
			encryptedFile = new File(encryptedFilePath);
			logger.debug("..........." + publickeyPath);
			logger.debug("............" + encryptedFilePath);
			logger.debug(".......latest......" + encryptedFile.getAbsolutePath());
			boolean checkPublicExist = checkPublicExist(publickeyPath);

			// If the public key is missing it is restored from the backup folder. If the copy fails,
			// the existence check below answers 507.
			if (!checkPublicExist) {
				logger.debug("=========PUBLICKEY DOES NOT EXISTS====");
				Path sourcePath = Paths.get("/zallavia/licenseKeyBkp/zallavia_public.key");
				Path destinationDir = Paths.get(licenseKeyfolder);
				Path destinationFile = destinationDir.resolve(sourcePath.getFileName());
				
				Path destination = Paths.get(licenseKeyfolder);
				try (InputStream in = Files.newInputStream(sourcePath)) {
					Files.copy(in, destinationFile, StandardCopyOption.REPLACE_EXISTING);
					logger.info("License key file copied from {} to {}", sourcePath, destination);
				} catch (IOException e) {
					logger.error("Failed to copy license key file from {} to {}: {}", sourcePath, destination,
							e.getMessage(), e);
				}

			}

			if (!checkPublicExist(publickeyPath)) {
				logger.debug("public is doesnot exist..");
				response.setStatus(507);
				return false;
			}
			if (!checkdecryption(cloudId, encryptedFile, decryptedFile, publickeyPath)) {
				logger.debug("unable to decrypt the file ..");
				response.setStatus(508);
				return false;
			}

			// The decrypted content is read as a Java properties file through Commons
			// Configuration, and each value below is looked up by its exact key name.
			Configurations configs = new Configurations();
			Configuration decryptedFileToRead = configs.properties(decryptedFile);
			String cloudnameFromConfig = decryptedFileToRead.getString("cloudName");
			logger.debug("cloud from config" + cloudnameFromConfig + " cloudfromserver " + cloudfromserver);

			// The comparison is exact and case-sensitive. A key issued for another cloud name, or
			// a call with an empty cloud name, stops here with 509.
			if (StringUtils.isEmpty(cloudfromserver) || !cloudfromserver.equals(cloudnameFromConfig)) {
				logger.debug("cloud value is not matching");
				response.setStatus(509);
				return false;
			}

			List<String> allKeys = new ArrayList<>();
			decryptedFileToRead.getKeys().forEachRemaining(allKeys::add);
			Collections.sort(allKeys);

			String noOfBackupUsersAllowed = decryptedFileToRead.getString("noOfBackupUsersAllowed");
			String noOfSyncUsersAllowed = decryptedFileToRead.getString("noOfSyncUsersAllowed");
			// validityPeriod is required: a missing key makes getString return null and
			// Long.parseLong throw, and the generic catch turns that into false with no status.
			// The count and flag strings below may be null. The apply and tamper methods keep the
			// stored setting when a value is empty, except for loginType and cloudSizeAllowed.
			long validityPeriod = Long.parseLong(decryptedFileToRead.getString("validityPeriod"));
			String contentSearchEnabled = decryptedFileToRead.getString("contentSearchEnabled");
			String noOfMiniCloudsAllowed = decryptedFileToRead.getString("noOfMiniCloudsAllowed");
			String noOfOdbBackupUsersAllowed = decryptedFileToRead.getString("noOfOdbBackupUsersAllowed");
			String noOfExchangeBackupUsersAllowed = decryptedFileToRead.getString("noOfExchangeBackupUsersAllowed");
			String sqlLicenseAllowed = decryptedFileToRead.getString("sqlLicenseAllowed");
			String ClamAVLicenseAllowed = decryptedFileToRead.getString("ClamAVLicenseAllowed");
			String c2cRestoreEnabled = decryptedFileToRead.getString("c2cRestoreEnabled");
			String RWLicenseEnabled = decryptedFileToRead.getString("RWLicenseAllowed");

			String backupEnabled = decryptedFileToRead.getString("BackupEnabled");
			String syncEnabled = decryptedFileToRead.getString("SyncEnabled");
			String oneDriveBackupEnabled = decryptedFileToRead.getString("OneDriveBackupEnabled");
			String cpgEndpointEnabled = decryptedFileToRead.getString("cpgEndpointEnabled");
			String exchangeBackupEnabled = decryptedFileToRead.getString("ExchangeBackupEnabled");
			String sharepointBackupEnabled = decryptedFileToRead.getString("SharepointBackupEnabled");
			String noOfSharepointBackupUsersAllowed = decryptedFileToRead
					.getString("noOfSharepointBackupUsersAllowed");
			String loginType = decryptedFileToRead.getString("LoginType");
			String backupNetworkDriveEnabled = decryptedFileToRead.getString("BackupNetworkDriveEnabled");
			String serverBackupEnabled = decryptedFileToRead.getString("ServerBackupEnabled");	
			String expiredFilesDeleteEnabled = decryptedFileToRead.getString("ExpiredFilesDeleteEnabled");

			//Archiving
			String enableContentSearchForSync = decryptedFileToRead.getString("EnableContentSearchForSync");	
			String oneDriveArchivingEnabled = decryptedFileToRead.getString("OneDriveArchivingEnabled"); 
			String EnableContentSearchForOnedrive = decryptedFileToRead.getString("EnableContentSearchForOnedrive");	

			String sharepointArchivingEnabled = decryptedFileToRead.getString("SharepointArchivingEnabled");	
			String enableContentSearchForSharepoint = decryptedFileToRead.getString("EnableContentSearchForSharepoint");	

			String enableContentSearchForExchange = decryptedFileToRead.getString("EnableContentSearchForExchange");	
			String mailArchivingEnabled = decryptedFileToRead.getString("MailArchivingEnabled");	

			String inplaceArchivingEnabled = decryptedFileToRead.getString("InplaceArchivingEnabled");	

			String globalSearchEnabled = decryptedFileToRead.getString("GlobalSearchEnabled");	

			//msp 
			String MSPEnvironmentEnabled = decryptedFileToRead.getString("MSPEnvironmentEnabled");
			String noOfServerUsersAllowed = decryptedFileToRead.getString("noOfServerUsersAllowed");
			//gmail
			String gmailBackupEnabled = decryptedFileToRead.getString("GmailBackupEnabled");	
			String noOfGmailBackupUsersAllowed = decryptedFileToRead.getString("noOfGmailBackupUsersAllowed");	
			String enableContentSearchForGmail = decryptedFileToRead.getString("EnableContentSearchForGmail");	

			// gdrive
			String gdriveBackupEnabled = decryptedFileToRead.getString("GdriveBackupEnabled");	
			String noOfGdriveBackupUsersAllowed = decryptedFileToRead.getString("noOfGdriveBackupUsersAllowed");	
			String enableContentSearchForGdrive = decryptedFileToRead.getString("EnableContentSearchForGdrive");

			// SMB
			String smbLicenseEnabled = decryptedFileToRead.getString("SMBLicenseEnabled");
			String msStorageAPIEnabled = decryptedFileToRead.getString("MSStorageAPIEnabled");
			String isEndpointRestoreAVScanEnabled = decryptedFileToRead.getString("isEndpointRestoreAVScanEnabled");

			// cloudSizeAllowed is multiplied by 1024 before it is passed on, so a key value of 500
			// becomes 512000. It is also required: a missing or non-numeric value throws here, and
			// the call returns false.
			String cloudSizeAllowed = decryptedFileToRead.getString("cloudSizeAllowed");
			long cloudSizeAllowedInmb=Long.parseLong(cloudSizeAllowed);
			cloudSizeAllowedInmb=cloudSizeAllowedInmb*1024;
			cloudSizeAllowed=String.valueOf(cloudSizeAllowedInmb);
			String noOfDevicesAllowed = decryptedFileToRead.getString("noOfDevicesAllowed");
			String isUnlimited = decryptedFileToRead.getString("isUnlimited");

			String paymentStatus = decryptedFileToRead.getString("paymentStatus");
			String originalPaymentStatus = decryptedFileToRead.getString("originalPaymentStatus");
			logger.debug(originalPaymentStatus+".....unlimited and paymentstatus...."+decryptedFileToRead.getString("isUnlimited")+"....."+decryptedFileToRead.getString("paymentStatus"));
			// Every operation branch returns. Apply and tamper receive the parsed values as
			// parameters, in the same order for both.
			if (operation.equalsIgnoreCase("apply")) {
				logger.debug("inside apply...");
				return applyLicenseKey(encryptedFileName, response,
						cloudfromserver, userName, auditHistoryService, existingClud, noOfBackupUsersAllowed,
						noOfSyncUsersAllowed, validityPeriod, contentSearchEnabled, noOfMiniCloudsAllowed,
						noOfOdbBackupUsersAllowed, noOfExchangeBackupUsersAllowed, sqlLicenseAllowed,
						ClamAVLicenseAllowed, RWLicenseEnabled, c2cRestoreEnabled, cloudId, backupEnabled, syncEnabled,
						oneDriveBackupEnabled, exchangeBackupEnabled, sharepointBackupEnabled,
						noOfSharepointBackupUsersAllowed, loginType, backupNetworkDriveEnabled, serverBackupEnabled,
						expiredFilesDeleteEnabled, enableContentSearchForSync, oneDriveArchivingEnabled, 
						EnableContentSearchForOnedrive, sharepointArchivingEnabled, enableContentSearchForSharepoint,
						enableContentSearchForExchange, mailArchivingEnabled, inplaceArchivingEnabled, globalSearchEnabled,
						MSPEnvironmentEnabled, noOfServerUsersAllowed,  gmailBackupEnabled, noOfGmailBackupUsersAllowed,
						enableContentSearchForGmail, gdriveBackupEnabled, noOfGdriveBackupUsersAllowed, enableContentSearchForGdrive,
						smbLicenseEnabled,msStorageAPIEnabled,isEndpointRestoreAVScanEnabled,cloudSizeAllowed,noOfDevicesAllowed,isUnlimited,paymentStatus,cpgEndpointEnabled,originalPaymentStatus);

			}
			if (operation.equalsIgnoreCase("tamper")) {
				logger.debug("inside tamper...");
				return tamperLicenseKey(encryptedFileName, response, cloudfromserver, userName, auditHistoryService,
						existingClud, noOfBackupUsersAllowed, noOfSyncUsersAllowed, validityPeriod, contentSearchEnabled,
						noOfMiniCloudsAllowed, noOfOdbBackupUsersAllowed, noOfExchangeBackupUsersAllowed,
						sqlLicenseAllowed, ClamAVLicenseAllowed, RWLicenseEnabled, c2cRestoreEnabled, cloudId,
						backupEnabled, syncEnabled, oneDriveBackupEnabled, exchangeBackupEnabled,
						sharepointBackupEnabled, noOfSharepointBackupUsersAllowed, loginType, backupNetworkDriveEnabled,
						serverBackupEnabled, expiredFilesDeleteEnabled, enableContentSearchForSync, oneDriveArchivingEnabled, 
						EnableContentSearchForOnedrive, sharepointArchivingEnabled, enableContentSearchForSharepoint,
						enableContentSearchForExchange, mailArchivingEnabled, inplaceArchivingEnabled, globalSearchEnabled, 
						MSPEnvironmentEnabled, noOfServerUsersAllowed,  gmailBackupEnabled, noOfGmailBackupUsersAllowed,
						enableContentSearchForGmail, gdriveBackupEnabled, noOfGdriveBackupUsersAllowed, enableContentSearchForGdrive,
						smbLicenseEnabled,msStorageAPIEnabled, isEndpointRestoreAVScanEnabled,cloudSizeAllowed,noOfDevicesAllowed,isUnlimited,paymentStatus,cpgEndpointEnabled,originalPaymentStatus);

			}

			// Streams the decrypted file unchanged to the response and audits the view. If
			// streaming fails, the code falls through to the final return false.
			if (operation.equalsIgnoreCase("view")) {
				logger.debug("Inside view ...");
				if (writeDataToStreamFromPg(response, decryptedFile)) {
					auditHistoryService.saveStatisticToDatabase(cloudId, cloudfromserver,
							" viewed the Licensekey file " + encryptedFileName, userName, "", "Portal", System.currentTimeMillis(),
							PCActionTypes.LICENSE_KEY.getActionTypeValue());
					return true;
				}
			}
			// return the license key contents as JSON
			if (operation.equalsIgnoreCase("keyview")) {
				logger.debug("Inside view for script...");

				Path path = Paths.get(decryptedFile.getAbsolutePath());
				List<String> lines = Files.readAllLines(path);

				Map<String, String> map = new HashMap<>();
				// Parses the file again by hand rather than through the Configuration above. Blank
				// lines and lines without '=' are skipped, and each line is split at its first
				// '=', so a=b=c gives key a and value b=c. A repeated key keeps its last value,
				// and the HashMap does not keep file order in the JSON.
				for (String line : lines) {
					if (!line.trim().isEmpty() && line.contains("=")) {
						String[] parts = line.split("=", 2); // Only split at the first '='
						map.put(parts[0].trim(), parts[1].trim());
					}
				}

				// Serialize to JSON
				ObjectMapper mapper = new ObjectMapper();
				String json = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(map);
				byte[] jsonBytes = json.getBytes(StandardCharsets.UTF_8);
				response.setContentType("application/json");
				response.setCharacterEncoding("UTF-8");
				// The content length comes from the UTF-8 byte count rather than the string
				// length, so non-ASCII values are measured correctly.
				response.setContentLength(jsonBytes.length);
				OutputStream out = response.getOutputStream();
				out.write(jsonBytes);
				out.flush();
				out.close();
				return true;
			}
			// An operation name not handled above ends here with no status code.
			return false;
		} catch (ConfigurationException e) {
			logger.error("errror ..." + e.getMessage());
			return false;
		} catch (Exception e) {
			logger.error("errror ..." + e.getMessage());
			return false;
		} finally {
			// Runs on every outcome, success included. After an apply or a view, both the
			// decrypted copy and the encrypted key file are gone from the license folder.
			logger.debug("inside finally..");
			if (decryptedFile != null && decryptedFile.exists()) {
				decryptedFile.delete();
			}
			if (encryptedFile != null && encryptedFile.exists()) {
				encryptedFile.delete();
			}
		}

	}

	/**
	 * Forwards to the one-argument cloudDao.updateCloud. updateLicense calls it when a tamper
	 * check finds the key missing from the database.
	 */
	@Override
	public void updateCloud(String cloudfromserver) {
		cloudDao.updateCloud(cloudfromserver);

	}

	/**
	 * Accepts a name only if, after normalisation, it resolves to a path strictly inside folder.
	 * With folder /zallavia/LicenseKey: key1.lic gives /zallavia/LicenseKey/key1.lic and passes;
	 * ../x normalises to /zallavia/x and fails; . resolves to the folder itself and fails; an
	 * absolute /tmp/x replaces the base and fails. Null or empty names fail at once.
	 */
	private static boolean isFileInFolder(String folder, String fileName) {
		if (StringUtils.isEmpty(fileName)) {
			return false;
		}
		Path base = Paths.get(folder).toAbsolutePath().normalize();
		Path target = base.resolve(fileName).normalize();
		return target.startsWith(base) && !target.equals(base);
	}

	/**
	 * Applies a decrypted key to the stored cloud. existingcloudElement is a fixed copy used for
	 * diffing, and newcloudElement is the copy that receives the key's values. The result becomes
	 * a Cloud that keeps the stored id, credentials, plugin details and mail warning text, and is
	 * written with cloudDao.updateCloud. Only after a successful write are license mappings
	 * reinitialised, gateways flagged and an audit row saved. A failed write gives 507; parse and
	 * copy errors are logged and return false with no status.
	 */
	private boolean applyLicenseKey(String encryptedFileName, HttpServletResponse response, String cloudfromserver,
			String userName, AuditHistoryService auditHistoryService, Cloud existingClud, String noOfBackupUsersAllowed,
			String noOfSyncUsersAllowed, long validityPeriod, String contentSearchEnabled, String noOfMiniCloudsAllowed,
			String noOfOdbBackupUsersAllowed, String noOfExchangeBackupUsersAllowed, String sqlLicenseAllowed,
			String clamAVLicenseAllowed, String rwLicenseEnabled, String c2cRestoreEnabled, int cloudId,
			String backupEnabled, String syncEnabled, String oneDriveBackupEnabled, String exchangeBackupEnabled,
			String sharepointBackupEnabled, String noOfSharepointBackupUsersAllowed, String loginType,
			String backupNetworkDriveEnabled, String serverBackupEnabled, String expiredFilesDeleteEnabled,
			String enableContentSearchForSync, String oneDriveArchivingEnabled, String enableContentSearchForOnedrive,
			String sharepointArchivingEnabled, String enableContentSearchForSharepoint,
			String enableContentSearchForExchange, String mailArchivingEnabled, String inplaceArchivingEnabled,
			String globalSearchEnabled, String MSPEnvironmentEnabled, String noOfServerUsersAllowed,
			String gmailBackupEnabled, String noOfGmailBackupUsersAllowed, String enableContentSearchForGmail,
			String gdriveBackupEnabled, String noOfGdriveBackupUsersAllowed, String enableContentSearchForGdrive,
			String smbLicenseEnabled, String msStorageAPIEnabled, String isEndpointRestoreAVScanEnabled,
			String cloudSizeAllowed, String noOfDevicesAllowed, String isUnlimited,String paymentStatus,String cpgEndpointEnabled,String originalPaymentStatus) {

		try {
			// loginType switches on at most one of AAD and LDAP and passes 0 for the other, so
			// with LDAP Enabled the AAD entry is removed below. A null loginType throws here, and
			// the method returns false.
			String AADEnabled = "0";
			String LDAPEnabled = "0";

			if (loginType.equalsIgnoreCase("AAD Enabled")) {
				AADEnabled = "1";
			}

			if (loginType.equalsIgnoreCase("LDAP Enabled")) {
				LDAPEnabled = "1";
			}

			CloudElement existingcloudElement = new CloudElement();
			CloudElement newcloudElement = new CloudElement();
			BeanUtils.copyProperties(existingClud, existingcloudElement);
			// Both elements start as copies of the stored cloud. The extra copy from the snapshot
			// into newcloudElement leaves them equal before the key's values are laid over one of
			// them.
			BeanUtils.copyProperties(existingClud, newcloudElement);
			BeanUtils.copyProperties(existingcloudElement, newcloudElement);

			// removeAll changes the stored cloud's own list, dropping null entries before they are
			// copied.
			List<CloudCustomisableDetails> cc = existingClud.getCloudCustomisableDetails();
			cc.removeAll(Collections.singleton(null));
			List<CloudCustomisableElement> cloudCustomisableElementList = new ArrayList<>();
			List<CloudCustomisableElement> cloudCustomisableRemovableElementList = new ArrayList<>();
			List<CloudCustomisableDetails> cloudCustomisableDetailsList = new ArrayList<>();
			for (CloudCustomisableDetails cloudCustomisableDetails : cc) {
				CloudCustomisableElement cloudCustomisableElement = new CloudCustomisableElement();
				BeanUtils.copyProperties(cloudCustomisableDetails, cloudCustomisableElement);
				cloudCustomisableElementList.add(cloudCustomisableElement);
			}

			cloudCustomisableElementList.removeAll(Collections.singleton(null));
			logger.debug(newcloudElement.toString());
			// An empty or null key value keeps the stored setting. A non-numeric value throws
			// NumberFormatException, and the whole apply returns false.
			if (StringUtils.isNotEmpty(noOfBackupUsersAllowed)) {
				newcloudElement.setNoOfBackupUsersAllowed(Integer.parseInt(noOfBackupUsersAllowed));
			}
			if (StringUtils.isNotEmpty(noOfServerUsersAllowed)) {
				newcloudElement.setNoOfServerUsersAllowed(Integer.parseInt(noOfServerUsersAllowed));
			}
			if (StringUtils.isNotEmpty(noOfOdbBackupUsersAllowed)) {
				newcloudElement.setNoOfOneDriveUsersAllowed(Integer.parseInt(noOfOdbBackupUsersAllowed));

			}
			if (StringUtils.isNotEmpty(noOfExchangeBackupUsersAllowed)) {
				newcloudElement.setNoOfExchangeUsersAllowed(Integer.parseInt(noOfExchangeBackupUsersAllowed));

			}
			if (StringUtils.isNotEmpty(noOfSharepointBackupUsersAllowed)) {
				newcloudElement.setNoOfSPSitesAllowed(Integer.parseInt(noOfSharepointBackupUsersAllowed));
			}
			if (StringUtils.isNotEmpty(noOfGmailBackupUsersAllowed)) {
				newcloudElement.setNoOfGmailUsersAllowed(Integer.parseInt(noOfGmailBackupUsersAllowed));
			}
			if (StringUtils.isNotEmpty(noOfGdriveBackupUsersAllowed)) {
				newcloudElement.setNoOfGdriveUsersAllowed(Integer.parseInt(noOfGdriveBackupUsersAllowed));
			}
			if (StringUtils.isNotEmpty(noOfMiniCloudsAllowed)) {
				newcloudElement.setNoOfMiniCloudsAllowed(Integer.parseInt(noOfMiniCloudsAllowed));
			}
			if (StringUtils.isNotEmpty(contentSearchEnabled)) {
				newcloudElement.setContentSearchEnabled(Integer.parseInt(contentSearchEnabled));
			}
			if (StringUtils.isNotEmpty(noOfSyncUsersAllowed)) {
				newcloudElement.setNoOfSyncUsersAllowed(Integer.parseInt(noOfSyncUsersAllowed));
			}
			if (StringUtils.isNotEmpty(enableContentSearchForOnedrive)) {
				newcloudElement.setContentSearchEnabledForOnedrive(Integer.parseInt(enableContentSearchForOnedrive));
			}
			if (StringUtils.isNotEmpty(enableContentSearchForExchange)) {
				newcloudElement.setContentSearchEnabledForExchange(Integer.parseInt(enableContentSearchForExchange));
			}
			if (StringUtils.isNotEmpty(enableContentSearchForGmail)) {
				newcloudElement.setContentSearchEnabledForGmail(Integer.parseInt(enableContentSearchForGmail));
			}
			if (StringUtils.isNotEmpty(enableContentSearchForGdrive)) {
				newcloudElement.setContentSearchEnabledForGdrive(Integer.parseInt(enableContentSearchForGdrive));
			}
			if (StringUtils.isNotEmpty(enableContentSearchForSharepoint)) {
				newcloudElement.setContentSearchEnabledForSharepoint(Integer.parseInt(enableContentSearchForSharepoint));
			}
			if (StringUtils.isNotEmpty(enableContentSearchForSync)) {
				newcloudElement.setContentSearchEnabledForSync(Integer.parseInt(enableContentSearchForSync));
			}
			// Set after contentSearchEnabled, so when the key carries both, the global search
			// value is the one kept.
			if (StringUtils.isNotEmpty(globalSearchEnabled)) {
				newcloudElement.setContentSearchEnabled(Integer.parseInt(globalSearchEnabled));
			}
			if (StringUtils.isNotEmpty(cloudSizeAllowed)) {
				newcloudElement.setCloudSizeAllowed(Long.parseLong(cloudSizeAllowed));
			}
			if (StringUtils.isNotEmpty(noOfDevicesAllowed)) {
				newcloudElement.setNoOfDevicesAllowed(Integer.parseInt(noOfDevicesAllowed));
			}
			if (StringUtils.isNotEmpty(isUnlimited)) {
				newcloudElement.setIsUnlimited(Integer.parseInt(isUnlimited));
			}
			if (StringUtils.isNotEmpty(paymentStatus)) {
				newcloudElement.setPaymentStatus(paymentStatus);
			}
			
			if (StringUtils.isNotEmpty(originalPaymentStatus)) {
				newcloudElement.setOriginalPaymentStatus(originalPaymentStatus);
			}
			
			// Each lookup queries cloudDao again. It returns the ObjectId of the stored entry with
			// that name, or null when the cloud has none. setLicenseEnabled adds and removes
			// entries by that id.
			ObjectId sqlBackupId = getLicenseEnabled(existingClud.getCloudId(), SQL_Backup_Enabled);

			ObjectId clamavId = getLicenseEnabled(existingClud.getCloudId(), AV_SCAN_ENABLED);

			ObjectId rwId = getLicenseEnabled(existingClud.getCloudId(), RW_DETECTION_ENABLED);

			ObjectId c2cRestoreId = getLicenseEnabled(existingClud.getCloudId(), C2C_RESTORE_ENABLED);

			ObjectId bkpEnabledId = getLicenseEnabled(existingClud.getCloudId(), backup_Enabled);

			ObjectId syncEnabledId = getLicenseEnabled(existingClud.getCloudId(), sync_Enabled);

			ObjectId oneDriveEnabledId = getLicenseEnabled(existingClud.getCloudId(), oneDrive_Backup_Enabled);

			ObjectId exchangeEnabledId = getLicenseEnabled(existingClud.getCloudId(), exchange_Backup_Enabled);

			ObjectId sharpointEnabledId = getLicenseEnabled(existingClud.getCloudId(), sharepoint_Backup_Enabled);

			ObjectId expiredFilesDeleteEnabledId = getLicenseEnabled(existingClud.getCloudId(), Expired_Files_Delete_Enabled);

			ObjectId BackupNetworkDriveEnabledID = getLicenseEnabled(existingClud.getCloudId(), Backup_Network_Drive_Enabled);

			ObjectId ServerBackupEnabledID = getLicenseEnabled(existingClud.getCloudId(), Server_Backup_Enabled);

			ObjectId LDAPEnabledID = getLicenseEnabled(existingClud.getCloudId(), LDAP_Enabled);

			ObjectId AADEnabledID = getLicenseEnabled(existingClud.getCloudId(), AAD_Enabled);

			ObjectId OneDriveArchivingEnabledID = getLicenseEnabled(existingClud.getCloudId(), OneDrive_Archiving_Enabled);

			ObjectId MailArchivingEnabledID = getLicenseEnabled(existingClud.getCloudId(), Mail_Archiving_Enabled);

			ObjectId SharepointArchivingEnabledID = getLicenseEnabled(existingClud.getCloudId(), Sharepoint_Archiving_Enabled);

			ObjectId inPlaceArchiveEnabledid = getLicenseEnabled(existingClud.getCloudId(), InPlace_Archive_Enabled);

			ObjectId MSPEnvironmentEnabledId = getLicenseEnabled(existingClud.getCloudId(), MSP_Environment_Enabled);

			ObjectId gmailBackupEnabledId = getLicenseEnabled(existingClud.getCloudId(), gmail_Backup_Enabled);

			ObjectId gdriveBackupEnabledId = getLicenseEnabled(existingClud.getCloudId(), gdrive_Backup_Enabled);

			ObjectId smbLicenseEnabledId = getLicenseEnabled(existingClud.getCloudId(), SMB_License_Enabled);
			
			ObjectId msStorageAPIEnabledId = getLicenseEnabled(existingClud.getCloudId(), MS_Storage_APIEnabled);
			
			ObjectId endpointRestoreAVScanEnabledId = getLicenseEnabled(existingClud.getCloudId(), AV_SCAN_FOR_RESTORE);

			ObjectId cpgEndpointEnabledId = getLicenseEnabled(existingClud.getCloudId(), cpg_Endpoint_Enabled);


			// Additions go straight into cloudCustomisableElementList. Removals are only
			// collected, and are applied together once every flag has been handled.
			setLicenseEnabled(cpgEndpointEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, cpgEndpointEnabledId, cpg_Endpoint_Enabled);

			setLicenseEnabled(inplaceArchivingEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, inPlaceArchiveEnabledid, InPlace_Archive_Enabled);

			setLicenseEnabled(sqlLicenseAllowed, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, sqlBackupId, SQL_Backup_Enabled);

			setLicenseEnabled(clamAVLicenseAllowed, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, clamavId, AV_SCAN_ENABLED);

			setLicenseEnabled(rwLicenseEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, rwId, RW_DETECTION_ENABLED);

			setLicenseEnabled(c2cRestoreEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, c2cRestoreId, C2C_RESTORE_ENABLED);

			setLicenseEnabled(backupEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, bkpEnabledId, backup_Enabled);

			setLicenseEnabled(syncEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, syncEnabledId, sync_Enabled);

			setLicenseEnabled(oneDriveBackupEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, oneDriveEnabledId, oneDrive_Backup_Enabled);

			setLicenseEnabled(exchangeBackupEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, exchangeEnabledId, exchange_Backup_Enabled);

			setLicenseEnabled(sharepointBackupEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, sharpointEnabledId, sharepoint_Backup_Enabled);

			setLicenseEnabled(AADEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, AADEnabledID, AAD_Enabled);

			setLicenseEnabled(LDAPEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, LDAPEnabledID, LDAP_Enabled);

			setLicenseEnabled(expiredFilesDeleteEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, expiredFilesDeleteEnabledId, Expired_Files_Delete_Enabled);

			setLicenseEnabled(backupNetworkDriveEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, BackupNetworkDriveEnabledID, Backup_Network_Drive_Enabled);

			setLicenseEnabled(serverBackupEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, ServerBackupEnabledID, Server_Backup_Enabled);

			setLicenseEnabled(oneDriveArchivingEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, OneDriveArchivingEnabledID, OneDrive_Archiving_Enabled);

			setLicenseEnabled(mailArchivingEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, MailArchivingEnabledID, Mail_Archiving_Enabled);

			setLicenseEnabled(sharepointArchivingEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, SharepointArchivingEnabledID, Sharepoint_Archiving_Enabled);

			setLicenseEnabled(MSPEnvironmentEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, MSPEnvironmentEnabledId, MSP_Environment_Enabled);

			setLicenseEnabled(gmailBackupEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, gmailBackupEnabledId, gmail_Backup_Enabled);

			setLicenseEnabled(gdriveBackupEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, gdriveBackupEnabledId, gdrive_Backup_Enabled);

			setLicenseEnabled(smbLicenseEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, smbLicenseEnabledId, SMB_License_Enabled);
			
			setLicenseEnabled(msStorageAPIEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, msStorageAPIEnabledId, MS_Storage_APIEnabled);
			
			setLicenseEnabled(isEndpointRestoreAVScanEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, endpointRestoreAVScanEnabledId, AV_SCAN_FOR_RESTORE);

			// Applies, in one pass, all the removals collected by the setLicenseEnabled calls
			// above.
			cloudCustomisableElementList.removeAll(cloudCustomisableRemovableElementList);


			// A validity period of 0 in the key keeps the stored one.
			if (validityPeriod != 0) {
				newcloudElement.setValidityPeriod(validityPeriod);
			}

			// Records which key file is now applied to the cloud.
			newcloudElement.setLicenseKeyFileName(encryptedFileName);
			Cloud cloud = new Cloud();
			BeanUtils.copyProperties(newcloudElement, cloud);
			cloud.setPaymentStatus(newcloudElement.getPaymentStatus());
			cloud.setOriginalPaymentStatus(newcloudElement.getOriginalPaymentStatus());
			
			// The id, credentials and plugin details are set from the stored cloud after the
			// property copy, so applying a key never changes them.
			List<CloudCredentials> cloudcredentials = existingClud.getCloudCredentials();
			cloud.setId(existingClud.getId());
			cloud.setCloudCredentials(cloudcredentials);
			List<CloudPluginDetails> cloudPluginDetails = existingClud.getCloudPluginDetails();
			cloud.setCloudId(existingClud.getCloudId(), existingClud.getCloudName());
			cloud.setCloudCustomisableDetails(new ArrayList<>());
			cloud.setCloudPluginDetails(cloudPluginDetails);
			for (CloudCustomisableElement cloudCustomisableElement : cloudCustomisableElementList) {
				CloudCustomisableDetails cloudCustomisableDetails = new CloudCustomisableDetails();
				BeanUtils.copyProperties(cloudCustomisableElement, cloudCustomisableDetails);
				cloudCustomisableDetailsList.add(cloudCustomisableDetails);
			}
			// Entries without an id are dropped before saving. A feature switched on by the key
			// keeps its entry only if getLicenseEnabled found an id for its name among the stored
			// details. An entry added with a null id does not reach the database.
			cloudCustomisableDetailsList = cloudCustomisableDetailsList.stream().filter(cc1 -> cc1.getId() != null)
					.collect(Collectors.toList());
			cloud.setCloudCustomisableDetails(cloudCustomisableDetailsList);
			
			// Here the diff is only logged; apply does not record tampering.
			String changedField = findCloudPropertyDiff(existingcloudElement, newcloudElement,
					existingcloudElement.getCloudId(), existingClud, cloud);
			logger.debug(newcloudElement.getPaymentStatus() + "........changedField........" + changedField);
			cloud.setMailWarningText(existingClud.getMailWarningText());
			if (cloudDao.updateCloud(cloudfromserver, cloud)) {
				// These side effects come after the database write, so a failed write leaves
				// mappings, gateways and audit history untouched.
				licenseService.reInitialiseCloudMappings();
				saveBrandingPropertyToRestartServices(cloudId);
				auditHistoryService.saveStatisticToDatabase(cloudId, cloudfromserver,
						" applied the Licensekey file " + encryptedFileName, userName, "", "Portal", System.currentTimeMillis(),
						PCActionTypes.LICENSE_KEY.getActionTypeValue());
				logger.debug("#####spply finshed successfully");
				return true;
			} else {
				response.setStatus(507);
				logger.debug("#####failed to updare values in db ..");
				return false;
			}

		} catch (BeansException e) {
			logger.error("error ...", e);
		} catch (NumberFormatException e) {
			logger.error("error ...", e);
		} catch (Exception e) {
			logger.error("error ...", e);
		}
		return false;
	}

	/**
	 * Updates the working list for one feature from its key value. A value of 1 adds an entry with
	 * licenseId and licenseName, unless an entry with that name (ignoring case) is already
	 * present, and then sets the list on newcloudElement. A value of 0 queues every entry whose id
	 * equals licenseId for later removal; with a null licenseId nothing is queued. Any other
	 * value, including null or empty, leaves the feature as stored.
	 */
	private void setLicenseEnabled(String licenseEnabled, CloudElement newcloudElement,
			List<CloudCustomisableElement> cloudCustomisableElementList,
			List<CloudCustomisableElement> cloudCustomisableRemovableElementList, ObjectId licenseId,
			String licenseName) {

		if ((StringUtils.isNotEmpty(licenseEnabled))) {
			if (licenseEnabled.equals("1")) {

				CloudCustomisableElement cloudCustomisableElement = new CloudCustomisableElement();
				cloudCustomisableElement.setId(licenseId);
				cloudCustomisableElement.setName(licenseName);

				boolean addLicense = true;

				for (CloudCustomisableElement ccElement : cloudCustomisableElementList) {
					if (ccElement.getName().equalsIgnoreCase(licenseName)) {
						addLicense = false;
						break;
					}
				}

				if (addLicense) {
					cloudCustomisableElementList.add(cloudCustomisableElement);
				}

				newcloudElement.setCloudCustomisableDetails(cloudCustomisableElementList);
			} else if (licenseEnabled.equals("0")) {

				cloudCustomisableElementList.removeAll(Collections.singleton(null));
				// Reassigning the parameter affects only this call, so the caller's list still
				// holds its entries. The matches are the same objects as in the caller's list, so
				// the caller's later removeAll finds them.
				cloudCustomisableElementList = cloudCustomisableElementList.stream()
						.filter(cc -> cc.getId() != null).collect(Collectors.toList());

				if (!CollectionUtils.isEmpty(cloudCustomisableElementList)) {
					for (CloudCustomisableElement cloudCustomisableElement : cloudCustomisableElementList) {
						if (licenseId != null && cloudCustomisableElement.getId() != null
								&& cloudCustomisableElement.getId().equals(licenseId)) {

							cloudCustomisableRemovableElementList.add(cloudCustomisableElement);
						}
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the cloud from the key the same way applyLicenseKey does, then compares it with the
	 * stored cloud. Any reported difference counts as tampering: the key's values are written over
	 * the stored cloud, a tamper record listing the changed fields is stored, gateways are
	 * flagged, an audit row is saved, and true is returned. With no difference, a no-tamper record
	 * is stored and false is returned, the same result as an error or a failed write (which also
	 * sets 507). Unlike apply, it does not overlay isUnlimited or the payment statuses from the
	 * key.
	 */
	private boolean tamperLicenseKey(String encryptedFileName, HttpServletResponse response, String cloudfromserver,
			String userName, AuditHistoryService auditHistoryService, Cloud existingClud, String noOfBackupUsersAllowed,
			String noOfSyncUsersAllowed, long validityPeriod, String contentSearchEnabled, String noOfMiniCloudsAllowed,
			String noOfOdbBackupUsersAllowed, String noOfExchangeBackupUsersAllowed, String sqlLicenseAllowed,
			String clamAVLicenseAllowed, String rwLicenseEnabled, String c2cRestoreEnabled, int cloudId,
			String backupEnabled, String syncEnabled, String oneDriveBackupEnabled, String exchangeBackupEnabled,
			String sharepointBackupEnabled, String noOfSharepointBackupUsersAllowed, String loginType,
			String backupNetworkDriveEnabled, String serverBackupEnabled, String expiredFilesDeleteEnabled,
			String enableContentSearchForSync, String oneDriveArchivingEnabled, String enableContentSearchForOnedrive,
			String sharepointArchivingEnabled, String enableContentSearchForSharepoint,
			String enableContentSearchForExchange, String mailArchivingEnabled, String inplaceArchivingEnabled,
			String globalSearchEnabled, String MSPEnvironmentEnabled, String noOfServerUsersAllowed,
			String gmailBackupEnabled, String noOfGmailBackupUsersAllowed, String enableContentSearchForGmail,
			String gdriveBackupEnabled, String noOfGdriveBackupUsersAllowed, String enableContentSearchForGdrive,
			String smbLicenseEnabled, String msStorageAPIEnabled, String isEndpointRestoreAVScanEnabled,
			String cloudSizeAllowed, String noOfDevicesAllowed, String isUnlimited,String paymentStatus,String cpgEndpointEnabled,String originalPaymentStatus) {

		try {
			String AADEnabled = "0";
			String LDAPEnabled = "0";

			// Same login rule as in applyLicenseKey: at most one of AAD and LDAP is switched on.
			if (loginType.equalsIgnoreCase("AAD Enabled")) {
				AADEnabled = "1";
			}

			if (loginType.equalsIgnoreCase("LDAP Enabled")) {
				LDAPEnabled = "1";
			}

			CloudElement existingcloudElement = new CloudElement();
			CloudElement newcloudElement = new CloudElement();
			BeanUtils.copyProperties(existingClud, existingcloudElement);
			BeanUtils.copyProperties(existingClud, newcloudElement);
			BeanUtils.copyProperties(existingcloudElement, newcloudElement);

			List<CloudCustomisableDetails> cc = existingClud.getCloudCustomisableDetails();
			cc.removeAll(Collections.singleton(null));
			List<CloudCustomisableElement> cloudCustomisableElementList = new ArrayList<>();
			List<CloudCustomisableElement> cloudCustomisableRemovableElementList = new ArrayList<>();
			List<CloudCustomisableDetails> cloudCustomisableDetailsList = new ArrayList<>();
			for (CloudCustomisableDetails cloudCustomisableDetails : cc) {
				CloudCustomisableElement cloudCustomisableElement = new CloudCustomisableElement();
				BeanUtils.copyProperties(cloudCustomisableDetails, cloudCustomisableElement);
				cloudCustomisableElementList.add(cloudCustomisableElement);
			}

			cloudCustomisableElementList.removeAll(Collections.singleton(null));
			logger.debug(newcloudElement.toString());

			// Same overlay rules as in applyLicenseKey: empty values keep the stored setting, and
			// non-numeric ones make the method return false.
			if (StringUtils.isNotEmpty(noOfBackupUsersAllowed)) {
				newcloudElement.setNoOfBackupUsersAllowed(Integer.parseInt(noOfBackupUsersAllowed));
			}
			if (StringUtils.isNotEmpty(noOfServerUsersAllowed)) {
				newcloudElement.setNoOfServerUsersAllowed(Integer.parseInt(noOfServerUsersAllowed));
			}
			if (StringUtils.isNotEmpty(noOfOdbBackupUsersAllowed)) {
				newcloudElement.setNoOfOneDriveUsersAllowed(Integer.parseInt(noOfOdbBackupUsersAllowed));

			}
			if (StringUtils.isNotEmpty(noOfExchangeBackupUsersAllowed)) {
				newcloudElement.setNoOfExchangeUsersAllowed(Integer.parseInt(noOfExchangeBackupUsersAllowed));

			}
			if (StringUtils.isNotEmpty(noOfSharepointBackupUsersAllowed)) {
				newcloudElement.setNoOfSPSitesAllowed(Integer.parseInt(noOfSharepointBackupUsersAllowed));
			}
			if (StringUtils.isNotEmpty(noOfGmailBackupUsersAllowed)) {
				newcloudElement.setNoOfGmailUsersAllowed(Integer.parseInt(noOfGmailBackupUsersAllowed));
			}
			if (StringUtils.isNotEmpty(noOfGdriveBackupUsersAllowed)) {
				newcloudElement.setNoOfGdriveUsersAllowed(Integer.parseInt(noOfGdriveBackupUsersAllowed));
			}
			if (StringUtils.isNotEmpty(noOfMiniCloudsAllowed)) {
				newcloudElement.setNoOfMiniCloudsAllowed(Integer.parseInt(noOfMiniCloudsAllowed));
			}
			if (StringUtils.isNotEmpty(contentSearchEnabled)) {
				newcloudElement.setContentSearchEnabled(Integer.parseInt(contentSearchEnabled));
			}
			if (StringUtils.isNotEmpty(noOfSyncUsersAllowed)) {
				newcloudElement.setNoOfSyncUsersAllowed(Integer.parseInt(noOfSyncUsersAllowed));
			}
			if (validityPeriod != 0) {
				newcloudElement.setValidityPeriod(validityPeriod);
			}
			if (StringUtils.isNotEmpty(enableContentSearchForOnedrive)) {
				newcloudElement.setContentSearchEnabledForOnedrive(Integer.parseInt(enableContentSearchForOnedrive));
			}
			if (StringUtils.isNotEmpty(enableContentSearchForExchange)) {
				newcloudElement.setContentSearchEnabledForExchange(Integer.parseInt(enableContentSearchForExchange));
			}
			if (StringUtils.isNotEmpty(enableContentSearchForSharepoint)) {
				newcloudElement.setContentSearchEnabledForSharepoint(Integer.parseInt(enableContentSearchForSharepoint));
			}
			if (StringUtils.isNotEmpty(enableContentSearchForSync)) {
				newcloudElement.setContentSearchEnabledForSync(Integer.parseInt(enableContentSearchForSync));
			}
			// As in applyLicenseKey, the global search value is applied after contentSearchEnabled
			// and wins when both are present.
			if (StringUtils.isNotEmpty(globalSearchEnabled)) {
				newcloudElement.setContentSearchEnabled(Integer.parseInt(globalSearchEnabled));
			}
			if (StringUtils.isNotEmpty(enableContentSearchForGmail)) {
				newcloudElement.setContentSearchEnabledForGmail(Integer.parseInt(enableContentSearchForGmail));
			}
			if (StringUtils.isNotEmpty(enableContentSearchForGdrive)) {
				newcloudElement.setContentSearchEnabledForGdrive(Integer.parseInt(enableContentSearchForGdrive));
			}
			if (StringUtils.isNotEmpty(cloudSizeAllowed)) {
				newcloudElement.setCloudSizeAllowed(Long.parseLong(cloudSizeAllowed));
			}
			if (StringUtils.isNotEmpty(noOfDevicesAllowed)) {
				newcloudElement.setNoOfDevicesAllowed(Integer.parseInt(noOfDevicesAllowed));
			}

			ObjectId sqlBackupId = getLicenseEnabled(existingClud.getCloudId(), SQL_Backup_Enabled);

			ObjectId clamavId = getLicenseEnabled(existingClud.getCloudId(), AV_SCAN_ENABLED);

			ObjectId rwId = getLicenseEnabled(existingClud.getCloudId(), RW_DETECTION_ENABLED);

			ObjectId c2cRestoreId = getLicenseEnabled(existingClud.getCloudId(), C2C_RESTORE_ENABLED);

			ObjectId bkpEnabledId = getLicenseEnabled(existingClud.getCloudId(), backup_Enabled);

			ObjectId syncEnabledId = getLicenseEnabled(existingClud.getCloudId(), sync_Enabled);

			ObjectId oneDriveEnabledId = getLicenseEnabled(existingClud.getCloudId(), oneDrive_Backup_Enabled);

			ObjectId exchangeEnabledId = getLicenseEnabled(existingClud.getCloudId(), exchange_Backup_Enabled);

			ObjectId sharpointEnabledId = getLicenseEnabled(existingClud.getCloudId(), sharepoint_Backup_Enabled);

			ObjectId expiredFilesDeleteEnabledId = getLicenseEnabled(existingClud.getCloudId(), Expired_Files_Delete_Enabled);

			ObjectId BackupNetworkDriveEnabledID = getLicenseEnabled(existingClud.getCloudId(), Backup_Network_Drive_Enabled);

			ObjectId ServerBackupEnabledID = getLicenseEnabled(existingClud.getCloudId(), Server_Backup_Enabled);

			ObjectId LDAPEnabledID = getLicenseEnabled(existingClud.getCloudId(), LDAP_Enabled);

			ObjectId AADEnabledID = getLicenseEnabled(existingClud.getCloudId(), AAD_Enabled);

			ObjectId OneDriveArchivingEnabledID = getLicenseEnabled(existingClud.getCloudId(), OneDrive_Archiving_Enabled);

			ObjectId MailArchivingEnabledID = getLicenseEnabled(existingClud.getCloudId(), Mail_Archiving_Enabled);

			ObjectId SharepointArchivingEnabledID = getLicenseEnabled(existingClud.getCloudId(), Sharepoint_Archiving_Enabled);

			ObjectId inPlaceArchiveEnabledid = getLicenseEnabled(existingClud.getCloudId(), InPlace_Archive_Enabled);

			ObjectId MSPEnvironmentEnabledId = getLicenseEnabled(existingClud.getCloudId(), MSP_Environment_Enabled);

			ObjectId gmailBackupEnabledId = getLicenseEnabled(existingClud.getCloudId(), gmail_Backup_Enabled);

			ObjectId gdriveBackupEnabledId = getLicenseEnabled(existingClud.getCloudId(), gdrive_Backup_Enabled);

			ObjectId smbLicenseEnabledId = getLicenseEnabled(existingClud.getCloudId(), SMB_License_Enabled);

			ObjectId msStorageAPIEnabledId = getLicenseEnabled(existingClud.getCloudId(), MS_Storage_APIEnabled);
			
			ObjectId endpointRestoreAVScanEnabledId = getLicenseEnabled(existingClud.getCloudId(), AV_SCAN_FOR_RESTORE);
			
			ObjectId cpgEndpointEnabledId = getLicenseEnabled(existingClud.getCloudId(), cpg_Endpoint_Enabled);


			setLicenseEnabled(cpgEndpointEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, cpgEndpointEnabledId, cpg_Endpoint_Enabled);

			setLicenseEnabled(MSPEnvironmentEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, MSPEnvironmentEnabledId, MSP_Environment_Enabled);

			setLicenseEnabled(inplaceArchivingEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, inPlaceArchiveEnabledid, InPlace_Archive_Enabled);

			setLicenseEnabled(sqlLicenseAllowed, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, sqlBackupId, SQL_Backup_Enabled);

			setLicenseEnabled(clamAVLicenseAllowed, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, clamavId, AV_SCAN_ENABLED);

			setLicenseEnabled(rwLicenseEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, rwId, RW_DETECTION_ENABLED);

			setLicenseEnabled(c2cRestoreEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, c2cRestoreId, C2C_RESTORE_ENABLED);

			setLicenseEnabled(backupEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, bkpEnabledId, backup_Enabled);

			setLicenseEnabled(syncEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, syncEnabledId, sync_Enabled);

			setLicenseEnabled(oneDriveBackupEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, oneDriveEnabledId, oneDrive_Backup_Enabled);

			setLicenseEnabled(exchangeBackupEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, exchangeEnabledId, exchange_Backup_Enabled);

			setLicenseEnabled(sharepointBackupEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, sharpointEnabledId, sharepoint_Backup_Enabled);

			setLicenseEnabled(gmailBackupEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, gmailBackupEnabledId, gmail_Backup_Enabled);

			setLicenseEnabled(gdriveBackupEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, gdriveBackupEnabledId, gdrive_Backup_Enabled);

			setLicenseEnabled(AADEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, AADEnabledID, AAD_Enabled);

			setLicenseEnabled(LDAPEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, LDAPEnabledID, LDAP_Enabled);

			setLicenseEnabled(expiredFilesDeleteEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, expiredFilesDeleteEnabledId, Expired_Files_Delete_Enabled);

			setLicenseEnabled(backupNetworkDriveEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, BackupNetworkDriveEnabledID, Backup_Network_Drive_Enabled);

			setLicenseEnabled(serverBackupEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, ServerBackupEnabledID, Server_Backup_Enabled);

			setLicenseEnabled(oneDriveArchivingEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, OneDriveArchivingEnabledID, OneDrive_Archiving_Enabled);

			setLicenseEnabled(mailArchivingEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, MailArchivingEnabledID, Mail_Archiving_Enabled);

			setLicenseEnabled(sharepointArchivingEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, SharepointArchivingEnabledID, Sharepoint_Archiving_Enabled);
			
			setLicenseEnabled(smbLicenseEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, smbLicenseEnabledId, SMB_License_Enabled);
			
			setLicenseEnabled(msStorageAPIEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, msStorageAPIEnabledId, MS_Storage_APIEnabled);
			
			setLicenseEnabled(isEndpointRestoreAVScanEnabled, newcloudElement, cloudCustomisableElementList,
					cloudCustomisableRemovableElementList, endpointRestoreAVScanEnabledId, AV_SCAN_FOR_RESTORE);

			cloudCustomisableElementList.removeAll(cloudCustomisableRemovableElementList);


			// The Cloud is built from the copied element plus the stored id and name. Unlike in
			// applyLicenseKey, entries without an id are not filtered out here.
			Cloud cloud = new Cloud();
			BeanUtils.copyProperties(newcloudElement, cloud);
			cloud.setCloudId(existingClud.getCloudId(), existingClud.getCloudName());
			cloud.setCloudCustomisableDetails(new ArrayList<>());
			for (CloudCustomisableElement cloudCustomisableElement : cloudCustomisableElementList) {
				CloudCustomisableDetails cloudCustomisableDetails = new CloudCustomisableDetails();
				BeanUtils.copyProperties(cloudCustomisableElement, cloudCustomisableDetails);
				cloudCustomisableDetailsList.add(cloudCustomisableDetails);
			}
			
			cloud.setCloudCustomisableDetails(cloudCustomisableDetailsList);
			cloud.setId(existingClud.getId());
			String changedField = findCloudPropertyDiff(existingcloudElement, newcloudElement, cloud.getCloudId(),
					existingClud, cloud);
			// Any non-empty diff text counts as tampering. Properties that findCloudPropertyDiff
			// does not label produce no text, so changes to them alone are not detected.
			if (StringUtils.isNotEmpty(changedField)) {
				logger.debug("...tamper suspected..");

				// The key's values are written over the stored cloud before the tamper record is
				// saved, so the stored license matches the key afterwards.
				if (cloudDao.updateCloud(cloudfromserver,cloud)) {

					// Drops a trailing comma. For example, " (Number Of Devices Allowed values
					// "10" => "5"), " trims to text ending in ")," and then loses the comma.
					if (changedField.trim().endsWith(",")) {
						changedField = changedField.trim();
						changedField = changedField.substring(0, changedField.length() - 1);
						logger.debug(".changedField.." + changedField);
					}
					logger.debug("before saving tampering details.....");
					// Quotes are stripped only from the stored tamper text. The example above is
					// stored as (Number Of Devices Allowed values 10 => 5), while the audit
					// message below keeps the quotes.
					String modifiedFields = changedField.replace("\"", "");
					long tamperDetectedTime = System.currentTimeMillis();
					cloudDao.addTamperDetection(encryptedFileName, tamperDetectedTime, modifiedFields, true);
					logger.debug(tamperDetectedTime + "..." + modifiedFields);

					logger.debug("before saving branding...");
					saveBrandingPropertyToRestartServices(cloudId);
					auditHistoryService.saveStatisticToDatabase(cloudId, cloudfromserver,
							"Tampering detected. " + encryptedFileName + changedField, "", "", "Portal", System.currentTimeMillis(),
							PCActionTypes.LICENSE_KEY.getActionTypeValue());
					logger.debug("#####tamper finshed successfully");
					return true;
				} else {
					response.setStatus(507);
					logger.debug("#####failed to updare values in db ..");
					return false;
				}

			} else {
				// Records that a check ran without finding a change, then falls through to return
				// false.
				addTamperDetection(encryptedFileName, "", false);
				logger.debug(".... no Tamper found .......");
			}

		} catch (BeansException e) {
			logger.error("error ..." + e.getMessage());
		} catch (NumberFormatException e) {
			logger.error("error ..." + e.getMessage());
		} catch (Exception e) {
			logger.error("error ..." + e.getMessage());
		}
		return false;
	}

	/**
	 * Copies the file to the response in 4096-byte chunks without setting a content type or
	 * length. Returns true once the stream has been flushed; any exception gives false.
	 */
	private boolean writeDataToStreamFromPg(HttpServletResponse response, File file) {
		boolean result = false;
		try {
			logger.debug("SENDING_FILE" + file.getName());
			FileInputStream fis = new FileInputStream(file);
			InputStream fif = new BufferedInputStream(fis);
			int buff = 0;
			byte[] b = new byte[4096];
			while ((buff = fif.read(b)) != -1) {
				response.getOutputStream().write(b, 0, buff);
			}
			fif.close();
			response.getOutputStream().flush();
			result = true;
			logger.debug("FINISHED_FILE" + file.getName());
			return result;
		} catch (Exception e) {
			logger.trace("" + e);
			logger.error(" error trying to send ...." + e.getMessage());
			return false;
		}
	}

	/**
	 * Describes what differs between two clouds, or returns an empty string when nothing does.
	 * Scalar properties come from ObjectDiffFinder comparing the two elements. They are kept only
	 * when they have a readable label, and appear as " (Label values "a" => "b"), ". Feature flags
	 * are compared by whether an entry with each name exists in oldCloud and newCloud, written as
	 * (Name newCloud value => oldCloud value ). In tamperLicenseKey, newCloud is built from the
	 * key, so each flag pair shows the key's state first.
	 */
	private String findCloudPropertyDiff(CloudElement existingCloudElement, CloudElement CloudElement, int cloudId,
			Cloud oldCloud, Cloud newCloud) {

		StringBuilder changedFields = new StringBuilder();
		ObjectDiffFinder objectDiffFinder = new ObjectDiffFinder();
		objectDiffFinder.finder(existingCloudElement, CloudElement);
		objectDiffFinder.visiter(objectDiffFinder);
		List<Map<String, Object>> changes = new ArrayList<>(objectDiffFinder.changes);
		Map<String, String> fieldChanges = new HashMap<>();

		for (Map<String, Object> change : changes) {
			Set<String> keys = change.keySet();
			String propertyName = "";
			String newValue = "";
			String oldValue = "";

			// Keys of each change map are matched by substring, so a key containing newValue,
			// oldValue or propertyName fills that slot. Null or empty values leave the slot as an
			// empty string.
			for (String key : keys) {
				if (change.get(key) != null && StringUtils.isNotEmpty(change.get(key).toString())
						&& key.contains("newValue")) {
					newValue = change.get(key).toString();
				}

				if (key.contains("propertyName")) {
					propertyName = change.get(key).toString();
				}

				if (change.get(key) != null && StringUtils.isNotEmpty(change.get(key).toString())
						&& key.contains("oldValue")) {
					oldValue = change.get(key).toString();
				}
			}
			if (!StringUtils.isEmpty(propertyName)) {

				// Keyed by property name, so a second change to the same property replaces the
				// first. The output follows HashMap iteration order rather than any fixed order.
				fieldChanges.put(propertyName, "\"" + newValue + "\" => \"" + oldValue + "\"");

				logger.debug("Actual Data" + propertyName + "\"" + newValue + "\" => \"" + oldValue + "\"");
			} else {
				logger.debug("field changes is empty ");
			}
		}

		// Maps property names to labels, and the first matching branch wins. Names not listed,
		// such as isUnlimited, paymentStatus or noOfGdriveUsersAllowed, get an empty label and are
		// left out, so a change confined to them yields no text. cloudCustomisableDetails is
		// blanked too, because feature entries are compared by name further down.
		for (String field : fieldChanges.keySet()) {
			String key = field;

			if (key.contains("cloudSizeAllowed")) {
				key = "CloudSize Allowed";
			} else if (key.contains("noOfBackupUsersAllowed")) {
				key = "Number Of Backup Users Allowed";
			} else if (key.contains("noOfServerUsersAllowed")) {
				key = "Number of WindowsServer Users Allowed";
			} else if (key.contains("noOfDevicesAllowed")) {
				key = "Number Of Devices Allowed";
			} else if (key.contains("noOfMiniCloudsAllowed")) {
				key = "Number Of MiniClouds Allowed";
			} else if (key.contains("noOfSyncUsersAllowed")) {
				key = "Number Of Sync Users Allowed";

			} else if (key.contains("noOfUsersAllowed")) {
				key = "Number Of Users Allowed";
			} else if (key.contains("validityPeriod")) {
				key = "Zallavia Installation valid Until";
			} else if (key.contains("versioningEnabled")) {
				key = "Versions Enabled";
			} else if (key.contains("graphApiEnabled")) {
				key = "GraphApi Enabled";
			} else if (key.contains("noOfOneDriveUsersAllowed")) {
				key = "Number Of OneDrive Backup Users Allowed";
			} else if (key.contains("noOfExchangeUsersAllowed")) {
				key = "Number Of Exchange Users Allowed";
			} else if (key.contains("noOfGmailUsersAllowed")) {
				key = "Number Of Gmail Users Allowed";
			} else if (key.contains("noOfSPSitesAllowed")) {
				key = "Number Of SharePoint sites Allowed";
			} else if (key.contains("contentSearchEnabledForSync")) {
				key = "Content SearchEnabled For Sync";
			} else if (key.contains("contentSearchEnabledForOnedrive")) {
				key = "Content Search Enabled For Onedrive";
			} else if (key.contains("contentSearchEnabledForExchange")) {
				key = "Content Search Enabled For Exchange";
			} else if (key.contains("contentSearchEnabledForSharepoint")) {
				key = "Content Search Enabled For Sharepoint";
			} else if (key.contains("cloudCustomisableDetails")) {
				key = "";
			} else if (key.equalsIgnoreCase("contentSearchEnabled")) {
				key = "Global ContentSearch Enabled";
			} else if (key.contains("contentSearchEnabledForGmail")) {
				key = "Content Search Enabled For Gmail";
			} else if (key.contains("contentSearchEnabledForGmail")) {
				key = "Content Search Enabled For Gmail";
			} else {
				key = "";
			}
			if (!StringUtils.isEmpty(key)) {
				fieldChanges.get(field);
				changedFields.append(" (");
				changedFields.append(key);
				changedFields.append(" values ");
				changedFields.append(fieldChanges.get(field));
				changedFields.append(")");
				// Every label set above is longer than one character, so each entry ends with ",
				// ".
				if (key.length() > 1) {
					changedFields.append(", ");
				}
				logger.debug("changed fields *************** " + changedFields.toString());
			} else {
				logger.debug("Key is empty *******************");
			}
		}

		// Each of these checks also removes null entries from the cloud's own list.
		boolean isclamAVEnabledInexisiting = isClamAVScanEnabled(oldCloud);
		boolean isclamAVEnabledInKey = isClamAVScanEnabled(newCloud);

		boolean issqlBackupInexisiting = isSQLBackupEnabled(oldCloud);
		boolean issqlBackupInInKey = isSQLBackupEnabled(newCloud);

		String sqlbackup = Boolean.toString(issqlBackupInInKey);
		String sqlbackupExisting = Boolean.toString(issqlBackupInexisiting);

		String avbackup = Boolean.toString(isclamAVEnabledInKey);
		String avbackupExisting = Boolean.toString(isclamAVEnabledInexisiting);

		boolean isRwlicenseInexisiting = isLicenseEnabled(oldCloud, RW_DETECTION_ENABLED);
		boolean isRwlicense = isLicenseEnabled(newCloud, RW_DETECTION_ENABLED);

		String Rwlicense = Boolean.toString(isRwlicense);
		String RwlicenseInexisiting = Boolean.toString(isRwlicenseInexisiting);
		
		boolean isc2clicenseInexisiting = isLicenseEnabled(oldCloud, C2C_RESTORE_ENABLED);
		boolean isc2clicense = isLicenseEnabled(newCloud, C2C_RESTORE_ENABLED);

		String c2clicense = Boolean.toString(isc2clicense);
		String c2clicenseInexisiting = Boolean.toString(isc2clicenseInexisiting);

		boolean isbkplicenseInexisiting = isLicenseEnabled(oldCloud, backup_Enabled);
		boolean isbkplicense = isLicenseEnabled(newCloud, backup_Enabled);

		String bkplicense = Boolean.toString(isbkplicense);
		String bkplicenseInexisiting = Boolean.toString(isbkplicenseInexisiting);


		boolean issynclicenseInexisiting = isLicenseEnabled(oldCloud, sync_Enabled);
		boolean issynclicense = isLicenseEnabled(newCloud, sync_Enabled);

		String synclicense = Boolean.toString(issynclicense);
		String synclicenseInexisiting = Boolean.toString(issynclicenseInexisiting);

		boolean isOnedriveBkplicenseInexisiting = isLicenseEnabled(oldCloud, oneDrive_Backup_Enabled);
		boolean isOnedriveBkplicense = isLicenseEnabled(newCloud, oneDrive_Backup_Enabled);

		String onedriveBkplicense = Boolean.toString(isOnedriveBkplicense);
		String onedriveBkplicenseInexisiting = Boolean.toString(isOnedriveBkplicenseInexisiting);

		boolean isExchangeBkplicenseInexisiting = isLicenseEnabled(oldCloud, exchange_Backup_Enabled);
		boolean isExchangeBkplicense = isLicenseEnabled(newCloud, exchange_Backup_Enabled);

		String exchangeBkplicense = Boolean.toString(isExchangeBkplicense);
		String exchangeBkplicenseInexisiting = Boolean.toString(isExchangeBkplicenseInexisiting);


		boolean isSharepointBkplicenseInexisiting = isLicenseEnabled(oldCloud, sharepoint_Backup_Enabled);
		boolean isSharepointBkplicense = isLicenseEnabled(newCloud, sharepoint_Backup_Enabled);

		String sharepointBkplicense = Boolean.toString(isSharepointBkplicense);
		String sharepointBkplicenseInexisiting = Boolean.toString(isSharepointBkplicenseInexisiting);


		boolean isGmailBkplicenseInexisiting = isLicenseEnabled(oldCloud, gmail_Backup_Enabled);
		boolean isGmailBkplicense = isLicenseEnabled(newCloud, gmail_Backup_Enabled);

		String gmailBkplicense = Boolean.toString(isGmailBkplicense);
		String gmailBkplicenseInexisiting = Boolean.toString(isGmailBkplicenseInexisiting);


		boolean isbackupNetworkDriveInexisiting = isLicenseEnabled(oldCloud, Backup_Network_Drive_Enabled);
		boolean isbackupNetworkDrive = isLicenseEnabled(newCloud, Backup_Network_Drive_Enabled);

		String backupNetworkDrive = Boolean.toString(isbackupNetworkDrive);
		String backupNetworkDriveInexisiting = Boolean.toString(isbackupNetworkDriveInexisiting);


		boolean isserverBackupEnabledInexisiting = isLicenseEnabled(oldCloud, Server_Backup_Enabled);
		boolean isserverBackupEnabled = isLicenseEnabled(newCloud, Server_Backup_Enabled);

		String serverBackupEnabled = Boolean.toString(isserverBackupEnabled);
		String serverBackupEnabledInexisiting = Boolean.toString(isserverBackupEnabledInexisiting);

		boolean isOneDriveArchivingexisiting = isLicenseEnabled(oldCloud, OneDrive_Archiving_Enabled);
		boolean isOneDriveArchivinge = isLicenseEnabled(newCloud, OneDrive_Archiving_Enabled);

		String OneDriveArchivinge = Boolean.toString(isOneDriveArchivinge);
		String OneDriveArchivingexisiting = Boolean.toString(isOneDriveArchivingexisiting);


		boolean isMailArchivingexisiting = isLicenseEnabled(oldCloud, Mail_Archiving_Enabled);
		boolean isMailArchiving = isLicenseEnabled(newCloud, Mail_Archiving_Enabled);

		String MailArchiving = Boolean.toString(isMailArchiving);
		String MailArchivingexisiting = Boolean.toString(isMailArchivingexisiting);


		boolean isSharepointArchivingexisting = isLicenseEnabled(oldCloud, Sharepoint_Archiving_Enabled);
		boolean isSharepointArchiving = isLicenseEnabled(newCloud, Sharepoint_Archiving_Enabled);

		String SharepointArchiving = Boolean.toString(isSharepointArchiving);
		String SharepointArchivingexisting = Boolean.toString(isSharepointArchivingexisting);


		boolean isExpiredFilesDeleteInexisiting = isLicenseEnabled(oldCloud, Expired_Files_Delete_Enabled);
		boolean isExpiredFilesDelete = isLicenseEnabled(newCloud, Expired_Files_Delete_Enabled);

		String ExpiredFilesDelete = Boolean.toString(isExpiredFilesDelete);
		String ExpiredFilesDeleteInexisiting = Boolean.toString(isExpiredFilesDeleteInexisiting);


		boolean isInplaceArchiveexisting = isLicenseEnabled(oldCloud, InPlace_Archive_Enabled);
		boolean isInplaceArchive = isLicenseEnabled(newCloud, InPlace_Archive_Enabled);

		String inplaceArchive = Boolean.toString(isInplaceArchive);
		String inplaceArchiveexisting = Boolean.toString(isInplaceArchiveexisting);


		boolean isMSPEnvironmentexisting = isLicenseEnabled(oldCloud, MSP_Environment_Enabled);
		boolean isMSPEnvironment = isLicenseEnabled(newCloud, MSP_Environment_Enabled);

		String MSPEnvironment = Boolean.toString(isMSPEnvironment);
		String MSPEnvironmentexisting = Boolean.toString(isMSPEnvironmentexisting);


		boolean isaadEnabledexisting = isLicenseEnabled(oldCloud, AAD_Enabled);
		boolean isaadEnabled = isLicenseEnabled(newCloud, AAD_Enabled);

		String aadEnabled = Boolean.toString(isaadEnabled);
		String aadEnabledexisting = Boolean.toString(isaadEnabledexisting);


		boolean isadEnabledexisting = isLicenseEnabled(oldCloud, LDAP_Enabled);
		boolean isadEnabled = isLicenseEnabled(newCloud, LDAP_Enabled);

		String adEnabled = Boolean.toString(isadEnabled);
		String adEnabledexisting = Boolean.toString(isadEnabledexisting);

		// The MSP, AAD, LDAP and AV entries end with a comma, and the later ones end with " ) ".
		// Only the flags below are compared; Gdrive, SMB, MS Storage API, endpoint restore AV scan
		// and CPG are not among them.
		if (!MSPEnvironment.equals(MSPEnvironmentexisting)) {
			logger.debug("...tamper found for MSP Environment.......");
			changedFields.append("(" + MSP_Environment_Enabled + " " + isMSPEnvironment + " => "
					+ isMSPEnvironmentexisting + " )");
			changedFields.append(",");
		}

		if (!aadEnabled.equals(aadEnabledexisting)) {
			logger.debug("...tamper found for aadEnabled.....");
			changedFields.append("(" + AAD_Enabled + " " + isaadEnabled + " => " + isaadEnabledexisting + " )");
			changedFields.append(",");
		}

		if (!adEnabled.equals(adEnabledexisting)) {
			logger.debug("...tamper found for LDAP_Enabled license.......");
			changedFields.append("(" + LDAP_Enabled + " " + isadEnabled + " => " + isadEnabledexisting + " )");
			changedFields.append(",");
		}

		if (!avbackup.equals(avbackupExisting)) {
			logger.debug("...tamper found for clam av license.......");
			changedFields.append("(" + AV_SCAN_ENABLED + " " + isclamAVEnabledInKey + " => " + isclamAVEnabledInexisiting
					+ " )");
			changedFields.append(",");
		}

		if (!sqlbackup.equals(sqlbackupExisting)) {
			logger.debug("...tamper found for sql backup license.......");
			changedFields.append(
					"(" + SQL_Backup_Enabled + " " + issqlBackupInInKey + " => " + issqlBackupInexisiting + " ) ");
		}

		if (!Rwlicense.equals(RwlicenseInexisiting)) {
			logger.debug("...tamper found for Rw license.......");
			changedFields.append(
					"(" + "Anomaly detection License" + " " + isRwlicense + " => " + isRwlicenseInexisiting + " ) ");
		}

		if (!c2clicense.equals(c2clicenseInexisiting)) {
			logger.debug("...tamper found for c2c license.......");
			changedFields.append("(" + "Cloud to Cloud Restore License" + " " + isc2clicense
					+ " => " + isc2clicenseInexisiting + " ) ");
		}

		if (!bkplicense.equals(bkplicenseInexisiting)) {
			logger.debug("...tamper found for bkplicense  license.......");
			changedFields.append(
					"(" + backup_Enabled + " License" + " " + bkplicense + " => " + bkplicenseInexisiting + " ) ");
		}

		if (!synclicense.equals(synclicenseInexisiting)) {
			logger.debug("...tamper found for synclicense  license.......");
			changedFields.append(
					"(" + sync_Enabled + " License" + " " + synclicense + " => " + synclicenseInexisiting + " ) ");
		}

		if (!onedriveBkplicense.equals(onedriveBkplicenseInexisiting)) {
			logger.debug("...tamper found for onedriveBkplicense  license.......");
			changedFields.append(
					"(" + oneDrive_Backup_Enabled + " License" + " " + onedriveBkplicense + " => " + onedriveBkplicenseInexisiting + " ) ");
		}

		if (!exchangeBkplicense.equals(exchangeBkplicenseInexisiting)) {
			logger.debug("...tamper found for exchangeBkplicense  license.......");
			changedFields.append(
					"(" + exchange_Backup_Enabled + " License" + " " + exchangeBkplicense + " => " + exchangeBkplicenseInexisiting + " ) ");
		}

		if (!sharepointBkplicense.equals(sharepointBkplicenseInexisiting)) {
			logger.debug("...tamper found for sharepointBkplicense  license.......");
			changedFields.append(
					"(" + sharepoint_Backup_Enabled + " License" + " " + sharepointBkplicense + " => " + sharepointBkplicenseInexisiting + " ) ");
		}

		if (!gmailBkplicense.equals(gmailBkplicenseInexisiting)) {
			logger.debug("...tamper found for gmailBkplicense  license.......");
			changedFields.append(
					"(" + gmail_Backup_Enabled + " License" + " " + gmailBkplicense + " => " + gmailBkplicenseInexisiting + " ) ");
		}

		if (!backupNetworkDrive.equals(backupNetworkDriveInexisiting)) {
			logger.debug("...tamper found for Backup Network Drive license.......");
			changedFields.append(
					"(" + Backup_Network_Drive_Enabled + " license" + " " + backupNetworkDrive + " => " + backupNetworkDriveInexisiting + " ) ");
		}

		if (!serverBackupEnabled.equals(serverBackupEnabledInexisiting)) {
			changedFields.append(
					"(" + Server_Backup_Enabled + " License" + " " + serverBackupEnabled + " => " + serverBackupEnabledInexisiting + " ) ");
		}

		if (!OneDriveArchivinge.equals(OneDriveArchivingexisiting)) {
			changedFields.append(
					"(" + OneDrive_Archiving_Enabled + " License" + " " + OneDriveArchivinge + " => " + OneDriveArchivingexisiting + " ) ");
		}

		if (!MailArchiving.equals(MailArchivingexisiting)) {
			changedFields.append(
					"(" + Mail_Archiving_Enabled + " License" + " " + MailArchiving + " => " + MailArchivingexisiting + " ) ");
		}

		if (!SharepointArchiving.equals(SharepointArchivingexisting)) {
			changedFields.append(
					"(" + "SharePoint Archiving Enabled" + " License" + " " + SharepointArchiving + " => " + SharepointArchivingexisting + " ) ");
		}

		if (!ExpiredFilesDelete.equals(ExpiredFilesDeleteInexisiting)) {
			changedFields.append(
					"(" + Expired_Files_Delete_Enabled + " License" + " " + ExpiredFilesDelete + " => " + ExpiredFilesDeleteInexisiting + " ) ");
		}

		if (!inplaceArchive.equals(inplaceArchiveexisting)) {
			changedFields.append(
					"(" + InPlace_Archive_Enabled + " License" + " " + inplaceArchive + " => " + inplaceArchiveexisting + " ) ");
		}

		// Replaces the last character with a space. A trailing comma from the first group, or the
		// trailing space of a scalar entry, becomes a space, so "(AAD Enabled true => false ),"
		// ends as "(AAD Enabled true => false ) ".
		if (changedFields.length() > 0) {
			changedFields.replace(changedFields.length() - 1, changedFields.length(), " ");
		}

		logger.debug("the changed fields are " + changedFields.toString());
		return changedFields.toString();
	}

	/**
	 * Stores a record for a key file with its name, its folder and the creationDate read from
	 * inside the key, then removes the file from disk. f is set only after cloudDao.saveFile
	 * returns, so an invalid name or a failed save leaves the file in place. A key that cannot be
	 * read is still saved, with a time of 0.
	 */
	@Override
	public boolean saveLicenseKeyFileInDb(int cloudId, String fileName, String filePath) {
		File f = null;
		try {
			if (!isFileInFolder(filePath, fileName)) {
				logger.error("license key file name is not valid ..");
				return false;
			}
			long lastModifiedTime = getFileModifiedTime(cloudId, fileName, filePath);
			logger.debug("before saveFileInDb...." + filePath + fileName + " .." + lastModifiedTime);
			//filename,flepath,lastmodified time.
			cloudDao.saveFile(cloudId, fileName, filePath, lastModifiedTime);
			f = new File(filePath + "/" + fileName);
			return true;
		} catch (Exception e) {
			logger.error("error to save file .." + e.getMessage());
			return false;
		} finally {
			if (f != null && f.exists()) {
				f.delete();
			}
		}
	}

	/**
	 * Turns a DAO failure whose message is exactly File not found (ignoring case) into a
	 * FileNotFoundException. updateLicense relies on that message to take its missing-key tamper
	 * branch. Other failures give false, as does a false answer from the DAO.
	 */
	public boolean getLicenseKeyFileFromDb(int cloudId, String fileName, String filePath) throws FileNotFoundException {

		try {
			logger.debug("before get FileInDb....");
			boolean isFileExists = cloudDao.getLicenseKeyFile(cloudId, fileName, filePath);
			if (!isFileExists) {
				logger.debug("file doesnot exists..");
				return false;
			} else {
				logger.debug("file exists..");
				return true;
			}
		} catch (Exception e) {
			logger.error("error to get file .." + e.getMessage());
			logger.error("error to get file .." + e);
			if (e.getMessage().equalsIgnoreCase("File not found")) {
				throw new FileNotFoundException("File not found");

			}
			return false;
		} 
	}

	/**
	 * Returns the DAO's list, or null if the lookup throws.
	 */
	@Override
	public List<LicenseKeyFileElement> getLicenseKeyListFromDb(int cloudId) {
		List<LicenseKeyFileElement> licenseKeyFileElementList = null;
		try {

			licenseKeyFileElementList = cloudDao.getLicenseKeyList(cloudId);
		} catch (Exception e) {
			logger.error("error to save file .." + e.getMessage());
		}
		return licenseKeyFileElementList;
	}

	/**
	 * Flags every gateway of the cloud by setting brandingPropertyUpdated to true in its component
	 * properties and saving it. Gateways whose properties map is null or empty are skipped and are
	 * not flagged.
	 */
	@Override
	public void saveBrandingPropertyToRestartServices(int cloudId) {
		List<BluVault> allGateways = bluVaultDao.getAllBluVaults(cloudId, "");
		for (BluVault gateway : allGateways) {
			logger.debug(".....allGateways...." + gateway.getBluVaultName());
			Map<String, String> componentsProperties = gateway.getComponentsProperties();
			if (gateway != null && !CollectionUtils.isEmpty(componentsProperties)) {
				componentsProperties.put("brandingPropertyUpdated", "true");
				gateway.setComponentsProperties(componentsProperties);
				logger.debug(
						".....allGateways...." + gateway.getComponentsProperties().get("brandingPropertyUpdated"));
				bluVaultDao.saveBluVault(cloudId, "", gateway);
			}
		}
	}

	/**
	 * The result is not a filesystem time: this method decrypts the key and returns its
	 * creationDate property as a long. It restores a missing public key from the backup folder, as
	 * updateLicense does. It returns 0 whenever the key cannot be found, decrypted or parsed, or
	 * has no numeric creationDate.
	 */
	public long getFileModifiedTime(int cloudId, String encryptedFileName, String encryptedFileFolderPath) {

		File decryptedFile = null;
		File encryptedFile = null;
		long lastModifiedTime = 0;
		try {

			String licenseKeyfolder = "/zallavia/LicenseKey";
			String publickeyPath = licenseKeyfolder + "/zallavia_public.key";
			decryptedFile = new File(licenseKeyfolder + "/decFile");
			String encryptedFilePath = encryptedFileFolderPath + "/" + encryptedFileName;

			encryptedFile = new File(encryptedFilePath);
			logger.debug(licenseKeyfolder + ".....licenseKeyfolder......" + publickeyPath);
			logger.debug(cloudId + ".......cloudID....." + encryptedFilePath);
			logger.debug("............." + encryptedFile.getAbsolutePath());
			boolean checkPublicExist = checkPublicExist(publickeyPath);
			
			// Same restore step as in updateLicense: copy the public key from the backup folder,
			// and leave a failed copy to the existence check that follows.
			if (!checkPublicExist) {
				logger.debug("=========PUBLICKEY DOES NOT EXISTS====");
				Path sourcePath = Paths.get("/zallavia/licenseKeyBkp/zallavia_public.key");
				Path destinationDir = Paths.get(licenseKeyfolder);
				Path destinationFile = destinationDir.resolve(sourcePath.getFileName());
				
				Path destination = Paths.get(licenseKeyfolder);
				try (InputStream in = Files.newInputStream(sourcePath)) {
					Files.copy(in, destinationFile, StandardCopyOption.REPLACE_EXISTING);
					logger.info("License key file copied from {} to {}", sourcePath, destination);
				} catch (IOException e) {
					logger.error("Failed to copy license key file from {} to {}: {}", sourcePath, destination,
							e.getMessage(), e);
				}
				
			}
			if (!checkPublicExist(publickeyPath)) {
				logger.debug("public is doesnot exist..");
				return lastModifiedTime;
			}
			if (!checkdecryption(cloudId, encryptedFile, decryptedFile, publickeyPath)) {
				logger.debug("unable to decrypt the file ..");
				return lastModifiedTime;
			}
			logger.debug(cloudId + ".......cloudID2.....");

			Configurations configs = new Configurations();
			logger.debug(cloudId + ".......cloudID3latest ....." + decryptedFile);
			if (!decryptedFile.exists()) {
				logger.error("Decrypted file does not exist: " + decryptedFile.getAbsolutePath());
				return lastModifiedTime;
			}
			logger.debug(cloudId + ".......cloudID3latest2 ....." + decryptedFile);
			Configuration decryptedFileToRead = configs.properties(decryptedFile);

			logger.debug(cloudId + ".......cloudID4.....");

			String cloudnameFromConfig = decryptedFileToRead.getString("cloudName");
			String creationDate = decryptedFileToRead.getString("creationDate");

			logger.debug("cloud from config" + cloudnameFromConfig + ".." + creationDate);

			// A missing creationDate makes Long.valueOf throw NumberFormatException, which the
			// RuntimeException handler turns into 0.
			lastModifiedTime = Long.valueOf(creationDate);

			return lastModifiedTime;

		} catch (ConfigurationException e) {
			logger.error("error to get last modfied time" + e.getMessage());
			return lastModifiedTime;
		} catch (RuntimeException ee) {
			ee.printStackTrace();
			logger.error("error to get last modfied time" + ee.getMessage());
			return lastModifiedTime;
		} catch (Exception ee) {
			logger.error("error to get last modfied time" + ee.getMessage());
			ee.printStackTrace();
			return lastModifiedTime;
		} catch (Error ee) {
			ee.printStackTrace();
			logger.error("error to get last modfied time" + ee.getMessage());
			return lastModifiedTime;
		}

	}

	/**
	 * Stamps the record with the current time in epoch milliseconds.
	 */
	@Override
	public void addTamperDetection(String licenseKeyFile, String changedFiedls, boolean tamperDetected) {
		long tamperDetectedTime = System.currentTimeMillis();
		cloudDao.addTamperDetection(licenseKeyFile, tamperDetectedTime, changedFiedls, tamperDetected);
	}

	/**
	 * Fetches the cloud's customisable details from the DAO on every call. Returns the id of the
	 * first entry whose name equals licenseName (ignoring case), or null when none matches. The
	 * callers pass that id to setLicenseEnabled.
	 */
	private ObjectId getLicenseEnabled(int cloudId, String licenseName) {

		List<CloudCustomisableDetails> cloudCustomisableDetailsList = cloudDao.getCloudCustomizable(cloudId);
		cloudCustomisableDetailsList.removeAll(Collections.singleton(null));

		if (!CollectionUtils.isEmpty(cloudCustomisableDetailsList)) {
			for (CloudCustomisableDetails cloudPluginDetails : cloudCustomisableDetailsList) {
				if (cloudPluginDetails != null && !StringUtils.isEmpty(cloudPluginDetails.getName())) {
					if (licenseName.equalsIgnoreCase(cloudPluginDetails.getName())) {
						logger.debug("........." + cloudPluginDetails.getId());
						return cloudPluginDetails.getId();
					}
				}

			}
		}
		return null;

	}

	/**
	 * True when an SQL Backup Enabled entry exists in the cloud's own list. Removes null entries
	 * from that list as a side effect.
	 */
	private boolean isSQLBackupEnabled(Cloud cl) {
		boolean isSQLBackupEnabled = false;
		List<CloudCustomisableDetails> list = cl.getCloudCustomisableDetails();
		list.removeAll(Collections.singleton(null));
		if (!CollectionUtils.isEmpty(list)) {
			for (CloudCustomisableDetails cloudPluginDetails : list) {
				if (cloudPluginDetails != null && !StringUtils.isEmpty(cloudPluginDetails.getName())) {
					if (SQL_Backup_Enabled.equalsIgnoreCase(cloudPluginDetails.getName())) {
						isSQLBackupEnabled = true;
						break;
					}
				}
			}
		}
		logger.debug(SQL_Backup_Enabled + isSQLBackupEnabled);
		return isSQLBackupEnabled;
	}

	/**
	 * Same presence test as isSQLBackupEnabled, for the AV scan entry.
	 */
	private boolean isClamAVScanEnabled(Cloud cl) {
		boolean isClamAVScanEnabled = false;
		List<CloudCustomisableDetails> list = cl.getCloudCustomisableDetails();
		list.removeAll(Collections.singleton(null));
		if (!CollectionUtils.isEmpty(list)) {
			for (CloudCustomisableDetails cloudPluginDetails : list) {
				if (cloudPluginDetails != null && !StringUtils.isEmpty(cloudPluginDetails.getName())) {
					if (AV_SCAN_ENABLED.equalsIgnoreCase(cloudPluginDetails.getName())) {
						isClamAVScanEnabled = true;
						break;
					}
				}
			}
		}
		logger.debug("is ClamAV Scan Enabled...." + isClamAVScanEnabled);
		return isClamAVScanEnabled;
	}

	/**
	 * Touches every backup policy of the cloud and the users assigned to each policy by name. Also
	 * returns true when there are no policies; a DAO exception propagates.
	 */
	@Override
	public boolean updateAllBkpPolicyModifiedTime(int cloudId) {
		List<BackupPolicy> backupPolicies = backupPolicyDao.getAllBackupPolicies(cloudId);
		if (CollectionUtils.isEmpty(backupPolicies)) {
			logger.debug("no policies found to update..");
			return true;
		}
		for (BackupPolicy backupPolicy : backupPolicies) {
			backupPolicyDao.updatePolicyModifiedTime(cloudId, backupPolicy.getId());
			userDao.updateBackupPolicyModifiedTime(cloudId, backupPolicy.getPolicyName());
		}

		return true;

	}

	/**
	 * Runs the same name, database, public key, decryption and cloud name checks as updateLicense,
	 * with the same 508, 507 and 509 codes. On success it returns the decrypted file itself, at
	 * the fixed decFile path. There is no finally block, so that file stays on disk for the
	 * caller. The public key is not restored from backup here. The integer fields read below must
	 * be present and numeric, or the method returns null.
	 */
	@Override
	public File getLicenseKeyFilePath(String encryptedFileName, String operation, HttpServletResponse response,
			String cloudfromserver, String userName, AuditHistoryService auditHistoryService, Cloud existingClud,
			int cloudId) {
		File decryptedFile = null;
		File encryptedFile = null;
		try {

			String licenseKeyfolder = "/zallavia/LicenseKey";
			String publickeyPath = licenseKeyfolder + "/zallavia_public.key";

			decryptedFile = new File(licenseKeyfolder + "/decFile");

			if (!isFileInFolder(licenseKeyfolder, encryptedFileName)) {
				logger.debug("license key file name is not valid ..");
				if (response != null) {
					response.setStatus(508);
				}
				return null;
			}

			String encryptedFilePath = licenseKeyfolder + "/" + encryptedFileName;

			// A FileNotFoundException is caught below and returns null.
			if (!getLicenseKeyFileFromDb(cloudId, encryptedFileName, licenseKeyfolder)) {
				// when file doesnot exist in server.
				if (response != null) {
					response.setStatus(508);
				}
				return null;
			}

			encryptedFile = new File(encryptedFilePath);
			logger.debug("..........." + publickeyPath);
			logger.debug("............" + encryptedFilePath);
			logger.debug("............." + encryptedFile.getAbsolutePath());

			if (!checkPublicExist(publickeyPath)) {
				logger.debug("public is doesnot exist..");
				response.setStatus(507);
				return null;
			}

			if (!checkdecryption(cloudId, encryptedFile, decryptedFile, publickeyPath)) {
				logger.debug("unable to decrypt the file ..");
				response.setStatus(508);
				return null;
			}

			// reading decrypted file and validating
			Configurations configs = new Configurations();
			Configuration decryptedFileToRead = configs.properties(decryptedFile);

			String cloudnameFromConfig = decryptedFileToRead.getString("cloudName");
			logger.debug("cloud from config" + cloudnameFromConfig + " cloudfromserver " + cloudfromserver);

			// Same exact, case-sensitive cloud name rule as in updateLicense, answered with 509.
			if (StringUtils.isEmpty(cloudfromserver) || !cloudfromserver.equals(cloudnameFromConfig)) {
				logger.debug("cloud value is not matching");
				response.setStatus(509);
				return null;
			}

			String noOfBackupUsersAllowed = decryptedFileToRead.getString("noOfBackupUsersAllowed");
			String noOfSyncUsersAllowed = decryptedFileToRead.getString("noOfSyncUsersAllowed");
			long validityPeriod = Long.parseLong(decryptedFileToRead.getString("validityPeriod"));
			String contentSearchEnabled = decryptedFileToRead.getString("contentSearchEnabled");
			String noOfMiniCloudsAllowed = decryptedFileToRead.getString("noOfMiniCloudsAllowed");
			String noOfOdbBackupUsersAllowed = decryptedFileToRead.getString("noOfOdbBackupUsersAllowed");
			String noOfExchangeBackupUsersAllowed = decryptedFileToRead.getString("noOfExchangeBackupUsersAllowed");
			String sqlLicenseAllowed = decryptedFileToRead.getString("sqlLicenseAllowed");
			String ClamAVLicenseAllowed = decryptedFileToRead.getString("ClamAVLicenseAllowed");

			LicenseElement licenseElement = new LicenseElement();
			licenseElement.setNoOfExchangeUsersAllowed(Integer.parseInt(noOfExchangeBackupUsersAllowed));
			licenseElement.setNoOfUsersAllowedWithBackup(Integer.parseInt(noOfBackupUsersAllowed));
			licenseElement.setNoOfUsersAllowedWithSync((Integer.parseInt(noOfSyncUsersAllowed)));
			licenseElement.setNoOfOneDriveUsersAllowed((Integer.parseInt(noOfOdbBackupUsersAllowed)));
			licenseElement.setBackupEnabled(isLicenseEnabled(existingClud, "Backup Enabled"));
			licenseElement.setSyncEnabled(isLicenseEnabled(existingClud, "Sync Enabled"));
			licenseElement.setOneDriveBackupEnabled(isLicenseEnabled(existingClud, "ODB Enabled"));
			licenseElement.setExchangeBackupEnabled(isLicenseEnabled(existingClud, "Exchange Backup Enabled"));
			licenseElement.setAntivirusLicense(isLicenseEnabled(existingClud, AV_SCAN_ENABLED));
			licenseElement.setSQLLicense(isLicenseEnabled(existingClud, SQL_Backup_Enabled));
			licenseElement.setAllowedDeviceOwnershipPer(existingClud.getAllowedDeviceOwnershipPer());
			licenseElement.setNoOfMiniCloudsAllowed(Integer.parseInt(noOfMiniCloudsAllowed));
			licenseElement.setContentSearchAllowed(Integer.parseInt(contentSearchEnabled));
			if (existingClud.getGraphApiEnabled() == 1) {
				licenseElement.setGraphApiEnabled(true);
			} else {
				licenseElement.setGraphApiEnabled(false);
			}

			licenseElement.setValidityPeriod((validityPeriod));

			return decryptedFile;
		} catch (ConfigurationException e) {
			logger.error("errror ..." + e.getMessage());
			return null;
		} catch (Exception e) {
			logger.error("errror ..." + e.getMessage());
			return null;
		}

	}

	/**
	 * Presence test for any feature name, ignoring case. Like isSQLBackupEnabled, it removes null
	 * entries from the cloud's list.
	 */
	private boolean isLicenseEnabled(Cloud cl, String licenseName) {
		boolean isLicenseScanEnabled = false;
		List<CloudCustomisableDetails> list = cl.getCloudCustomisableDetails();
		list.removeAll(Collections.singleton(null));
		if (!CollectionUtils.isEmpty(list)) {
			for (CloudCustomisableDetails cloudPluginDetails : list) {
				if (cloudPluginDetails != null && !StringUtils.isEmpty(cloudPluginDetails.getName())) {
					if ((licenseName).equalsIgnoreCase(cloudPluginDetails.getName())) {
						isLicenseScanEnabled = true;
						break;
					}
				}
			}
		}
		logger.debug("is ClamAV Scan Enabled...." + isLicenseScanEnabled);
		return isLicenseScanEnabled;
	}

	/**
	 * Returns null when no settings have this id. Otherwise every property of the incoming
	 * element, null ones included, is copied over the stored settings. The exception is an empty
	 * client secret, which keeps the stored one, so a caller can edit other fields without
	 * resending the secret.
	 */
	@Override
	public GoogleDriveSettingsElement updateGoogleDriveSettingByConfigId(int cloudId, String id,
			GoogleDriveSettingsElement googleDriveSettingsElement) {
		GoogleDriveSettings googleDriveSettings = settingsDao.getGoogleDriveSettingsId(cloudId, id);

		if (googleDriveSettings != null) {
			// Save the retrieved existing clientSecretKey
			String existingClientSecretKey = googleDriveSettings.getClientSecretKey();

			// Copy the new values over the existing googleDriveSettings
			BeanUtils.copyProperties(googleDriveSettingsElement, googleDriveSettings);

			// If the clientSecretKey in googleDriveSettingsElement is empty, set it with the existing clientSecretKey
			if (StringUtils.isEmpty(googleDriveSettingsElement.getClientSecretKey())) {
				googleDriveSettings.setClientSecretKey(existingClientSecretKey);
			}

			// Save the updated googleDriveSettings
			settingsDao.saveGoogleDriveSettings(cloudId, googleDriveSettings);

			// Prepare the GoogleDriveSettingsElement for response
			GoogleDriveSettingsElement googleDriveSettingsElementNew = new GoogleDriveSettingsElement();
			BeanUtils.copyProperties(googleDriveSettings, googleDriveSettingsElementNew);

			return googleDriveSettingsElementNew;
		}

		return null;
	}

	/**
	 * Stores a new settings record and returns the caller's element as given, not a copy of what
	 * was stored.
	 */
	@Override
	public GoogleDriveSettingsElement saveGoogleDriveSettings(int cloudId,
			GoogleDriveSettingsElement googleDriveSettingsElement) {
		GoogleDriveSettings googleDriveSettings = new GoogleDriveSettings();
		BeanUtils.copyProperties(googleDriveSettingsElement, googleDriveSettings);
		settingsDao.saveGoogleDriveSettings(cloudId, googleDriveSettings);
		return googleDriveSettingsElement;
	}

	/**
	 * Converts the stored ObjectId to its string form for the element. If nothing is stored,
	 * copyProperties rejects the null source and the call throws.
	 */
	@Override
	public GoogleDriveSettingsElement getGoogleDriveSettings(int cloudId) {
		GoogleDriveSettings googleDriveSettings = settingsDao.getGoogleDriveSettings(cloudId);
		GoogleDriveSettingsElement googleDriveSettingsElement = new GoogleDriveSettingsElement();
		BeanUtils.copyProperties(googleDriveSettings, googleDriveSettingsElement);
		googleDriveSettingsElement.setId(googleDriveSettings.getId().toString());
		return googleDriveSettingsElement;
	}

	@Override
	public GoogleDriveSettingsElement getGoogleDriveSettings(int cloudId, String id) {
		GoogleDriveSettings googleDriveSettings = settingsDao.getGoogleDriveSettingsId(cloudId, id);
		GoogleDriveSettingsElement googleDriveSettingsElement = new GoogleDriveSettingsElement();
		BeanUtils.copyProperties(googleDriveSettings, googleDriveSettingsElement);
		return googleDriveSettingsElement;
	}

	/**
	 * Returns an empty element rather than null when the cloud has no settings. Group mappings are
	 * copied field by field into new objects, so the result shares no mapping objects with the
	 * stored settings.
	 */
	@Override
	public IdentityProviderSettingsElement getGoogleWorkspaceSettings(int cloudId) {
		IdentityProviderSettings googleWorkspaceSettings = settingsDao.getGoogleWorkspaceSettings(cloudId);
		IdentityProviderSettingsElement googleWorkspaceSettingsElement = new IdentityProviderSettingsElement();

		if (googleWorkspaceSettings != null) {
			BeanUtils.copyProperties(googleWorkspaceSettings, googleWorkspaceSettingsElement);
			googleWorkspaceSettingsElement.setId(googleWorkspaceSettings.getId().toString());

			List<GroupMapping> groupConfigElements = new ArrayList<>();
			List<GroupMapping> groupConfigs = googleWorkspaceSettings.getGroupMapping();

			for (GroupMapping groupConfig : groupConfigs) {
				GroupMapping groupConfigElement = new GroupMapping();
				groupConfigElement.setGroupName(groupConfig.getGroupName());
				groupConfigElement.setProductType(groupConfig.getProductType());
				groupConfigElement.setPolicyName(groupConfig.getPolicyName());
				groupConfigElements.add(groupConfigElement);
			}

			googleWorkspaceSettingsElement.setGroupMapping(groupConfigElements);
		}

		return googleWorkspaceSettingsElement;
	}

	/**
	 * A null id inserts the settings and audits an addition. Otherwise the stored settings are
	 * read first to build a change description from group mappings, default policy names and admin
	 * mail. The settings are then saved, and audited only when something changed. In both cases
	 * saveDefaultPolicy runs last, after the comparisons have read the registry's previous
	 * defaults.
	 */
	@Override
	public void saveGoogleWorkspaceSettings(int cloudId, IdentityProviderSettingsElement googleWorkspaceSettingsElement,
			AuditHistoryService auditHistoryService, String userName, String cloudName) {
		IdentityProviderSettings googleWorkspaceSettings = new IdentityProviderSettings();
		BeanUtils.copyProperties(googleWorkspaceSettingsElement, googleWorkspaceSettings);
		List<GroupMapping> groupConfigs = new ArrayList<>();
		List<GroupMapping> groupConfigElements = googleWorkspaceSettingsElement.getGroupMapping();
		for (GroupMapping groupConfigElement : groupConfigElements) {
			GroupMapping groupConfig = new GroupMapping();
			groupConfig.setGroupName(groupConfigElement.getGroupName());
			groupConfig.setProductType(groupConfigElement.getProductType());
			groupConfig.setPolicyName(groupConfigElement.getPolicyName());
			groupConfigs.add(groupConfig);
		}
		googleWorkspaceSettings.setGroupMapping(groupConfigs);
		if (googleWorkspaceSettingsElement.getId() == null) {
			settingsDao.saveGoogleWorkspaceSettings(cloudId, googleWorkspaceSettings);
			auditHistoryService.saveStatisticToDatabase(cloudId, cloudName,
					"Added Google Workspace Configuration: ", userName, "", "Portal", System.currentTimeMillis(),
					PCActionTypes.LICENSE_KEY.getActionTypeValue());
		} else {
			googleWorkspaceSettings.setId(new ObjectId(googleWorkspaceSettingsElement.getId()));
			IdentityProviderSettings existingGoogleWorkspaceSettings = settingsDao.getGoogleWorkspaceSettings(cloudId);
			StringBuilder auditString = findAADGroupDifference(existingGoogleWorkspaceSettings.getGroupMapping(),
					googleWorkspaceSettings.getGroupMapping());

			// A default policy change is audited only when the old and new names are both
			// non-empty and differ ignoring case. Setting a name for the first time, or clearing
			// it, leaves no audit text.
			if (StringUtils.isNotEmpty(googleWorkspaceSettingsElement.getDefaultGmailPolicyName())
					&& StringUtils.isNotEmpty(registry.get(cloudId).getDefaultGmailPolicy()) && !googleWorkspaceSettingsElement.getDefaultGmailPolicyName()
					.equalsIgnoreCase(registry.get(cloudId).getDefaultGmailPolicy())) {
				auditString.append("(Default Gmail Policy Name values " + registry.get(cloudId).getDefaultGmailPolicy() + " => "
						+ googleWorkspaceSettingsElement.getDefaultGmailPolicyName() + ")");
			}
			if (StringUtils.isNotEmpty(googleWorkspaceSettingsElement.getDefaultGdrivePolicyName())
					&& StringUtils.isNotEmpty(registry.get(cloudId).getDefaultGdrivePolicyName()) && !googleWorkspaceSettingsElement.getDefaultGdrivePolicyName()
					.equalsIgnoreCase(registry.get(cloudId).getDefaultGdrivePolicyName())) {
				auditString.append("(Default Gdrive Policy Name values " + registry.get(cloudId).getDefaultGdrivePolicyName() + " => "
						+ googleWorkspaceSettingsElement.getDefaultGdrivePolicyName() + ")");
			}
			// The request must carry an admin mail; a null one throws here before anything is
			// saved.
			if (!googleWorkspaceSettingsElement.getAdminMail().equalsIgnoreCase(existingGoogleWorkspaceSettings.getAdminMail())) {
				auditString.append("(Super Admin Gmail Id " + existingGoogleWorkspaceSettings.getAdminMail() + " => "
						+ googleWorkspaceSettingsElement.getAdminMail() + ")");
			}
			settingsDao.saveGoogleWorkspaceSettings(cloudId, googleWorkspaceSettings);
			if (StringUtils.isNotEmpty(auditString)) {
				auditHistoryService.saveStatisticToDatabase(cloudId, cloudName,
						"Modified Google Workspace Configuration: " + auditString.toString(), userName, "", "Portal",
						System.currentTimeMillis(), PCActionTypes.LICENSE_KEY.getActionTypeValue());
			}

		}

		saveDefaultPolicy(cloudId, googleWorkspaceSettingsElement);

	}

	/**
	 * Updates the cached defaults in the registry and stores both names under their field names,
	 * even when they are null or empty.
	 */
	private void saveDefaultPolicy(int cloudId,
			IdentityProviderSettingsElement googleWorkspaceSettingsElement) {
		registry.get(cloudId).setDefaultGmailPolicy(googleWorkspaceSettingsElement.getDefaultGmailPolicyName());
		registry.get(cloudId).setDefaultGdrivePolicyName(googleWorkspaceSettingsElement.getDefaultGdrivePolicyName());

		cloudDao.saveDefaultPolicyName(cloudId,googleWorkspaceSettingsElement.getDefaultGmailPolicyName(),"defaultGmailPolicyName");
		cloudDao.saveDefaultPolicyName(cloudId,googleWorkspaceSettingsElement.getDefaultGdrivePolicyName(),"defaultGdrivePolicyName");
	}

	@Override
	public List<String> getAllOfflineExclusions(int cloudId) {

		List<String> offlineExcludedFolderPaths = new ArrayList<>();
		List<OfflineExcludedFolders> offlineExcludedFolders = excludedFoldersDao.getAllOfflineExcludedFolders(cloudId);

		for (OfflineExcludedFolders oep : offlineExcludedFolders) {
			offlineExcludedFolderPaths.add(oep.getFolderPath());
		}
		return offlineExcludedFolderPaths;

	}

	/**
	 * Makes the stored offline exclusions equal the requested list. Paths are normalised and
	 * de-duplicated, new ones are saved, stored ones not requested are removed, and an audit row
	 * showing the old and new lists is written when they differ. An empty request removes every
	 * stored path. For example, stored [A, B] with request [B, C] saves C, removes A and audits
	 * [A, B]==>[B, C]. Any exception is logged and returns false.
	 */
	@Override
	public boolean saveOfflineExcludedFolders(int cloudId, List<String> offlineFolders,
			AuditHistoryService auditHistoryService, String cloudName, String userName) {
		boolean areEqual;
		try {
			List<String> ExistingFolders = getAllOfflineExclusions(cloudId);

			List<String> offlineFoldersPaths = removeDuplicateFolderpath(offlineFolders);
			List<OfflineExcludedFolders> offlineExclFodlers = new ArrayList<OfflineExcludedFolders>();
			if (!org.apache.commons.collections.CollectionUtils.isEmpty(offlineFoldersPaths)) {
				offlineExclFodlers = saveandGetOfflineExclusionFolders(cloudId, offlineFoldersPaths);
			}
			// Find the items to remove by comparing the lists
			if (!org.apache.commons.collections.CollectionUtils.isEmpty(ExistingFolders)) {
				List<String> removedItems = new ArrayList<>(ExistingFolders);
				// Stored paths are compared, as stored, against the normalised request using exact
				// string equality.
				removedItems.removeAll(offlineFoldersPaths);
				excludedFoldersDao.removeOfflineFoldersByPath(cloudId, removedItems);
			}

			// Sorting in place makes the equality test and the audit text independent of input
			// order.
			Collections.sort(ExistingFolders);
			Collections.sort(offlineFoldersPaths);

			areEqual = ExistingFolders.equals(offlineFoldersPaths);
			if (!areEqual) {
				String changedFields = ExistingFolders.toString() + "==>" + offlineFoldersPaths.toString();
				auditHistoryService.saveStatisticToDatabase(cloudId, cloudName,
						"Modified Offline Folders " + changedFields, userName, cloudName, "Portal",
						System.currentTimeMillis(), PCActionTypes.OFFLINE_FOLDERS.getActionTypeValue());
			}
			return true;
		} catch (Exception e) {
			logger.error(".........error to saveOfflineExcludedFolders...", e);
		}
		return false;

	}

	/**
	 * Saves each path that has no stored record, or whose record has an empty path. Returns the
	 * found or newly created records in request order.
	 */
	private List<OfflineExcludedFolders> saveandGetOfflineExclusionFolders(int cloudId,
			List<String> offlineFoldersPaths) {
		List<OfflineExcludedFolders> offlineExcludedFoldersList = new ArrayList<>();

		for (String backupFolderPath : offlineFoldersPaths) {
			OfflineExcludedFolders excludedFolders = excludedFoldersDao.getOfflineFoldersByPath(cloudId,
					backupFolderPath);
			if (excludedFolders == null || StringUtils.isEmpty(excludedFolders.getFolderPath())) {
				excludedFolders = new OfflineExcludedFolders();
				excludedFolders.setFolderPath(backupFolderPath);
				excludedFoldersDao.saveOfflineExcludedFolders(cloudId, excludedFolders);
			}

			offlineExcludedFoldersList.add(excludedFolders);
		}

		return offlineExcludedFoldersList;
	}

	/**
	 * Normalises each path by collapsing a pair of backslashes into one, and a backslash, space,
	 * backslash run into one backslash, then drops exact duplicates. Each replace is a single
	 * left-to-right pass, so three backslashes become two, not one. A null or empty list gives an
	 * empty list; a null element throws.
	 */
	private List<String> removeDuplicateFolderpath(List<String> folderPathList) {
		List<String> normalisedFolderPaths = new ArrayList<>();

		if (!CollectionUtils.isEmpty(folderPathList)) {

			for (String folderPath : folderPathList) {
				String removeExtraSlash = folderPath.replace("\\\\", "\\");
				String removeExtraSlashAndSpace = removeExtraSlash.replace("\\ \\", "\\");
				normalisedFolderPaths.add(removeExtraSlashAndSpace);
			}

			// LinkedHashSet drops exact duplicates and keeps first-seen order. Case is not changed.
			Set<String> set = new LinkedHashSet<>();
			set.addAll(normalisedFolderPaths);
			normalisedFolderPaths.clear();
			normalisedFolderPaths.addAll(set);

		}
		return normalisedFolderPaths;
	}

	@Override
	public void removeGoogleWorkspaceSettings(int cloudId, String id, AuditHistoryService auditHistoryService,
			String userName, String cloudName) {
		settingsDao.removeGoogleWorkspaceSettings(cloudId, id);
		auditHistoryService.saveStatisticToDatabase(cloudId, cloudName,
				"Removed Google Workspace Configuration: ", userName, "", "Portal",
				System.currentTimeMillis(), PCActionTypes.LICENSE_KEY.getActionTypeValue());
	}

	/**
	 * Builds the audit text for group mapping changes: modified entries first, then added, then
	 * deleted, with groups paired by exact group name. For existing g1 with policy P1, and new g1
	 * with policy P2 plus g2 with P3, the text holds a modification of g1 followed by an addition
	 * of g2.
	 */
	public static StringBuilder findAADGroupDifference(List<GroupMapping> existingGroupConfig,
			List<GroupMapping> newGroupConfig) {
		StringBuilder sb = new StringBuilder();
		List<GroupMapping> addedConfig = findAddedItems(existingGroupConfig, newGroupConfig);
		List<GroupMapping> deletedConfig = findDeletedItems(existingGroupConfig, newGroupConfig);
		String modified = findModifiedItems(existingGroupConfig, newGroupConfig);
		if (StringUtils.isNotEmpty(modified)) {
			sb.append(modified);
			sb.append(", ");
		}
		if (addedConfig != null && addedConfig.size() > 0) {
			sb.append("Added Google Workspace Configuration ");
			sb.append(addedConfig.toString());
			sb.append(", ");
		}
		if (deletedConfig != null && deletedConfig.size() > 0) {
			sb.append("Deleted Google Workspace Configuration ");
			sb.append(deletedConfig.toString());
		}

		return sb;
	}

	/**
	 * Groups in the new list whose name, compared case-sensitively, is absent from the existing
	 * list.
	 */
	public static List<GroupMapping> findAddedItems(List<GroupMapping> existing, List<GroupMapping> newele) {
		return newele.stream()
				.filter(item -> !existing.stream()
						.anyMatch(existingItem -> existingItem.getGroupName().equals(item.getGroupName())))
				.collect(Collectors.toList());
	}

	/**
	 * Groups in the existing list whose name does not appear in the new list.
	 */
	public static List<GroupMapping> findDeletedItems(List<GroupMapping> existing, List<GroupMapping> newele) {
		return existing.stream().filter(
				item -> !newele.stream().anyMatch(newItem -> newItem.getGroupName().equals(item.getGroupName())))
				.collect(Collectors.toList());
	}

	/**
	 * For each existing group that still exists by name, reports it when its policy name changed,
	 * or otherwise when its product type changed; either way there is at most one entry per group.
	 * Only the first new entry with that name is compared, and a null policy or product type
	 * throws.
	 */
	public static String findModifiedItems(List<GroupMapping> existing, List<GroupMapping> newele) {
		StringBuilder sb = new StringBuilder();

		for (GroupMapping existingItem : existing) {
			Optional<GroupMapping> newItemOpt = newele.stream()
					.filter(item -> item.getGroupName().equals(existingItem.getGroupName()))
					.findFirst();
			if (newItemOpt.isPresent()) {
				GroupMapping newItem = newItemOpt.get();
				if (!existingItem.getPolicyName().equals(newItem.getPolicyName())) {
					sb.append(" Modified Google Workspace Configuration ");
					sb.append(existingItem.toString() + " ==> ");
					sb.append(newItem.toString());
				} else if (!existingItem.getProductType().equals(newItem.getProductType())) {
					sb.append(" Modified Google Workspace Configuration ");
					sb.append(existingItem.toString() + " ==> ");
					sb.append(newItem.toString());
				}
			}
		}

		return sb.toString();
	}

	/**
	 * Runs asynchronously over every gateway of the cloud. The gateway whose name matches the
	 * registry's component name (ignoring case) is treated as this server: its logs are zipped,
	 * uploaded to blob storage and given a signed URL, and the result is saved as a ServerLogs
	 * record whose id is kept in id. Every other gateway is sent a POST with id in a header. id is
	 * filled only once the local upload has been saved, so the id a gateway receives depends on
	 * the local gateway coming earlier in the list.
	 */
	@Async
	@Override
	public void uploadServerLogsToCloud(Cloud cloud, String supportLogId) {
		boolean uploadSuccess = false;
		List<PrivacyGateway> privayGateways = privacyGateWayDao.getAllGateways(cloud.getCloudId());
		String id = null;
			for (PrivacyGateway  privacyGateway : privayGateways) {
			if (privacyGateway.getGatewayName().equalsIgnoreCase(registry.get(cloud.getCloudId()).getPropertyValueComponentName())) {
				String cloudName = blobStorageHelper.checkPreConditionForCreateContainer(cloud.getCloudName());
				String containerNameTemp = blobStorageHelper.checkPreConditionForCreateContainer(ContainerNames.TYPE.SERVERLOGS.getProductType());
				BlobStoreContext context = null;

				String fileName = "TomcatLog.zip";
				// The path is built from the cloud name, so the zip is rebuilt from scratch on
				// each run and deleted whether the upload succeeds or fails.
				String zipFilePath = "/zallavia/" + cloud.getCloudName() + "/TomcatLog.zip";
				File file = new File(zipFilePath);
				ServerLogs serverLogsList = new ServerLogs();
				List<logFile> serverLogs = new ArrayList<>();
				try {

					zipLogFiles(zipFilePath, file);

					CloudProperties cloudProperties = cloudDao.getCloudProperties(cloud.getCloudId());
					// The retention days also set the signed URL's lifetime below.
					// getCloudProperties must return a record, or this throws and the upload is
					// abandoned.
					int noOfdays = cloudProperties.getDaysToKeepServerLogs();

					BlobCredentials credentials = getBlobCredentials(cloud.getCloudId());

					String provider = credentials.getProvider();

					context = blobStorageHelper.getBlobStoreContext(provider, credentials.getIdentity(),
							credentials.getCredential(), credentials.getEndPointUrl(), "1048576",
							2, credentials.getBlobTagName(), cloud.getCloudId());

					long timeStamp = System.currentTimeMillis();

					String directoryName = cloudName + GeneralHelperConstant.CLOUD_PATH_SEPARATOR + containerNameTemp
							+ GeneralHelperConstant.CLOUD_PATH_SEPARATOR + timeStamp;

					ApiMetadata apiMetadata = context.unwrap().getProviderMetadata().getApiMetadata();
					BlobStore blobStore = context.getBlobStore();
					Location location = null;
					// Swift-based stores get the first assignable location for creating the
					// container; other providers pass null.
					if (apiMetadata instanceof SwiftApiMetadata) {
						location = Iterables.getFirst(blobStore.listAssignableLocations(), null);
					}

					boolean blobExists = blobStorageHelper.createContainerIfNotExists(containerNameTemp, blobStore,
							location);
					logger.debug(provider + " blob exists vals......... " + blobExists);
					// This return leaves the whole method, so any remaining gateways are not
					// processed either. The finally block still closes the context and deletes the
					// zip.
					if (!blobExists) {
						return;
					}

					String fileNamewithPath = directoryName + "/" + fileName;
					String putBlobStr = "";
					Blob blob = blobStore.blobBuilder(fileNamewithPath).payload(file).contentLength(file.length())
							.build();
					putBlobStr = blobStore.putBlob(containerNameTemp, blob);
					logger.debug(putBlobStr + "...upload @@SUCCESSFUL......." + fileNamewithPath);
					uploadSuccess = true;

					// noOfdays * 24 * 60 is the retention period in minutes, so 7 days gives
					// 10080.
					String signedUrl = blobStorageHelper.generateSignedUrl(credentials.getIdentity(),
							credentials.getCredential(), containerNameTemp, fileNamewithPath,
							(noOfdays * 24 * 60), fileName, false);

					logFile serverLog = new logFile();
					serverLog.setFileName(fileName);
					serverLog.setServerName(registry.get(cloud.getCloudId()).getPropertyValueComponentName());
					serverLog.setSignedUrl(signedUrl);
					serverLog.setSize(file.length());
					serverLogs.add(serverLog);

					serverLogsList.setTimeStamp(timeStamp);
					serverLogsList.setSupportLogId(supportLogId);
					serverLogsList.setLogFile(serverLogs);

					id = supportDao.saveServerLogs(cloud.getCloudId(), cloud.getCloudName(), serverLogsList);
					if (file.exists()) {
						file.delete();
					}

				} catch (Exception e) {
					e.printStackTrace();
					logger.trace("" + e);
					logger.error(fileName + " ....upload failed .... " + e.getMessage());
					uploadSuccess = false;
				} finally {
					if (context != null) {
						context.close();
					}
					if (file.exists()) {
						file.delete();
					}
				}
			}else {

				try {

					HttpComponentsClientHttpRequestFactory reqFactory = HttpClientUtil.getHttpRequestFactory();
					// The connect timeout is in milliseconds, so a gateway that does not accept
					// the connection within 15 seconds fails, and the failure is only logged.
					reqFactory.setConnectTimeout(15000);
					RestTemplate restTemplate = new RestTemplate(reqFactory);
					List<HttpMessageConverter<?>> messageConverters = new ArrayList<HttpMessageConverter<?>>();
					// Replaces RestTemplate's default converters with just the JSON and byte-array
					// ones.
					messageConverters.add(new MappingJackson2HttpMessageConverter());
					// byte hence we will need to set the byte array message converter.
					messageConverters.add(new ByteArrayHttpMessageConverter());
					// we will now override the default message converters with our custom ones.
					restTemplate.setMessageConverters(messageConverters);
					HttpHeaders headers = new HttpHeaders();
					headers.set("Accept", "application/json");

					headers.add("id", id);
					HttpEntity<String> entity = new HttpEntity<String>(PARAMETERS, headers);
					String url="https://" + privacyGateway.getGatewayName() + "/BluKryptBuilder/save/serverLogs/";
					// The registry picks the scheme for every gateway of the cloud: plain HTTP
					// when enabled, HTTPS otherwise.
					if(registry.get(cloud.getCloudId()).isHttpEnabled()) {
						url="http://" + privacyGateway.getGatewayName() + "/BluKryptBuilder/save/serverLogs/";
					}

					ResponseEntity<Void> result = restTemplate.exchange(url,HttpMethod.POST, entity, Void.class);
					// Only a 200 status counts as success. A 4xx or 5xx status makes exchange
					// throw, and the catch logs it.
					if (HttpURLConnection.HTTP_OK == result.getStatusCodeValue()) {
						uploadSuccess = true;

					} else {

						uploadSuccess = false;

					}
				} catch (Exception e) {
					logger.error("error to upload file in blukrypt.." + e);
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Deletes any old zip, creates an empty file, then writes the fixed list of application and
	 * catalina logs into it. zipFiles skips any log that is missing, so the archive can hold fewer
	 * entries, or none.
	 */
	private void zipLogFiles(String zipFilePath, File file)
			throws IOException {


		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();

		List<String> filesToZip = new ArrayList<>();
		filesToZip.add("/zallavia/log/tomcat-pcb1/BlukryptBuilder.log");
		filesToZip.add("/zallavia/log/tomcat-pcb1/ParacloudBuilder.log");
		filesToZip.add("/zallavia/log/tomcat-pcb1/ParacloudSearch.log");
		filesToZip.add("/zallavia/log/tomcat-pcb1/ParaLite.log");
		filesToZip.add("/zallavia/log/tomcat-pcb1/ParaMail.log");
		filesToZip.add("/zallavia/log/tomcat-pcb1/Support.log");

		filesToZip.add("/zallavia/log/tomcat-job1/BlukryptJob.log");
		filesToZip.add("/zallavia/log/tomcat-job1/MSJob.log");
		filesToZip.add("/zallavia/log/tomcat-job1/ParacloudJob.log");

		filesToZip.add("/var/lib/tomcat-pcb1/logs/catalina.out");
		filesToZip.add("/var/lib/tomcat-job1/logs/catalina.out");

		zipFiles(filesToZip, zipFilePath);

	}


	@Override
	public BlobCredentials getBlobCredentials(int cloudId) {
		return cloudDao.getBlobCredentials(cloudId);
	}

	/**
	 * Fetches every stored server log record through supportDao.getAllServerLogFiles.
	 */
	@Override
	public List<ServerLogs> getServerLogs(int cloudId) {
		return supportDao.getAllServerLogFiles();
	}


	/**
	 * Each existing file becomes one entry named by its base name and is copied in 1024-byte
	 * chunks; missing files are reported on standard output and skipped. ZipOutputStream rejects a
	 * second entry with the same name, which is why the job server's catalina.out is renamed. Any
	 * other clash of base names would abort the zip with a ZipException.
	 */
	public static void zipFiles(List<String> filePaths, String zipFilePath) throws IOException {
		try (FileOutputStream fos = new FileOutputStream(zipFilePath);
				ZipOutputStream zos = new ZipOutputStream(fos)) {
			for (String filePath : filePaths) {
				File fileToZip = new File(filePath);
				if (!fileToZip.exists()) {
					System.out.println("File not found: " + filePath);
					continue;
				}
				try (FileInputStream fis = new FileInputStream(fileToZip)) {
					ZipEntry zipEntry;
					// both tomcats write catalina.out, so the job one gets its own entry name
					if (fileToZip.getAbsolutePath().equals("/var/lib/tomcat-job1/logs/catalina.out")) {
						zipEntry = new ZipEntry("catalinajob.out");
					} else {
						zipEntry = new ZipEntry(fileToZip.getName());
					}
					zos.putNextEntry(zipEntry);

					byte[] buffer = new byte[1024];
					int length;
					// read returns -1 only at end of file, so the >= 0 test also keeps going past
					// a zero-length read.
					while ((length = fis.read(buffer)) >= 0) {
						zos.write(buffer, 0, length);
					}

					zos.closeEntry();
				}
			}
		}
	}

	/**
	 * Deletes server log records that are older than the retention period, or whose signed URL
	 * does not answer 200. With 30 retention days the cutoff is now minus 30 days. The URL flag
	 * keeps only the result for the last file of each record, and a record with no files keeps
	 * false and is deleted.
	 */
	@Async
	@Override
	public void purgeExpiredLogs(Cloud cloud) {
		CloudProperties cloudProperties = cloudDao.getCloudProperties(cloud.getCloudId());
		int noOfdays = cloudProperties.getDaysToKeepServerLogs();
		Instant cutoff = Instant.now().minus(Duration.ofDays(noOfdays));
		final List<ServerLogs> logs = getServerLogs(cloud.getCloudId());

		for (ServerLogs log : logs) {
			// Convert epoch milliseconds to Instant
			Instant addedInstant = Instant.ofEpochMilli(log.getTimeStamp());
			boolean isSignedUrlAccessible = false;
			for (logFile element : log.getLogFile()) {
				 isSignedUrlAccessible = isSignedUrlAccessible(element.getSignedUrl());
			}
			// Check if addedDate is before the cutoff date or if signedUrl is expired
			if (addedInstant.isBefore(cutoff) || !isSignedUrlAccessible) {
				logger.debug("deleteServerLogsFromDBById......."+String.valueOf(log.getId()));
				supportDao.deleteServerLogsFromDBById(log.getId());
			}

		}

	}
	/**
	 * Opens the URL with a GET and reads only the status code, returning true only for 200. Any
	 * exception, including a malformed URL, gives false.
	 */
	public boolean isSignedUrlAccessible(String signedUrl) {
		try {
			URL url = new URL(signedUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.connect();
			int responseCode = connection.getResponseCode();
			connection.disconnect();
			return responseCode == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Error checking signed URL: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Both RW sample file methods forward to SettingsDao unchanged.
	 */
	@Override
	public long getRWSampleFilesCount(int cloudId) {
		return settingsDao.getRWSampleFilesCount(cloudId);
	}

	@Override
	public void saveRWSampleFile(int cloudId,RwSampleFileInfo rwSampleFileInfo) {
		settingsDao.saveRWSampleFiles(cloudId,rwSampleFileInfo);
	}
}
