/*
 * Seeds DiskSpaceHelper's per-cloud usage record with zero for each licensed cloud that has no
 * value yet. The services are injected through setters, and licenseService must be set before
 * initializedDiskSpace runs.
 */
package com.zallavia.bluvault.settings.listener;

import com.zallavia.cloud.security.service.CloudDiskUsageService;
import com.zallavia.cloud.security.service.LicenseService;
import com.zallavia.paracloud.util.DiskSpaceHelper;
import com.zallavia.pcbd.domain.Cloud;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DiskSpaceListener{
	private static Logger logger = LogManager.getLogger(DiskSpaceListener.class);
	private LicenseService licenseService;
	private CloudDiskUsageService cloudDiskUsageService;

	public void setLicenseService(LicenseService licenseService) {
		this.licenseService = licenseService;
	}
	
	public void setCloudDiskUsageService(CloudDiskUsageService cloudDiskUsageService) {
		this.cloudDiskUsageService = cloudDiskUsageService;
	}

	/**
	 * Method to initialize disk space in DiskSpaceHelper for clouds that have none yet
	 */
	public void initializedDiskSpace(){
		logger.debug(" Inside initializedDiskSpace ... ");
		List<Cloud> clouds = licenseService.getClouds();
		for(Cloud cloud: clouds){
			// A null result means no record exists; clouds that already have a value are left
			// alone, so running this again resets nothing.
			if (DiskSpaceHelper.spaceUsed(cloud.getCloudName())==null) {
				logger.debug(" ####Before getTotalDiskSpaceUsedForCloud ... "+cloud.getCloudName());
				// Usage starts at zero here instead of being measured from disk.
				long totalDiskSpaceUsedForCloud = 0;
				logger.debug(" ####Before getTotalDiskSpaceUsedForCloud ... "+totalDiskSpaceUsedForCloud);
				DiskSpaceHelper.forceReinitialiseDiskSpace(cloud.getCloudName(), totalDiskSpaceUsedForCloud);
			}
		}	 
		logger.debug(" End of initializedDiskSpace ... ");
	}
	
	
}
