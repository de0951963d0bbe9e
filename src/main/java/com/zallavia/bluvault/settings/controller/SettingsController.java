/*
 * Exposes two POST endpoints that store per-cloud settings taken from request headers. Each
 * handler looks up the cloud named in the path through licenseService.validateLicense and
 * continues only if the inherited checkLicense returns true. It then passes the cloud id and the
 * header value to SettingsService. The result is reported only through the HTTP status, and no
 * body is written.
 */
package com.zallavia.bluvault.settings.controller;

import com.zallavia.bluvault.settings.service.SettingsService;
import com.zallavia.bluvault.udc.controller.BaseController;
import com.zallavia.cloud.security.service.LicenseService;
import com.zallavia.cloud.security.to.CloudLicenseTo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class SettingsController extends BaseController {

	private static Logger logger = LoggerFactory
			.getLogger(SettingsController.class);
	@Autowired
	private SettingsService settingsService;
	@Autowired
	private LicenseService licenseService;

	/**
	 * This method is used for save ODB folder name on cloud
	 * 
	 * @param cloudName
	 * @param request
	 * @param response
	 */
	@RequestMapping(value = "/cloud/{cloudName}/save/odbFolderName/", method = RequestMethod.POST)
	public void saveODBFolderInfo(@PathVariable("cloudName") String cloudName,
			HttpServletRequest request, HttpServletResponse response) {
		logger.debug("Entering saveODBFolderInfo ..... ");
		try {

			// The cloud id used for saving comes from the license lookup, not from the path
			// string, so nothing is saved unless checkLicense accepts the result.
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if (!checkLicense(cl, response)) {
				logger.error("Error checkLicense during saveODBFolderInfo ......");
				// No status is set here, so whatever checkLicense did to the response stands, and
				// the closing debug log is skipped.
				return;
			}
			int cloudId = cl.getCloud().getCloudId();
			String folderName = request.getHeader("folderName");
			// getHeader returns null when folderName is absent, and that null reaches the service
			// unchanged.
			settingsService.saveODBFolderName(cloudId, folderName);
			response.setStatus(HttpServletResponse.SC_OK);
		}catch (Exception exception) {
			logger.debug("exception trying to saveODBFolderInfo ... ",
					exception);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		logger.debug("end of saveODBFolderInfo ..... ");
	}
	
	/**
	 * this method is used to save deduplicator start time
	 * @param cloudName
	 * @param request
	 * @param response
	 */
	@RequestMapping(value = "/cloud/{cloudName}/save/dedupStartTime/", method = RequestMethod.POST)
	public void saveDedupStartTime(@PathVariable("cloudName") String cloudName,
			HttpServletRequest request, HttpServletResponse response) {
		logger.debug("Entering save dedupStartTime ..... ");
		try {

			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if (!checkLicense(cl, response)) {
				logger.error("Error checkLicense during save dedupStartTime ......");
				return;
			}
			int cloudId = cl.getCloud().getCloudId();
			long dedupStartTime = System.currentTimeMillis();
			String dedupStartTimeStr = request.getHeader("dedupStartTime");
			// A missing or empty header is answered with 400 before any parsing, so the service is
			// not called without a supplied value.
			if(StringUtils.isEmpty(dedupStartTimeStr)) {
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}
			
			if(!StringUtils.isEmpty(dedupStartTimeStr))
				dedupStartTime= Long.parseLong(dedupStartTimeStr);
			settingsService.saveDedupStartTime(cloudId, dedupStartTime);
			response.setStatus(HttpServletResponse.SC_OK);
		}catch (NumberFormatException exception) {
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
		}catch (Exception exception) {
			logger.debug("exception trying to save dedupStartTime ... ",
					exception);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		logger.debug("end of save dedupStartTime ..... ");
	}
}
