/*
 * Declares operations to save, update by config id, and read several kinds of per-cloud connector
 * settings: ODB connector, MS app, EWS app and MS storage API. Each group's "save" method takes a
 * cloud id and a settings element, and its update method also takes a config id. Every method
 * except the storage API ones takes and returns ODBConnectorSettingElement, so one element type
 * carries the ODB, MS app and EWS settings.
 */
package com.zallavia.bluvault.settings.service;

import com.zallavia.paracloud.element.MSStorageAPISettingElement;
import com.zallavia.paracloud.element.ODBConnectorSettingElement;

public interface ODBConnectorSettingService {

  /**
   * Only the ODB connector save takes the cloud's name alongside its id.
   */
  ODBConnectorSettingElement saveODBConnectorSettings(int cloudId, String cloudName,
      ODBConnectorSettingElement odbConnectorSettingElement);

  ODBConnectorSettingElement updateODBConnectorSettingByConfigId(int cloudId, String configId,
      ODBConnectorSettingElement odbConnectorSettingElement);

  /**
   * Reads ODB connector settings by cloud id alone, with no config id.
   */
  ODBConnectorSettingElement getODBConnectorSettingImage(int cloudId);

  ODBConnectorSettingElement getMSAppSettingsDetails(int cloudId);

  /**
   * Unlike the other update methods, this one also takes an isC2cAppSetting value that travels
   * with the settings.
   */
  ODBConnectorSettingElement updateMSAppSettingsDetailsByConfigId(int cloudId, String configId,
      ODBConnectorSettingElement odbConnectorSettingElement, String isC2cAppSetting);

  ODBConnectorSettingElement saveMSAppSettingsDetails(int cloudId,
      ODBConnectorSettingElement odbConnectorSettingElement);

  ODBConnectorSettingElement getEWSAppSettingsDetails(int cloudId);

  ODBConnectorSettingElement updateEWSAppSettingsDetailsByConfigId(int cloudId, String configId,
      ODBConnectorSettingElement odbConnectorSettingElement);
      
  ODBConnectorSettingElement saveEWSAppSettingsDetails(int cloudId,
      ODBConnectorSettingElement odbConnectorSettingElement);

  /**
   * Storage API settings use their own element type and have no update-by-config-id method.
   */
  MSStorageAPISettingElement getMSStorageAPISettingElement(int cloudId);

  MSStorageAPISettingElement saveMSStorageAPISettingDetails(int cloudId,
      MSStorageAPISettingElement msStorageAPISettingElement);

}
