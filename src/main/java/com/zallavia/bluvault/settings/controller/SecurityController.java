/*
 * Serves a cloud's license details at GET cloud/{cloudName}/licence/details through the view named
 * xmlview. The handler resolves the cloud by name, lets validateCloud flag an unknown cloud with
 * 400, and authorizes the token header with the decoded userName. Only then does it load the
 * LicenseElement. Failures are reported by a status plus an ErrorElement placed in the model.
 */
package com.zallavia.bluvault.settings.controller;

import com.zallavia.bluvault.udc.controller.BaseController;
import com.zallavia.bluvault.udc.service.UserManagementService;
import com.zallavia.cloud.security.service.LicenseService;
import com.zallavia.cloud.security.service.OAuthService;
import com.zallavia.helper.element.ErrorElement;
import com.zallavia.helper.exceptions.BaseException;
import com.zallavia.paracloud.element.LicenseElement;
import com.zallavia.pcbd.domain.Cloud;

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
public class SecurityController extends BaseController {

  private static Logger logger = LogManager.getLogger(SecurityController.class);

  @Autowired
  private LicenseService licenseService;
  
  @Autowired
  private OAuthService authService;
  
  @Autowired
  private UserManagementService managementService;

  public void getOauth2Token() {

  }

  public void refreshOauth2Token() {

  }

  /**
   * @param pathCloudName
   * @param request
   * @param response
   * @return
   * 
   *         Returns details of license for the particular cloud.
   */
  @RequestMapping(value = "cloud/{cloudName}/licence/details", method = RequestMethod.GET)
  public ModelAndView getLicenceDetailsForCloud(@PathVariable("cloudName") String pathCloudName,
      HttpServletRequest request, HttpServletResponse response) {
    ModelAndView modelAndView = new ModelAndView();
    String cloudName = pathCloudName;
    modelAndView.setViewName("xmlview");
    Cloud cloud = licenseService.getCloudDetails(cloudName);
    // The returned model is ignored because validateCloud adds to the same instance. The null test
    // is repeated on the next line because validateCloud gives no flag to stop on.
    validateCloud(response, modelAndView, cloud);
    if (cloud == null || cloud.getCloudName() == null) {
      return modelAndView;
    }
    // From here on the cloud's stored name replaces the path text, both for authorization and for
    // the license lookup.
    cloudName = cloud.getCloudName();
    String token = request.getHeader("token");
    String userName = request.getHeader("userName");
  	
    if(StringUtils.isNotEmpty(userName)) {
    	userName = decodeBase64UTFString(userName);
    }
    try {
      if (!performAuthorization(cloud.getCloudId(), cloudName, token, response,userName)) {
        // errorElement is inherited from BaseController. Only its message is set here, no status
        // is set here, and the model goes back without license data.
        errorElement.setMessage("Invalid token value.");
        modelAndView.addObject(errorElement);
        return modelAndView;
      }
      LicenseElement licenseElement = licenseService.getLicenceElementForCloud(cloudName);
      modelAndView.addObject(licenseElement);
      response.setStatus(HttpServletResponse.SC_OK);
    } catch(BaseException e) {
      // A BaseException supplies both the HTTP status and the error code for the returned
      // ErrorElement.
      response.setStatus(e.getErrorStatus());
      ErrorElement err = createErrorElement(e.getErrorCode(), null);
      modelAndView.addObject(err);
      logger.debug("BaseException", e);
    } catch (Exception e) {
      // Any other failure maps to 500 with the default error element from createErrorElement().
      response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      ErrorElement err = createErrorElement();
      modelAndView.addObject(err);
      logger.debug("Exception", e);
    }
    return modelAndView;
  }

  private ModelAndView validateCloud(HttpServletResponse response, ModelAndView modelAndView,
      Cloud cloud) {
    // A cloud counts as unknown when the lookup returns null or a cloud whose name is null. Either
    // case sets 400 and adds errorElement with an invalid-name message.
    if (cloud == null || cloud.getCloudName() == null) {
      response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
      errorElement.setMessage("Invalid cloud name.");
      modelAndView.addObject(errorElement);
    }
    return modelAndView;
  }
 
}
