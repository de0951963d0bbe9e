/*
 * Runs the storage bash scripts and maps each script's exit status and merged output onto the
 * interface's results. All operations go through run, and each caller then checks the "error"
 * prefix itself: it returns the text, wraps it in a StorageStatusTo, or turns it into a
 * BaseException. Encrypted formatting chains format.sh and then mount.sh.
 */
package com.zallavia.psm.service.impl;

import com.zallavia.helper.exceptions.BaseException;
import com.zallavia.psm.service.StorageService;
import com.zallavia.psm.to.StorageInstallationTO;
import com.zallavia.psm.to.StorageStatusTo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Runs the storage scripts of the scripts folder: detect.sh, locate.sh, mount.sh, format.sh and
 * revert.sh, each answering on its output.
 */
@Service
public class StorageServiceImpl implements StorageService {

	private static Logger logger = LogManager.getLogger(StorageServiceImpl.class);

	@Value("${storage.scripts.dir}")
	private String scriptsDir;

	/**
	 * @return the script's output, or "error: " and its output when it fails
	 */
	private String run(String script, String... args) throws IOException, InterruptedException {
		// List.of rejects null elements, so a null argument throws NullPointerException before any
		// script starts.
		List<String> command = new ArrayList<>(List.of("bash", new File(scriptsDir, script).getPath()));
		command.addAll(List.of(args));
		// Merging stderr into stdout puts the script's error text into the output that the error
		// result carries.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Reading the output to the end before calling waitFor keeps a script that writes a lot
		// from blocking on a full pipe.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
		if (process.waitFor() != 0) {
			logger.error(script + " failed: " + output);
			return "error: " + output;
		}
		return output;
	}

	@Override
	public StorageStatusTo detectIfStorageIsAttached(String cloudName, boolean step)
			throws IOException, InterruptedException {
		StorageStatusTo storageStatus = new StorageStatusTo();
		storageStatus.setStatus(run("detect.sh", cloudName, String.valueOf(step)));
		return storageStatus;
	}

	@Override
	public String formatAndMountExternalDriveEncrypted(String cloudName, String device, String password)
			throws IOException, InterruptedException {
		String formatted = run("format.sh", cloudName, device, password);
		// mount.sh starts only if the format.sh output lacks the "error" prefix. On a format
		// failure its "error: ..." text is returned and mount.sh never runs.
		return formatted.startsWith("error") ? formatted : run("mount.sh", cloudName, password);
	}

	@Override
	public String formatExternalDrivePlain(String cloudName, String device) throws IOException, InterruptedException {
		return run("format.sh", cloudName, device);
	}

	/**
	 * Each line of locate.sh names a disk and its size: device|bytes.
	 */
	@Override
	public List<StorageInstallationTO> locateExternalStorage(String cloudName)
			throws IOException, InterruptedException, BaseException {
		String located = run("locate.sh", cloudName);
		// A failed locate.sh becomes a BaseException with code 404 rather than an empty list.
		if (located.startsWith("error")) {
			throw new BaseException("No external storage found", 404);
		}
		List<StorageInstallationTO> disks = new ArrayList<>();
		// Empty output still gives one empty line. Any line without "|" makes parts[1] throw
		// ArrayIndexOutOfBoundsException, and a non-numeric size throws NumberFormatException. For
		// "sdb|1000" the disk gets the device "sdb" and the size 1000.
		for (String line : located.split("\n")) {
			String[] parts = line.split("\\|");
			StorageInstallationTO disk = new StorageInstallationTO();
			disk.setDeviceName(parts[0]);
			disk.setSize(Long.parseLong(parts[1].trim()));
			disks.add(disk);
		}
		return disks;
	}

	@Override
	public String mountEncryptedExternalStorage(String cloudName, String password, boolean internal)
			throws IOException, InterruptedException, BaseException {
		return mounted(run("mount.sh", cloudName, password));
	}

	@Override
	public String mountExternalDrive(String cloudName, boolean internal)
			throws IOException, InterruptedException, BaseException {
		return mounted(run("mount.sh", cloudName));
	}

	/**
	 * Code 500 marks a failed mount, while any other output passes through unchanged.
	 */
	private static String mounted(String status) throws BaseException {
		if (status.startsWith("error")) {
			throw new BaseException(status, 500);
		}
		return status;
	}

	@Override
	public void revertProcess() {
		try {
			run("revert.sh");
		} catch (IOException e) {
			logger.error("revert failed " + e.getMessage());
		} catch (InterruptedException e) {
			// Restores the interrupt flag for callers; a failing revert.sh is only logged by run.
			Thread.currentThread().interrupt();
		}
	}
}
