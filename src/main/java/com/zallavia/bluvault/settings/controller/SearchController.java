/*
 * Serves a file and mail search endpoint and a PST batch selection endpoint for a cloud tenant,
 * both gated by license validation and token authorization from the base controller. The search
 * handler reads its criteria almost entirely from request headers, resolves the calling user and
 * the user to search as, writes an audit history entry chosen by product type, and derives an
 * admin-search flag from cloud properties and backup policies. It then picks a back end: a gateway
 * search service when the cloud's registry entry enables multi-tenancy, a forwarded content search
 * when content search is on, or the local file system search otherwise. Results go back as a
 * FileListElement wrapped with paging metadata by toJSON.
 */
package com.zallavia.bluvault.settings.controller;

import com.zallavia.bluvault.ah.service.AuditHistoryService;
import com.zallavia.bluvault.settings.service.LocalFileSystemService;
import com.zallavia.bluvault.udc.controller.BaseController;
import com.zallavia.bluvault.udc.service.DeviceManagementService;
import com.zallavia.bluvault.udc.service.EventHubManagementService;
import com.zallavia.bluvault.udc.service.MiniCloudAccessControlService;
import com.zallavia.cloud.security.service.LicenseService;
import com.zallavia.cloud.security.to.CloudLicenseTo;
import com.zallavia.paracloud.constant.CloudConfigConstant;
import com.zallavia.paracloud.constant.CloudConfigRegistry;
import com.zallavia.paracloud.element.FileElement;
import com.zallavia.paracloud.element.FileListElement;
import com.zallavia.paracloud.element.MiniCloudElement;
import com.zallavia.paracloud.element.MiniCloudElementList;
import com.zallavia.paracloud.element.PstBatchDetailElement;
import com.zallavia.paracloud.element.SearchElementList;
import com.zallavia.pcbd.domain.ApiGateWayProperties;
import com.zallavia.pcbd.domain.AuthorizationTokens;
import com.zallavia.pcbd.domain.BackupPolicy;
import com.zallavia.pcbd.domain.CloudProperties;
import com.zallavia.pcbd.domain.Device;
import com.zallavia.pcbd.domain.GmailBackupPolicy;
import com.zallavia.pcbd.domain.OfficeBackupPolicy;
import com.zallavia.pcbd.domain.PstBatch;
import com.zallavia.pcbd.domain.PstBatchDetail;
import com.zallavia.pcbd.domain.User;
import com.zallavia.unified.client.element.SearchRequest;
import com.zallavia.unified.client.element.SearchResponse;
import com.zallavia.unified.client.service.SearchService;
import com.zallavia.unified.client.service.impl.SearchServiceImpl;
import com.zallavia.unified.client.token.AzureTokenGenerator;
import com.zallavia.unified.client.token.CachedTokenGenerator;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.xml.bind.JAXB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * Handlers keep no mutable state between requests; each call works only on its own locals, the
 * injected services and the registry.
 */
@Controller
public class SearchController extends BaseController {

	/**
	 * Fragments assembled into audit history text; each opens a bracket that the caller closes
	 * with "] ", except ENDDATE, which continues the bracket STARTDATE opens and gets the closing
	 * "] " appended itself.
	 */
	public final static String SEARCH = "performed a search for the following   ";
	public final static String FROM = "[ from:  ";
	public final static String TO = "[ to:  ";
	public final static String CC = "[ cc:  ";
	public final static String BCC = "[ bcc: ";
	public final static String SUBJECT = "[ subject:  ";
	public final static String BODY = "[ body: ";
	public final static String KEYWORDS = "[ keywords ";
	public final static String STARTDATE = "[ Start Date: ";
	public final static String ENDDATE = " End Date: ";
	public final static String SEARCHEDFROM = " [ from:  ";

	private static Logger logger = LogManager.getLogger(SearchController.class);

	@Autowired
	private LicenseService licenseService;

	@Autowired
	private MiniCloudAccessControlService miniCloudAccessControlService;

	@Autowired
	private DeviceManagementService deviceManagementService;

	@Autowired
	private LocalFileSystemService localFileSystemService;

	@Autowired
	private AuditHistoryService auditHistoryService;

	@Autowired
	private EventHubManagementService eventHubManagementService;

	/**
	 * Per-cloud configuration looked up by numeric cloud id; search reads its report page size and
	 * multi-tenancy flag from here.
	 */
	@Autowired
	CloudConfigRegistry registry;

	/**
	 * Handles a GET search; pageNumber defaults to 1 when absent, while recordsPerPage is read but
	 * then replaced by the cloud's configured report size.
	 */
	@RequestMapping(value = "/cloud/{cloudName}/search/file", method = RequestMethod.GET, produces = {
			MediaType.APPLICATION_JSON_VALUE })
	@ResponseBody
	public Object searchForFiles(@PathVariable("cloudName") String cloudName,
			@RequestParam(value = "pageNumber", required = false) Integer pageNumberInteger,
			@RequestParam(value = "recordsPerPage", required = false) Integer recordsCountInteger,
			HttpServletRequest request, HttpServletResponse response) {
		// Criteria come from headers, not query parameters; file-name carries the query string,
		// which for mail may hold several "key:value" parts joined by "#*#".
		String productType = request.getHeader("productType");
		String subProduct = request.getHeader("subProduct");
		String userName = request.getHeader("searchedUserName");
		String deviceName = request.getHeader("searcheddeviceName");
		// Boolean.parseBoolean gives false for a missing header or any value other than "true" in
		// any letter case.
		boolean isDeviceSearch = Boolean.parseBoolean(request.getHeader("deviceSearch"));
		String siteName = request.getHeader("siteName");
		// Used only as the host name on multi-tenancy search requests.
		String hostName=CloudConfigConstant.propertyValueDBZallaVia;
		String userNameDecoded = decodeBase64UTFString(userName);
		logger.debug("userNameDecoded{}", userNameDecoded);
		// Keeps the raw header because siteName is rewritten to "All" for audit text further down,
		// while the multi-tenancy request must still see whether the header was empty or the
		// string "null".
		String siteNameDup = siteName;
		String deviceNameDecoded = decodeBase64UTFString(deviceName);
		logger.debug("deviceNameDecoded{}", deviceNameDecoded);
		int recordsCount = 0, pageNumber;
		pageNumber = pageNumberInteger != null ? pageNumberInteger : 1;
		if (recordsCountInteger != null) {
			recordsCount = recordsCountInteger;

		}

		// getting cloud details based on user provided cloud name.
		CloudLicenseTo cl = licenseService.validateLicense(cloudName);
		// checkLicense handles the failed response, so the handler just returns null.
		if (!checkLicense(cl, response))
			return null;

		// Replaces the path value with the name stored on the license's cloud, so later lookups
		// and audit entries use that stored name.
		cloudName = cl.getCloud().getCloudName();

		// The page size used for both the search and the paging metadata is the cloud's configured
		// report display count; a client recordsPerPage value is overwritten here.
		recordsCount = registry.get(cl.getCloud().getCloudId()).getReportDisplayRecords();

		logger.debug(request.getHeader("downloadAsPst") + ".....pageNumberInteger skip and record count1 .."
				+ pageNumberInteger + ".." + recordsCount);

		String fileName = request.getHeader("file-name");


		String isMail = request.getHeader("isMail");
		if (StringUtils.isEmpty(isMail))
			isMail = "false";

		// Any non-empty downloadAsPst header, even "false", becomes "true"; only a missing or
		// empty header yields "false".
		String downloadAsPst = request.getHeader("downloadAsPst");
		if (StringUtils.isEmpty(downloadAsPst))
			downloadAsPst = "false";
		else
			downloadAsPst = "true";

		String start = request.getHeader("start");
		String rows = request.getHeader("rows");

		String miniCloudName = request.getHeader("file-path");

		// Header map forwarded to the search server or local search; keys such as isAdmin,
		// deviceId, skipValue and recordsCount are added below, and a missing header is stored as
		// null.
		Map<String, String> customHeaderMap = new HashMap<String, String>();
		customHeaderMap.put("file-name", fileName);
		customHeaderMap.put("start", start);
		customHeaderMap.put("rows", rows);
		customHeaderMap.put("file-path", miniCloudName);
		customHeaderMap.put("isMail", isMail);
		customHeaderMap.put("downloadAsPst", downloadAsPst);
		customHeaderMap.put("productType", productType);
		customHeaderMap.put("subProduct", subProduct);


		customHeaderMap.put("cloudName", cloudName);

		String token = request.getHeader("token");

		int cloudId = cl.getCloud().getCloudId();
		// Authorization runs first; the token is then resolved to the User whose role flags and
		// policy names drive the rest of the method.
		if (!performAuthorization(cloudId, cloudName, token, response, userNameDecoded)) {
			return null;
		}

		logger.debug("..query to search...." + fileName);

		AuthorizationTokens authorizationTokens = authorizationService.getTokenDetailsForToken(cloudId, cloudName,
				token);

		User user = authorizationTokens.getUser();

		MiniCloudElementList cloudElementList = miniCloudAccessControlService.getAllMiniClouds(cloudId, cloudName);
		List<MiniCloudElement> miniClouds = miniCloudAccessControlService
				.getAllMiniCloudsForUser(cloudId, cloudName, user.getUserId()).getMiniClouds();

		String userNameVal = user.getUserName();
		String deviceId = request.getHeader("deviceId");
		// The search runs as the caller unless the decoded searchedUserName header names someone
		// else (compared case-insensitively), or a deviceId header points to another user's
		// device.
		String searchuserName = userNameVal;

		if (!userNameDecoded.equalsIgnoreCase(userNameVal))
			searchuserName = userNameDecoded;

		// When a device is named and belongs to another user, only admins or read-only admins may
		// proceed, and they search as the device owner; anyone else gets 403 and a null body. A
		// deviceId that is not a valid ObjectId hex string makes the ObjectId constructor throw,
		// and this block sits outside the try below.
		if (!StringUtils.isEmpty(deviceId)) {
			logger.debug(deviceId + "...serach device username...." + userNameVal);
			Device device = deviceManagementService.getDeviceByObjectId(cloudId, cloudName, new ObjectId(deviceId));
			if (device != null) {
				if (!device.getUserName().equalsIgnoreCase(userNameVal)) {
					if (!user.isAdmin() && !user.isReadOnlyAdmin()) {
						response.setStatus(HttpServletResponse.SC_FORBIDDEN);
						return null;
					}
					searchuserName = device.getUserName();
				}
			}
			logger.debug("serach device username...." + searchuserName);
		}

		if (cloudElementList == null || CollectionUtils.isEmpty(cloudElementList.getMiniClouds()))
			logger.debug(userNameVal + "...no miniclouds...");
		else
			logger.debug(userNameVal + "...oveall miniclouds..." + cloudElementList.getMiniClouds().size());

		if (CollectionUtils.isEmpty(miniClouds))
			logger.debug("...no user miniclouds..." + userNameVal);
		else
			logger.debug(userNameVal + "...user miniclouds..." + miniClouds.size());

		cloudElementList.getMiniClouds().removeAll(miniClouds);

		CloudProperties cloudProperties = licenseService.getCloudProperties(cloudId);
		boolean adminSearchEnable = false;
		if (cloudProperties.getCanAdminRestoreAll()) {
			adminSearchEnable = true;
		}

		// Matching is case-insensitive, so "backup", "Backup" and "BACKUP" all take this path.
		if ("backup".equalsIgnoreCase(productType) && user.isBackupEnabled()) {
			BackupPolicy backupPolicy = miniCloudAccessControlService.getBackupPolicy(cloudId, user.getPolicyName());
			if (backupPolicy != null && !backupPolicy.isCanAdminRestore()) {
				adminSearchEnable = false;

			}
		}

		logger.debug("....product type...." + productType);

		OfficeBackupPolicy officeBackupPolicy = null;
		// Audit History event Saving.
		if ("onedrive".equalsIgnoreCase(productType)) {
			officeBackupPolicy = miniCloudAccessControlService.getOfficeBackupPolicy(cloudId,
					user.getOneDrivePolicyName(), "ODB");

			// An empty decoded user name, or the literal string "null", is recorded as "All" in
			// the audit text; searchuserName was fixed earlier and does not change.
			if (StringUtils.isEmpty(userNameDecoded) || "null".equalsIgnoreCase(userNameDecoded)) {
				logger.debug("...userNameDecoded is empty...., so setting it to All");
				userNameDecoded = "All";
			}
			// Audit entries are written before the search runs, so a search that later fails is
			// still recorded.
			auditHistoryService.saveStatisticToDatabase(cloudId, cloudName, SEARCH + "(['' " + fileName + "'' ]",
					userNameVal, "[ UserID: " + userNameDecoded + " ]" + "[ product type: " + productType + "] )",
					"Portal", System.currentTimeMillis());

			// Backup Search History
		} else if ("BACKUP".equalsIgnoreCase(productType)) {

			if (StringUtils.isEmpty(userNameDecoded) || "null".equalsIgnoreCase(userNameDecoded)) {
				logger.debug("...userNameDecoded is empty...., so setting it to All");
				userNameDecoded = "All";
			}
			auditHistoryService.saveStatisticToDatabase(cloudId, cloudName, SEARCH + "(['' " + fileName + "'' ]",
					userNameVal, "[ UserID: " + userNameDecoded + " ]" + "[ product type: " + productType + "] )",
					"Portal", System.currentTimeMillis());

		} else if ("mail".equalsIgnoreCase(productType) || GmailBackupPolicy.TYPE.GMAIL.getProductType().equalsIgnoreCase(productType)
				|| GmailBackupPolicy.TYPE.GOOGLEDRIVE.getProductType().equalsIgnoreCase(productType)) {

			// Device-level searches log the raw keyword and the decoded device name; the
			// field-by-field breakdown below is only for global searches.
			if (isDeviceSearch) {
				logger.debug("search for the device level");
				auditHistoryService.saveStatisticToDatabase(cloudId, cloudName, SEARCH + "([ Keyword: " + fileName + " ]",
						userNameVal, "[ Asset name: " + deviceNameDecoded + " ] )", "Portal",
						System.currentTimeMillis());
			}

			else {
				logger.debug("search for the global level");
				officeBackupPolicy = miniCloudAccessControlService.getOfficeBackupPolicy(cloudId,
						user.getExchangePolicyName(), "Exchange");

				// Split the string by the delimiter "#*#"
				String[] partsVal = fileName.split("#\\*#");

				// Create a LinkedHashMap to store key-value pairs in order
				Map<String, String> keyValueMap = new LinkedHashMap<>();

				// Iterate over each part to extract keys and values
				for (String part : partsVal) {
					// Split each part by the first occurrence of ":"
					String[] keyValue = part.split(":", 2);

					// Extract the key and trim any extra spaces
					String key = keyValue[0].trim();

					// Extract the value and trim any extra spaces if present; otherwise, assign an
					// empty string
					String value = keyValue.length > 1 ? keyValue[1].trim() : "";

					// Put the key-value pair into the map
					keyValueMap.put(key, value);
				}

				// Iterate over the keys and values in the map
				for (Map.Entry<String, String> entry : keyValueMap.entrySet()) {

					logger.debug(entry.getKey() + " *$*$&$$-> " + entry.getValue());
				}
				String[] parts = fileName.split("#\\*#");
				String from = getValue(parts, "from:");
				String to = getValue(parts, "to:");
				String cc = getValue(parts, "cc:");
				String bcc = getValue(parts, "bcc:");
				String subject = getValue(parts, "subject:");
				String body = getValue(parts, "body:");
				String FromDate = getValue(parts, "recFromDate:");
				String ToDate = getValue(parts, "recToDate:");
				String keywords = getValue(parts, "keywords");

				// The values used come from keyValueMap, keyed without colons and trimmed. For
				// file-name "from:x1#*#subject: weekly#*#keywords:q3" this gives from "x1",
				// subject "weekly", keywords "q3", and null for every other field.
				from = keyValueMap.get("from");
				to = keyValueMap.get("to");
				cc = keyValueMap.get("cc");
				bcc = keyValueMap.get("bcc");
				subject = keyValueMap.get("subject");
				body = keyValueMap.get("body");
				FromDate = keyValueMap.get("recFromDate");
				ToDate = keyValueMap.get("recToDate");
				keywords = keyValueMap.get("keywords");

				// Appends only non-empty fields; the example above yields " [ from:  x1] [
				// subject:  weekly] [ keywords q3] ".
				StringBuilder stringBuilder = new StringBuilder();
				// Append values only if they are not null or empty
				if (from != null && !from.isEmpty()) {
					stringBuilder.append(SEARCHEDFROM).append(from).append("] ");
				}
				if (to != null && !to.isEmpty()) {
					stringBuilder.append(TO).append(to).append("] ");
				}
				if (cc != null && !cc.isEmpty()) {
					stringBuilder.append(CC).append(cc).append("] ");
				}
				if (bcc != null && !bcc.isEmpty()) {
					stringBuilder.append(BCC).append(bcc).append("] ");
				}
				if (subject != null && !subject.isEmpty()) {
					stringBuilder.append(SUBJECT).append(subject).append("] ");
				}
				if (body != null && !body.isEmpty()) {
					stringBuilder.append(BODY).append(body).append("] ");
				}
				if (keywords != null && !keywords.isEmpty()) {
					stringBuilder.append(KEYWORDS).append(keywords).append("] ");
				}

				// Date conversion code starts

				if (FromDate != null && !FromDate.isEmpty()) {

					// Dates arrive as month/day/year and are written as two-digit day,
					// three-letter English month and four-digit year. A value that fails to parse
					// is skipped after printing the stack trace, leaving that date out;
					// SimpleDateFormat is lenient by default, so out-of-range parts roll over
					// instead of failing.
					SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
					SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

					try {
						Date fromDate = inputFormat.parse(FromDate);

						String formattedEndDate = outputFormat.format(fromDate);
						stringBuilder.append(STARTDATE).append(formattedEndDate);

					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

				if (ToDate != null && !ToDate.isEmpty()) {

					SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
					SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

					try {
						Date toDate = inputFormat.parse(ToDate);

						String formattedEndDate = outputFormat.format(toDate);
						stringBuilder.append(ENDDATE).append(formattedEndDate).append("] ");

					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

				// Date conversion code Ends

				// Convert StringBuilder to String
				String outputString = stringBuilder.toString();

				logger.debug("productType--->{}", productType);
				if ("mail".equalsIgnoreCase(productType)) {
					productType = "Exchange";
				} else if (GmailBackupPolicy.TYPE.GMAIL.getProductType().equalsIgnoreCase(productType)) {
					productType = "Gmail";
				} else if (GmailBackupPolicy.TYPE.GOOGLEDRIVE.getProductType().equalsIgnoreCase(productType)) {
					productType = "Google Drive";
				} else if ("Backup".equalsIgnoreCase(productType)) {
					productType = "Backup";
				}
				if (StringUtils.isEmpty(userNameDecoded) || "null".equalsIgnoreCase(userNameDecoded)) {
					logger.debug("...userNameDecoded is empty...., so setting it to All");
					userNameDecoded = "All";
				}

				// Only Exchange searches add the sub product to the audit text, and only when the
				// subProduct header is not blank.
				if ("Exchange".equalsIgnoreCase(productType)) {
					auditHistoryService.saveStatisticToDatabase(cloudId, cloudName,
							SEARCH + "( " + outputString, userNameVal,
							"[ UserID: " + userNameDecoded + " ]" + "[ product type: " + productType
							+ (StringUtils.isNotBlank(subProduct) ? " | sub product: " + subProduct : "") + "] )",
							"Portal", System.currentTimeMillis());
				} else {
					auditHistoryService.saveStatisticToDatabase(cloudId, cloudName,
							SEARCH + "( " + outputString, userNameVal,
							"[ UserID: " + userNameDecoded + " ]" + "[  product type: " + productType + "] )",
							"Portal", System.currentTimeMillis());
				}

			}

		} else if ("sharepoint".equalsIgnoreCase(productType)) {
			if (siteName != null) {
				officeBackupPolicy = miniCloudAccessControlService.getOfficeBackupPolicy(cloudId,
						user.getSpPolicyName(), "Sharepoint");
				if (StringUtils.isEmpty(siteName) || "null".equalsIgnoreCase(siteName)) {
					logger.debug("...siteName is empty...., so setting it to All");
					siteName = "All";
				}
				auditHistoryService.saveStatisticToDatabase(cloudId, cloudName,
						SEARCH + "( ['' " + fileName + "''] ", userNameVal,
						" [ Site name: " + siteName + " ]  [ " + " product type: " + productType + "]  )",
						"Portal", System.currentTimeMillis());
			}

			else {
				// Without a site header the audit records "Site name: All"; userNameVal becomes
				// "All" only when the caller's own user name is empty or "null".
				officeBackupPolicy = miniCloudAccessControlService.getOfficeBackupPolicy(cloudId,
						user.getSpPolicyName(), "Sharepoint");

				if (StringUtils.isEmpty(userNameVal) || "null".equalsIgnoreCase(userNameVal)) {
					logger.debug("...userNameVal is empty...., so setting it to All");
					userNameVal = "All";
				}
				auditHistoryService.saveStatisticToDatabase(cloudId, cloudName,
						SEARCH + "( ['' " + fileName + "''] ", userNameVal,
						" [ Site name: All ]  [ " + " product type: " + productType + "]  )", "Portal",
						System.currentTimeMillis());
			}
		}

		// Any Office policy that forbids admin restore turns admin search off, whichever branch
		// loaded it.
		if (officeBackupPolicy != null && !officeBackupPolicy.isCanAdminRestore())
			adminSearchEnable = false;

		logger.debug(cloudProperties.getCanAdminRestoreAll() + "...val.." + adminSearchEnable
				+ ".. enable search for adminss .... " + adminSearchEnable);

		if (user.isAdmin()) {
			customHeaderMap.put("isAdmin", adminSearchEnable + "");

		}

		// A caller-supplied device id goes straight into the header map; otherwise, for
		// SharePoint, the site's device is looked up and isAdmin is first set to "false", then set
		// to adminSearchEnable only if the device record is found.
		if (!StringUtils.isEmpty(deviceId)) {
			logger.debug(".....search for deviceid ..." + deviceId);
			customHeaderMap.put("deviceId", deviceId);
		} else {
			logger.debug("... deviceid is not coming test.... ");
			if ("sharepoint".equalsIgnoreCase(productType)) {
				logger.debug("...sitename..." + siteName);
				deviceId = miniCloudAccessControlService.getDeviceIdForUserSite(cloudId, siteName);
				if (!StringUtils.isEmpty(deviceId)) {
					customHeaderMap.put("deviceid", deviceId);
					customHeaderMap.put("isAdmin", "false");
					userNameVal = siteName;
					Device device = deviceManagementService.getDeviceByObjectId(cloudId, cloudName, new ObjectId(deviceId));
					if (device != null) {
						if (!device.getUserName().equalsIgnoreCase(userNameVal)) {
							searchuserName = device.getUserName();

						}
						customHeaderMap.put("isAdmin", adminSearchEnable + "");
						logger.debug(searchuserName + "....serachusername.." + device.getUserName());
					}
				}
				logger.debug("...sitename deviecId..." + deviceId);
				// An empty site name here means the header was absent, since an empty header
				// became "All" above; the admin flag is then set whatever the site device lookup
				// returned.
				if (StringUtils.isEmpty(siteName)) {
					logger.debug("...site admin..." + adminSearchEnable);
					customHeaderMap.put("isAdmin", adminSearchEnable + "");
				}

			}

		}

		// skipValue carries the raw page number, so a missing parameter is sent as the text "null"
		// rather than the default 1.
		customHeaderMap.put("skipValue", pageNumberInteger + "");
		customHeaderMap.put("recordsCount", recordsCount + "");

		if (user.isReadOnlyAdmin()) {
			customHeaderMap.put("isAdmin", "false");
			logger.debug(".....search readonly ..." + user.getUserName());

		}

		try {

			// Content search runs when the cloud flag equals 1; any other value falls through to
			// the local file system search after this block.
			if (cl.getCloud().getContentSearchEnabled() == 1) {

				logger.debug("####SearchController . searchForContent lat.... " + userNameVal);

				FileListElement fileList = new FileListElement();
				List<FileElement> fileElements = new ArrayList<>();
				// Multi-tenancy sends a structured SearchRequest to the gateway instead of the
				// header map; from, to, bcc and cc come from getValue and are trimmed, so a
				// missing part becomes an empty string.
				if (registry.get(cloudId).isMultiTenancy()) {

					String[] parts = fileName.split("#\\*#");
					String from = getValue(parts, "from:").trim();
					String to = getValue(parts, "to:").trim();
					String bcc = getValue(parts, "bcc:").trim();
					String cc = getValue(parts, "cc:").trim();

					SearchRequest searchRequest = new SearchRequest();
					searchRequest.setHostName(hostName);
					searchRequest.setCloudName(cloudName);
					searchRequest.setCloudId(cloudId);
					
					// SharePoint searches run as the site, judged on the original header kept in
					// siteNameDup; an absent, empty or "null" header sends the string "null" as
					// the user name.
					if("sharepoint".equalsIgnoreCase(productType)) {
						
						if(StringUtils.isEmpty(siteNameDup) || "null".equalsIgnoreCase(siteNameDup)) {
							logger.debug("Dup site name is {}",siteNameDup);
							siteName="null";
						}
						logger.info("siteName is {}",siteName);
						searchRequest.setUserName(siteName);
					}else {
						searchRequest.setUserName(searchuserName);
						
					}
					searchRequest.setBody(getValue(parts, "body:"));
					searchRequest.setSubject(getValue(parts, "subject:"));
					// File-oriented products send the whole unparsed query string as the keyword;
					// mail products send only the text after "keywords:".
					if("onedrive".equalsIgnoreCase(productType) || "sharepoint".equalsIgnoreCase(productType) || "Backup".equalsIgnoreCase(productType)) {
						searchRequest.setKeyword(fileName);// send full string
					}else {
						searchRequest.setKeyword(getValue(parts, "keywords:")); // send keywords only
					}
					// The request page is one less than the client page, so the default page 1
					// becomes 0.
					searchRequest.setPageNumber(pageNumber - 1);
					searchRequest.setPageSize(recordsCount);
					// Address lists are split on commas without trimming each entry, so "x1, y2"
					// gives "x1" and " y2".
					if (!from.isEmpty()) {
						searchRequest.setFrom(Arrays.asList(from.split(",")));
					}
					if (!to.isEmpty()) {
						searchRequest.setTo(Arrays.asList(to.split(",")));
					}
					if (!cc.isEmpty()) {
						searchRequest.setCc(Arrays.asList(cc.split(",")));
					}
					if (!bcc.isEmpty()) {
						searchRequest.setBcc(Arrays.asList(bcc.split(",")));
					}

					// Date bounds are passed on unconverted, in the format the client sent, and
					// only when not blank.
					if (StringUtils.isNotBlank(getValue(parts, "recFromDate:"))) {
						searchRequest.setFromDateTime(getValue(parts, "recFromDate:"));
					}
					if (StringUtils.isNotBlank(getValue(parts, "recToDate:"))) {
						searchRequest.setToDateTime(getValue(parts, "recToDate:"));
					}
					// Exchange searches always carry a sub product; an absent or unrecognized
					// subProduct header defaults to "mail".
					if("mail".equalsIgnoreCase(productType) || "Exchange".equalsIgnoreCase(productType)) {
						searchRequest.setProductType("Exchange");
						logger.info("Inside Exchange :: {}",searchRequest.getProductType());
						if("calendar".equalsIgnoreCase(subProduct)) {
							logger.info("inside calendar sub product setting --> {}",subProduct);
							searchRequest.setSubProduct("calendar");
						}else if("contacts".equalsIgnoreCase(subProduct)) {
							logger.info("inside contacts sub product setting --> {}",subProduct);
							searchRequest.setSubProduct("contacts");
						}else if("todo".equalsIgnoreCase(subProduct)) {
							logger.info("inside todo sub product setting --> {}",subProduct);
							searchRequest.setSubProduct("todo");
						}else {
							logger.info("None of the above subproduct setting mail --> {}",subProduct);
							searchRequest.setSubProduct("mail");
						}
					}else if(GmailBackupPolicy.TYPE.GMAIL.getProductType().equalsIgnoreCase(productType)) {
						searchRequest.setProductType("Gmail");
					}else if(GmailBackupPolicy.TYPE.GOOGLEDRIVE.getProductType().equalsIgnoreCase(productType)) {
						searchRequest.setProductType("Google Drive");
					}else if("onedrive".equalsIgnoreCase(productType)) {
						searchRequest.setProductType("ONEDRIVE");
					}else if("sharepoint".equalsIgnoreCase(productType)) {
						searchRequest.setProductType("SHAREPOINT");
					}else if("Backup".equalsIgnoreCase(productType)) {
						searchRequest.setProductType("Backup");
					}
					logger.debug("product type for search--------->{} and sub product : {}" , searchRequest.getProductType() , searchRequest.getSubProduct());
					logger.debug("mail Search Request--------->{}" , searchRequest);
					List<SearchResponse> searchResponses = multiTenancySearch(searchRequest, response, searchuserName, cloudId);
					logger.debug("searchResponse--------->{}" ,searchResponses.toString());
					// totalCount takes getTotalRecords from the last response in the loop, so it
					// stays 0 when the list is empty.
					int totalCount = 0;
					for (SearchResponse searchResponse : searchResponses) {
						FileElement fileElement = new FileElement();
						fileElement.setBackup(searchResponse.isBackup());
						fileElement.setFileCompletePath(searchResponse.getFileCompletePath());
						fileElement.setFileName(searchResponse.getFileName());
						fileElement.setFolder(searchResponse.isFolder());
						fileElement.setExists(searchResponse.isExists());
						fileElement.setBackupId(searchResponse.getBackupId());
						fileElement.setFileRevisionId(searchResponse.getFileRevisionId());
						fileElement.setLastModifiedTimestamp(searchResponse.getLastModifiedTimestamp());
						fileElement.setDeviceUUID(searchResponse.getDeviceUUID());
						fileElement.setDeviceName(searchResponse.getDeviceName());
						fileElement.setMetaData(searchResponse.getMetaData());
						fileElement.setDeviceId(searchResponse.getDeviceId());
						fileElement.setSubject(searchResponse.getFileName());
						fileElement.setFileUserOwner(searchResponse.getFileUserOwner());

						fileElement.setSubject(searchResponse.getSubject());
						fileElement.setFrom(searchResponse.getFrom());
						fileElement.setToRecipients(searchResponse.getToRecipients());
						fileElement.setCcRecipients(searchResponse.getCcRecipients());
						fileElement.setBccRecipients(searchResponse.getBccRecipients());
						fileElement.setSubject(searchResponse.getSubject());
						fileElement.setHasAttachments(searchResponse.isHasAttachments());
						fileElement.setBodyContent(searchResponse.getBodyContent());

						totalCount = searchResponse.getTotalRecords();
						fileElements.add(fileElement);


					}
					logger.debug("fileElementSize--------->{}" , fileElements.size());
					fileList.setFileElementList(fileElements);
					fileList.setTotalNoofFiles(String.valueOf(totalCount));

				} else {
					// Without multi-tenancy the header map, the filtered mini cloud list and the
					// search user are forwarded to the search server, and its reply is
					// unmarshalled with JAXB into a FileListElement.
					fileList = JAXB.unmarshal(localFileSystemService.forwardContentSearchRequestToSearchServer(
							cl.getCloud().getCloudId(), cloudName, customHeaderMap, cloudElementList, searchuserName),
							FileListElement.class);
				}

				ModelAndView modelAndView = new ModelAndView();
				modelAndView.setViewName("xmlview");

				List<FileElement> modList = new ArrayList<>();

				// Normalizes each path by collapsing "//" to "/" and dropping one trailing slash,
				// so "/a//b/" becomes "/a/b"; elements with an empty or null path are left out,
				// while the count header still reports the search server's total.
				for (FileElement element : fileList.getFileElementList()) {
					String path = element.getFileCompletePath();

					if (!StringUtils.isEmpty(path)) {
						path = path.replaceAll("//", "/");


						path = StringUtils.removeEnd(path, "/");

						element.setFileCompletePath(path);
						modList.add(element);
					}

				}
				
				fileList.setFileElementList(modList);
				modelAndView.addObject(fileList);
				logger.debug(".... total files ...." + fileList.getTotalNoofFiles());
				response.setHeader("totalFilesCount", fileList.getTotalNoofFiles());
				Map<String, String[]> paramSet = request.getParameterMap();
				// parseInt throws on a null or non-numeric total, and the catch below turns that
				// into a 500.
				int totalRecordsCount = Integer.parseInt(fileList.getTotalNoofFiles());
				return toJSON(HttpServletResponse.SC_OK,
						getMetadataElement(recordsCount, pageNumber, totalRecordsCount, request.getRequestURI(), paramSet),
						fileList);
			}
			logger.debug("@@@@SearchController . searchfiles.... ");
			FileListElement fileList = new FileListElement();
			// Local search receives userNameVal (the caller, or the site name for SharePoint)
			// rather than searchuserName; its total is the list size, so paging metadata reflects
			// only what this call returned.
			List<FileElement> fileElements = localFileSystemService.searchForFiles(cloudId, cloudName,
					customHeaderMap, cloudElementList, userNameVal);

			fileList.setFileElementList(fileElements);
			fileList.setTotalNoofFiles(String.valueOf(fileElements.size()));
			Map<String, String[]> paramSet = request.getParameterMap();
			int totalRecordsCount = Integer.parseInt(fileList.getTotalNoofFiles());
			return toJSON(HttpServletResponse.SC_OK,
					getMetadataElement(recordsCount, pageNumber, totalRecordsCount, request.getRequestURI(), paramSet),
					fileList);

		} catch (Exception e) {
			// Any failure in the search phase ends as a 500 with toJSON(1203); the exception is
			// logged at trace level as a whole and at error level by message only.
			logger.trace(" Exception new :" + e);
			logger.error(" Exception  new:" + e.getMessage());

			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return toJSON(1203);

		}

	}

	/**
	 * Returns the text after the first part that starts with key, untrimmed, or "" when none
	 * matches; the key must include the colon, so parts ["to:y2", "from:x1"] with key "from:" give
	 * "x1". Matching is case-sensitive.
	 */
	private String getValue(String[] parts, String key) {
		for (String part : parts) {
			if (part.startsWith(key)) {
				return part.substring(key.length());
			}
		}
		return "";
	}

	/**
	 * Records which search results were chosen for PST export: one PstBatch named from the pstName
	 * header, then one PstBatchDetail per selected backup, each referencing the batch id.
	 */
	@RequestMapping(value = "/cloud/{cloudName}/search/selectedFles", method = RequestMethod.POST, produces = {
			MediaType.APPLICATION_JSON_VALUE })
	@ResponseBody
	public void saveSelectedFiles(@PathVariable("cloudName") String cloudName, @RequestBody SearchElementList searchElementList,
			HttpServletRequest request, HttpServletResponse response) {
		logger.debug("...start of calling /cloud/{cloudName}/search/selectedFles....");

		// The batch name comes from the header; the body's own pstName is only logged.
		String pstName = request.getHeader("pstName");
		logger.debug(pstName + "....searchelementlist....." + searchElementList.getPstName() + "....."
				+ searchElementList.isDownloadAsPst() + "...." + searchElementList.getPstBatchDetailElements());
		try {
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");

			// Decoded only when present; a missing header passes null to performAuthorization.
			if (StringUtils.isNotEmpty(userName))
				userName = decodeBase64UTFString(userName);

			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if (!checkLicense(cl, response)) {
				return;
			}
			int cloudId = cl.getCloud().getCloudId();
			if (!performAuthorization(cloudId, cloudName, token, response, userName)) {
				return;
			}

			AuthorizationTokens authorizationTokens = authorizationService.getTokenDetailsForToken(cloudId, cloudName,
					token);

			User user = authorizationTokens.getUser();

			String batchId = "";
			// When the body has no detail elements nothing is saved, no batchId header is set and
			// the status is left untouched.
			if (!CollectionUtils.isEmpty(searchElementList.getPstBatchDetailElements())) {
				PstBatch pstBatch = new PstBatch();
				if (pstBatch.getId() == null) {

					pstBatch.setPstName(pstName);
					pstBatch.setUserName(user.getUserName());

					// savePstBatch returns the new id as a string; the details store that string
					// and it is also written back onto the batch object.
					batchId = miniCloudAccessControlService.savePstBatch(pstBatch);
					pstBatch.setId(new ObjectId(batchId));

				}
				// Details are saved one at a time; a failure part way through ends in a 500 from
				// the catch below.
				for (PstBatchDetailElement pstBatchDetailElement : searchElementList.getPstBatchDetailElements()) {

					logger.debug("....ids....." + pstBatchDetailElement.getBackupId() + "...."
							+ pstBatchDetailElement.getDeviceUUID());
					PstBatchDetail pstBatchDetail = new PstBatchDetail();
					pstBatchDetail.setPstBatchId(batchId);
					pstBatchDetail.setBackupId(pstBatchDetailElement.getBackupId());
					pstBatchDetail.setDeviceUUID(pstBatchDetailElement.getDeviceUUID());
					miniCloudAccessControlService.savePstBatchDetail(pstBatchDetail);

				}
				// The client reads the new batch id from the batchId response header.
				response.setHeader("batchId", batchId);
				response.setStatus(HttpServletResponse.SC_OK);

			}

			logger.debug("...end of calling /cloud/{cloudName}/search/selectedFles...." + batchId);

		} catch (Exception e) {
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			logger.error("...exception..." + e.getMessage());

		}

	}

	/**
	 * Loads the gateway's client credentials and URL for the cloud, gets a token through a
	 * CachedTokenGenerator wrapping a new AzureTokenGenerator, and runs the search with a new
	 * SearchServiceImpl. Sets 200 on success; on any exception it logs the error, sets 500 and
	 * returns null instead of throwing.
	 */
	public List<SearchResponse> multiTenancySearch(SearchRequest exchangeSearchRequest, HttpServletResponse response,
			String searchUserName, int cloudId) {
		try {
			logger.debug("serachResponse--->inside");
			AzureTokenGenerator tokenGenerator = new AzureTokenGenerator();
			CachedTokenGenerator cachedTokenGenerator = new CachedTokenGenerator(tokenGenerator);

			ApiGateWayProperties apiGateWayProperties = eventHubManagementService.getApiGateWayProperties(cloudId);

			String clientId = apiGateWayProperties.getClientId();
			String clientSecret = apiGateWayProperties.getClientSecret();
			String scope = apiGateWayProperties.getScope();
			String tenantId = apiGateWayProperties.getTenantId();
			String baseUrl = apiGateWayProperties.getGateWayUrl();

			String token = cachedTokenGenerator.getToken(clientId, clientSecret, scope, tenantId);

			SearchService searchService = new SearchServiceImpl();

			List<SearchResponse> searchResponses = searchService.search(token, exchangeSearchRequest, baseUrl);

			logger.debug("serachResponse--->serachResponse" + searchResponses);

			response.setStatus(HttpServletResponse.SC_OK);

			return searchResponses;

		} catch (Exception e) {
			logger.error("exception ", e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return null;
		}
	}
}
