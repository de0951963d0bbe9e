/*
 * Stores and reads a cloud's local file system settings through LocalFileSystemService. Each
 * handler resolves the cloud with validateLicense and stops if checkLicense fails. It then
 * authorizes the caller and only after that calls the service with the cloud id from the license.
 * The save and get endpoints use performAuthorization with a Base64-decoded user name. The
 * deprecated details endpoint uses getAuthToken with the raw headers plus azuretToken, and answers
 * with a ResponseEntity instead of a "jsonview" model. Any exception inside the try blocks is
 * logged at debug and reported as 500.
 */
package com.zallavia.bluvault.settings.controller;

import com.zallavia.bluvault.settings.service.LocalFileSystemService;
import com.zallavia.bluvault.udc.controller.BaseController;
import com.zallavia.cloud.security.service.LicenseService;
import com.zallavia.cloud.security.to.CloudLicenseTo;
import com.zallavia.paracloud.constant.CloudConfigRegistry;
import com.zallavia.paracloud.element.LocalFileSystemElement;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class LocalFileSystemController extends BaseController {

	private static Logger logger = LogManager.getLogger(LocalFileSystemController.class);

	@Autowired
	private LocalFileSystemService localFileSystemService;

	@Autowired
	private LicenseService licenseService;
	
	@Autowired
   CloudConfigRegistry registry;


	/**
	 * Shared by the save handler and both get handlers as the log text for a failed license check.
	 */
	private static final String ERROR_CHECKLICENSE_DURING_SAVE_ENCRYPTION_KEY = "Error checkLicense during save encryptionkey ......";

	private static final String EXCEPTION_TRYING_TO_SAVE_LOCAL_FILE_SYSTEM_DETAILS = "exception trying to save local file system details ... ";

	/**
	 * This method updates the local file system details
	 * 
	 * @param request
	 * @param response
	 * @param localFileSystemElement
	 */
	@RequestMapping(value = "/cloud/{cloudName}/save/localfs/", method = RequestMethod.POST)
	public void saveLocalFileSystem(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
			@RequestBody LocalFileSystemElement localFileSystemElement, HttpServletResponse response) {

		String cloudName = pathCloudName;
		logger.debug("Entering local File System ..... ");
		try {
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if (!checkLicense(cl, response)) {
				logger.error(ERROR_CHECKLICENSE_DURING_SAVE_ENCRYPTION_KEY);
				return;
			}
			// The licensed cloud's name replaces the path value before authorization, so the check
			// runs against the registered name.
			cloudName = cl.getCloud().getCloudName();
			int cloudId = cl.getCloud().getCloudId();
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}
			if (!performAuthorization(cloudId, cloudName, token, response, userName)) {
				logger.error("Error performAuthorization during save encryptionkey ......");
				return;
			}
			// The posted element goes to the service together with the licensed cloud id; 200 is
			// set only after the service returns without throwing.
			localFileSystemService.saveLocalFileSystemDetails(cloudId, localFileSystemElement);
			response.setStatus(HttpServletResponse.SC_OK);
		} catch (Exception exception) {
			logger.debug(EXCEPTION_TRYING_TO_SAVE_LOCAL_FILE_SYSTEM_DETAILS, exception);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		logger.debug("end of save local file system ..... ");
	}

	/**
	 * Returns the settings in a "jsonview" model. A license or authorization failure returns null,
	 * so no view is rendered, while an exception leaves an empty model with status 500.
	 */
	@RequestMapping(value = "/cloud/{cloudName}/get/localfs/", method = RequestMethod.GET)
	public ModelAndView getLocalFileSystem(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
			HttpServletResponse response) {
		String cloudName = pathCloudName;
		logger.debug("Entering get local File System ..... ");
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.setViewName("jsonview");
		try {
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if (!checkLicense(cl, response)) {
				logger.error(ERROR_CHECKLICENSE_DURING_SAVE_ENCRYPTION_KEY);
				return null;
			}
			cloudName = cl.getCloud().getCloudName();
			int cloudId = cl.getCloud().getCloudId();
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}
			if (!performAuthorization(cloudId, cloudName, token, response, userName)) {
				logger.error("Error performAuthorization during save encryptionkey ......");
				return null;
			}
			LocalFileSystemElement fileSystemElement = localFileSystemService.getLocalFileSystemDetails(cloudId);
			response.setStatus(HttpServletResponse.SC_OK);
			modelAndView.addObject(fileSystemElement);
		} catch (Exception exception) {
			logger.debug(EXCEPTION_TRYING_TO_SAVE_LOCAL_FILE_SYSTEM_DETAILS, exception);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		logger.debug("end of get local file system ..... ");
		return modelAndView;
	}

	/**
	 * Deprecated variant that returns the element directly as the response body. The path cloud
	 * name is given to getAuthToken as it is rather than being replaced by the licensed name.
	 */
	@Deprecated
	@RequestMapping(value = "/cloud/{cloudName}/get/localfs/details", method = RequestMethod.GET)
	public ResponseEntity<LocalFileSystemElement> getLocalFileSystemDetails(@PathVariable("cloudName") String cloudName,
			HttpServletRequest request, HttpServletResponse response) {
		logger.debug("Entering get local File System ..... ");
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.setViewName("jsonview");
		LocalFileSystemElement fileSystemElement = null;
		try {
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if (!checkLicense(cl, response)) {
				logger.error(ERROR_CHECKLICENSE_DURING_SAVE_ENCRYPTION_KEY);
				return null;
			}
			int cloudId = cl.getCloud().getCloudId();
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			String azrToken = request.getHeader("azuretToken");
			// A failed getAuthToken returns null instead of a ResponseEntity, so the status is
			// whatever has been set on the servlet response.
			if (!getAuthToken(cloudName, cloudId, token, response, userName, azrToken)) {
				return null;
			}
			fileSystemElement = localFileSystemService.getLocalFileSystemDetails(cloudId);
			response.setStatus(HttpServletResponse.SC_OK);
			modelAndView.addObject(fileSystemElement);
		} catch (Exception exception) {
			logger.debug(EXCEPTION_TRYING_TO_SAVE_LOCAL_FILE_SYSTEM_DETAILS, exception);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		logger.debug("end of get local file system ..... ");
		// The entity status is copied from the servlet response. For example, when the service
		// throws, the status is 500 and the body is null, because fileSystemElement was never
		// assigned.
		return new ResponseEntity<>(fileSystemElement, HttpStatus.valueOf(response.getStatus()));
	}

	
}
