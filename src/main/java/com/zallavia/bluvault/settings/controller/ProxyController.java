/*
 * Exposes HTTP endpoints that manage a cloud's proxy configurations. There are two older routes, a
 * header-driven save and a whole-cloud load, and one versioned URL where POST creates, PUT edits,
 * DELETE removes and GET reads a single proxy by host. Every handler except loadProxy follows the
 * same order: resolve the cloud from the path name through LicenseService, stop if checkLicense
 * fails, answer 403 to a non-admin token, run performAuthorization, and only then call
 * SettingsService. Each successful write records an audit entry through AuditHistoryService with a
 * PCActionTypes value. The write handlers return nothing and report their outcome only through the
 * response status.
 */
package com.zallavia.bluvault.settings.controller;

import com.zallavia.bluvault.ah.service.AuditHistoryService;
import com.zallavia.bluvault.settings.service.SettingsService;
import com.zallavia.bluvault.udc.controller.BaseController;
import com.zallavia.cloud.security.service.LicenseService;
import com.zallavia.cloud.security.to.CloudLicenseTo;
import com.zallavia.paracloud.constant.CloudConfigRegistry;
import com.zallavia.paracloud.constant.PCActionTypes;
import com.zallavia.pcbd.domain.Proxy;
import com.zallavia.pcbd.domain.User;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class ProxyController extends BaseController {

	private static Logger logger = LogManager.getLogger(ProxyController.class);

	/**
	 * Prefix for the log lines written by the two read handlers when the lookup throws.
	 */
	private static final String EXCEPTION = " Exception  :";

	@Autowired
	private SettingsService settingsService;

	@Autowired
	private LicenseService licenseService;

	@Autowired
	private AuditHistoryService auditHistoryService;

	@Autowired
	CloudConfigRegistry registry;

	/**
	 * @param pathCloudName
	 * @param request
	 * @param response
	 * 
	 *            This method saves proxy details.
	 */
	@Deprecated
	@RequestMapping(value = "/cloud/{cloudName}/save/proxy/", method = RequestMethod.POST)
	public void saveProxy(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
			HttpServletResponse response) {
		// Kept separate from the path variable because it is replaced below by the name held by
		// the license's cloud, and all later calls use that name.
		String cloudName = pathCloudName;
		logger.debug("Entering saveProxy ..... ");
		try {
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			// When checkLicense returns false the handler returns at once without setting a status
			// of its own and without reading any other header.
			if (!checkLicense(cl, response)) {
				logger.error("Error checkLicense during saveProxy ......");
				return;
			}
			cloudName = cl.getCloud().getCloudName();
			int cloudId = cl.getCloud().getCloudId();

			// Starts empty and is handed to performAuthorization; its user name is what the audit
			// record stores as the acting user.
			User currentUser = new User();

			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
            // Only a non-empty userName header goes through decodeBase64UTFString, so a missing or
            // empty header is passed on unchanged.
            if(StringUtils.isNotEmpty(userName)) {
            	userName = decodeBase64UTFString(userName);
            }
            // The admin check uses the raw token and runs before performAuthorization. A non-admin
            // gets 403, and no authorization, save or audit happens.
            if( !authorizationService.getTokenDetailsForToken(cloudId, cloudName, token).getUser().isAdmin() ){
    			logger.debug("not an admin user so return");
    			response.setStatus(HttpServletResponse.SC_FORBIDDEN);
    			return;
    		}
			if (!performAuthorization(cloudId, cloudName, token, currentUser, response,userName)) {
				logger.error("Error performAuthorization during saveProxy ......");
				return;
			}

			// Every proxy field is read straight from the request headers userName, password,
			// proxyhost and port, as they were sent.
			Proxy proxy = new Proxy();
			proxy.setUserName(request.getHeader("userName"));
			proxy.setPassword(request.getHeader("password"));
			proxy.setHost(request.getHeader("proxyhost"));
			proxy.setPort(request.getHeader("port"));
			// Same service call as createProxy except for the boolean argument, which is true here
			// and false there. The return value is not checked here, so 200 follows whenever no
			// exception is thrown.
			settingsService.saveProxy(cloudId, proxy, true);

			auditHistoryService.saveStatisticToDatabase(
					cl.getCloud().getCloudId(), cloudName,
					"created a new proxy configuration "
					, currentUser.getUserName(), "", "Portal", System.currentTimeMillis(),
					PCActionTypes.PROXY_CREATE.getActionTypeValue());
			response.setStatus(HttpServletResponse.SC_OK);
		} catch (Exception exception) {
			// Any exception, including one from the audit write, is logged only at trace level and
			// turns into 500. A 200 already set on this response is overwritten.
			logger.trace("exception trying to save proxy ... ", exception);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		logger.debug("end of saveproxy ..... ");
	}

	/**
	 * @param cloudName
	 * @param request
	 * @param response
	 * @return
	 * 
	 *         Returns proxy details for the particular cloud.
	 */
	@Deprecated
	@RequestMapping(value = "/cloud/{cloudName}/load/proxy/", method = RequestMethod.GET)
	public ModelAndView loadProxy(@PathVariable("cloudName") String cloudName, HttpServletRequest request,
			HttpServletResponse response) {
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.setViewName("jsonview");
		CloudLicenseTo cl = licenseService.validateLicense(cloudName);
		int cloudId = cl.getCloud().getCloudId();
		try {
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			String azrToken = request.getHeader("azuretToken");

			// getAuthToken receives the token, the userName header without decoding, and the
			// azuretToken header. When it returns false the handler returns null instead of the
			// model, and no proxy is read.
			if (!getAuthToken(cloudName, cloudId, token, response, userName, azrToken)) {
				return null;
			}
			// Loads the proxy for the whole cloud by id, with no host filter, and places it in the
			// jsonview model.
			Proxy proxy = settingsService.getProxy(cloudId);
			response.setStatus(HttpServletResponse.SC_OK);
			modelAndView.addObject(proxy);
		} catch (Exception e) {
			logger.trace(EXCEPTION + e);
			logger.error(EXCEPTION + e.getMessage());
			// The exception message is copied into an errorMessage response header, and the model
			// is returned without a proxy.
			response.setHeader("errorMessage", e.getMessage());
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		return modelAndView;
	}

	// add proxy
	@RequestMapping(value = "{version}/cloud/{cloudName}/settings/proxies/", method = RequestMethod.POST)
	public void createProxy(@PathVariable("version") String version,
			@PathVariable("cloudName") String pathCloudName,@RequestBody Proxy proxy, HttpServletRequest request, HttpServletResponse response) {
		String cloudName = pathCloudName;
		logger.debug("Entering saveProxy ..... ");
		try {
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if (!checkLicense(cl, response)) {
				logger.error("Error checkLicense during saveProxy ......");
				return;
			}
			cloudName = cl.getCloud().getCloudName();
			int cloudId = cl.getCloud().getCloudId();
			
			User currentUser = new User();
			
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
            if(StringUtils.isNotEmpty(userName)) {
            	userName = decodeBase64UTFString(userName);
            }
			
            if( !authorizationService.getTokenDetailsForToken(cloudId, cloudName, token).getUser().isAdmin() ){
    			logger.debug("not a  admin user so return");
    			response.setStatus(HttpServletResponse.SC_FORBIDDEN);
    			return;
    		}
			
			if (!performAuthorization(cloudId, cloudName, token, currentUser, response,userName)) {
				logger.error("Error performAuthorization during saveProxy ......");
				return;
			}
			
			// A false result from saveProxy yields 406 and no audit entry. True yields 200 first
			// and then the audit write. If that write throws, the catch block replaces the 200
			// with 500.
			if(!settingsService.saveProxy(cloudId, proxy,false)) {
				response.setStatus(HttpServletResponse.SC_NOT_ACCEPTABLE);		
			}
			else {
				response.setStatus(HttpServletResponse.SC_OK);
				auditHistoryService.saveStatisticToDatabase(
						cl.getCloud().getCloudId(), cloudName,
						"created a new proxy configuration "
						, currentUser.getUserName(), "", "Portal", 
						System.currentTimeMillis(), PCActionTypes.PROXY_CREATE.getActionTypeValue());
			}
		}catch (Exception exception) {
			logger.trace("exception trying to save proxy ... ", exception);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		logger.debug("end of saveproxy ..... ");
	}

	// update proxy
	@RequestMapping(value = "{version}/cloud/{cloudName}/settings/proxies/", method = RequestMethod.PUT)
	public void editProxy(@PathVariable("version") String version,
			@PathVariable("cloudName") String pathCloudName, @RequestBody Proxy proxy, HttpServletRequest request, HttpServletResponse response) {
		String cloudName = pathCloudName;
		logger.debug("Entering editProxy ..... ");
		try {
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if (!checkLicense(cl, response)) {
				logger.error("Error checkLicense during editProxy ......");
				return;
			}
			cloudName = cl.getCloud().getCloudName();
			int cloudId = cl.getCloud().getCloudId();
			
			User currentUser = new User();
			
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
            if(StringUtils.isNotEmpty(userName)) {
            	userName = decodeBase64UTFString(userName);
            }
			
            if( !authorizationService.getTokenDetailsForToken(cloudId, cloudName, token).getUser().isAdmin() ){
    			logger.debug("not an admin user so return");
    			response.setStatus(HttpServletResponse.SC_FORBIDDEN);
    			return;
    		}
            
			if (!performAuthorization(cloudId, cloudName, token, currentUser, response,userName)) {
				logger.error("Error performAuthorization during editProxy ......");
				return;
			}
			
			// Same outcome mapping as createProxy: false gives 406, true gives 200 plus an audit
			// entry with PROXY_UPDATE.
			if(!settingsService.editProxy(cloudId, proxy)) {
				response.setStatus(HttpServletResponse.SC_NOT_ACCEPTABLE);		
			}
			else {
				response.setStatus(HttpServletResponse.SC_OK);
				auditHistoryService.saveStatisticToDatabase(
						cl.getCloud().getCloudId(), cloudName,
						"edited proxy configuration "
						, currentUser.getUserName(), "", "Portal", 
						System.currentTimeMillis(), PCActionTypes.PROXY_UPDATE.getActionTypeValue());
			}
		}catch (Exception exception) {
			logger.trace("exception trying to edit proxy ... ", exception);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		logger.debug("end of editproxy ..... ");
	}

	// delete proxy
	@RequestMapping(value = "{version}/cloud/{cloudName}/settings/proxies/", method = RequestMethod.DELETE)
	public void deleteProxy(@PathVariable("version") String version,
			@PathVariable("cloudName") String pathCloudName, HttpServletRequest request, HttpServletResponse response) {
		String cloudName = pathCloudName;
		// The host to delete comes from the proxyHost header and is read before the try block and
		// all checks.
		String proxyHost = request.getHeader("proxyHost");

		logger.debug("Entering removeProxy ..... ");
		try {
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if (!checkLicense(cl, response)) {
				logger.error("Error checkLicense during deleteProxy ......");
				return;
			}
			cloudName = cl.getCloud().getCloudName();
			int cloudId = cl.getCloud().getCloudId();
			
			User currentUser = new User();
			
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
            if(StringUtils.isNotEmpty(userName)) {
            	userName = decodeBase64UTFString(userName);
            }
			
            if( !authorizationService.getTokenDetailsForToken(cloudId, cloudName, token).getUser().isAdmin() ){
    			logger.debug("not an admin user so return");
    			response.setStatus(HttpServletResponse.SC_FORBIDDEN);
    			return;
    		}
			
			if (!performAuthorization(cloudId, cloudName, token, currentUser, response,userName)) {
				logger.error("Error performAuthorization during deleteProxy ......");
				return;
			}
			
			// Short-circuit: an empty or missing proxyHost skips removeProxy and falls to 404.
			// Otherwise the returned count decides the result: 0 gives 404, while 1 gives 200 and
			// a PROXY_DELETE audit entry.
			if (!StringUtils.isEmpty(proxyHost) && 0 < settingsService.removeProxy(cloudId, proxyHost)) {
				response.setStatus(HttpServletResponse.SC_OK);
				auditHistoryService.saveStatisticToDatabase(
						cl.getCloud().getCloudId(), cloudName,
						"deleted proxy configuration "
						, currentUser.getUserName(), "", "Portal", 
						System.currentTimeMillis(), PCActionTypes.PROXY_DELETE.getActionTypeValue());
			} else {
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
			}
		}catch (Exception exception) {
			logger.trace("exception trying to delete proxy ... ", exception);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		logger.debug("end of proxy ..... ");
	}
	
	/**
	 * @param pathCloudName
	 * @param request
	 * @param response
	 * @return
	 * 
	 *         Returns the proxy details for the proxy host given in the request header.
	 */
	@GetMapping("{version}/cloud/{cloudName}/settings/proxies/")
	public ModelAndView getProxyForProxyHost(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request, HttpServletResponse response) {
		// Shares its URL with the create, edit and delete handlers and is told apart by the GET
		// method. The path version is not bound here.
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.setViewName("jsonview");
		String cloudName = pathCloudName;
		// Read from the proxyHost header, the same header the delete handler uses, and passed to
		// the lookup even when empty.
		String proxyHost = request.getHeader("proxyHost");

		CloudLicenseTo cl = licenseService.validateLicense(cloudName);
		if (!checkLicense(cl, response)) {
			return null;
		}
		cloudName = cl.getCloud().getCloudName();
		int cloudId = cl.getCloud().getCloudId();
		
		
		String token = request.getHeader("token");
		String userName = request.getHeader("userName");
        if(StringUtils.isNotEmpty(userName)) {
        	userName = decodeBase64UTFString(userName);
        }

        if( !authorizationService.getTokenDetailsForToken(cloudId, cloudName, token).getUser().isAdmin() ){
			logger.debug("not a admin user so return");
			response.setStatus(HttpServletResponse.SC_FORBIDDEN);
			return null;
		}
        
		// This overload of performAuthorization takes no User, so this read path has no user
		// object.
		if (!performAuthorization(cloudId, cloudName, token, response,userName)) {
			logger.error("Error performAuthorization during getProxy ......");
			return null;
		}
		// Only the lookup sits inside the try. Exceptions from the license, admin or token checks
		// above are not caught by this handler.
		try {
			Proxy proxy = settingsService.getSpecificProxy(cloudId, proxyHost);
			
			// A null result gives 404 with an empty jsonview model. A found proxy gives 200 with
			// the proxy as the model object.
			if(proxy!=null) {
				response.setStatus(HttpServletResponse.SC_OK);
				modelAndView.addObject(proxy);
			}
			else {
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
			}			
		} catch (Exception e) {
			logger.trace(EXCEPTION + e);
			logger.error(EXCEPTION + e.getMessage());
			response.setHeader("errorMessage", e.getMessage());
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		return modelAndView;
	}	
}
