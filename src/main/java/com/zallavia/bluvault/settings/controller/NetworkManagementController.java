/*
 * Lets an administrator read and change a cloud's UPnP setting through NetworkManagementService.
 * Both handlers decode the userName header and resolve the cloud through validateLicense and
 * checkLicense. They then run performAuthorization with a fresh User and require
 * currentUser.isAdmin(), answering 401 otherwise. The service is called with the licensed cloud id
 * only after these checks pass in that order; failures there become 500, with the exception logged
 * at debug.
 */
package com.zallavia.bluvault.settings.controller;

import com.zallavia.bluvault.udc.controller.BaseController;
import com.zallavia.cloud.security.service.LicenseService;
import com.zallavia.cloud.security.service.NetworkManagementService;
import com.zallavia.cloud.security.to.CloudLicenseTo;
import com.zallavia.cloud.security.to.UpnpNetworkStatisticTo;
import com.zallavia.pcbd.domain.User;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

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
public class NetworkManagementController extends BaseController{
   
	private static Logger logger=LogManager.getLogger(NetworkManagementController.class);
   
    @Autowired
    private NetworkManagementService networkManagementService;
    
    @Autowired
    private LicenseService licenseService;
    
    
    @RequestMapping(value = "cloud/{cloudName}/network/upnp/status", method = RequestMethod.GET)
    public ModelAndView checkUpnpStatus(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
            HttpServletResponse response) {
        String cloudName=pathCloudName;
        ModelAndView modelAndView = new ModelAndView();
        modelAndView.setViewName("jsonview");
        if (cloudName == null) {
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
        }
        
        User currentUser = new User();
        String token = request.getHeader("token");
        String userName = request.getHeader("userName");
        if (StringUtils.isNotEmpty(userName)) {
           userName = decodeBase64UTFString(userName);
        }

        CloudLicenseTo cl = licenseService.validateLicense(cloudName);
        if (!checkLicense(cl, response)) {
            return null;
        }
        cloudName=cl.getCloud().getCloudName();
           
         // The same User object goes into performAuthorization and is then asked isAdmin, so the
         // admin decision reads what the authorization step leaves in it.
         if (!performAuthorization(cl.getCloud().getCloudId(), cloudName,token, currentUser, response,userName)) {
            return null;
        }
        if (!currentUser.isAdmin()) {
            response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            return null;
        }         
        try {
            UpnpNetworkStatisticTo upnpDetailTo = networkManagementService.checkUpnpStatus(cl.getCloud().getCloudId());            
            response.setStatus(HttpServletResponse.SC_OK);
            // When the service returns null, the client still gets 200 with a default
            // UpnpNetworkStatisticTo built from false and null, so a successful call always
            // carries a statistic object.
            if (upnpDetailTo == null) {
                modelAndView.addObject(new UpnpNetworkStatisticTo(false, null));
            } else {
                modelAndView.addObject(upnpDetailTo);
            }
                    
        } catch (Exception e) {
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            logger.debug("Exception", e);
            // On failure null is returned, so only the 500 status reaches the client.
            return null;
        }
        return modelAndView;       
    }
    
    /**
     * Switches UPnP on or off for the cloud, although the endpoint is mapped to GET; the wanted
     * state comes from the enable header.
     */
    @RequestMapping(value = "cloud/{cloudName}/network/upnp/configure", method = RequestMethod.GET)
    public void changeUpnpSettings(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
            HttpServletResponse response) {
        
        String cloudName=pathCloudName;
        if (cloudName == null) {
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
        }

        User currentUser = new User();
        String token = request.getHeader("token");
        String userName = request.getHeader("userName");
        if (StringUtils.isNotEmpty(userName)) {
           userName = decodeBase64UTFString(userName);
        }

        

        // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing header
        // or text such as "yes" or "1" requests UPnP off.
        boolean enable = Boolean.parseBoolean(request.getHeader("enable"));
        CloudLicenseTo cl = licenseService.validateLicense(cloudName);
        if (!checkLicense(cl, response)) {
            return;
        }
        cloudName=cl.getCloud().getCloudName();
        if (!performAuthorization(cl.getCloud().getCloudId(), cloudName,token, currentUser, response,userName)) {
            return;
        }
        // A caller who passes authorization but is not an admin still gets 401, and the service is
        // not called.
        if (!currentUser.isAdmin()) {
            response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            return;
        }
        try {
            networkManagementService.configureUpnp(cl.getCloud().getCloudId(), enable);
            response.setStatus(HttpServletResponse.SC_OK);  
         } catch (Exception e) {
             response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
             logger.debug("Exception", e);           
         }        
    }
}
