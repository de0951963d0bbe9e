package com.zallavia.bluvault.settings.service;

import com.zallavia.pcbd.domain.Proxy;

import java.util.List;

public interface SettingsService {

  boolean saveProxy(final int cloudId, final Proxy proxySetting, final boolean deleteOlderValue);

  Proxy getProxy(final int cloudId);
  
  public void saveODBFolderName(final int cloudId,final String odbFolder);
  
  int removeProxy(final int cloudId,final String proxyName);
  
  boolean editProxy(final int cloudId, final Proxy proxySetting);
  
  List<Proxy> getAllProxy(final int cloudId);
  
  Proxy getSpecificProxy(final int cloudId, final String proxyName);
  
  void saveDedupStartTime(final int cloudId, final long timeMillis);
}
