/*
 * Contract for removing a cloud's support logs older than a given age.
 */
package com.zallavia.bluvault.settings.service;

public interface SupportService {
  public void deleteOldSupportLogs(int cloudId, int triggerAge);
}
