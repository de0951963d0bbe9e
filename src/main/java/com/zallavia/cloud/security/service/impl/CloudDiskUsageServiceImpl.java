package com.zallavia.cloud.security.service.impl;

import com.zallavia.cloud.security.service.CloudDiskUsageService;

import org.springframework.stereotype.Service;

/**
 * No member of the disk usage service is called here; DiskSpaceListener only holds one.
 */
@Service
public class CloudDiskUsageServiceImpl implements CloudDiskUsageService {
}
