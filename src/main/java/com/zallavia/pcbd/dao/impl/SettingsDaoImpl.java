/*
 * Stores a cloud's proxies, Google Drive and identity provider settings, single values and sample
 * file records in MongoDB, each scoped by the cloudId field. Proxies are keyed by cloud plus host:
 * saveProxy refuses a second entry for a host unless told to clear the cloud's proxies first, and
 * editProxy only replaces an entry that already exists. The ODB folder name and the dedup start
 * time share one document per cloud in the cloudSettings collection, and each is written by an
 * upsert that sets just its own field.
 */
package com.zallavia.pcbd.dao.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.pcbd.dao.SettingsDao;
import com.zallavia.pcbd.domain.GoogleDriveSettings;
import com.zallavia.pcbd.domain.IdentityProviderSettings;
import com.zallavia.pcbd.domain.Proxy;
import com.zallavia.pcbd.domain.RwSampleFileInfo;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class SettingsDaoImpl implements SettingsDao {

	/**
	 * The collection of single values kept for each cloud: the ODB folder name and the dedup start
	 * time.
	 */
	private static final String CLOUD_SETTINGS = "cloudSettings";

	@Autowired
	private MongoTemplate mongoTemplate;

	private static Query ofCloud(int cloudId) {
		return query(where("cloudId").is(cloudId));
	}

	private static Query proxyOf(int cloudId, String proxyHost) {
		return query(where("cloudId").is(cloudId).and("host").is(proxyHost));
	}

	@Override
	public boolean saveProxy(int cloudId, Proxy proxy, boolean deleteOlderValue) {
		// With deleteOlderValue set, every proxy of the cloud is removed first, so the cloud is
		// left with only this one. Otherwise a stored proxy with the same host makes the call
		// return false, and nothing is written.
		if (deleteOlderValue) {
			mongoTemplate.remove(ofCloud(cloudId), Proxy.class);
		} else if (getSpecificProxy(cloudId, proxy.getHost()) != null) {
			return false;
		}
		proxy.setCloudId(cloudId);
		mongoTemplate.save(proxy);
		return true;
	}

	@Override
	public boolean editProxy(int cloudId, Proxy proxy) {
		Proxy existing = getSpecificProxy(cloudId, proxy.getHost());
		if (existing == null) {
			return false;
		}
		// Copying the stored id makes save replace that document. Because the match is by host, an
		// edit cannot change a proxy's host.
		proxy.setId(existing.getId());
		proxy.setCloudId(cloudId);
		mongoTemplate.save(proxy);
		return true;
	}

	@Override
	public List<Proxy> getAllProxy(int cloudId) {
		return mongoTemplate.find(ofCloud(cloudId), Proxy.class);
	}

	@Override
	public Proxy getProxy(int cloudId) {
		return mongoTemplate.findOne(ofCloud(cloudId), Proxy.class);
	}

	@Override
	public Proxy getSpecificProxy(int cloudId, String proxyHost) {
		return mongoTemplate.findOne(proxyOf(cloudId, proxyHost), Proxy.class);
	}

	@Override
	public int removeProxy(int cloudId, String proxyHost) {
		// The long deleted count is narrowed to int; zero means no proxy with that host existed.
		return (int) mongoTemplate.remove(proxyOf(cloudId, proxyHost), Proxy.class).getDeletedCount();
	}

	@Override
	public GoogleDriveSettings getGoogleDriveSettings(int cloudId) {
		return mongoTemplate.findOne(ofCloud(cloudId), GoogleDriveSettings.class);
	}

	@Override
	public GoogleDriveSettings getGoogleDriveSettingsId(int cloudId, String id) {
		return mongoTemplate.findOne(query(where("cloudId").is(cloudId).and("_id").is(new ObjectId(id))),
				GoogleDriveSettings.class);
	}

	@Override
	public void saveGoogleDriveSettings(int cloudId, GoogleDriveSettings googleDriveSettings) {
		googleDriveSettings.setCloudId(cloudId);
		mongoTemplate.save(googleDriveSettings);
	}

	@Override
	public IdentityProviderSettings getGoogleWorkspaceSettings(int cloudId) {
		return mongoTemplate.findOne(ofCloud(cloudId), IdentityProviderSettings.class);
	}

	@Override
	public void saveGoogleWorkspaceSettings(int cloudId, IdentityProviderSettings identityProviderSettings) {
		identityProviderSettings.setCloudId(cloudId);
		mongoTemplate.save(identityProviderSettings);
	}

	@Override
	public void removeGoogleWorkspaceSettings(int cloudId, String id) {
		mongoTemplate.remove(query(where("cloudId").is(cloudId).and("_id").is(new ObjectId(id))),
				IdentityProviderSettings.class);
	}

	@Override
	public void saveODBFolderName(int cloudId, String folderName) {
		// The upsert updates the first cloudSettings document with this cloudId, or inserts one
		// holding cloudId and the field. Because the update sets only one field, the dedup start
		// time in the same document is left alone.
		mongoTemplate.upsert(ofCloud(cloudId), Update.update("odbFolderName", folderName), CLOUD_SETTINGS);
	}

	@Override
	public void saveDedupStartTime(int cloudId, long dedupStartTime) {
		mongoTemplate.upsert(ofCloud(cloudId), Update.update("dedupStartTime", dedupStartTime), CLOUD_SETTINGS);
	}

	@Override
	public long getRWSampleFilesCount(int cloudId) {
		return mongoTemplate.count(ofCloud(cloudId), RwSampleFileInfo.class);
	}

	@Override
	public void saveRWSampleFiles(int cloudId, RwSampleFileInfo rwSampleFileInfo) {
		rwSampleFileInfo.setCloudId(cloudId);
		mongoTemplate.save(rwSampleFileInfo);
	}
}
