/*
 * Serves the REST endpoints that report, locate, mount and format external storage for a cloud.
 * Each handler first resolves the path name through licenseService.validateLicense and
 * checkLicense, then passes the license's own cloud name to every StorageService call. Status and
 * locate return a "jsonview" model, while mount writes its status text straight to the response
 * body. Mount and install also read token and Base64 userName headers and call
 * performAuthorization. Install also needs an admin user and an attached internal disk, answers
 * 200 before formatting starts, and afterwards updates each cloud's allowed size.
 */
package com.zallavia.bluvault.settings.controller;

import com.zallavia.bluvault.udc.controller.BaseController;
import com.zallavia.cloud.security.service.LicenseService;
import com.zallavia.cloud.security.to.CloudLicenseTo;
import com.zallavia.helper.exceptions.BaseException;
import com.zallavia.paracloud.constant.PCHelperConstant;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.User;
import com.zallavia.psm.service.StorageService;
import com.zallavia.psm.to.StorageInstallationTO;
import com.zallavia.psm.to.StorageStatusTo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.util.List;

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
public class StorageManagementController extends BaseController {

	@Autowired
	private LicenseService licenseService;

	@Autowired
	private StorageService storageService;

	private static Logger logger = LogManager.getLogger(StorageManagementController.class);

	/**
	 * Labels for the debug messages logged by the catch blocks below.
	 */
	private static final String IO_EXCEPTION = "IOException"; //NOSONAR
	private static final String INTERRUPTED_EXCEPTION ="InterruptedException"; //NOSONAR
	private static final String BASE_EXCEPTION ="BaseException"; //NOSONAR
	

	/**
	 * Not mapped to any request path; it only writes a trace message.
	 */
	public void toggleServer() {
		logger.trace("Enter MediaManagementController. toggleServer");
	}

	/**
	 * On IOException or InterruptedException it sets 500 and returns null, so no view is rendered.
	 */
	@RequestMapping(value = "cloud/{cloudName}/storage/status", method = RequestMethod.GET)
	public ModelAndView checkStorageStatus(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
			HttpServletResponse response) {
		String cloudName =pathCloudName;
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.setViewName("jsonview");
		// A missing header or any value other than a case-insensitive "true" parses to false; for
		// example, "TRUE" gives true.
		boolean step = Boolean.parseBoolean(request.getHeader("step"));
		if(cloudName == null) {
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
		}
			// A false result from checkLicense ends the request with a null view before any
			// storage call.
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if(!checkLicense(cl,response))
			{
				return null;
			}	
		// Later calls use the licensed cloud's stored name rather than the raw path text.
		cloudName=cl.getCloud().getCloudName();	
		try {
			StorageStatusTo storageStatus = storageService.detectIfStorageIsAttached(cloudName, step);
			response.setStatus(HttpServletResponse.SC_OK);
			modelAndView.addObject(storageStatus); // NOSONAR
			return modelAndView;
		} catch (IOException e) {
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			logger.debug(IO_EXCEPTION,e);
		} catch (InterruptedException e) {
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			logger.debug(INTERRUPTED_EXCEPTION,e);
		}
		return null;
	}

	/**
	 * Unlike the status endpoint, a BaseException from the service maps to that exception's own
	 * error status rather than 500.
	 */
	@RequestMapping(value = "cloud/{cloudName}/storage/locate", method = RequestMethod.GET)
	public ModelAndView locateExternalStorage(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
			HttpServletResponse response) {
		String cloudName=pathCloudName;
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.setViewName("jsonview");
		if(cloudName == null) {
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
		}
		CloudLicenseTo cl = licenseService.validateLicense(cloudName);
		if(!checkLicense(cl,response))
		{
			return null;
		}	
		cloudName=cl.getCloud().getCloudName();
		try {
			List<StorageInstallationTO> storageStatus = storageService.locateExternalStorage(cloudName);
			response.setStatus(HttpServletResponse.SC_OK);
			modelAndView.addObject(storageStatus); // NOSONAR
			return modelAndView;
		} catch (IOException e) {
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			logger.debug(IO_EXCEPTION,e);
		} catch (InterruptedException e) {
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			logger.debug(INTERRUPTED_EXCEPTION,e);
		} catch (BaseException e) {
			response.setStatus(e.getErrorStatus());
			logger.debug(BASE_EXCEPTION,e);
		}
		return null;
	}

	/**
	 * Returns no view; the mount result string becomes the raw response body.
	 */
	@RequestMapping(value = "cloud/{cloudName}/storage/mount", method = RequestMethod.GET)
	public void mountExternalStorage(@PathVariable("cloudName") String pathCloudName , HttpServletRequest request,
			HttpServletResponse response) {
		String cloudName =pathCloudName;
		User currentUser = new User();
		boolean encrypted = Boolean.parseBoolean(request.getHeader("encrypted"));
		String token = request.getHeader("token");
        String userName = request.getHeader("userName");
        // The userName header arrives Base64-encoded; only non-empty values are decoded, so a
        // missing header stays null.
        if (StringUtils.isNotEmpty(userName))
        	userName = decodeBase64UTFString(userName);
		String password = request.getHeader("password");
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if(!checkLicense(cl,response))
			{
				return;
			}
			cloudName=cl.getCloud().getCloudName();
		// currentUser is passed into authorization, and a false result ends the request here.
		if(performAuthorization(cl.getCloud().getCloudId(),cloudName,token,currentUser,response,userName)==false)return;
		try {
	
			// checking the current status of storage. If it is mounted then do nothing
			// don't go for re-mounting
			String curStorageStatus = storageService.detectIfStorageIsAttached(cloudName,false).getStatus();
			// A disk already in use is rejected with 409 before any mount call, so it is never
			// remounted: either status "Internal" or any status beginning with "busy".
			if("Internal".equals(curStorageStatus) || curStorageStatus.startsWith("busy"))
			{
				response.setStatus(HttpServletResponse.SC_CONFLICT);
				return;
			}
			
			String storageStatus;
			if (encrypted) {
				// An encrypted mount needs the password header; without it the handler answers 400
				// and leaves the drive untouched.
				if (password == null) {
					response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
					return;
				}

				// mounting encrypted drive
				storageStatus = storageService.mountEncryptedExternalStorage(cloudName, password,false);
			} else {
				storageStatus = storageService.mountExternalDrive(cloudName,false);
			}
			response.setStatus(HttpServletResponse.SC_OK);
			// getBytes uses the platform default charset; the stream is flushed and then closed
			// quietly.
			response.getOutputStream().write(storageStatus.getBytes());
			response.getOutputStream().flush();
			IOUtils.closeQuietly(response.getOutputStream());
		} catch (IOException e) {
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			logger.debug(IO_EXCEPTION,e);
		} catch (InterruptedException e) {
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			logger.debug(INTERRUPTED_EXCEPTION,e);
		} catch (BaseException e) {
			response.setStatus(e.getErrorStatus());
			logger.debug(BASE_EXCEPTION,e);
		}
	}

	/**
	 * Formats and mounts the device named in the "device" header as the new storage, plain or
	 * encrypted.
	 */
	@RequestMapping(value = "cloud/{cloudName}/storage/install", method = RequestMethod.GET)
	public void installExternalStorage(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
			HttpServletResponse response) {
		String cloudName = pathCloudName;
		User currentUser = new User();
		boolean encrypted = Boolean.parseBoolean(request.getHeader("encrypted"));
		String token = request.getHeader("token");
        String userName = request.getHeader("userName");
        if (StringUtils.isNotEmpty(userName))
        	userName = decodeBase64UTFString(userName);
		String devID = request.getHeader("device");
		String password = request.getHeader("password");
		// Input headers are checked before the license lookup, so missing input returns 400
		// without any license or authorization work.
		if (devID == null) {
			// A device ID/ connection string is required for formatting the hard disk
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}

		if (encrypted && password == null) {
			// A password is required for formatting the encrypted hard disk
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		

		CloudLicenseTo cl = licenseService.validateLicense(cloudName);
		if (!checkLicense(cl, response)) {
			return;
		}
		
		cloudName = cl.getCloud().getCloudName();
		if (performAuthorization(cl.getCloud().getCloudId(), cloudName, token, currentUser, response, userName) == false)
			return;

		// checking if the current user is having admin rights
		if (!currentUser.isAdmin()) {
			response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			return;
		}
		

		// detect whether there's an internal disk required for the designated action
		try {
			// Formatting proceeds only while the status is exactly "Internal"; any other status,
			// such as a mounted external drive, gives 400.
			if (!"Internal".equals(storageService.detectIfStorageIsAttached(cloudName,false).getStatus())) {
				// If an internal drive is not detected, there is something wrong.
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}
		} catch (IOException e) {
			logger.debug(IO_EXCEPTION, e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
		} catch (InterruptedException e) {
			logger.debug("InterruptedException  ", e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
		}

		// The 200 status is committed and the body closed before formatting starts, so the client
		// never sees the format result; later failures are only logged and rolled back through
		// revertProcess.
		response.setStatus(HttpServletResponse.SC_OK);
		try {
			IOUtils.closeQuietly(response.getOutputStream());
		} catch (IOException e) {
			logger.debug(IO_EXCEPTION, e);
		}

		try {
			// either encrypted or normal formatting and mounting is done based on request
			if (encrypted) {
				String storageStatus = storageService.formatAndMountExternalDriveEncrypted(cloudName, devID, password);
				// A status text beginning with "error" is turned into a BaseException so it takes
				// the same revert path as thrown errors.
				if (storageStatus.startsWith("error")) {
					throw new BaseException("failed", HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				}

			} else {
				String storageStatus = storageService.formatExternalDrivePlain(cloudName, devID);
				if (storageStatus.startsWith("error")) {
					throw new BaseException("failed", HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				}

			}
			// Update the License system size from newly mounted external drive
			List<Cloud> clouds = licenseService.getClouds();
			// Every licensed cloud receives the same allowed size: the total bytes of the file
			// system holding the mount point. File.getTotalSpace reports 0 if that path does not
			// exist.
			for(Cloud cloud : clouds) {
				cloud.setCloudSizeAllowed(new File(PCHelperConstant.getPropertyFileValueParacloudMountPoint()).getTotalSpace());
				licenseService.updateCloudLicense(cloud);
			}

		} catch (IOException e) {
			logger.trace(" IOException  :"+e);
			logger.error(" IOException  :"+e.getMessage());
			storageService.revertProcess();
		} catch (InterruptedException e) {
			logger.trace("InterruptedException"+e);
			logger.error("InterruptedException" + e.getMessage());
			storageService.revertProcess();
		} catch (BaseException e) {
			logger.trace("InterruptedException"+e);
			logger.error("BaseException" + e.getMessage());
			storageService.revertProcess();
		} catch (Exception e) {
			logger.trace(" Exception  :"+e);
			logger.error(" Exception" + e.getMessage());
			storageService.revertProcess();
		}
	}
}
