/*
 * Declares the settings operations of a cloud: proxy entries, license key files and tamper
 * records, Google Drive and Google Workspace settings, global and offline folder exclusions,
 * server log upload and purge, blob credentials and RwSampleFileInfo records. Most methods take
 * the numeric cloud id first. updateCloud and addTamperDetection take only strings, and the log
 * upload and purge take a Cloud. Several methods receive an AuditHistoryService, user name and
 * cloud name from the caller rather than holding them.
 */
package com.zallavia.bluvault.settings.service;

import com.zallavia.bluvault.ah.service.AuditHistoryService;
import com.zallavia.helper.exceptions.BaseException;
import com.zallavia.paracloud.element.GoogleDriveSettingsElement;
import com.zallavia.paracloud.element.IdentityProviderSettingsElement;
import com.zallavia.paracloud.element.LicenseKeyFileElement;
import com.zallavia.pcbd.domain.BlobCredentials;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.GlobalExcludedFolders;
import com.zallavia.pcbd.domain.Proxy;
import com.zallavia.pcbd.domain.RwSampleFileInfo;
import com.zallavia.pcbd.domain.ServerLogs;

import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.util.List;

public interface SettingsService {

  boolean saveProxy(final int cloudId, final Proxy proxySetting, final boolean deleteOlderValue);

  Proxy getProxy(final int cloudId);
  
  public void saveODBFolderName(final int cloudId,final String odbFolder);
  
  int removeProxy(final int cloudId,final String proxyName);
  
  boolean editProxy(final int cloudId, final Proxy proxySetting);
  
  List<Proxy> getAllProxy(final int cloudId);
  
  Proxy getSpecificProxy(final int cloudId, final String proxyName);
  
  void saveDedupStartTime(final int cloudId, final long timeMillis);

  /**
   * Declares the checked BaseException, as do both offline exclusion methods and the Google Drive
   * save, update and cloud-only lookup; callers must handle it.
   */
  List<GlobalExcludedFolders> getAllGlobalExclusions(int cloudId) throws BaseException;

  List<LicenseKeyFileElement> getListofLicenseKey(int cloudId);

  /**
   * Receives the servlet response, the caller's AuditHistoryService and the existing Cloud as
   * arguments. getLicenseKeyFilePath takes exactly the same arguments but returns a File instead
   * of a boolean.
   */
  boolean updateLicense(String encryptedFileName, String operation, HttpServletResponse response,
      String cloudfromserver, String userName, AuditHistoryService auditHistoryService, Cloud existingClud,
      int cloudId);

  void updateCloud(String cloudfromserver);

  boolean saveLicenseKeyFileInDb(int cloudId, String fileName, String filePath);

  List<LicenseKeyFileElement> getLicenseKeyListFromDb(int cloudId);

  void saveBrandingPropertyToRestartServices(int cloudId);

  void addTamperDetection(String licenseKeyFile, String changedFiedls, boolean tamperDetected);

  boolean updateAllBkpPolicyModifiedTime(int cloudId);

  File getLicenseKeyFilePath(String encryptedFileName, String operation, HttpServletResponse response,
      String cloudfromserver, String userName, AuditHistoryService auditHistoryService, Cloud existingClud,
      int cloudId);

  GoogleDriveSettingsElement updateGoogleDriveSettingByConfigId(int cloudId, String id,
      GoogleDriveSettingsElement googleDriveSettingsElement) throws BaseException;

  GoogleDriveSettingsElement saveGoogleDriveSettings(int cloudId,
      GoogleDriveSettingsElement googleDriveSettingsElement) throws BaseException;

  /**
   * Of the two getGoogleDriveSettings overloads, only this cloud-only lookup declares
   * BaseException. The overload below also takes an id and declares no checked exception.
   */
  GoogleDriveSettingsElement getGoogleDriveSettings(int cloudId) throws BaseException;

  GoogleDriveSettingsElement getGoogleDriveSettings(int cloudId, String id);

  IdentityProviderSettingsElement getGoogleWorkspaceSettings(int cloudId);

  void saveGoogleWorkspaceSettings(int cloudId, IdentityProviderSettingsElement googleWorkspaceSettingsElement,
      AuditHistoryService auditHistoryService, String userName, String cloudName);

  List<String> getAllOfflineExclusions(int cloudId) throws BaseException;

  boolean saveOfflineExcludedFolders(int cloudId, List<String> offlineFolders,
      AuditHistoryService auditHistoryService, String cloudName, String userName) throws BaseException;

  void removeGoogleWorkspaceSettings(int cloudId, String id, AuditHistoryService auditHistoryService,
      String userName, String cloudName);

  void uploadServerLogsToCloud(Cloud cloud, String supportLogId);

  BlobCredentials getBlobCredentials(int cloudId);

  List<ServerLogs> getServerLogs(int cloudId);

  void purgeExpiredLogs(Cloud cloud);

  long getRWSampleFilesCount(int cloudId);

  void saveRWSampleFile(int cloudId, RwSampleFileInfo rwSampleFileInfo);
}
