/*
 * Reads a cloud's stored Microsoft 365 app and user token records and asks for access tokens with
 * them. It also renews and stores the app token, and checks that Graph can be reached.
 */
package com.zallavia.bluvault.udc.service;

import com.zallavia.pcbd.domain.MSGTokens;
import com.zallavia.pcbd.domain.PciAuthorizationTokens;

import java.util.List;

public interface PciAuthorizationTokensService {

	boolean checkOneDriveConn(int cloudId);

	String getAccessTokenForODBBackup(int cloudId);

	String getAccessTokenForOffice365(int cloudId, String cloudName, PciAuthorizationTokens pciAuthorizationTokens);

	List<PciAuthorizationTokens> getAllPciAuthorizationTokens(int cloudId, String cloudName);

	MSGTokens getMSGTokens(int cloudId);

	PciAuthorizationTokens getPciAuthorizationTokensForUserId(int cloudId, String cloudName, String userId);

	boolean updateTokenForODBBackup(int cloudId);
}
