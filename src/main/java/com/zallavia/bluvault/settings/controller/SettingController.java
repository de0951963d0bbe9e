/*
 * Exposes HTTP endpoints that read and write per-cloud integration settings and report, through
 * status codes, whether stored service tokens still work. The settings cover the connector,
 * Microsoft app, Exchange app, storage API schedules, Google Drive, Google Workspace, and global
 * and offline folder exclusions. Nearly every handler runs the same steps in order: it resolves
 * the path cloud name through LicenseService.validateLicense, stops if checkLicense rejects it,
 * then takes the numeric cloud id and canonical cloud name from the licence record. Only then does
 * it authenticate the request headers, require an admin for most writes, and call the settings,
 * token or audit services. Writes log one audit entry after the service call returns. Failures are
 * caught and answered with 500, except in handlers that catch only BaseException, where other
 * exceptions leave the method.
 */
package com.zallavia.bluvault.settings.controller;

import com.zallavia.bluvault.udc.controller.BaseController;
import com.zallavia.bluvault.ah.service.AuditHistoryService;
import com.zallavia.bluvault.settings.service.ODBConnectorSettingService;
import com.zallavia.bluvault.settings.service.SettingsService;
import com.zallavia.bluvault.udc.service.AADManagementService;
import com.zallavia.bluvault.udc.service.PciAuthorizationTokensService;
import com.zallavia.bluvault.udc.service.UserManagementService;
import com.zallavia.cloud.security.service.LicenseService;
import com.zallavia.cloud.security.to.CloudLicenseTo;
import com.zallavia.helper.exceptions.BaseException;
import com.zallavia.helper.utils.ODBConnectorSettingElementDiffFinder;
import com.zallavia.paracloud.constant.CloudConfigRegistry;
import com.zallavia.paracloud.constant.PCActionTypes;
import com.zallavia.paracloud.element.GlobalExcludedFoldersElement;
import com.zallavia.paracloud.element.GoogleDriveSettingsElement;
import com.zallavia.paracloud.element.IdentityProviderSettingsElement;
import com.zallavia.paracloud.element.MSStorageAPISettingElement;
import com.zallavia.paracloud.element.ODBConnectorSettingElement;
import com.zallavia.pcbd.dao.CloudDao;
import com.zallavia.pcbd.domain.AADAuthorizationToken;
import com.zallavia.pcbd.domain.AuthorizationTokens;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.CloudCustomisableDetails;
import com.zallavia.pcbd.domain.GlobalExcludedFolders;
import com.zallavia.pcbd.domain.MSGTokens;
import com.zallavia.pcbd.domain.PciAuthorizationTokens;
import com.zallavia.pcbd.domain.User;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpStatus;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class SettingController extends BaseController {
	/**
	 * Errors are logged twice: the message at error level and the exception's toString at trace
	 * level.
	 */
	private static Logger logger = LogManager.getLogger(SettingController.class);

	/**
	 * Every handler calls this first. It maps the path cloud name to a CloudLicenseTo, whose Cloud
	 * supplies the id and the canonical name that all later lookups use.
	 */
	@Autowired
	private LicenseService licenseService;
	/**
	 * Stores and loads the connector, Microsoft app, Exchange app and storage API setting
	 * elements, each keyed by the numeric cloud id.
	 */
	@Autowired
	private ODBConnectorSettingService odbConnectorService;
	/**
	 * Receives one audit record per settings write made in this class. It is also passed as an
	 * argument to SettingsService for the offline exclusion and Google Workspace writes.
	 */
	@Autowired
	private AuditHistoryService auditHistoryService;
	/**
	 * Backs the exclusion, Google Drive and Google Workspace endpoints.
	 */
	@Autowired
	private SettingsService settingsService;
	/**
	 * Supplies the stored token records, MSGTokens, access tokens and the checkOneDriveConn
	 * connection test that the expiry endpoints and settings reads consult.
	 */
	@Autowired
	private PciAuthorizationTokensService pciAuthorizationTokensService;
	/**
	 * Used only to list a cloud's admins, whose token records the ODB and OneDrive expiry checks
	 * walk through.
	 */
	@Autowired
	private UserManagementService userManagementService;
	/**
	 * Used only by the AAD expiry check to fetch the stored AAD token and ask whether it has
	 * expired.
	 */
	@Autowired
	private AADManagementService aadManagementService;
	/**
	 * Read only by the two deprecated endpoints, which have no cloud in the path and take the
	 * first cloud this DAO returns.
	 */
	@Autowired
	private CloudDao cloudDao;

	  /**
	   * Per-cloud configuration looked up by cloud id. Its isValidateAuthToken flag decides
	   * whether the OneDrive, graph and deprecated endpoints authenticate at all; with the flag
	   * off, they go on with no token check.
	   */
	  @Autowired
	    CloudConfigRegistry registry;


	  /**
	   * Lets callers replace the field-injected CloudDao. The deprecated endpoints read whichever
	   * instance was set last.
	   */
	  public void setCloudDao(CloudDao cloudDao) {
		this.cloudDao = cloudDao;
	}

	/**
	 * Returns the stored connector settings for a cloud. Its accountId is overwritten from the
	 * first stored PciAuthorizationTokens record when one exists. Every early exit returns null,
	 * so the body is empty and the status code is the only signal of why.
	 */
	@ResponseBody
	@RequestMapping(value = "/cloud/{cloudName}/connector/settings", method = RequestMethod.GET)
	public ODBConnectorSettingElement getAllConnectorDetails(@PathVariable("cloudName") String cloudName,
			HttpServletRequest request, HttpServletResponse response) {
		// Starts as the path value and is replaced by the licence record's name. That form is what
		// performAuthorization and the token listing receive.
		String tCloudName = cloudName;
		ODBConnectorSettingElement odbConnectorSettingElement = null;
		try {
			logger.debug(">>>calling //connector/settings>>>");
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			// The header is passed through decodeBase64UTFString only when it is non-empty; a
			// missing or empty header keeps its raw value.
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}

			// The licence check must come first, because the cloud id used by every later call is
			// read from its result.
			CloudLicenseTo cl = licenseService.validateLicense(tCloudName);
			if(!checkLicense(cl,response)){
				return null;
			}
			int cloudId = cl.getCloud().getCloudId();
			tCloudName = cl.getCloud().getCloudName();
			logger.debug(">>>cloudId>>>" + cloudId);
			
			// Only emptiness matters: any non-empty value, even "false", counts as an internal
			// call and skips the admin check below.
			String isInternalCall = request.getHeader("isInternalCall");
			
			// This handler sets no status of its own on this path. performAuthorization is handed
			// the response object.
			if (!performAuthorization(cloudId, tCloudName, token, response, userName)) {
				return null;
			}
			if(org.apache.commons.lang3.StringUtils.isEmpty(isInternalCall)){
			  // External callers must resolve to an admin user, or they get 403 and a null body.
			  if (!authorizationService.getTokenDetailsForToken(cloudId,cloudName, token).getUser().isAdmin()) {
               	logger.debug("not a admin user so return");
               	response.setStatus(HttpStatus.SC_FORBIDDEN);
               	return null;
               }
			}
			
			logger.debug(">>>cloud name>>>" + tCloudName);

			// The returned element is dereferenced below when an account id is copied in, so a
			// null here ends in the catch block.
			odbConnectorSettingElement = odbConnectorService.getODBConnectorSettingImage(cloudId);
			List<PciAuthorizationTokens> allPciAuthorizationTokens = pciAuthorizationTokensService
					.getAllPciAuthorizationTokens(cloudId, tCloudName);
			// Only the first record is consulted. A list whose first element is null leaves the
			// stored accountId unchanged.
			if (!CollectionUtils.isEmpty(allPciAuthorizationTokens) && allPciAuthorizationTokens.get(0) != null) {
				odbConnectorSettingElement.setAccountId(allPciAuthorizationTokens.get(0).getAccountId());
			}
			response.setStatus(HttpStatus.SC_OK);

		} catch (Exception e) {
			// If the failure happens after the element was fetched, that element is still returned
			// along with the 500.
			logger.error("Unable to get settings details " + e.getMessage());
			logger.trace("" + e);
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
		}
		return odbConnectorSettingElement;
	}

	/**
	 * Creates or updates connector settings depending on whether the body carries a configId, then
	 * writes one audit entry naming the token's user. There is no internal-call bypass and no
	 * performAuthorization step: a token that resolves to an admin is the only requirement.
	 */
	@ResponseBody
	@RequestMapping(value = "/cloud/{cloudName}/save/connector/settings", method = RequestMethod.POST)
	public ODBConnectorSettingElement saveConnectorDetails(@PathVariable("cloudName") String cloudName,
			@RequestBody ODBConnectorSettingElement odbConnectorSettingElement, HttpServletRequest request,
			HttpServletResponse response) {
		String tCloudName = cloudName;
		ODBConnectorSettingElement responseODBConnectorSettingElmnt = null;

		try {
			logger.debug(">>>calling /save/connector/settings>>>");
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}
			CloudLicenseTo cl = licenseService.validateLicense(tCloudName);
			if(!checkLicense(cl,response)){
				return null;
			}
			int cloudId = cl.getCloud().getCloudId();
			tCloudName = cl.getCloud().getCloudName();
			
			
			// This lookup uses the path cloud name. The admin check below repeats the lookup with
			// the licence-record name, and the audit entry takes its user from this first result.
			AuthorizationTokens authorizationTokens = authorizationService.getTokenDetailsForToken(cloudId, cloudName, token);
			if(authorizationTokens == null){
				response.setStatus(HttpStatus.SC_UNAUTHORIZED);
				return null;
			}

			if (!authorizationService.getTokenDetailsForToken(cloudId, tCloudName, token).getUser().isAdmin()) {
				logger.debug("not a admin user so return");
				response.setStatus(HttpStatus.SC_FORBIDDEN);
				return null;
			}

			// A null or empty configId means a new record. For example, "" goes to
			// saveODBConnectorSettings and is audited as CLOUD_CREATE, while "abc" goes to
			// updateODBConnectorSettingByConfigId and is audited as CLOUD_UPDATE.
			String configId = odbConnectorSettingElement.getConfigId();
			if (!StringUtils.isEmpty(configId)) {
				responseODBConnectorSettingElmnt = odbConnectorService.updateODBConnectorSettingByConfigId(cloudId,
						configId, odbConnectorSettingElement);
				// The audit entry follows the service call, so a write that throws skips it and
				// the handler answers 500 with no history recorded.
				auditHistoryService.saveStatisticToDatabase(cl.getCloud().getCloudId(), cloudName,
						"edited cloud ", authorizationTokens.getUser().getUserName(), "ODB",
						"Portal", System.currentTimeMillis(), PCActionTypes.CLOUD_UPDATE.getActionTypeValue());
			} else {
				logger.debug(">>>before saving to database>>>");
				responseODBConnectorSettingElmnt = odbConnectorService.saveODBConnectorSettings(cloudId,cloudName,
						odbConnectorSettingElement);
				auditHistoryService.saveStatisticToDatabase(cl.getCloud().getCloudId(), cloudName,
						"created cloud ", authorizationTokens.getUser().getUserName(), "ODB",
						"Portal", System.currentTimeMillis(), PCActionTypes.CLOUD_CREATE.getActionTypeValue());
				logger.debug(">>>after saving to database>>>");
			}

			response.setStatus(HttpStatus.SC_OK);

		} catch (Exception e) {
			logger.error("Unable to save settings details " + e.getMessage());
			logger.trace("" + e);
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
		}
		return responseODBConnectorSettingElmnt;
	}

	/**
	 * Groups all of the cloud's global excluded folders by OS type into a five-key map, rendered
	 * through the jsonview view. Only BaseException is caught; other runtime exceptions leave the
	 * method.
	 */
	@RequestMapping(value = "cloud/{cloudName}/globalExclusion/load/all", method = RequestMethod.GET)
	public ModelAndView getAllGlobalExclusions(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
			HttpServletResponse response) {
		String cloudName = pathCloudName;
		logger.debug("calling load all globalExclusion ...");
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.setViewName("jsonview");
		try {
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			// When checkLicense rejects the licence, this handler then sets 400 itself and returns
			// null instead of the prepared view.
			if (!checkLicense(cl, response)) {
				response.setStatus(HttpStatus.SC_BAD_REQUEST);
				return null;
			}
			
			int cloudId = cl.getCloud().getCloudId();

			cloudName = cl.getCloud().getCloudName();
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}

			// No admin check here: any caller that passes performAuthorization can read the
			// exclusions.
			if (!performAuthorization(cloudId, cloudName, token, response, userName)) {
				return null;
			}

			// isEmpty is called on the result, so the service must return a list rather than null.
			// An empty result is swapped for a fresh list, and all five buckets below come out
			// empty.
			List<GlobalExcludedFolders> globalExcludedFolders = settingsService.getAllGlobalExclusions(cloudId);
			if (globalExcludedFolders.isEmpty()) {
				globalExcludedFolders = new ArrayList<>();
			}

			GlobalExcludedFoldersElement globalExcludedFoldersElement = new GlobalExcludedFoldersElement();

			  // Each bucket keeps only folders whose osType matches its key, ignoring case.
			  // Folders with a null or any other osType land in no bucket. Example: (MAC, /a),
			  // (null, /b) and (win, C:\x) give mac=[/a] and win=[C:\x], and /b is dropped.
			  List<String> macPaths = globalExcludedFolders
		                .stream().filter(folder -> Objects.nonNull(folder.getOsType()) && "mac".equalsIgnoreCase(folder.getOsType()))
		                .map(line -> line.getFolderPath()).collect(Collectors.toList());
			  List<String> winPaths = globalExcludedFolders
		                .stream().filter(folder -> Objects.nonNull(folder.getOsType()) && "win".equalsIgnoreCase(folder.getOsType()))
		                .map(line -> line.getFolderPath()).collect(Collectors.toList());
			  
			  List<String> exchangePaths = globalExcludedFolders
		                .stream().filter(folder -> Objects.nonNull(folder.getOsType()) && "exchange".equalsIgnoreCase(folder.getOsType()))
		                .map(line -> line.getFolderPath()).collect(Collectors.toList());
			  
			  List<String> linuxPaths = globalExcludedFolders
		                .stream().filter(folder -> Objects.nonNull(folder.getOsType()) && "linux".equalsIgnoreCase(folder.getOsType()))
		                .map(line -> line.getFolderPath()).collect(Collectors.toList());
			  
			  List<String> gmailPaths = globalExcludedFolders
		                .stream().filter(folder -> Objects.nonNull(folder.getOsType()) && "Gmail".equalsIgnoreCase(folder.getOsType()))
		                .map(line -> line.getFolderPath()).collect(Collectors.toList());
			  
			  // All five keys are put even when their lists are empty, so the client can read each
			  // key without checking for it. The map keys keep their exact spelling, including the
			  // capital G in Gmail, while matching against osType ignores case.
			  Map<String, List<String>> globalExcludedFoldersList = new java.util.HashMap<>();
			  globalExcludedFoldersList.put("mac", macPaths);
			  globalExcludedFoldersList.put("win", winPaths);
			  globalExcludedFoldersList.put("exchange", exchangePaths);
			  globalExcludedFoldersList.put("linux", linuxPaths);
			  globalExcludedFoldersList.put("Gmail", gmailPaths);
			  
			  

			// set HashMap into client side map
			globalExcludedFoldersElement.setGlobalExcludedFoldersList(globalExcludedFoldersList);
			// The element is added without an explicit name, so Spring derives the model attribute
			// name from its class.
			modelAndView.addObject(globalExcludedFoldersElement);
			response.setStatus(HttpStatus.SC_OK);
		} catch (BaseException e) {
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			logger.trace("Error failed to load all globalExclusion  ..." + e);
			logger.error("Error failed to load all globalExclusion  ..." + e.getMessage());
		}
		logger.debug("end of load all globalExclusion ...");
		return modelAndView;
	}

	/**
	 * Reports the ODB token state through the status code alone and writes no body. It answers 204
	 * when the cloud's details lack an ODB Enabled entry, 417 when the connection check fails, 317
	 * when no token records exist, 200 when the backup access token comes back empty, and 100
	 * otherwise.
	 */
	@RequestMapping(value = "versions/{versionNumber}/clouds/{cloudName}/odb/isPasswordExpired", method = RequestMethod.GET)
	public void isODBpasswordExpired(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
			HttpServletResponse response) {
		String cloudName = pathCloudName;
		logger.debug("calling versions/{versionNumber}/clouds/{cloudName}/odb/isPasswordExpired...");
		try {
			
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if(!checkLicense(cl,response)){
				return;
			}
			
			cloudName = cl.getCloud().getCloudName();
			int cloudId = cl.getCloud().getCloudId();
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			String azrToken = request.getHeader("azuretToken");

			// getAuthToken receives the raw userName header, which is not decoded here unlike in
			// most handlers, together with the token and azuretToken headers.
			if (!getAuthToken(cloudName, cloudId, token, response, userName, azrToken)) {
				return;
			}
			// Enablement is read from the licence record's customisable details, not from a flag
			// on Cloud.
			boolean isODBEnabled = isODBEnabled(cl.getCloud().getCloudCustomisableDetails());
			if (isODBEnabled) {
				List<User> allAdmins = userManagementService.getAllAdmins(cloudId, cloudName);
				// Admins without a token record are skipped. For an admin that has one, the three
				// checks below take only cloudId and cloudName, and any failing check returns at
				// once with its status.
				for (User user : allAdmins) {
					PciAuthorizationTokens pciAuthorizationTokens = pciAuthorizationTokensService
							.getPciAuthorizationTokensForUserId(cloudId, cloudName, user.getUserId());
					if (pciAuthorizationTokens == null) {
						continue;
					}
					logger.debug("@@@TOKEN EXPIRY for USER ..." + user.getUserName());
					boolean result = pciAuthorizationTokensService.checkOneDriveConn(cloudId);
					if(!result) {
						logger.debug("checkOneDriveConn failed .....");
						response.setStatus(HttpStatus.SC_EXPECTATION_FAILED);
						return;
					}
					List<PciAuthorizationTokens> allPciAuthorizationTokens = pciAuthorizationTokensService
							.getAllPciAuthorizationTokens(cloudId, cloudName);
					// Status 317 is set here, and in the other expiry endpoints, when the relevant
					// stored token data is absent.
					if (CollectionUtils.isEmpty(allPciAuthorizationTokens)) {
						logger.debug("..............pci authorization not configure....");
						response.setStatus(317);
						return;
					}

					String accessToken = pciAuthorizationTokensService.getAccessTokenForODBBackup(cloudId);
					// An empty access token is logged as expired and answered with 200. A
					// non-empty one lets the loop move on to the next admin.
					if (org.apache.commons.lang3.StringUtils.isEmpty(accessToken)) {
						logger.debug("Access token in expired .....");
						response.setStatus(HttpStatus.SC_OK);
						return;
					}
				}
				// Reached when every admin either had no token record or passed all checks, which
				// includes a cloud with no admins.
				logger.debug("Odb password not expired........");
				response.setStatus(HttpStatus.SC_CONTINUE);
				return;
			} else {
				logger.debug("Odb not enabled in this cloud.........");
				response.setStatus(HttpStatus.SC_NO_CONTENT);
				return;
			}
		} catch (Exception e) {
			logger.trace("EXCEPTION " + e);
			logger.error("EXCEPTION " + e.getMessage());
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
		}
	}
	
	/**
	 * Reports the AAD token state by status only. It answers 204 without an AAD Enabled detail and
	 * 417 when checkOneDriveConn fails. When getGraphAADEnabled() is 0 it then answers 317 for no
	 * stored AAD token, 100 for a token that has not expired and 200 for an expired one.
	 */
	@RequestMapping(value = "versions/{versionNumber}/clouds/{cloudName}/aad/isPasswordExpired", method = RequestMethod.GET)
	public void isAADPasswordExpired(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
			HttpServletResponse response) {
		String cloudName = pathCloudName;
		logger.debug("calling versions/{versionNumber}/clouds/{cloudName}/aad/isPasswordExpired...");
		try {
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if(!checkLicense(cl,response)){
				return;
			}
			cloudName = cl.getCloud().getCloudName();
			int cloudId = cl.getCloud().getCloudId();
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			String azrToken = request.getHeader("azuretToken");
			// Authenticates like the ODB check, passing the raw userName and azuretToken headers
			// to getAuthToken.
			if (!getAuthToken(cloudName, cloudId, token, response, userName,azrToken)) {
				return;
			}
			boolean isAADEnabled = isAADEnabled(cl.getCloud().getCloudCustomisableDetails());
			if (!isAADEnabled) {
				logger.debug("isAADEnabled is false this cloud.........");
				response.setStatus(HttpStatus.SC_NO_CONTENT);
				return;
			}
			// The connection test runs before the graph-AAD flag is read, so a failing connection
			// answers 417 on both branches.
			boolean result = pciAuthorizationTokensService.checkOneDriveConn(cloudId);
			if(!result) {
				logger.debug("aadConectionFailed failed .....");
				response.setStatus(HttpStatus.SC_EXPECTATION_FAILED);
				return;
			}
			// Only the value 0 selects the AAD token path. Every other value answers 100 without
			// reading any AAD token.
			if(cl.getCloud().getGraphAADEnabled() == 0) {
				AADAuthorizationToken aadAuthorizationToken = aadManagementService.getAADAuthorizationToken(cloudId);
				if (aadAuthorizationToken == null) {
					logger.debug(".............AADAuthorizationToken configure....");
					response.setStatus(317);
					return;
				}
				// A true result (expired) maps to 200 and false maps to 100, the same pairing the
				// other expiry endpoints use.
				boolean isAADTokenExpired = aadManagementService.checkTokenExpired(cloudId);
				if (!isAADTokenExpired) {
					logger.debug("Odb password not expired........");
					response.setStatus(HttpStatus.SC_CONTINUE);
					return;
				} else {
					logger.debug("Access token in expired .....");
					response.setStatus(HttpStatus.SC_OK);
					return;
				}
			}else {
				logger.debug("Odb password not expired........");
				response.setStatus(HttpStatus.SC_CONTINUE);
				return;
			}
		} catch (Exception e) {
			logger.trace("EXCEPTION " + e);
			logger.error("EXCEPTION " + e.getMessage());
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			return;
		}

	}
	
	/**
	 * Uses the same status scheme for the OneDrive token. Authentication depends on the cloud's
	 * registry entry: with isValidateAuthToken false no token is checked, and with it true a
	 * failed performAuthorization can still be rescued by a valid azuretToken header.
	 */
	@RequestMapping(value = "versions/{versionNumber}/clouds/{cloudName}/oneDrive/isPasswordExpired", method = RequestMethod.GET)
	public void isoneDrivePasswordExpired(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
			HttpServletResponse response) {
		String cloudName = pathCloudName;
		logger.debug("calling versions/{versionNumber}/clouds/{cloudName}/oneDrive/isPasswordExpired...");
		try {
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if(!checkLicense(cl,response)){
				return;
			}
			cloudName = cl.getCloud().getCloudName();
			int cloudId = cl.getCloud().getCloudId();
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}

			// Starts true, so a cloud that does not validate tokens passes straight through.
			boolean tokenAuthSuccess = true;
			if (registry.get(cloudId).isValidateAuthToken()) {
				if (!performAuthorization(cloudId, cloudName, token, response, userName)) {
					tokenAuthSuccess = false;
				}
				String azureToken = request.getHeader("azuretToken");
				// The azuretToken header is consulted only after performAuthorization has failed,
				// and success there sets the flag back to true.
				if (!tokenAuthSuccess) {
					if (!validToken(azureToken, cloudId, response)) {
						tokenAuthSuccess = false;
					} else {
						tokenAuthSuccess = true;
					}
				}
			}
			if (!tokenAuthSuccess) {
				return;
			}
			// The flag is the presence of a detail named "OneDrive Backup Enabled"; without it the
			// handler answers 204.
			boolean isOneDriveEnabled = isOneDriveEnabled(cl.getCloud().getCloudCustomisableDetails());
			if (isOneDriveEnabled) {
				boolean result = pciAuthorizationTokensService.checkOneDriveConn(cloudId);
				if(!result) {
					logger.debug("aadConectionFailed failed .....");
					response.setStatus(HttpStatus.SC_EXPECTATION_FAILED);
					return;
				}
				// Checked after the connection test, so a failed connection answers 417 even when
				// no records exist.
				List<PciAuthorizationTokens> authorizationTokens = pciAuthorizationTokensService.getAllPciAuthorizationTokens(cloudId, cloudName);
				if(CollectionUtils.isEmpty(authorizationTokens)) {
					logger.debug(".............authorizationTokens not configure....");
					response.setStatus(317);
					return;
				}
				List<User> users = userManagementService.getAllAdmins(cloudId, cloudName);
				// One admin whose record yields an empty access token from
				// getAccessTokenForOffice365 marks the whole cloud expired (200), and the loop
				// stops there. Admins without a record are skipped, so if no admin has a record
				// the answer is 100.
				boolean isTokenExpired = false;
				for (User user : users) {
					PciAuthorizationTokens pciAuthorizationTokens = pciAuthorizationTokensService
							.getPciAuthorizationTokensForUserId(cloudId, cloudName, user.getUserId());
					if (pciAuthorizationTokens == null) {
						continue;
					}
					logger.debug(pciAuthorizationTokensService +"@@@TOKEN EXPIRY for USER ..." + user.getUserName());
					String accessToken = pciAuthorizationTokensService.getAccessTokenForOffice365(cloudId, cloudName, pciAuthorizationTokens);
					if (StringUtils.isEmpty(accessToken)) {
						isTokenExpired = true;
						break;
					}
				}
				if(!isTokenExpired) {
					logger.debug("oneDrive password not expired........");
					response.setStatus(HttpStatus.SC_CONTINUE);
					return;
				}
				logger.debug("Access token in expired .....");
				response.setStatus(HttpStatus.SC_OK);
			}else {
				logger.debug("isOneDriveEnabled is false this cloud.........");
				response.setStatus(HttpStatus.SC_NO_CONTENT);
			}
		} catch (Exception e) {
			logger.trace("EXCEPTION " + e);
			logger.error("EXCEPTION " + e.getMessage());
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
		}
	}
	
	/**
	 * Authenticates like the OneDrive check. It answers 204 unless getGraphApiEnabled() is exactly
	 * 1; after that, 417 on a failed connection check, 317 when no MSGTokens exist, 100 when
	 * updateTokenForODBBackup returns true and 200 when it returns false. Its debug messages reuse
	 * the OneDrive wording.
	 */
	@RequestMapping(value = "versions/{versionNumber}/clouds/{cloudName}/graph/isPasswordExpired", method = RequestMethod.GET)
	public void isGraphExpired(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
			HttpServletResponse response) {
		String cloudName = pathCloudName;
		logger.debug("calling versions/{versionNumber}/clouds/{cloudName}/oneDrive/isPasswordExpired...");
		try {
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if(!checkLicense(cl,response)){
				return;
			}
			cloudName = cl.getCloud().getCloudName();
			int cloudId = cl.getCloud().getCloudId();
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}

			boolean tokenAuthSuccess = true;
			if (registry.get(cloudId).isValidateAuthToken()) {
				if (!performAuthorization(cloudId, cloudName, token, response, userName)) {
					tokenAuthSuccess = false;
				}
				String azureToken = request.getHeader("azuretToken");
				if (!tokenAuthSuccess) {
					if (!validToken(azureToken, cloudId, response)) {
						tokenAuthSuccess = false;
					} else {
						tokenAuthSuccess = true;
					}
				}
			}
			if (!tokenAuthSuccess) {
				return;
			}
			// Only 1 turns the check on; 0, 2 or any other stored value answers 204.
			boolean isGraphApiEnabled = false;
			if(cl.getCloud().getGraphApiEnabled()==1) {
				isGraphApiEnabled=true;
			}
			if (isGraphApiEnabled) {
				   boolean result = pciAuthorizationTokensService.checkOneDriveConn(cloudId);
		        	if(!result) {
		        		logger.debug("aadConectionFailed failed .....");
		        		response.setStatus(HttpStatus.SC_EXPECTATION_FAILED);
		        		return;
		        	} 
		        	// The MSGTokens record must exist before an update is attempted; its absence
		        	// answers 317.
		        	MSGTokens  msgTokens  = pciAuthorizationTokensService.getMSGTokens(cloudId);
		        	if(msgTokens==null) {
		        		logger.debug(".............MSGTokens configure....");
		        		response.setStatus(317);
		        		return;
		        	}
		        	// The update call is the test itself: true counts as not expired (100) and
		        	// false as expired (200).
		        	boolean tokenUpdated = pciAuthorizationTokensService.updateTokenForODBBackup(cloudId);
				if (tokenUpdated) {
					logger.debug("oneDrive password not expired........");
					response.setStatus(HttpStatus.SC_CONTINUE);
					return;
				}
				logger.debug("Access token in expired .....");
				response.setStatus(HttpStatus.SC_OK);
			}else {
				logger.debug("isOneDriveEnabled is false this cloud.........");
				response.setStatus(HttpStatus.SC_NO_CONTENT);
			}
		} catch (Exception e) {
			logger.trace("EXCEPTION " + e);
			logger.error("EXCEPTION " + e.getMessage());
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
		}
	}

	/**
	 * The flag is the presence of a detail named exactly "AAD Enabled", matched case-sensitively;
	 * the detail's own value is never read. The list must be non-null, and a null entry throws
	 * inside getName, which the caller's catch turns into 500.
	 */
	private boolean isAADEnabled(List<CloudCustomisableDetails> list) {
		boolean isAADEnabled = false;
		for (CloudCustomisableDetails customisableDetails : list) {
			if ("AAD Enabled".equals(customisableDetails.getName())) {
				isAADEnabled = true;
				break;
			}
		}
		return isAADEnabled;
	}
	
	/**
	 * Same presence test as isAADEnabled for a detail named exactly "OneDrive Backup Enabled",
	 * with the same case-sensitive match and the same non-null requirements.
	 */
	private boolean isOneDriveEnabled(List<CloudCustomisableDetails> list) {
		boolean isOneDriveEnabled = false;
		for (CloudCustomisableDetails customisableDetails : list) {
			if ("OneDrive Backup Enabled".equals(customisableDetails.getName())) {
				isOneDriveEnabled = true;
				break;
			}
		}
		return isOneDriveEnabled;
	}
	
	/**
	 * Unlike the two checks above, this one skips null entries and matches "ODB Enabled" ignoring
	 * case, so "odb enabled" also counts.
	 */
	private boolean isODBEnabled(List<CloudCustomisableDetails> licenseDetails) {
		boolean isODBEnabled = false;
		for (CloudCustomisableDetails license : licenseDetails) {
			if (license != null) {
				if ("ODB Enabled".equalsIgnoreCase(license.getName())) {
					isODBEnabled = true;
					break;
				}
			}
		}
		return isODBEnabled;
	}

	/**
	 * Returns the Microsoft app settings with the client secret cleared, with accountId taken from
	 * MSGTokens when that is non-empty, and adds a tokenMapped response header. External calls (no
	 * isInternalCall header) must come from an admin and pass performAuthorization. Internal calls
	 * skip both checks but still need an admin, a read-only admin or a userEditProfile header of
	 * "true".
	 */
	@ResponseBody
	@RequestMapping(value = "/cloud/{cloudName}/msapp/settings/", method = RequestMethod.GET)
	public ODBConnectorSettingElement getMSAppSettingsDetails(@PathVariable("cloudName") String cloudName,
			HttpServletRequest request, HttpServletResponse response) {
		String tCloudName = cloudName;
		ODBConnectorSettingElement odbConnectorSettingElement = null;
		try {
			logger.debug(">>>calling /msapp/settings/ >>>"+request.getHeader("userEditProfile"));
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}

			CloudLicenseTo cl = licenseService.validateLicense(tCloudName);
			if(!checkLicense(cl,response)){
				return null;
			}
			int cloudId = cl.getCloud().getCloudId();
			tCloudName = cl.getCloud().getCloudName();
			
			String isInternalCall = request.getHeader("isInternalCall");
			
			// Resolved before the internal-call branch because the user it carries is needed on
			// both paths.
			AuthorizationTokens current = authorizationService.getTokenDetailsForToken(cloudId, cloudName, token);
			User currentUser = new User();
			if(org.apache.commons.lang3.StringUtils.isEmpty(isInternalCall)){
               
			  // Here the admin check runs before performAuthorization, the reverse of
			  // getAllConnectorDetails.
			  if (!current.getUser().isAdmin()) {
               	logger.debug("not a admin user so return");
               	response.setStatus(HttpStatus.SC_FORBIDDEN);
               	return null;
               }
			   if (!performAuthorization(cloudId, tCloudName, token, response, userName)) {
				return null;
			   }
			}
			
			currentUser=current.getUser();
			
			logger.debug(">>>cloud name>>>" + tCloudName);
			
			String msgtoken = pciAuthorizationTokensService.getAccessTokenForODBBackup(cloudId);
			// Records whether the ODB backup access token is currently non-empty. It is sent in
			// the header as the string "true" or "false".
			boolean tokenAlreadyMapped = false;
			if(!org.apache.commons.lang3.StringUtils.isEmpty(msgtoken)){
				tokenAlreadyMapped = true;
			}
			boolean userEditProfile =false;
			String userEditProfileStr = request.getHeader("userEditProfile");
			if(!org.apache.commons.lang3.StringUtils.isEmpty(userEditProfileStr)){
			 // Boolean.parseBoolean returns true only for "true" in any letter case; "yes" or "1"
			 // give false.
			 userEditProfile=Boolean.parseBoolean(userEditProfileStr);
			}
			
			boolean validAdmin=false;
			// For external calls, the check above has already rejected non-admins with 403, so the
			// read-only and userEditProfile alternatives change the outcome only for internal
			// calls. A caller rejected here gets 500, not 403.
			if(currentUser!=null && (currentUser.isReadOnlyAdmin()||currentUser.isAdmin()|| userEditProfile)){
				validAdmin=true;
			}
			if(!validAdmin){
				logger.debug("....not admin or readonly admin...."+ currentUser.getUserName());
				response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
				return null;
			}
			
			response.setHeader("tokenMapped", ""+tokenAlreadyMapped);
			logger.debug("....is token mapped.... "+tokenAlreadyMapped); 
			odbConnectorSettingElement = odbConnectorService.getMSAppSettingsDetails(cloudId);
			MSGTokens msgTokens = pciAuthorizationTokensService.getMSGTokens(cloudId);
			// The MSGTokens account id overrides the stored one only when it is non-empty;
			// otherwise the service's value stays.
			if (msgTokens != null && !org.apache.commons.lang3.StringUtils.isEmpty(msgTokens.getAccountId())) {
				odbConnectorSettingElement.setAccountId(msgTokens.getAccountId());
			}
			// The secret is blanked on the returned object, so it is not serialized into the
			// response body.
			odbConnectorSettingElement.setClientSecretKey(null);
			logger.debug(".... 5...."+ odbConnectorSettingElement); 
			response.setStatus(HttpStatus.SC_OK);

		} catch (Exception e) {
			logger.error("Unable to get settings details " + e.getMessage());
			logger.trace("" + e);
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
		}
		return odbConnectorSettingElement;
	}

	/**
	 * Creates or updates the Microsoft app settings depending on configId, and audits a message
	 * listing the fields that changed. The rest of the access checks match saveConnectorDetails.
	 */
	@ResponseBody
	@RequestMapping(value = "/cloud/{cloudName}/save/msapp/settings/", method = RequestMethod.POST)
	public ODBConnectorSettingElement saveMSAppSettingsDetails(@PathVariable("cloudName") String cloudName,
			@RequestBody ODBConnectorSettingElement odbConnectorSettingElement, HttpServletRequest request,
			HttpServletResponse response) {
		String tCloudName = cloudName;
		ODBConnectorSettingElement responseODBConnectorSettingElmnt = null;
		try {
			logger.debug(">>>calling /save/msapp/settings/>>>");
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}
			CloudLicenseTo cl = licenseService.validateLicense(tCloudName);
			// The c2c-app-setting header is read raw, with no decoding, and is forwarded only to
			// the update path.
			String isC2cAppSetting = request.getHeader("c2c-app-setting");
			if(!checkLicense(cl,response)){
				return null;
			}
			int cloudId = cl.getCloud().getCloudId();
			tCloudName = cl.getCloud().getCloudName();
			
			
			AuthorizationTokens authorizationTokens = authorizationService.getTokenDetailsForToken(cloudId, cloudName, token);
			if(authorizationTokens == null){
				response.setStatus(HttpStatus.SC_UNAUTHORIZED);
				return null;
			}

			if (!authorizationService.getTokenDetailsForToken(cloudId, tCloudName, token).getUser().isAdmin()) {
				logger.debug("not a admin user so return");
				response.setStatus(HttpStatus.SC_FORBIDDEN);
				return null;
			}

			String configId = odbConnectorSettingElement.getConfigId();
			
			// The stored settings are read before any write, so the diffs below compare the
			// previous state with the request body.
			ODBConnectorSettingElement existingOdbConnectorSettingElement = odbConnectorService.getMSAppSettingsDetails(cloudId);
			if (!StringUtils.isEmpty(configId)) {
				responseODBConnectorSettingElmnt = odbConnectorService.updateMSAppSettingsDetailsByConfigId(cloudId,
						configId, odbConnectorSettingElement,isC2cAppSetting);
				
				ODBConnectorSettingElementDiffFinder odbConnectorSettingElementDiffFinder = new ODBConnectorSettingElementDiffFinder();
				// The changed-field text is appended to the audit message unchanged. An empty diff
				// leaves the fixed wording followed by two spaces.
				String changedFields = odbConnectorSettingElementDiffFinder.findDiff(existingOdbConnectorSettingElement, odbConnectorSettingElement);
				auditHistoryService.saveStatisticToDatabase(cl.getCloud().getCloudId(), cloudName,
						"modified M365 Tenant settings " +changedFields+" ", authorizationTokens.getUser().getUserName(), "ODB",
						"Portal", System.currentTimeMillis(), PCActionTypes.CLOUD_UPDATE.getActionTypeValue());
				
			} else {
				logger.debug(">>>before saving to database>>>");
				
				ODBConnectorSettingElementDiffFinder odbConnectorSettingElementDiffFinder = new ODBConnectorSettingElementDiffFinder();
				String changedFields = odbConnectorSettingElementDiffFinder.findDiff(existingOdbConnectorSettingElement, odbConnectorSettingElement);
				
				responseODBConnectorSettingElmnt = odbConnectorService.saveMSAppSettingsDetails(cloudId,
						odbConnectorSettingElement);
				// The create path uses the same message text as an update but is audited as
				// CLOUD_CREATE.
				auditHistoryService.saveStatisticToDatabase(cl.getCloud().getCloudId(), cloudName,
						"modified M365 Tenant settings " +changedFields+" ", authorizationTokens.getUser().getUserName(), "ODB",
						"Portal", System.currentTimeMillis(), PCActionTypes.CLOUD_CREATE.getActionTypeValue());
				logger.debug(">>>after saving to database>>>");
			}

			response.setStatus(HttpStatus.SC_OK);

		} catch (Exception e) {
			logger.error("Unable to save "+"/save/msapp/settings/" + e.getMessage());
			logger.trace("" + e);
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
		}
		return responseODBConnectorSettingElmnt;
	}
	
	/**
	 * Returns the storage API schedule settings under the same access rules as
	 * getMSAppSettingsDetails. No secret is cleared and no tokenMapped header is set.
	 */
	@ResponseBody
	@RequestMapping(value = "/cloud/{cloudName}/msstorageapi/settings/", method = RequestMethod.GET)
	public MSStorageAPISettingElement getMSStorageAPISettingElement(@PathVariable("cloudName") String cloudName,
			HttpServletRequest request, HttpServletResponse response) {
		String tCloudName = cloudName;
		MSStorageAPISettingElement msStorageAPISettingElement = null;
		try {
			logger.debug(">>>calling /cloud/{cloudName}/msstorageapi/settings/....");
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}
			
			CloudLicenseTo cl = licenseService.validateLicense(tCloudName);
			if(!checkLicense(cl,response)){
				return null;
			}
			int cloudId = cl.getCloud().getCloudId();
			tCloudName = cl.getCloud().getCloudName();
			
			String isInternalCall = request.getHeader("isInternalCall");
			
			AuthorizationTokens current = authorizationService.getTokenDetailsForToken(cloudId, cloudName, token);
			User currentUser = new User();
			if(org.apache.commons.lang3.StringUtils.isEmpty(isInternalCall)){
               
			  if (!current.getUser().isAdmin()) {
               	logger.debug("not a admin user so return");
               	response.setStatus(HttpStatus.SC_FORBIDDEN);
               	return null;
               }
			   if (!performAuthorization(cloudId, tCloudName, token, response, userName)) {
				return null;
			   }
			}
			
			currentUser=current.getUser();
			boolean userEditProfile =false;
			String userEditProfileStr = request.getHeader("userEditProfile");
			if(!org.apache.commons.lang3.StringUtils.isEmpty(userEditProfileStr)){
			 userEditProfile=Boolean.parseBoolean(userEditProfileStr);
			}
			
			boolean validAdmin=false;
			// As in the Microsoft app GET, the read-only and userEditProfile alternatives only
			// matter for internal calls, and rejection answers 500.
			if(currentUser!=null && (currentUser.isReadOnlyAdmin()||currentUser.isAdmin()|| userEditProfile)){
				validAdmin=true;
			}
			if(!validAdmin){
				logger.debug("....not admin or readonly admin...."+ currentUser.getUserName());
				response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
				return null;
			}
			msStorageAPISettingElement = odbConnectorService.getMSStorageAPISettingElement(cloudId);
			response.setStatus(HttpStatus.SC_OK);

		} catch (Exception e) {
			logger.error("Unable to get settings details " + e.getMessage());
			logger.trace("" + e);
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
		}
		logger.debug(">>>end of calling /cloud/{cloudName}/msstorageapi/settings/....");
		return msStorageAPISettingElement;
	}
	
	/**
	 * Always calls saveMSStorageAPISettingDetails, with no configId branch, and always audits as
	 * CLOUD_CREATE, listing the schedule flags that changed.
	 */
	@ResponseBody
	@RequestMapping(value = "/cloud/{cloudName}/save/msstorageapi/settings/", method = RequestMethod.POST)
	public MSStorageAPISettingElement saveMSStorageAPISettings(@PathVariable("cloudName") String cloudName,
			@RequestBody MSStorageAPISettingElement msStorageAPISettingElement, HttpServletRequest request,
			HttpServletResponse response) {
		String tCloudName = cloudName;
		MSStorageAPISettingElement responseMSStorageAPISettingElement = null;
		try {
			logger.debug(">>>calling /cloud/{cloudName}/save/msstorageapi/settings/>>>");
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}
			CloudLicenseTo cl = licenseService.validateLicense(tCloudName);
			if(!checkLicense(cl,response)){
				return null;
			}
			int cloudId = cl.getCloud().getCloudId();
			tCloudName = cl.getCloud().getCloudName();
			
			
			AuthorizationTokens authorizationTokens = authorizationService.getTokenDetailsForToken(cloudId, cloudName, token);
			if(authorizationTokens == null){
				response.setStatus(HttpStatus.SC_UNAUTHORIZED);
				return null;
			}

			if (!authorizationService.getTokenDetailsForToken(cloudId, tCloudName, token).getUser().isAdmin()) {
				logger.debug("not a admin user so return");
				response.setStatus(HttpStatus.SC_FORBIDDEN);
				return null;
			}

			
			// This snapshot is taken before the save, for the diff. findDiff dereferences it, so a
			// null stored element throws before anything is saved and the handler answers 500.
			MSStorageAPISettingElement existingMSStorageAPISettingElement = odbConnectorService.getMSStorageAPISettingElement(cloudId);
				logger.debug(">>>before saving to database>>>");
				
				// Example: with the ODB schedule stored as off and sent as on, the audit text gets
				// (MS Schedule for ODB values "false" => "true").
				String changedFields = findDiff(existingMSStorageAPISettingElement, msStorageAPISettingElement);
				
				responseMSStorageAPISettingElement = odbConnectorService.saveMSStorageAPISettingDetails(cloudId,
						msStorageAPISettingElement);
				auditHistoryService.saveStatisticToDatabase(cl.getCloud().getCloudId(), cloudName,
						"modified Microsoft Storage API Schedules " +changedFields+" ", authorizationTokens.getUser().getUserName(), "ODB",
						"Portal", System.currentTimeMillis(), PCActionTypes.CLOUD_CREATE.getActionTypeValue());
				logger.debug(">>>after saving to database>>>");
			

			response.setStatus(HttpStatus.SC_OK);

		} catch (Exception e) {
			logger.error("Unable to save "+"/save/msapp/settings/" + e.getMessage());
			logger.trace("" + e);
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
		}
		return responseMSStorageAPISettingElement;
	}
	
	/**
	 * Deprecated endpoint with no cloud in the path. It works on the first cloud returned by
	 * cloudDao.getAllClouds and returns that cloud's first PciAuthorizationTokens record, or one
	 * built from MSGTokens. The same values are mirrored into sharePiontUrl, cloudName and
	 * pbAdminName headers; when neither source has data, the result is null and no status is set
	 * here.
	 */
	@Deprecated
	@ResponseBody
	@RequestMapping(value = "/connector/pci", method = RequestMethod.GET)
	public PciAuthorizationTokens getAllConnectorDetailsForUstility(HttpServletRequest request,
			HttpServletResponse response) {
		PciAuthorizationTokens pciAuthorizationTokenElement = null;
		List<Cloud> clouds = cloudDao.getAllClouds();
		// With a null or empty cloud list, the method returns null from outside the try block and
		// sets no status.
		if (clouds != null && !clouds.isEmpty()) {
			String cloudName = clouds.get(0).getCloudName();
			logger.debug(":::::::::::::::" + cloudName);

			try {
				logger.debug(">>>calling //connector/settings>>>");

				CloudLicenseTo cl = licenseService.validateLicense(cloudName);
				if(!checkLicense(cl,response)){
					return null;
				}
				int cloudId = cl.getCloud().getCloudId();

				String token = request.getHeader("token");
				String userName = request.getHeader("userName");
				if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
					userName = decodeBase64UTFString(userName);
				}

				boolean tokenAuthSuccess = true;
				// The authentication sequence matches isoneDrivePasswordExpired: skip it when the
				// registry does not validate tokens, otherwise fall back to azuretToken after
				// performAuthorization fails.
				if (registry.get(cloudId).isValidateAuthToken()) {
					if (!performAuthorization(cloudId, cloudName, token, response, userName)) {
						tokenAuthSuccess = false;
					}
					String azureToken = request.getHeader("azuretToken");
					if (!tokenAuthSuccess) {
						if (!validToken(azureToken, cloudId, response)) {
							tokenAuthSuccess = false;
						} else {
							tokenAuthSuccess = true;
						}
					}
				}
				if (!tokenAuthSuccess) {
					return null;
				}
				// From here on, the licence record's name replaces the name taken from the DAO.
				cloudName = cl.getCloud().getCloudName();
				logger.debug(">>>cloudId>>>" + cloudId);
				logger.debug(">>>cloud name>>>" + cloudName);
				List<PciAuthorizationTokens> authorizationTokens = pciAuthorizationTokensService
						.getAllPciAuthorizationTokens(cloudId, cloudName);
				if (!CollectionUtils.isEmpty(authorizationTokens)) {
					pciAuthorizationTokenElement = authorizationTokens.get(0);
					logger.debug(">>>Pb admin name>>>" + pciAuthorizationTokenElement.getAccountId());
					logger.debug(">>>sharepoint Url>>>" + pciAuthorizationTokenElement.getSharePointUrl());
					logger.debug(">>>cloud name>>>" + pciAuthorizationTokenElement.getCloudName());

					response.setStatus(HttpStatus.SC_OK);
					response.setHeader("sharePiontUrl", pciAuthorizationTokenElement.getSharePointUrl());
					response.setHeader("cloudName", pciAuthorizationTokenElement.getCloudName());
					response.setHeader("pbAdminName", pciAuthorizationTokenElement.getAccountId());

				} else {
					// Used only when no PciAuthorizationTokens records exist. It copies account
					// id, SharePoint URL, cloud name, client id and client secret into a new
					// PciAuthorizationTokens.
					MSGTokens msgTokens = pciAuthorizationTokensService.getMSGTokens(cloudId);
					if (msgTokens != null) {
						pciAuthorizationTokenElement = new PciAuthorizationTokens();
						pciAuthorizationTokenElement.setAccountId(msgTokens.getAccountId());
						pciAuthorizationTokenElement.setSharePointUrl(msgTokens.getSharePointUrl());
						pciAuthorizationTokenElement.setCloudName(msgTokens.getCloudName());
						pciAuthorizationTokenElement.setClientId(msgTokens.getClientId());
						pciAuthorizationTokenElement.setClientSecret(msgTokens.getClientSecret());
						logger.debug(">>>Pb admin name>>>" + pciAuthorizationTokenElement.getAccountId());
						logger.debug(">>>sharepoint Url>>>" + pciAuthorizationTokenElement.getSharePointUrl());
						logger.debug(">>>cloud name>>>" + pciAuthorizationTokenElement.getCloudName());

						response.setStatus(HttpStatus.SC_OK);
						response.setHeader("sharePiontUrl", msgTokens.getSharePointUrl());
						response.setHeader("cloudName", msgTokens.getCloudName());
						response.setHeader("pbAdminName", msgTokens.getAccountId());
					}
				}

			} catch (Exception e) {
				logger.error("Unable to get settings details ", e);
				logger.trace("" + e);
				response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			}
			return pciAuthorizationTokenElement;
		} else {
			logger.debug("no clouds found so return ");
			return null;
		}

	}
	
	/**
	 * Deprecated: works on the first cloud. When the registry asks for token validation, only
	 * validToken on the token header is tried, with no performAuthorization step. Returns the
	 * MSGTokens and mirrors three of its fields into headers.
	 */
	@Deprecated
	@ResponseBody
	@RequestMapping(value = "/msapp/settings/sharepointApp", method = RequestMethod.GET)
	public MSGTokens getMSAppSettingsDetailsForSharePoint(HttpServletRequest request,HttpServletResponse response) {
		MSGTokens msgTokens = null;
		List<Cloud> clouds = cloudDao.getAllClouds();
		if (clouds != null && !clouds.isEmpty()) {
			String cloudName = clouds.get(0).getCloudName();
			logger.debug(":::::::::::::::" + cloudName);
			try {
				logger.debug(">>>calling /msapp/settings/ >>>");
				CloudLicenseTo cl = licenseService.validateLicense(cloudName);
				if(!checkLicense(cl,response)){
					return null;
				}
				int cloudId = cl.getCloud().getCloudId();
				if (registry.get(cloudId).isValidateAuthToken()) {
					String token = request.getHeader("token");

					if (!validToken(token, cloudId, response)) {
						return null;
					}
				}
				logger.debug(">>>cloud name>>>" + cloudName);

				// The next log line dereferences the result, so a null MSGTokens ends in the catch
				// block with 500 and a null body.
				msgTokens = pciAuthorizationTokensService.getMSGTokens(cloudId);
				logger.debug("<<<msgAdminName>>>" + msgTokens.getAccountId());
				logger.debug("<<<sharepoint Url>>>" + msgTokens.getSharePointUrl());
				logger.debug("<<<cloud name>>>" + msgTokens.getCloudName());

				response.setStatus(HttpStatus.SC_OK);
				response.setHeader("sharePiontUrl", msgTokens.getSharePointUrl());
				response.setHeader("cloudName", msgTokens.getCloudName());
				response.setHeader("msgAdminName", msgTokens.getAccountId());
			} catch (Exception e) {
				logger.error("Unable to get settings details " + e.getMessage());
				logger.trace("" + e);
				response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			}
			return msgTokens;
		} else {
			logger.debug("no clouds found so return ");
			return null;
		}
	}
	
	/**
	 * Mirrors saveMSAppSettingsDetails for the Exchange app settings and audits under module
	 * EXCHANGE. Here the diff is computed before the write in both branches, and no c2c header is
	 * forwarded.
	 */
	@ResponseBody
	@RequestMapping(value = "/cloud/{cloudName}/save/ewsapp/settings/", method = RequestMethod.POST)
	public ODBConnectorSettingElement saveEWSAppSettingsDetails(@PathVariable("cloudName") String cloudName,
			@RequestBody ODBConnectorSettingElement odbConnectorSettingElement, HttpServletRequest request,
			HttpServletResponse response) {
		String tCloudName = cloudName;
		ODBConnectorSettingElement responseODBConnectorSettingElmnt = null;
		try {
			logger.debug(">>>calling /save/ewsapp/settings/>>>");
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}
			CloudLicenseTo cl = licenseService.validateLicense(tCloudName);
			if(!checkLicense(cl,response)){
				return null;
			}
			int cloudId = cl.getCloud().getCloudId();
			tCloudName = cl.getCloud().getCloudName();
			
			
			AuthorizationTokens authorizationTokens = authorizationService.getTokenDetailsForToken(cloudId, cloudName, token);
			if(authorizationTokens == null){
				response.setStatus(HttpStatus.SC_UNAUTHORIZED);
				return null;
			}

			if (!authorizationService.getTokenDetailsForToken(cloudId, tCloudName, token).getUser().isAdmin()) {
				logger.debug("not a admin user so return");
				response.setStatus(HttpStatus.SC_FORBIDDEN);
				return null;
			}

			String configId = odbConnectorSettingElement.getConfigId();
			// The snapshot is read before either write so the diff reflects the previous stored
			// state.
			ODBConnectorSettingElement existingOdbConnectorSettingElement = odbConnectorService.getEWSAppSettingsDetails(cloudId);
			if (!StringUtils.isEmpty(configId)) {
				ODBConnectorSettingElementDiffFinder odbConnectorSettingElementDiffFinder = new ODBConnectorSettingElementDiffFinder();
				String changedFields = odbConnectorSettingElementDiffFinder.findDiff(existingOdbConnectorSettingElement, odbConnectorSettingElement);
				
				responseODBConnectorSettingElmnt = odbConnectorService.updateEWSAppSettingsDetailsByConfigId(cloudId,
						configId, odbConnectorSettingElement);
				auditHistoryService.saveStatisticToDatabase(cl.getCloud().getCloudId(), cloudName,
						"modified Exchange Tenant Settings " +changedFields+" ", authorizationTokens.getUser().getUserName(), "EXCHANGE",
						"Portal", System.currentTimeMillis(), PCActionTypes.CLOUD_UPDATE.getActionTypeValue());
				
			} else {
				logger.debug(">>>before saving to database>>>");
				ODBConnectorSettingElementDiffFinder odbConnectorSettingElementDiffFinder = new ODBConnectorSettingElementDiffFinder();
				String changedFields = odbConnectorSettingElementDiffFinder.findDiff(existingOdbConnectorSettingElement, odbConnectorSettingElement);
				responseODBConnectorSettingElmnt = odbConnectorService.saveEWSAppSettingsDetails(cloudId,
						odbConnectorSettingElement);
				// A new record is audited as CLOUD_CREATE but with the same "modified" wording as
				// an update.
				auditHistoryService.saveStatisticToDatabase(cl.getCloud().getCloudId(), cloudName,
						"modified Exchange Tenant Settings " +changedFields+" ", authorizationTokens.getUser().getUserName(), "EXCHANGE",
						"Portal", System.currentTimeMillis(), PCActionTypes.CLOUD_CREATE.getActionTypeValue());
				logger.debug(">>>after saving to database>>>");
			}

			response.setStatus(HttpStatus.SC_OK);

		} catch (Exception e) {
			logger.error("Unable to save "+"/save/ewsapp/settings/" + e.getMessage());
			logger.trace("" + e);
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
		}
		return responseODBConnectorSettingElmnt;
	}
	
	/**
	 * Mirrors getMSAppSettingsDetails for the Exchange app settings. That includes the tokenMapped
	 * header, which is derived from the ODB backup access token, and the accountId override from
	 * MSGTokens.
	 */
	@ResponseBody
	@RequestMapping(value = "/cloud/{cloudName}/ewsapp/settings/", method = RequestMethod.GET)
	public ODBConnectorSettingElement getEWSAppSettingsDetails(@PathVariable("cloudName") String cloudName,
			HttpServletRequest request, HttpServletResponse response) {
		String tCloudName = cloudName;
		ODBConnectorSettingElement odbConnectorSettingElement = null;
		try {
			logger.debug(">>>calling /cloud/{cloudName}/ewsapp/settings/>>>"+request.getHeader("userEditProfile"));
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}

			CloudLicenseTo cl = licenseService.validateLicense(tCloudName);
			if(!checkLicense(cl,response)){
				return null;
			}
			int cloudId = cl.getCloud().getCloudId();
			tCloudName = cl.getCloud().getCloudName();
			
			String isInternalCall = request.getHeader("isInternalCall");
			
			AuthorizationTokens current = authorizationService.getTokenDetailsForToken(cloudId, cloudName, token);
			User currentUser = new User();
			if(org.apache.commons.lang3.StringUtils.isEmpty(isInternalCall)){
               
			  if (!current.getUser().isAdmin()) {
              	logger.debug("not a admin user so return");
              	response.setStatus(HttpStatus.SC_FORBIDDEN);
              	return null;
              }
			   if (!performAuthorization(cloudId, tCloudName, token, response, userName)) {
				return null;
			   }
			}
			
			currentUser=current.getUser();
			
			logger.debug(">>>cloud name>>>" + tCloudName);
			
			// The mapped flag comes from the same ODB backup token as in the Microsoft app GET,
			// not from an Exchange-specific token.
			String msgtoken = pciAuthorizationTokensService.getAccessTokenForODBBackup(cloudId);
			boolean tokenAlreadyMapped = false;
			if(!org.apache.commons.lang3.StringUtils.isEmpty(msgtoken)){
				tokenAlreadyMapped = true;
			}
			boolean userEditProfile =false;
			String userEditProfileStr = request.getHeader("userEditProfile");
			if(!org.apache.commons.lang3.StringUtils.isEmpty(userEditProfileStr)){
			 userEditProfile=Boolean.parseBoolean(userEditProfileStr);
			}
			
			boolean validAdmin=false;
			if(currentUser!=null && (currentUser.isReadOnlyAdmin()||currentUser.isAdmin()|| userEditProfile)){
				validAdmin=true;
			}
			if(!validAdmin){
				logger.debug("....not admin or readonly admin...."+ currentUser.getUserName());
				response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
				return null;
			}
			
			response.setHeader("tokenMapped", ""+tokenAlreadyMapped);
			logger.debug("....is token mapped.... "+tokenAlreadyMapped); 
			odbConnectorSettingElement = odbConnectorService.getEWSAppSettingsDetails(cloudId);
			MSGTokens msgTokens = pciAuthorizationTokensService.getMSGTokens(cloudId);
			if (msgTokens != null && !org.apache.commons.lang3.StringUtils.isEmpty(msgTokens.getAccountId())) {
				odbConnectorSettingElement.setAccountId(msgTokens.getAccountId());
			}
			// Cleared so the client secret is not serialized into the response.
			odbConnectorSettingElement.setClientSecretKey(null);
			logger.debug("........"+odbConnectorSettingElement); 
			response.setStatus(HttpStatus.SC_OK);

		} catch (Exception e) {
			logger.error("Unable to get settings details " + e.getMessage());
			logger.trace("" + e);
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
		}
		return odbConnectorSettingElement;
	}
	
	/**
	 * Creates or updates Google Drive settings depending on whether the body has an id, and
	 * requires a token that resolves to an admin. Audit entries use an empty module string. Both
	 * catch blocks behave the same way: 500, plus whatever result the service call had already
	 * returned.
	 */
	@ResponseBody
	@RequestMapping(value = "versions/{versionNumber}/cloud/{cloudName}/googleDriveSettings/save", method = RequestMethod.POST)
	public GoogleDriveSettingsElement saveGoogleDriveSettings(@PathVariable("cloudName") String pathCloudName, 
			@RequestBody GoogleDriveSettingsElement googleDriveSettingsElement,
			HttpServletRequest request,HttpServletResponse response) {
		String cloudName = pathCloudName;
		logger.debug("calling  googleDriveSettings...");
		GoogleDriveSettingsElement googleDriveSettings = null;
		try {
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if(!checkLicense(cl,response)){
				return null;
			}
			int cloudId = cl.getCloud().getCloudId();
			String token = request.getHeader("token"); 
			String userName = request.getHeader("userName");
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}
			cloudName = cl.getCloud().getCloudName();
			AuthorizationTokens authorizationTokens = authorizationService.getTokenDetailsForToken(cloudId,cloudName, token);
			if(authorizationTokens == null){
				response.setStatus(HttpStatus.SC_UNAUTHORIZED);
				return null;
			}
			
			if (!authorizationService.getTokenDetailsForToken(cloudId, cloudName, token).getUser().isAdmin()) {
				logger.debug("not an admin user so return");
				response.setStatus(HttpStatus.SC_FORBIDDEN);
				return null;
			}
		
			// Example: an id of "x1" updates the record with that id and audits CLOUD_UPDATE,
			// while a null or empty id saves a new record and audits CLOUD_CREATE.
			if(!StringUtils.isEmpty(googleDriveSettingsElement.getId())){
				googleDriveSettings = 
						settingsService.updateGoogleDriveSettingByConfigId(cloudId, googleDriveSettingsElement.getId(),googleDriveSettingsElement);
				auditHistoryService.saveStatisticToDatabase(cl.getCloud().getCloudId(), cloudName, "edited Google Drive Settings ",
						authorizationTokens.getUser().getUserName(), "", "Portal", System.currentTimeMillis(), PCActionTypes.CLOUD_UPDATE.getActionTypeValue());
			}else{
				googleDriveSettings = 
						settingsService.saveGoogleDriveSettings(cloudId, googleDriveSettingsElement);
				auditHistoryService.saveStatisticToDatabase(cl.getCloud().getCloudId(), cloudName, "created Google Drive Settings ",
						authorizationTokens.getUser().getUserName(), "", "Portal", System.currentTimeMillis(), PCActionTypes.CLOUD_CREATE.getActionTypeValue());
			}
			
			response.setStatus(HttpStatus.SC_OK);
		} catch (BaseException e) {
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			logger.trace("Error failed to googleDriveSettings save ..." + e);
			logger.error("Error failed to googleDriveSettings save ..." + e.getMessage());
		} catch (Exception e) {
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			logger.trace("Error failed to googleDriveSettings save ..." + e);
			logger.error("Error failed to googleDriveSettings save ..." + e.getMessage());
		}
		logger.debug("end of calling googleDriveSettings ...");
		return googleDriveSettings;
	}
	
	/**
	 * Loads the Google Drive settings into the jsonview model with the client secret cleared. The
	 * id header is read only for the debug log. A missing settings record answers 400 with a null
	 * view.
	 */
	@RequestMapping(value = "versions/{versionNumber}/cloud/{cloudName}/googleDriveSettings/load", method = RequestMethod.GET)
	public ModelAndView getGoogleDriveSettings(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
			HttpServletResponse response) {
		String cloudName = pathCloudName;
		String id = request.getHeader("id");
		logger.debug("calling load googleDriveSettings ..."+id);

		ModelAndView modelAndView = new ModelAndView();
		modelAndView.setViewName("jsonview");
		try {
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			// A rejected licence is answered with 400 set after checkLicense returns.
			if (!checkLicense(cl, response)) {
				response.setStatus(HttpStatus.SC_BAD_REQUEST);
				return null;
			}

			int cloudId = cl.getCloud().getCloudId();
			cloudName = cl.getCloud().getCloudName();

			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}

			// The admin check runs before performAuthorization and reads the user straight from
			// the token lookup.
			if (!authorizationService.getTokenDetailsForToken(cloudId, cloudName, token).getUser().isAdmin()) {
				logger.debug("not an admin user so return");
				response.setStatus(HttpStatus.SC_FORBIDDEN);
				return null;
			}
			if (!performAuthorization(cloudId, cloudName, token, response, userName)) {
				return null;
			}

			GoogleDriveSettingsElement googleDriveSettingsElement = settingsService.getGoogleDriveSettings(cloudId);
			if (googleDriveSettingsElement == null) {
				response.setStatus(HttpStatus.SC_BAD_REQUEST);
				return null;
			}
			// Cleared before the element is placed in the model, so the secret never reaches the
			// view.
			googleDriveSettingsElement.setClientSecretKey(null);
			modelAndView.addObject(googleDriveSettingsElement);
			response.setStatus(HttpStatus.SC_OK);
		} catch (BaseException e) {
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			logger.trace("Error failed to load googleDriveSettings..." + e);
			logger.error("Error failed to load googleDriveSettings..." + e.getMessage());
		} catch (Exception e) {
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			logger.trace("Error failed to load googleDriveSettings..." + e);
			logger.error("Error failed to load googleDriveSettings..." + e.getMessage());
		}
		logger.debug("end of loading googleDriveSettings ...");
		return modelAndView;
	}

	/**
	 * Returns the cloud's offline excluded folder paths. A null or empty list leaves the model
	 * with no object but still answers 200. Only BaseException is caught.
	 */
	@RequestMapping(value = "cloud/{cloudName}/offlineExclusion/load/all", method = RequestMethod.GET)
	public ModelAndView getAllOfflineExclusions(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
			HttpServletResponse response) {
		String cloudName = pathCloudName;
		logger.debug("calling load all globalExclusion ...");
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.setViewName("jsonview");
		try {

			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if (!checkLicense(cl, response)) {
				response.setStatus(HttpStatus.SC_BAD_REQUEST);
				return null;
			}
			
			int cloudId = cl.getCloud().getCloudId();

			cloudName = cl.getCloud().getCloudName();

			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}

			// Any caller passing performAuthorization may read the list; there is no admin check.
			if (!performAuthorization(cloudId, cloudName, token, response, userName)) {
				return null;
			}

			List<String> offlineExcludedFolders = settingsService.getAllOfflineExclusions(cloudId);

			if (!CollectionUtils.isEmpty(offlineExcludedFolders)) {
				modelAndView.addObject(offlineExcludedFolders);
			}

			response.setStatus(HttpStatus.SC_OK);
		} catch (BaseException e) {
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			logger.trace("Error failed to load all globalExclusion  ..." + e);
			logger.error("Error failed to load all globalExclusion  ..." + e.getMessage());
		}
		logger.debug("end of load all globalExclusion ...");
		return modelAndView;
	}

	/**
	 * Saves the posted offline folder list through SettingsService, which also receives the audit
	 * service, cloud name and user name. Only performAuthorization guards it, and only
	 * BaseException is caught.
	 */
	@RequestMapping(value = "cloud/{cloudName}/offlineExclusion/save/all", method = RequestMethod.POST)
	public void addAllOfflineExclusions(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
			HttpServletResponse response, @RequestBody List<String> offlineFolders) {
		String cloudName = pathCloudName;
		logger.debug("calling load all globalExclusion ...");
		try {
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if (!checkLicense(cl, response)) {
				response.setStatus(HttpStatus.SC_BAD_REQUEST);
				return;
			}
			int cloudId = cl.getCloud().getCloudId();

			cloudName = cl.getCloud().getCloudName();

			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}

			if (!performAuthorization(cloudId, cloudName, token, response, userName)) {
				return;
			}

			AuthorizationTokens authorizationTokens = authorizationService.getTokenDetailsForToken(cloudId, cloudName,
					token);
			// The audit user is the token's user name when the token resolves; otherwise the
			// decoded userName header stays in use.
			if (authorizationTokens != null) {
				userName = authorizationTokens.getUser().getUserName();
			}

			boolean isSuccess = settingsService.saveOfflineExcludedFolders(cloudId, offlineFolders, auditHistoryService,
					cloudName, userName);

			// The service's boolean alone decides between 200 and 500.
			if (isSuccess) {
				response.setStatus(HttpStatus.SC_OK);
			} else {
				response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			}
		} catch (BaseException e) {
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			logger.trace("Error failed to load all globalExclusion  ..." + e);
			logger.error("Error failed to load all globalExclusion  ..." + e.getMessage());
		}
		logger.debug("end of load all globalExclusion ...");
	}
	
	/**
	 * Loads the Google Workspace identity provider settings into the jsonview model only when they
	 * are non-null. It answers 200 either way, and any exception becomes 500.
	 */
	@RequestMapping(value = "versions/{versionNumber}/cloud/{cloudName}/googleWorkspaceSettings/load/", method = RequestMethod.GET)
	public ModelAndView getGoogleWorkspaceSettings(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
			HttpServletResponse response) {
		String cloudName = pathCloudName;
		logger.debug("calling load all GoogleWorkspaceSettings ...");
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.setViewName("jsonview");
		try {

			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if (!checkLicense(cl, response)) {
				response.setStatus(HttpStatus.SC_BAD_REQUEST);
				return null;
			}
			int cloudId = cl.getCloud().getCloudId();

			cloudName = cl.getCloud().getCloudName();

			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}

			if (!performAuthorization(cloudId, cloudName, token, response, userName)) {
				return null;
			}

			IdentityProviderSettingsElement googleWorkspaceSettings = settingsService.getGoogleWorkspaceSettings(cloudId);

			if(googleWorkspaceSettings != null) {
				modelAndView.addObject(googleWorkspaceSettings);
			}

			response.setStatus(HttpStatus.SC_OK);
		} catch (Exception e) {
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			logger.trace("Error failed to load all googleWorkspaceSettings  ..." + e);
			logger.error("Error failed to load all googleWorkspaceSettings  ..." + e.getMessage());
		}
		logger.debug("end of load all googleWorkspaceSettings ...");
		return modelAndView;
	}

	/**
	 * Passes the posted Google Workspace settings, the audit service and the token's user name to
	 * SettingsService. There is no admin check, only performAuthorization.
	 */
	@RequestMapping(value = "versions/{versionNumber}/cloud/{cloudName}/googleWorkspaceSettings/save/", method = RequestMethod.POST)
	public void saveGoogleWorkspaceSettings(@PathVariable("cloudName") String pathCloudName, @RequestBody IdentityProviderSettingsElement googleWorkspaceSettings, HttpServletRequest request,
			HttpServletResponse response) {
		String cloudName = pathCloudName;
		logger.debug("calling save googleWorkspaceSettings ...");
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.setViewName("jsonview");
		try {

			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if (!checkLicense(cl, response)) {
				response.setStatus(HttpStatus.SC_BAD_REQUEST);
				return;
			}
			int cloudId = cl.getCloud().getCloudId();

			cloudName = cl.getCloud().getCloudName();

			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}

			if (!performAuthorization(cloudId, cloudName, token, response, userName)) {
				return;
			}

			AuthorizationTokens authorizationTokens = authorizationService.getTokenDetailsForToken(cloudId, cloudName,
					token);
			// An unresolved token returns here without a status being set by this handler.
			if (authorizationTokens == null) {
				return ;
			}

			// The user name for the record comes from the resolved token, not from the userName
			// header.
			settingsService.saveGoogleWorkspaceSettings(cloudId, googleWorkspaceSettings, auditHistoryService,
					authorizationTokens.getUser().getUserName(), cloudName);
			response.setStatus(HttpStatus.SC_OK);
		} catch (Exception e) {
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			logger.trace("Error failed to save googleWorkspaceSettings  ..." + e);
			logger.error("Error failed to save googleWorkspaceSettings  ..." + e.getMessage());
		}
		logger.debug("end of save googleWorkspaceSettings ...");
	}

	/**
	 * Removes the Google Workspace setting named by the objId path segment, with the same
	 * authorization and user-name rules as the save endpoint. An unresolved token returns without
	 * a status being set here.
	 */
	@RequestMapping(value = "versions/{versionNumber}/cloud/{cloudName}/googleWorkspaceSettings/remove/{objId}", method = RequestMethod.DELETE)
	public void removeGoogleWorkspaceSettings(@PathVariable("cloudName") String pathCloudName, @PathVariable("objId") String id, HttpServletRequest request,
			HttpServletResponse response) {
		String cloudName = pathCloudName;
		logger.debug("calling remove googleWorkspaceSettings ...");
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.setViewName("jsonview");
		try {

			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if (!checkLicense(cl, response)) {
				response.setStatus(HttpStatus.SC_BAD_REQUEST);
				return;
			}

			int cloudId = cl.getCloud().getCloudId();

			cloudName = cl.getCloud().getCloudName();

			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}

			if (!performAuthorization(cloudId, cloudName, token, response, userName)) {
				return;
			}

			AuthorizationTokens authorizationTokens = authorizationService.getTokenDetailsForToken(cloudId, cloudName,
					token);
			if (authorizationTokens == null) {
				return ;
			}

			settingsService.removeGoogleWorkspaceSettings(cloudId, id, auditHistoryService,
					authorizationTokens.getUser().getUserName(), cloudName);

			response.setStatus(HttpStatus.SC_OK);
		} catch (Exception e) {
			response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			logger.trace("Error failed to remove multitenancyProperties  ..." + e);
			logger.error("Error failed to remove multitenancyProperties  ..." + e.getMessage());
		}
		logger.debug("end of remove multitenancyProperties ...");
	}
	
	/**
	 * Builds the audit text for storage API changes by comparing the three schedule flags. Each
	 * changed flag becomes (label values "old" => "new"), entries are joined with a comma and a
	 * space, and no change gives an empty string. Entries come from a HashMap, so with two or more
	 * changes their order is not fixed. Both arguments are dereferenced.
	 */
	public String findDiff(MSStorageAPISettingElement existingElement, MSStorageAPISettingElement newElement) {
		
		StringBuilder fieldChangesResponse = new StringBuilder();

        Map<String, String> fieldChanges = new HashMap<>();

        // The labels passed here are the exact names that appear in the audit message.
        compareField("MS Schedule for ODB", existingElement.isMsScheduleEnabledForOdb(),
        		newElement.isMsScheduleEnabledForOdb(), fieldChanges);       
        compareField("MS Schedule for Exchange", existingElement.isMsScheduleEnabledForExchange(),
        		newElement.isMsScheduleEnabledForExchange(), fieldChanges);
        compareField("MS Schedule for SharePoint", existingElement.isMsScheduleEnabledForSP(),
        		newElement.isMsScheduleEnabledForSP(), fieldChanges);
    
        // Each entry is followed by a separator, including the last, which is trimmed below.
        for (Map.Entry<String, String> entry : fieldChanges.entrySet()) {
        	fieldChangesResponse.append(" (").append(entry.getKey()).append(" values ").append(entry.getValue()).append(")");
        	fieldChangesResponse.append(", ");
        }

        // drop the trailing ", " separator
        if (fieldChangesResponse.length() > 0) {
        	// Example: one ODB change builds 47 characters plus the separator, for a length of 49;
        	// delete(47, 49) leaves the 47.
        	fieldChangesResponse.delete(fieldChangesResponse.length() - 2, fieldChangesResponse.length());
        }
		
		return fieldChangesResponse.toString();

	}
	
	/**
	 * Records a change only when the flags differ, writing both values in quotes around an arrow.
	 * Equal flags leave the map untouched, and each label is used once per diff, so it appears at
	 * most once.
	 */
	private void compareField(String fieldName, boolean oldValue, boolean newValue, Map<String, String> fieldChanges) {
	    if (oldValue != newValue) {
	        fieldChanges.put(fieldName, "\"" + oldValue + "\" => \"" + newValue + "\"");
	    }
	}
	

}
