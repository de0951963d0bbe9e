/*
 * Keeps every saved EncryptionKey of a product and picks among them by timeStamp: the newest for
 * current use, and the newest not later than a given time for decrypting.
 */
package com.zallavia.pcbd.dao.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.zallavia.pcbd.dao.EncryptionKeyDao;
import com.zallavia.pcbd.domain.EncryptionKey;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Repository;

/**
 * A product's keys are kept with the time each was saved; the newest one is in force.
 */
@Repository
public class EncryptionKeyDaoImpl implements EncryptionKeyDao {

	/**
	 * Descending timeStamp puts the newest key first, which is why findOne with this sort answers
	 * the key in force.
	 */
	private static final Sort NEWEST_FIRST = Sort.by(Sort.Direction.DESC, "timeStamp");

	@Autowired
	private MongoTemplate mongoTemplate;

	private static Criteria ofProduct(int cloudId, String productType) {
		return where("cloudId").is(cloudId).and("productType").is(productType);
	}

	@Override
	public List<EncryptionKey> getAllEncryptionKeys(int cloudId, String productType) {
		return mongoTemplate.find(query(ofProduct(cloudId, productType)).with(NEWEST_FIRST), EncryptionKey.class);
	}

	@Override
	public List<EncryptionKey> getAllProductEncryptionKeys(int cloudId) {
		// Unlike the per-product list, this one is oldest first and spans every product of the
		// cloud.
		return mongoTemplate.find(query(where("cloudId").is(cloudId)).with(Sort.by("timeStamp")), EncryptionKey.class);
	}

	@Override
	public EncryptionKey getEncryptionKey(int cloudId, String productType) {
		return mongoTemplate.findOne(query(ofProduct(cloudId, productType)).with(NEWEST_FIRST), EncryptionKey.class);
	}

	@Override
	public EncryptionKey getKeyForDecrypt(int cloudId, long timeStamp, String productType) {
		// With keys saved at 100 and 200, timeStamp 150 gives the 100 key and 250 the 200 key; a
		// time before 100 matches nothing and findOne answers null.
		return mongoTemplate.findOne(query(ofProduct(cloudId, productType).and("timeStamp").lte(timeStamp))
				.with(NEWEST_FIRST), EncryptionKey.class);
	}

	@Override
	public void saveEncryptionKey(int cloudId, EncryptionKey encryptionKey) {
		encryptionKey.setCloudId(cloudId);
		// Zero is taken as unset, so the save time is used; a caller passing its own non-zero
		// timeStamp keeps it.
		if (encryptionKey.getTimeStamp() == 0) {
			encryptionKey.setTimeStamp(System.currentTimeMillis());
		}
		mongoTemplate.save(encryptionKey);
	}
}
