/*
 * Reads and saves a cloud's connector and app settings: ODB connector settings, EWS and MS app
 * settings, and the MS storage API setting. The connector, EWS and MS app settings can also be
 * fetched by config id; the storage API setting is read only per cloud.
 */
package com.zallavia.pcbd.dao;

import com.zallavia.pcbd.domain.EWSAppSetting;
import com.zallavia.pcbd.domain.MSAppSetting;
import com.zallavia.pcbd.domain.MSStorageAPISetting;
import com.zallavia.pcbd.domain.ODBConnectorSetting;

import java.util.List;

public interface ODBConnectorSettingDao {

	List<ODBConnectorSetting> getAllConnectorSettingImages(int cloudId);

	ODBConnectorSetting getConnectorSettingByConfigId(int cloudId, String configId);

	EWSAppSetting getEWAppSettingsDetailsByConfigId(int cloudId, String configId);

	EWSAppSetting getEwsAppSettingDetail(int cloudId);

	MSAppSetting getMSAppSettingsDetails(int cloudId);

	MSAppSetting getMSAppSettingsDetailsByConfigId(int cloudId, String configId);

	MSStorageAPISetting getMSStorageAPISetting(int cloudId);

	/**
	 * saveC2CAppSettingsDetails and saveMSAppSettingsDetails are two separate save operations that
	 * both take an MSAppSetting.
	 */
	void saveC2CAppSettingsDetails(int cloudId, MSAppSetting msAppSetting);

	void saveEWSAppSettingsDetails(int cloudId, EWSAppSetting ewsAppSetting);

	void saveMSAppSettingsDetails(int cloudId, MSAppSetting msAppSetting);

	void saveMSStorageAPISettingDetails(int cloudId, MSStorageAPISetting msStorageAPISetting);

	void saveODBConnectorSettingsToDB(int cloudId, ODBConnectorSetting odbConnectorSetting);
}
