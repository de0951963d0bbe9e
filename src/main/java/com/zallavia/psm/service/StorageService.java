package com.zallavia.psm.service;

import com.zallavia.helper.exceptions.BaseException;
import com.zallavia.psm.to.StorageInstallationTO;
import com.zallavia.psm.to.StorageStatusTo;

import java.io.IOException;
import java.util.List;

/**
 * The external disks of the server, detected, located, mounted and formatted by the storage scripts.
 * A status or answer that starts with "error" tells a failed script.
 */
public interface StorageService {

	/**
	 * The status of the returned StorageStatusTo carries the detect script's answer.
	 */
	StorageStatusTo detectIfStorageIsAttached(String cloudName, boolean step)
			throws IOException, InterruptedException;

	String formatAndMountExternalDriveEncrypted(String cloudName, String device, String password)
			throws IOException, InterruptedException;

	String formatExternalDrivePlain(String cloudName, String device) throws IOException, InterruptedException;

	List<StorageInstallationTO> locateExternalStorage(String cloudName)
			throws IOException, InterruptedException, BaseException;

	String mountEncryptedExternalStorage(String cloudName, String password, boolean internal)
			throws IOException, InterruptedException, BaseException;

	String mountExternalDrive(String cloudName, boolean internal)
			throws IOException, InterruptedException, BaseException;

	/**
	 * Declares no checked exception, so a failed revert can never reach the caller as one.
	 */
	void revertProcess();
}
