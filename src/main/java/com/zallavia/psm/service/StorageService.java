package com.zallavia.psm.service;

import com.zallavia.helper.exceptions.BaseException;
import com.zallavia.psm.to.StorageInstallationTO;
import com.zallavia.psm.to.StorageStatusTo;

import java.io.IOException;
import java.util.List;

public interface StorageService {

	StorageStatusTo detectIfStorageIsAttached(String mountPoint, boolean internal)
			throws IOException, InterruptedException;

	String formatAndMountExternalDriveEncrypted(String device, String mountPoint, String password)
			throws IOException, InterruptedException;

	String formatExternalDrivePlain(String device, String mountPoint) throws IOException, InterruptedException;

	List<StorageInstallationTO> locateExternalStorage(String mountPoint)
			throws IOException, InterruptedException, BaseException;

	String mountEncryptedExternalStorage(String mountPoint, String password, boolean internal)
			throws IOException, InterruptedException, BaseException;

	String mountExternalDrive(String mountPoint, boolean internal)
			throws IOException, InterruptedException, BaseException;

	void revertProcess();
}
