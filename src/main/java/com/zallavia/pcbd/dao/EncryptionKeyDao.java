package com.zallavia.pcbd.dao;

import com.zallavia.pcbd.domain.EncryptionKey;

import java.util.List;

public interface EncryptionKeyDao {

	List<EncryptionKey> getAllEncryptionKeys(int cloudId, String productType);

	List<EncryptionKey> getAllProductEncryptionKeys(int cloudId);

	/**
	 * The newest key of the product, or null when the product has none.
	 */
	EncryptionKey getEncryptionKey(int cloudId, String productType);

	/**
	 * The key of the product in force at the given time.
	 */
	EncryptionKey getKeyForDecrypt(int cloudId, long timeStamp, String productType);

	void saveEncryptionKey(int cloudId, EncryptionKey encryptionKey);
}
