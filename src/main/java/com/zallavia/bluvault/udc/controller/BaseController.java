/*
 * Shared base for controllers. checkLicense and the performAuthorization family answer false after
 * setting an HTTP error status on the response, so a caller can return at once. The other methods
 * build error elements, paging metadata and status, metadata and data maps for JSON replies. Token
 * checks go through AuthorizationService, which must find the token stored for the cloud.
 */
package com.zallavia.bluvault.udc.controller;

import com.zallavia.cloud.security.service.AuthorizationService;
import com.zallavia.cloud.security.to.CloudLicenseTo;
import com.zallavia.helper.element.ErrorElement;
import com.zallavia.pcbd.domain.AuthorizationTokens;
import com.zallavia.pcbd.domain.User;

import jakarta.servlet.http.HttpServletResponse;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The licence and token checks and the response helpers that every controller shares.
 */
public class BaseController {

	private static Logger logger = LogManager.getLogger(BaseController.class);

	@Autowired
	protected AuthorizationService authorizationService;

	/**
	 * One instance per controller, separate from the fresh ones that createErrorElement builds.
	 */
	protected ErrorElement errorElement = new ErrorElement();

	/**
	 * Answers 400 for an unknown cloud and 403 for a licence not in force.
	 */
	public boolean checkLicense(CloudLicenseTo cloudLicenseTo, HttpServletResponse response) {
		// A missing licence record or cloud answers 400 before the licence itself is checked.
		if (cloudLicenseTo == null || cloudLicenseTo.getCloud() == null) {
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return false;
		}
		if (!cloudLicenseTo.isLicenseValid()) {
			logger.debug("licence not in force for " + cloudLicenseTo.getCloud().getCloudName());
			response.setStatus(HttpServletResponse.SC_FORBIDDEN);
			return false;
		}
		return true;
	}

	/**
	 * Answers 401 for a token that is not stored for the cloud.
	 */
	public boolean performAuthorization(int cloudId, String cloudName, String token, HttpServletResponse response,
			String userName) {
		// A throwaway User takes the copied details, for callers that need only the yes or no.
		return performAuthorization(cloudId, cloudName, token, new User(), response, userName);
	}

	/**
	 * As above, and fills the given user with the user of the token.
	 */
	public boolean performAuthorization(int cloudId, String cloudName, String token, User user,
			HttpServletResponse response, String userName) {
		// A null token is refused without a lookup.
		AuthorizationTokens authorizationTokens = token == null ? null
				: authorizationService.getTokenDetailsForToken(cloudId, cloudName, token);
		if (authorizationTokens == null) {
			logger.debug("token not stored for cloud " + cloudName + ", user " + userName);
			response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			return false;
		}
		if (authorizationTokens.getUser() != null) {
			// Copies into the caller's object, since reassigning the parameter would not reach the
			// caller; a token with no user leaves it untouched.
			BeanUtils.copyProperties(authorizationTokens.getUser(), user);
		}
		return true;
	}

	public boolean validToken(String token, int cloudId, HttpServletResponse response) {
		// Checks the token with no cloud name and no user name.
		return performAuthorization(cloudId, null, token, response, null);
	}

	/**
	 * The token, or else the azure token, must be stored for the cloud.
	 */
	public boolean getAuthToken(String cloudName, int cloudId, String token, HttpServletResponse response,
			String userName, String azureToken) {
		// The azure token is checked only when the first token is refused.
		return performAuthorization(cloudId, cloudName, token, response, userName)
				|| validToken(azureToken, cloudId, response);
	}

	public String decodeBase64UTFString(String value) {
		if (value == null) {
			return null;
		}
		try {
			// Input that is not valid Base64, such as "a%b", is returned unchanged; valid Base64
			// is always decoded as UTF-8.
			return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return value;
		}
	}

	public ErrorElement createErrorElement() {
		return createErrorElement("500", "Internal error.");
	}

	public ErrorElement createErrorElement(String errorCode, String message) {
		ErrorElement error = new ErrorElement();
		error.setErrorCode(errorCode);
		error.setMessage(message);
		return error;
	}

	public Object getMetadataElement(int recordsCount, int pageNumber, int totalRecordsCount, String uri,
			Map<String, String[]> parameters) {
		// A LinkedHashMap keeps the keys in this order.
		Map<String, Object> metadata = new LinkedHashMap<>();
		metadata.put("recordsCount", recordsCount);
		metadata.put("pageNumber", pageNumber);
		metadata.put("totalRecordsCount", totalRecordsCount);
		metadata.put("uri", uri);
		metadata.put("parameters", parameters);
		return metadata;
	}

	public Object toJSON(int status) {
		return toJSON(status, null, null);
	}

	public Object toJSON(int status, Object metadata, Object data) {
		Map<String, Object> json = new LinkedHashMap<>();
		json.put("status", status);
		// Null metadata or data still appear as keys with null values.
		json.put("metadata", metadata);
		json.put("data", data);
		return json;
	}
}
