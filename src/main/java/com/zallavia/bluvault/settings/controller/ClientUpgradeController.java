/*
 * Serves agent update endpoints for a licensed cloud: telling an agent whether its release line
 * has an enabled update, streaming the package, recording a server agent's upgrade version, saving
 * package settings from the portal, listing releases and handing out a signed package URL. Each
 * handler validates the cloud's license first, and most then check the caller's token before
 * calling UpgradeService or blob storage. For agents that send a device UUID, the device's owner
 * and that owner's backup policy decide whether auto update is allowed. Results go back mostly as
 * HTTP status codes and response headers, and the check endpoint's current-version header is the
 * version the download endpoint expects next.
 */
package com.zallavia.bluvault.settings.controller;

import com.zallavia.bluvault.ah.service.AuditHistoryService;
import com.zallavia.bluvault.sas.helper.BlobStorageHelper;
import com.zallavia.bluvault.sas.helper.ContainerNames;
import com.zallavia.bluvault.udc.controller.BaseController;
import com.zallavia.bluvault.udc.service.CloudSettingsService;
import com.zallavia.bluvault.udc.service.DeviceManagementService;
import com.zallavia.bluvault.udc.service.UserManagementService;
import com.zallavia.cloud.security.service.LicenseService;
import com.zallavia.cloud.security.service.UpgradeService;
import com.zallavia.cloud.security.to.CloudLicenseTo;
import com.zallavia.helper.constant.GeneralHelperConstant;
import com.zallavia.helper.exceptions.BaseException;
import com.zallavia.paracloud.constant.CloudConfigRegistry;
import com.zallavia.paracloud.constant.PCActionTypes;
import com.zallavia.paracloud.element.CloudPropertyElement;
import com.zallavia.paracloud.element.DeviceElement;
import com.zallavia.paracloud.element.ProductElement;
import com.zallavia.paracloud.element.UserElement;
import com.zallavia.pcbd.domain.BackupPolicy;
import com.zallavia.pcbd.domain.BlobCredentials;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.Release;
import com.zallavia.pcbd.domain.User;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class ClientUpgradeController extends BaseController {

	/**
	 * Resolves releases, streams packages and stores release and device version data for the
	 * handlers.
	 */
	@Autowired
	UpgradeService upgradeService;

	@Autowired
	private LicenseService licenseService;

	@Autowired
	private DeviceManagementService deviceManagementService;

	@Autowired
	private UserManagementService userManagementService;

	@Autowired
	private CloudSettingsService cloudSettingService;

	@Autowired
	private AuditHistoryService auditHistoryService;
	/**
	 * Per-cloud configuration, consulted for the token-validation switch and handed to the
	 * download authenticator.
	 */
	@Autowired
	CloudConfigRegistry registry;

	@Autowired
	private BlobStorageHelper blobStorageHelper;

	Logger logger = LogManager.getLogger(ClientUpgradeController.class);
	/**
	 * Entry log message shared by the check, download and server-version handlers.
	 */
	private static final String METHOD_ENTRY_UPDATE_CONTROLLER_GET_LATEST_BLU_SYNC_VERSION = "Method Entry UpdateController.getLatestBluSyncVersion";
	private static final String EXCEPTION = "Exception";
	private static final String KEY_FOR_CLIENT_VERSION = "clientVersion";
	private static final String KEY_FOR_CLIENT_SERVICE_VERSION = "clientServiceVersion";
	private static final String SERVICE = "service";
	/**
	 * Connect timeout in milliseconds for fetching a package link: 60000 is 60 seconds.
	 */
	private static int CONNECT_TIMEOUT = 60000;
	/**
	 * Read timeout for the same fetch, also 60 seconds.
	 */
	private static final int READ_TIMEOUT = 60000;

	/**
	 * View name for the model returned by the release listing.
	 */
	protected static final String JSONVIEW = "jsonview";
	protected static final String KEY_FOR_UPDATEFILE = "updateFilePresent";
	protected static final String KEY_FOR_AUTOUPDATE_ENABLED = "autoUpdateEnabled";
	/**
	 * Response header telling the agent whether the release allows rollback.
	 */
	public static final String KEY_ROLLBACK = "rollBack";

	/**
	 * 1024 × 1024 = 1,048,576 bytes, passed to the blob upload when a signed URL is requested for
	 * a package.
	 */
	private static long ONE_MIB = 1024 * 1024L;


	/**
	 *
	 * This Method is for checking the existence of updated Client Update Version.
	 * 
	 */

	@RequestMapping(value = "/cloud/{cloudName}/update/details", method = RequestMethod.POST)
	public void getLatestBluSyncVersion(@PathVariable(value = "cloudName") String cloudName,
			HttpServletRequest request, HttpServletResponse response) {
		logger.debug(METHOD_ENTRY_UPDATE_CONTROLLER_GET_LATEST_BLU_SYNC_VERSION);
		// The license is validated before anything else; when checkLicense rejects it, the handler
		// returns without setting a status of its own.
		CloudLicenseTo cl= licenseService.validateLicense(cloudName);
		if(!checkLicense(cl, response)) {
			return;
		}
		Cloud cloud =cl.getCloud();
		int cloudId=cl.getCloud().getCloudId();
		// The agent identifies its release line and installed version through headers, and both
		// are forwarded to the release lookup.
		String productMinorType = request.getHeader("version-type");
		String productVersion = request.getHeader("current-version");
		String deviceUUID = request.getHeader("deviceUUID");
		logger.debug(".......check deviceUUID...." + deviceUUID);

		BackupPolicy policy =null;
		boolean isAutoUpdateAgent=false;
		UserElement user =null;
		String policyName =null;
		try {
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			String azrToken = request.getHeader("azuretToken");
			// The caller must authenticate before any device or policy data is read.
			if(!getAuthToken(cloudName, cloudId, token, response,userName,azrToken)) {
				return; 
			}

			//check device and policy settings	
			if(StringUtils.isNotEmpty(deviceUUID) && !deviceUUID.equalsIgnoreCase("null")) {
				// The device, then its owner, then the owner's backup policy are looked up in
				// turn; a missing link at any step, or any exception, leaves auto update off
				// instead of failing the request.
				try {
					DeviceElement device = deviceManagementService.getDeviceInfo(cloud.getCloudId(),cloudName,deviceUUID);
					if( device!= null) {
						user = userManagementService.getUserByUserNameOrEmail(cloud, device.getUserName()); 
					}
					if(user!=null) {
						policyName = user.getPolicyName();
					}
					if(StringUtils.isNotEmpty(policyName)) {
						policy = userManagementService.getBackupPolicy(cloud.getCloudId(), policyName);
					}
					if(policy!=null && policy.isAutoUpdateAgent()) {
						isAutoUpdateAgent = true;
					}
				}catch (Exception e) {
					isAutoUpdateAgent=false;
					logger.error(".......erorr....",e);
				}

			}

			Release currentRelease = upgradeService.getReleaseVersionForClientMinorVersionType(productMinorType, productVersion);
			// Null means no release matches this version type and version, and it is answered with
			// 500.
			if(currentRelease == null) {
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			} else if(!currentRelease.isUpdateAgent() || (StringUtils.isNotEmpty(deviceUUID) && !deviceUUID.equalsIgnoreCase("null") && !isAutoUpdateAgent )){
				logger.debug(".....auto update disabled in policy..........");
				response.setStatus(430);
			} else {
				response.setStatus(HttpServletResponse.SC_OK);
				logger.debug("agent headers "+ currentRelease.getProductVersion());
				// This version is what the agent must echo in current-version when it calls the
				// download endpoint next.
				response.setHeader("current-version", currentRelease.getProductVersion());
				response.setHeader(KEY_FOR_AUTOUPDATE_ENABLED, String.valueOf(currentRelease.isUpdateAgent()));
				response.setHeader(KEY_ROLLBACK, String.valueOf(currentRelease.isRollBackEnabled()));
			}
			// Update frequency is sent on every non-exception path after authentication, including
			// the 500 for an unknown release.
			response.setHeader("updateFrequency", Integer.toString(cloud.getUpdateFrequency()));
		} catch (Exception e) {
			logger.debug(EXCEPTION, e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}



	/**
	 *
	 * This Method is for Downloading new endpoint/Server agent.
	 * 
	 */

	@RequestMapping(value = "/cloud/{cloudName}/update/download", method = RequestMethod.GET)
	public void downloadLatestBluSyncVersion(@PathVariable(value = "cloudName") String cloudName,
			HttpServletRequest request, HttpServletResponse response) {
		logger.debug(METHOD_ENTRY_UPDATE_CONTROLLER_GET_LATEST_BLU_SYNC_VERSION);
		CloudLicenseTo cl= licenseService.validateLicense(cloudName);
		Cloud cloud =cl.getCloud();
		int cloudId =cloud.getCloudId();
		if(!checkLicense(cl, response)) {
			return;
		}
		String token = request.getHeader("token");
		String userName = request.getHeader("userName");
		String azrToken = request.getHeader("azuretToken");
		if(!getAuthToken(cloudName, cloudId, token, response,userName,azrToken)) {
			return; 
		}

		// Replaces the path value with the cloud name stored for the licensed cloud before it is
		// used for the device lookup.
		cloudName = cl.getCloud().getCloudName();
		String productMinorType = request.getHeader("version-type");
		String productVersion = request.getHeader("current-version");
		String deviceUUID = request.getHeader("deviceUUID");
		// When this header is non-empty, the device's recorded version is left unchanged after the
		// download.
		String serviceUpdate = request.getHeader("serviceUpdate");
		logger.debug(".......check deviceUUID...." + deviceUUID);
		InputStream input = null;
		BackupPolicy policy =null;
		boolean isAutoUpdateAgent=false;
		UserElement user =null;
		String policyName =null;

		CloudPropertyElement cloudPropertyElement = cloudSettingService.getCloudPropertyElement(cloudId);	

		try {

			Release currentRelease = upgradeService.getReleaseVersionForClientMinorVersionType(productMinorType, productVersion);	

			//check device and policy settings	
			if(StringUtils.isNotEmpty(deviceUUID) && !deviceUUID.equalsIgnoreCase("null")) {
				// Same device, user and policy chain as the check endpoint; failures just leave
				// auto update off.
				try {
					DeviceElement device = deviceManagementService.getDeviceInfo(cloudId,cloudName,deviceUUID);
					if( device!= null) {
						user = userManagementService.getUserByUserNameOrEmail(cloud, device.getUserName()); 
					}
					if(user!=null) {
						policyName = user.getPolicyName();
					}

					if(StringUtils.isNotEmpty(policyName)) {
						policy = userManagementService.getBackupPolicy(cloudId, policyName);
					}

					if(policy!=null && policy.isAutoUpdateAgent()) {
						isAutoUpdateAgent = true;
					}
				}catch (Exception e) {
					isAutoUpdateAgent=false;
					logger.error(".......erorr....",e);
				}

			}

			// There are two modes. When the cloud allows updates without a device UUID, only
			// requests naming a device whose policy lacks auto update are refused. Otherwise a
			// missing UUID is refused too, since isAutoUpdateAgent can only become true through a
			// device's policy. Both refusals answer 500, not the 430 used by the check endpoint.
			if(cloudPropertyElement.isAllowAgentUpdateWithoutDeviceUUID()) {
				if((StringUtils.isNotEmpty(deviceUUID) && !deviceUUID.equalsIgnoreCase("null")) && !isAutoUpdateAgent ) {
					logger.debug(".....auto update disabled in policy..........");
					response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					return;
				}
			}else {
				if(!isAutoUpdateAgent ) {
					logger.debug(".....auto update disabled in policy..........");
					response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					return;
				}
			}

			// A release without a signed URL cannot be fetched, so it is treated the same as no
			// release.
			if(currentRelease == null || currentRelease.getSignedURL() == null) {
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			} else if(!currentRelease.getProductVersion().equals(productVersion)) {
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				response.setHeader("current-version", currentRelease.getProductVersion());
			} else {

				input = upgradeService.downloadLatestBlusyncVersion(cloudId, currentRelease.getSignedURL());
				if(input != null) {
					// Status is set before copying because writing the body commits the response
					// headers.
					response.setStatus(HttpServletResponse.SC_OK);
					IOUtils.copy(input, response.getOutputStream());

					if (StringUtils.isEmpty(serviceUpdate)) {
						// The device's version is stored only after the whole package has been
						// copied to the response.
						upgradeService.updateVersionInDeviceTable(cloudId, productVersion, deviceUUID);
					}
				} else {
					response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug(EXCEPTION, e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		} finally {
			// Runs on every exit from the try, including the early returns, so the package stream
			// is closed whenever one was opened.
			if(input != null) {
				IOUtils.closeQuietly(input);
			}
		}
	}

	
	/**
	 *
	 * This Method is for Updating Versioning Specific To Server Agent.
	 * 
	 */

	@RequestMapping(value = "/cloud/{cloudName}/update/serverupgrade/version/", method = RequestMethod.PUT)
	public void updateServerUpgradeVersion(@PathVariable(value = "cloudName") String cloudName,
			HttpServletRequest request, HttpServletResponse response) {
		logger.debug(METHOD_ENTRY_UPDATE_CONTROLLER_GET_LATEST_BLU_SYNC_VERSION);
		CloudLicenseTo cl= licenseService.validateLicense(cloudName);
		if(!checkLicense(cl, response)) {
			return;
		}
		String productMinorType = request.getHeader("version-type");
		String productVersion = request.getHeader("current-version");
		try {

			int cloudId=cl.getCloud().getCloudId();
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			String azrToken = request.getHeader("azuretToken");
			if(!getAuthToken(cloudName, cloudId, token, response,userName,azrToken)) {
				return; 
			}
			// On success no status is set, so the container's default status is sent.
			upgradeService.updateServerUpgradeVersion(productVersion,productMinorType);
		} catch (Exception e) {
			logger.debug(EXCEPTION, e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}


	
	/**
	 *
	 * This Method is for Saving Endpoint/Server Agent package details.
	 * 
	 */
	
	@RequestMapping(value = "/cloud/{cloudName}/update/agent", method = RequestMethod.POST)
	public void editUpdateAgentDetail(@PathVariable(value = "cloudName") String cloudName,
			HttpServletRequest request, HttpServletResponse response) throws MalformedURLException {

		logger.debug("calling /update/agent details");
		// Both flags default to false when their headers are absent.
		boolean updateAgent = false;
		boolean downloadAgent = false;
		CloudLicenseTo cl= licenseService.validateLicense(cloudName);
		if(!checkLicense(cl, response)) {
			return;
		}
		// A release carrying only the signed URL, filled by one of the branches below and handed
		// to updateProductValues.
		Release productElement =new Release();
		String fileToDwonload = null;
		int cloudId=cl.getCloud().getCloudId();
		String agentUpdateEnabled = request.getHeader("autoUpdate");
		String downloadAgentEnabled = request.getHeader("downloadAgent");
		String fileName =  request.getHeader("updateFileName");
		String FILE_URL = request.getHeader("link");
		String productType = request.getHeader("productType");
		String token = request.getHeader("token");
		String signedURL = request.getHeader("signedUrl");
		String userName = request.getHeader("userName");
		// The user name header is Base64 encoded and is decoded here before authorization.
		if (StringUtils.isNotEmpty(userName)) {
			userName = decodeBase64UTFString(userName);
		}
		User currentUser = new User();
		// currentUser is passed to the authorization, and its user name is later written into the
		// audit entry.
		if (!performAuthorization(cloudId, cloudName, token, currentUser, response, userName)) {
			return;
		}
		if (StringUtils.isNotEmpty(agentUpdateEnabled)) 
			updateAgent = Boolean.valueOf(agentUpdateEnabled);
		if (StringUtils.isNotEmpty(downloadAgentEnabled)) 
			downloadAgent = Boolean.valueOf(downloadAgentEnabled);
		// A link overrides the file name header with the last segment of the link's path; for the
		// path /pkg/windows-9.exe the name becomes windows-9.exe.
		if (StringUtils.isNotEmpty(FILE_URL)) 
			fileName = FilenameUtils.getName(new URL(FILE_URL).getPath());
		try {
			logger.debug("inside save agent file, product type is:"+productType);
			if (StringUtils.isNotEmpty(fileName)) {
				// The local target is /zallavia/updates/<cloud>/<fixed package name for the
				// product type>; the uploaded file name is not used for storage.
				fileToDwonload = "/zallavia/updates/" + cloudName
						+ GeneralHelperConstant.CLOUD_PATH_SEPARATOR + getFileName(productType);
			}
			// A link plus a file name starting with the product type downloads and uploads the
			// package. Such a name without a link signs the package already stored in blob
			// storage. A name that does not start with the product type gets 412. With no file
			// name at all, both branches are skipped and the settings are still saved with no
			// signed URL. Example: product type linux-deb with file linux-deb-agent.deb passes the
			// prefix test.
			if(StringUtils.isNotEmpty(FILE_URL) && StringUtils.isNotEmpty(fileName) && fileName.toLowerCase().startsWith(productType)) {
				if(!downloadFile(cloudId,productElement,fileName,FILE_URL,productType,fileToDwonload,signedURL,cl.getCloud())) {
					logger.debug("unable to download the file from link");
					// 507 is returned for any failure to fetch, store or upload the linked
					// package.
					response.setStatus(507);
					return;
				} else {
					logger.debug("download link successfull");
				}
			} else if(StringUtils.isNotEmpty(fileName) && fileName.toLowerCase().startsWith(productType) ) {

				logger.debug("file present in updates");
				// 50 × 60 × 24 × 365 = 26,280,000, which is 50 years counted in minutes.
				int validForMin = 50 * 60 * 24 * 365;
				String containerNameTemp = blobStorageHelper.checkPreConditionForCreateContainer(ContainerNames.TYPE.EPAMANAGEMENT.getProductType());
				BlobCredentials credentials = blobStorageHelper.getBlobCredentials(containerNameTemp);
				// Blob path of the stored package: <cloud>/<product type>/<fixed package name>.
				String fileNamewithPath = cloudName + GeneralHelperConstant.CLOUD_PATH_SEPARATOR + productType + "/"  + getFileName(productType) ;
				signedURL = blobStorageHelper.generateSignedUrl(credentials.getIdentity(), credentials.getCredential(),
						containerNameTemp, fileNamewithPath, validForMin, getFileName(productType),false);
				productElement.setSignedURL(signedURL);
			} else if(StringUtils.isNotEmpty(fileName)){
				response.setStatus(HttpServletResponse.SC_PRECONDITION_FAILED);
				return;
			}
				if(upgradeService.updateProductValues(productElement,fileName,productType,downloadAgent,updateAgent)) {
					
					// Any product type containing windows, including windows-server, also records
					// the auto update flag in the audit detail.
					if (productType.contains("windows")) 
						auditHistoryService.saveStatisticToDatabase(cloudId, cloudName,
							"saved endpoint agent package management details are", currentUser.getUserName(), "Agent Type: " + productType + ", File Name: " + fileName
									+ ", Allow Agent Download: " + downloadAgent+ ", Auto Update Agent: " + updateAgent+ ", Package URL: " + fileToDwonload,
							"Portal", System.currentTimeMillis(), PCActionTypes.ENDPOINT_AGENT_PACKAGE.getActionTypeValue());
					else
						auditHistoryService.saveStatisticToDatabase(cloudId, cloudName,
							"saved endpoint agent package management details are", currentUser.getUserName(), "Agent Type: " + productType + ", File Name: " + fileName
									+ ", Allow Agent Download: " + downloadAgent + ", Package URL: " + fileToDwonload,
							"Portal", System.currentTimeMillis(), PCActionTypes.ENDPOINT_AGENT_PACKAGE.getActionTypeValue());		
					
					response.setStatus(HttpServletResponse.SC_OK);
					return;
				} else {
					logger.debug("not able to copy file to parablusys/base folder doesnot exist");
					response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					return;
				}
		} catch (Exception e) {
			// Any exception inside the try, including one from the signing branch, ends in 500.
			logger.error("" + e.getMessage());
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
		}
	}

	/**
	 * Method downloads the file from the download link to the local updates path,
	 * uploads it to blob storage and sets the resulting signed URL on the release.
	 */
	private boolean downloadFile(int cloudId,Release productElement,String fileName,String FILE_URL,String productType,String fileToDwonload, String signedURL, Cloud cloud) throws IOException, MalformedURLException, FileNotFoundException {
		try {
			File file = new File(fileToDwonload);
			// The parent folders of the local target are created first, so cleanBaseFolder finds
			// its parent.
			blobStorageHelper.createDirs(file.getParent());
			// Authenticator.setDefault is process-wide: every later URL connection in the JVM that
			// asks for credentials uses this cloud's authenticator until another one is set.
			Authenticator.setDefault (new MyAuthenticator(cloudId, registry));
			if(cleanBaseFolder(file)) {
			// The link is fetched with the 60-second connect and read timeouts, overwriting the
			// local target.
			FileUtils.copyURLToFile(new URL(FILE_URL), new File(fileToDwonload), CONNECT_TIMEOUT, READ_TIMEOUT);
			// The signedURL parameter is reassigned only locally; the caller receives the URL
			// through productElement.
			signedURL = blobStorageHelper.uploadreportsToBlob(cloud, fileToDwonload,ContainerNames.TYPE.EPAMANAGEMENT.getProductType(), productType,false, 0L);
			productElement.setSignedURL(signedURL);
			return true;
			}  
			logger.debug("not able to create base folder/not able to delete existing file");
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("failed to download file from dns "+ e.getMessage());
			return false;
		}

	}

	/**
	 * Deletes an existing file at the target path; fails if its parent folder is missing.
	 */
	private boolean cleanBaseFolder(File file) {
		boolean result = false;
		try {
			logger.debug("base directory "+ file.getAbsolutePath());
			// Returns false only when the parent folder is missing or the check throws.
			if(!file.getParentFile().exists()) {
				return false;
			} else {
				if(file.exists()) {
					// The delete result is not checked; once the parent exists, the method returns
					// true whether or not a file was there.
					file.delete();
					result = true;
				}
				result=true;
			}
		} catch (Exception e) {
			result = false;
			logger.error("error to create base folder"+e.getMessage());
		}
		return result;
	}


	/**
	 *
	 * This Method is for Fetching all agent releases.
	 * 
	 */

	@RequestMapping(value = "/cloud/{cloudName}/agentupdate/details", method = RequestMethod.GET)
	public ModelAndView getProductTable(@PathVariable(value = "cloudName") String cloudName,
			HttpServletRequest request, HttpServletResponse response) {
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.setViewName(JSONVIEW);
		CloudLicenseTo cl= licenseService.validateLicense(cloudName);
		int cloudId=cl.getCloud().getCloudId();
		if(!checkLicense(cl, response)) {
			return null;
		}
		try {
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			String azrToken = request.getHeader("azuretToken");
			if(!getAuthToken(cloudName, cloudId, token, response,userName,azrToken)) {
				return null; 
			}
			// An empty release list answers 204 with no view.
			List<ProductElement> currentRelease = upgradeService.getAllRelease();
			if(currentRelease.isEmpty()) {
				response.setStatus(HttpServletResponse.SC_NO_CONTENT);
				return null;
			}
			// The list is added under a name Spring derives from its type, and it is rendered by
			// the JSON view.
			modelAndView.addObject(currentRelease);
			response.setStatus(HttpServletResponse.SC_OK);
		} catch (Exception e) {
			logger.debug(EXCEPTION, e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		// After an exception the empty view is still returned, with status 500.
		return modelAndView;
	}

	
	/**
	 *
	 * This Method is for retriving the signed URL of the agent package for the given product type.
	 * 
	 */
	
	@RequestMapping(value = "/versions/{versionNumber}/clouds/{cloudName}/epamanagement/url", method = RequestMethod.GET)
	public void getUrlForBrandingItems(@PathVariable(value = "versionNumber") String versionNumber,
			@PathVariable(value = "cloudName") String cloudName, HttpServletRequest request,
			HttpServletResponse response) {
		logger.debug("saving epamanagements ...");
		try {
			CloudLicenseTo cl= licenseService.validateLicense(cloudName);
			if(!checkLicense(cl, response)) {
				// A rejected license is answered with 404, overriding whatever status checkLicense
				// set.
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return;
			}
			int cloudId=cl.getCloud().getCloudId();
			// Token checking here depends on the cloud's configuration, unlike the other handlers,
			// which always authenticate.
			if(registry.get(cloudId).isValidateAuthToken()) {
				String token = request.getHeader("token");
				if(!validToken(token, cloudId, response)) {
					return; 
				}
			}
			String productType = request.getHeader("productType");
			String signedurl =blobStorageHelper.uploadreportsToBlob(cl.getCloud(),getFileName(productType),ContainerNames.TYPE.EPAMANAGEMENT.getProductType(),productType,true,ONE_MIB);
			// The signed URL goes back in the signedUrl response header, and the body stays empty.
			response.setHeader("signedUrl", signedurl);
			response.setStatus(HttpServletResponse.SC_OK);
			return;
		} catch (BaseException e) {
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			logger.error("Error loading portalProperties..." + e);
			logger.debug("Error portalProperties ..." + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			logger.error("Error loading portalProperties..." + e);
			logger.debug("Error portalProperties ..." + e.getMessage());
		}
	}
	/**
	 * Maps a product type to the file name of its agent package.
	 */
	protected String getFileName(String produtType) {
		String fileName = null;
		// A switch on a null product type throws NullPointerException. Matching is case-sensitive,
		// and any unlisted type returns null, which callers pass on as the file name.
		switch (produtType) {
		case  "windows":
			fileName = "Zallavia_EPA.exe";
			break;

		case  "windows-server":
			fileName = "Zallavia_SA.exe";
			break;

		case  "linux-deb":
			fileName = "Zallavia_EPA.deb";
			break;

		case  "linux-rpm":
			fileName = "Zallavia_EPA.rpm";
			break;
			
		case  "mac":
			fileName = "Zallavia_EPA.dmg";
			break;	
		}
		return fileName;
	}

}
