/*
 * Declares no operations, so an implementation adds no behaviour.
 */
package com.zallavia.cloud.security.service;

public interface CloudDiskUsageService {
}
