/*
 * Reads a cloud's Azure AD token and tells whether it has run out.
 */
package com.zallavia.bluvault.udc.service;

import com.zallavia.pcbd.domain.AADAuthorizationToken;

public interface AADManagementService {

	boolean checkTokenExpired(int cloudId);

	AADAuthorizationToken getAADAuthorizationToken(int cloudId);
}
