/*
 * Serves the HTTP endpoints that store and read per-cloud encryption key settings, and hands
 * persistence to EncryptionKeyService. Each handler first resolves the cloud through
 * licenseService.validateLicense and takes the cloud id from the returned license, and in most
 * handlers the cloud name too. It then authorizes the caller before it touches any key. The
 * deprecated endpoints pass the salt key through request and response headers. The versioned
 * cryptokeys endpoints take a JSON body or return a model rendered by the "jsonview" view. Results
 * are reported through the HTTP status, and the read paths also set an errorMessage header with
 * the exception message on failure.
 */
package com.zallavia.bluvault.settings.controller;

import com.azure.core.exception.ResourceNotFoundException;
import com.zallavia.bluvault.ah.service.AuditHistoryService;
import com.zallavia.bluvault.settings.service.EncryptionKeyService;
import com.zallavia.bluvault.udc.controller.BaseController;
import com.zallavia.cloud.security.service.LicenseService;
import com.zallavia.cloud.security.to.CloudLicenseTo;
import com.zallavia.paracloud.constant.CloudConfigRegistry;
import com.zallavia.paracloud.constant.PCActionTypes;
import com.zallavia.paracloud.element.EncryptionKeyElement;
import com.zallavia.paracloud.element.ProductKeyElement;
import com.zallavia.pcbd.domain.User;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class EncryptionKeyController extends BaseController {

	private static Logger logger = LogManager.getLogger(EncryptionKeyController.class);

	@Autowired
	private EncryptionKeyService encryptionKeyService;
	@Autowired
	private LicenseService licenseService;
	@Autowired
	private AuditHistoryService auditHistoryService;
	/**
	 * Only getNewKeyForDecryption consults the registry, to decide for each cloud whether the
	 * token header must be validated.
	 */
	@Autowired
	CloudConfigRegistry registry;

	/**
	 * The same name is read as a request header when saving and written as a response header when
	 * loading, so clients send and receive the salt under one key.
	 */
	private static final String SALT_KEY = "saltKey";
	private static final String PRODUCT_TYPE = "productType";
	private static final String EXCEPTION = " Exception  :";

	/**
	 * This method updates the encryption key with the new one generated
	 * 
	 * @param request
	 * @param response
	 */
	@Deprecated
	@RequestMapping(value = "/cloud/{cloudName}/save/encryptionKey/", method = RequestMethod.POST)
	public void saveEncryptionKey(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
			HttpServletResponse response) {
		String cloudName = pathCloudName;
		logger.debug("Entering saveEncryptionKey ..... ");
		try {
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if (!checkLicense(cl, response)) {
				logger.error("Error checkLicense during save encryptionkey ......");
				return;
			}
			// The path value is replaced by the licensed cloud's own name, so authorization and
			// later calls use that name rather than whatever the client typed.
			cloudName = cl.getCloud().getCloudName();
			int cloudId = cl.getCloud().getCloudId();
			String token = request.getHeader("token");
			// Unlike the versioned endpoints, this deprecated path passes the userName header to
			// authorization without Base64-decoding it.
			String userName = request.getHeader("userName");
			// Authorization needs the cloud id resolved from the license, so it can only run after
			// the license check; each failed check simply returns without setting a status here.
			if (!performAuthorization(cloudId, cloudName, token, response, userName)) {
				logger.error("Error performAuthorization during save encryptionkey ......");
				return;
			}
			String saltKey = request.getHeader(SALT_KEY);
			String productType = request.getHeader(PRODUCT_TYPE);
			encryptionKeyService.saveEncryptionKey(cloudId, userName, saltKey, productType);
			response.setStatus(HttpServletResponse.SC_OK);
		} catch (Exception exception) {
			// Any exception, from the license lookup through the save, is logged at debug with its
			// stack trace and reported as 500.
			logger.debug("exception trying to save encryption key ... ", exception);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		logger.debug("end of saveEncryptionKey ..... ");
	}

	/**
	 * Returns the cloud's current salt key in the saltKey response header, or an empty header when
	 * the service finds none, so clients get 200 in both cases. The license is resolved outside
	 * the try block, and authorization goes through getAuthToken, which also receives the
	 * azuretToken header.
	 */
	@Deprecated
	@RequestMapping(value = "/cloud/{cloudName}/load/encryptionKey/", method = RequestMethod.POST)
	public void loadEncryptionKey(@PathVariable("cloudName") String cloudName, HttpServletRequest request,
			HttpServletResponse response) {
		CloudLicenseTo cl = licenseService.validateLicense(cloudName);
		int cloudId = cl.getCloud().getCloudId();
		try {
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			String azrToken = request.getHeader("azuretToken");
			if (!getAuthToken(cloudName, cloudId, token, response, userName, azrToken)) {
				return;
			}
			String productType = request.getHeader(PRODUCT_TYPE);
			EncryptionKeyElement encryptionKey = encryptionKeyService.getEncryptionKey(cloudId, productType);
			response.setStatus(HttpServletResponse.SC_OK);
			if (encryptionKey != null) {
				response.setHeader(SALT_KEY, encryptionKey.getSaltKey());
			} else {
				response.setHeader(SALT_KEY, "");
			}
		} catch (Exception e) {
			logger.trace(EXCEPTION + e);
			logger.error(EXCEPTION + e.getMessage());
			response.setHeader("errorMessage", e.getMessage());
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}

	/**
	 * Fetches the key that applies at the moment given in the timeStamp header. A missing header
	 * gives 500 without any authorization attempt, and a missing key gives 200 with an empty
	 * saltKey header.
	 */
	@Deprecated
	@RequestMapping(value = "/cloud/{cloudName}/get/decryptionKey/", method = RequestMethod.GET)
	public void getKeyForDecryption(@PathVariable("cloudName") String cloudName, HttpServletRequest request,
			HttpServletResponse response) {
		CloudLicenseTo cl = licenseService.validateLicense(cloudName);
		int cloudId = cl.getCloud().getCloudId();
		String timeStampAsHeader = request.getHeader("timeStamp");

		if (timeStampAsHeader != null) {
			// Long.valueOf runs before the try block, so a non-numeric header throws
			// NumberFormatException out of this method instead of setting 500 here.
			long timeStamp = Long.valueOf(timeStampAsHeader);
			try {
				String token = request.getHeader("token");
				String userName = request.getHeader("userName");
				String azrToken = request.getHeader("azuretToken");
				if (!getAuthToken(cloudName, cloudId, token, response, userName, azrToken)) {
					return;
				}
				String productType = request.getHeader(PRODUCT_TYPE);
				EncryptionKeyElement encryptionKey = encryptionKeyService.getKeyForDecryption(cloudId, timeStamp,
						productType);
				response.setStatus(HttpServletResponse.SC_OK);
				if (encryptionKey != null) {
					response.setHeader(SALT_KEY, encryptionKey.getSaltKey());
				} else {
					response.setHeader(SALT_KEY, "");
				}
			} catch (Exception e) {
				logger.trace(EXCEPTION + e);
				logger.error(EXCEPTION + e.getMessage());
				response.setHeader("errorMessage", e.getMessage());
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}

		} else {
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}

	/**
	 * Saves a full key configuration posted as JSON, with one ProductKeyElement per product, and
	 * records an audit entry. The userName header is Base64-decoded before authorization.
	 */
	@RequestMapping(value = "{version}/cloud/{cloudName}/cryptokeys/products/", method = RequestMethod.POST)
	public void saveNewEncryptionKey(@PathVariable("cloudName") String pathCloudName,
			@RequestBody EncryptionKeyElement encryptionKey, HttpServletRequest request,
			HttpServletResponse response) {
		String cloudName = pathCloudName;
		logger.debug("Entering saveEncryptionKey ..... ");
		try {
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if (!checkLicense(cl, response)) {
				logger.error("Error checkLicense during save encryptionkey ......");
				return;
			}
			cloudName = cl.getCloud().getCloudName();
			int cloudId = cl.getCloud().getCloudId();
			User currentUser = new User();
			String token = request.getHeader("token");
			String userName = request.getHeader("userName");
			if (StringUtils.isNotEmpty(userName)) {
				userName = decodeBase64UTFString(userName);
			}
			// The fresh currentUser is handed to performAuthorization, and the audit entry later
			// takes its user name from this object rather than from the header value.
			if (!performAuthorization(cloudId, cloudName, token, currentUser, response, userName)) {
				logger.error("Error performAuthorization during save encryptionkey ......");
				return;
			}

			List<ProductKeyElement> list = encryptionKey.getProductKeyElements();

			// This loop only logs each product type before the whole configuration is saved in one
			// call.
			for (ProductKeyElement entry : list) {
				logger.debug("...saving key for product..." + entry.getAzureProductType());
			}

			encryptionKeyService.saveEncryptionKey(cloudId, encryptionKey);

			// The audit entry is written only after the save returns, so a save that throws leaves
			// no "created" record. The origin is fixed as "Portal" and the time is the current
			// epoch milliseconds.
			auditHistoryService.saveStatisticToDatabase(cl.getCloud().getCloudId(), cloudName,
					"created a new Encryption configuration for ", currentUser.getUserName(),
					encryptionKey.getProductType(), "Portal", System.currentTimeMillis(),
					PCActionTypes.ENCRYPTIONKEY_CREATE.getActionTypeValue());
			response.setStatus(HttpServletResponse.SC_OK);
		} catch (ResourceNotFoundException ee) {
			response.setStatus(HttpServletResponse.SC_NOT_FOUND);
			logger.error(".......resource not found for key......");
		} catch (Exception exception) {
			// Exceptions whose message mentions java.net.UnknownHostException, such as a host name
			// that could not be resolved, are also reported as 404; any other exception becomes
			// 500.
			if (StringUtils.contains(exception.getMessage(), "java.net.UnknownHostException")) {
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
				logger.debug("..404..exception trying to save encryption key ... " + exception.getMessage());
			} else {
				logger.debug("...500...exception trying to save encryption key ... " + exception.getMessage());
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}

		}
		logger.debug("end of saveEncryptionKey ..... ");
	}

	/**
	 * Versioned lookup of one product's key at a given time: the product comes from the path and
	 * timeStamp is a required query parameter. Returns null, so no body, for an empty timestamp or
	 * a rejected token. Otherwise it returns the model holding the key, or an empty model with 404
	 * when the service returns none.
	 */
	@RequestMapping(value = "{version}/cloud/{cloudName}/cryptokeys/products/{product}", method = RequestMethod.GET)
	public ModelAndView getNewKeyForDecryption(@PathVariable("cloudName") String cloudName,
			@PathVariable("product") String productType, @RequestParam("timeStamp") String timeStampValue,
			HttpServletRequest request, HttpServletResponse response) {
		logger.debug("Entering {version}/cloud/{cloudName}/cryptokeys/products/{product} get ..... ");
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.setViewName("jsonview");
		CloudLicenseTo cl = licenseService.validateLicense(cloudName);
		int cloudId = cl.getCloud().getCloudId();
		if (StringUtils.isEmpty(timeStampValue)) {
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return null;
		} else {
			// For example "1700000000000" parses to that long value; a non-numeric value throws
			// NumberFormatException here, outside the try, so this method does not turn it into
			// 500.
			long timeStamp = Long.valueOf(timeStampValue);
			try {
				// Token validation depends on the cloud's registry configuration; when it is off,
				// no token is read and the lookup goes ahead directly.
				if (registry.get(cloudId).isValidateAuthToken()) {
					String token = request.getHeader("token");
					if (!validToken(token, cloudId, response)) {
						return null;
					}
				}
				EncryptionKeyElement encryptionKeyElement = encryptionKeyService.getKeyForDecryption(cloudId, timeStamp,
						productType);
				response.setStatus(HttpServletResponse.SC_OK);
				if (encryptionKeyElement != null) {
					modelAndView.addObject(encryptionKeyElement);
					response.setStatus(HttpServletResponse.SC_OK);
				} else {
					response.setStatus(HttpServletResponse.SC_NOT_FOUND);
				}

			} catch (Exception e) {
				logger.trace(EXCEPTION + e);
				logger.error(EXCEPTION + e.getMessage());
				response.setHeader("errorMessage", e.getMessage());
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
			logger.debug("end of {version}/cloud/{cloudName}/cryptokeys/products/{product} get ..... ");
			return modelAndView;
		}
	}

	/**
	 * Lists every stored key for the cloud. A list with no Azure element is returned as it is. If
	 * any element has azureType "AZURE", in any letter case, the whole list is folded into one
	 * EncryptionKeyElement whose product list has an entry per stored element.
	 */
	@RequestMapping(value = "{version}/cloud/{cloudName}/cryptokeys/products/", method = RequestMethod.GET)
	public ModelAndView getAllKey(@PathVariable("cloudName") String pathCloudName, HttpServletRequest request,
			HttpServletResponse response) {
		logger.debug("Entering {version}/cloud/{cloudName}/cryptokeys/products/ get ..... ");
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.setViewName("jsonview");
		String cloudName = pathCloudName;
		CloudLicenseTo cl = licenseService.validateLicense(cloudName);
		if (!checkLicense(cl, response)) {
			logger.error("Error checkLicense during get encryptionkey ......");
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
			logger.error("Error performAuthorization during get encryptionkey ......");
			return null;
		}

		try {
			boolean isAzure = false;
			List<EncryptionKeyElement> encryptionKeyElements = encryptionKeyService.getAllEncryptionKeys(cloudId);
			if (!CollectionUtils.isEmpty(encryptionKeyElements)) {
				// The scan stops at the first Azure element, because one such element is enough to
				// switch the whole response to the merged shape.
				for (EncryptionKeyElement element : encryptionKeyElements) {
					// elements without an azure type are not azure keys
					if ((!StringUtils.isEmpty(element.getAzureType()))
							&& ("AZURE".equalsIgnoreCase(element.getAzureType()))) {
						isAzure = true;
						break;

					}
				}
			}

			logger.debug("....encryption key type..." + isAzure);
			if ((!isAzure) && (!CollectionUtils.isEmpty(encryptionKeyElements))) {
				modelAndView.addObject(encryptionKeyElements);
				response.setStatus(HttpServletResponse.SC_OK);
			} else if ((isAzure) && (!CollectionUtils.isEmpty(encryptionKeyElements))) {
				EncryptionKeyElement elementObj = new EncryptionKeyElement();
				elementObj.setProductKeyElements(new ArrayList<ProductKeyElement>());
				List<ProductKeyElement> list = new ArrayList<ProductKeyElement>();
				// The credential fields are overwritten on every pass, so the merged object
				// carries the azureType, secret key, client id and tenant id of the last element.
				// For example, elements for P1 then P2 give P2's tenant id and a product list [P1,
				// P2] in list order.
				for (EncryptionKeyElement element : encryptionKeyElements) {
					elementObj.setAzureType(element.getAzureType());
					elementObj.setSecretKey(element.getSecretKey());
					elementObj.setClientId(element.getClientId());
					elementObj.setTenantId(element.getTenantId());

					ProductKeyElement productKeyElement = new ProductKeyElement();
					productKeyElement.setAzureProductType(element.getAzureProductType());
					productKeyElement.setAzureSaltKey(element.getAzureSaltKey());
					productKeyElement.setSaltSecret(element.getSaltSecret());
					list.add(productKeyElement);

				}
				elementObj.setProductKeyElements(list);
				modelAndView.addObject(elementObj);
				response.setStatus(HttpServletResponse.SC_OK);
			} else {
				// Reached only when the service returns null or an empty list; the client gets 404
				// with an empty model.
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
			}

		} catch (Exception e) {
			logger.trace(EXCEPTION + e);
			logger.error(EXCEPTION + e.getMessage());
			response.setHeader("errorMessage", e.getMessage());
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		logger.debug("end of {version}/cloud/{cloudName}/cryptokeys/products/ get ..... ");
		return modelAndView;
	}

}
