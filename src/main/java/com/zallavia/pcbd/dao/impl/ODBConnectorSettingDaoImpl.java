/*
 * Reads and writes per-cloud app and connector settings in MongoDB through the injected
 * MongoTemplate, with every query scoped by the cloudId field. Lookups return null when nothing
 * matches, and a findOne by cloud alone returns only the first match if a cloud holds several.
 * Each save method first stamps the cloud id on the object and then calls MongoTemplate.save,
 * which inserts when the object's id is null and otherwise replaces the stored document with that
 * id. The EWS and MS app saves first look up the cloud's stored record when no config id is given,
 * so repeated saves overwrite that record instead of adding new ones.
 */
package com.zallavia.pcbd.dao.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.pcbd.dao.ODBConnectorSettingDao;
import com.zallavia.pcbd.domain.EWSAppSetting;
import com.zallavia.pcbd.domain.MSAppSetting;
import com.zallavia.pcbd.domain.MSStorageAPISetting;
import com.zallavia.pcbd.domain.ODBConnectorSetting;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

/**
 * The connector settings are addressed by their id, the MS and EWS app settings by the config id
 * given at their first save; a save without a config id updates the cloud's stored one.
 */
@Repository
public class ODBConnectorSettingDaoImpl implements ODBConnectorSettingDao {

	/**
	 * The MS app settings of the cloud-to-cloud app.
	 */
	private static final String C2C_APP_SETTINGS = "c2cAppSetting";

	@Autowired
	private MongoTemplate mongoTemplate;

	private static Query ofCloud(int cloudId) {
		return query(where("cloudId").is(cloudId));
	}

	private static Query ofConfig(int cloudId, String configId) {
		return query(where("cloudId").is(cloudId).and("configId").is(configId));
	}

	/**
	 * Keeps a config id that is given; a null or empty one becomes a fresh ObjectId in
	 * 24-character hex, so every app setting saved here carries a config id that ofConfig can
	 * find.
	 */
	private static String configIdOf(String configId) {
		return StringUtils.isEmpty(configId) ? new ObjectId().toHexString() : configId;
	}

	@Override
	public List<ODBConnectorSetting> getAllConnectorSettingImages(int cloudId) {
		return mongoTemplate.find(ofCloud(cloudId), ODBConnectorSetting.class);
	}

	@Override
	public ODBConnectorSetting getConnectorSettingByConfigId(int cloudId, String configId) {
		// The config id here is matched against _id, not the configId field, so it must be a valid
		// ObjectId hex string or the ObjectId constructor throws before any query runs.
		return mongoTemplate.findOne(query(where("cloudId").is(cloudId).and("_id").is(new ObjectId(configId))),
				ODBConnectorSetting.class);
	}

	@Override
	public EWSAppSetting getEWAppSettingsDetailsByConfigId(int cloudId, String configId) {
		return mongoTemplate.findOne(ofConfig(cloudId, configId), EWSAppSetting.class);
	}

	@Override
	public EWSAppSetting getEwsAppSettingDetail(int cloudId) {
		return mongoTemplate.findOne(ofCloud(cloudId), EWSAppSetting.class);
	}

	@Override
	public MSAppSetting getMSAppSettingsDetails(int cloudId) {
		return mongoTemplate.findOne(ofCloud(cloudId), MSAppSetting.class);
	}

	@Override
	public MSAppSetting getMSAppSettingsDetailsByConfigId(int cloudId, String configId) {
		return mongoTemplate.findOne(ofConfig(cloudId, configId), MSAppSetting.class);
	}

	@Override
	public MSStorageAPISetting getMSStorageAPISetting(int cloudId) {
		return mongoTemplate.findOne(ofCloud(cloudId), MSStorageAPISetting.class);
	}

	@Override
	public void saveC2CAppSettingsDetails(int cloudId, MSAppSetting msAppSetting) {
		msAppSetting.setCloudId(cloudId);
		msAppSetting.setConfigId(configIdOf(msAppSetting.getConfigId()));
		// The record goes to the named collection rather than the one mapped for MSAppSetting, so
		// getMSAppSettingsDetails never sees it. No earlier record is looked up, so a setting
		// without an id is inserted as a new document.
		mongoTemplate.save(msAppSetting, C2C_APP_SETTINGS);
	}

	@Override
	public void saveEWSAppSettingsDetails(int cloudId, EWSAppSetting ewsAppSetting) {
		// Only an empty config id triggers the lookup. Example: a first save with no config id
		// finds nothing, so configIdOf mints one and save inserts; a second such save finds that
		// record, copies its id and config id, and save replaces it.
		EWSAppSetting existing = StringUtils.isEmpty(ewsAppSetting.getConfigId()) ? getEwsAppSettingDetail(cloudId) : null;
		if (existing != null) {
			ewsAppSetting.setId(existing.getId());
			ewsAppSetting.setConfigId(existing.getConfigId());
		}
		ewsAppSetting.setCloudId(cloudId);
		ewsAppSetting.setConfigId(configIdOf(ewsAppSetting.getConfigId()));
		mongoTemplate.save(ewsAppSetting);
	}

	@Override
	public void saveMSAppSettingsDetails(int cloudId, MSAppSetting msAppSetting) {
		// Follows the same config-id rule as the EWS save above, over the collection mapped for
		// MSAppSetting, which saveC2CAppSettingsDetails does not write to.
		MSAppSetting existing = StringUtils.isEmpty(msAppSetting.getConfigId()) ? getMSAppSettingsDetails(cloudId) : null;
		if (existing != null) {
			msAppSetting.setId(existing.getId());
			msAppSetting.setConfigId(existing.getConfigId());
		}
		msAppSetting.setCloudId(cloudId);
		msAppSetting.setConfigId(configIdOf(msAppSetting.getConfigId()));
		mongoTemplate.save(msAppSetting);
	}

	@Override
	public void saveMSStorageAPISettingDetails(int cloudId, MSStorageAPISetting msStorageAPISetting) {
		// The lookup runs on every save, so a cloud keeps a single storage API record that later
		// saves overwrite.
		MSStorageAPISetting existing = getMSStorageAPISetting(cloudId);
		if (existing != null) {
			msStorageAPISetting.setId(existing.getId());
		}
		msStorageAPISetting.setCloudId(cloudId);
		mongoTemplate.save(msStorageAPISetting);
	}

	@Override
	public void saveODBConnectorSettingsToDB(int cloudId, ODBConnectorSetting odbConnectorSetting) {
		odbConnectorSetting.setCloudId(cloudId);
		mongoTemplate.save(odbConnectorSetting);
	}
}
