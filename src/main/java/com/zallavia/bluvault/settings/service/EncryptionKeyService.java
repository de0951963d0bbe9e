/*
 * Declares encryption key storage and lookup for each cloud id. In the shown implementation each
 * call converts between EncryptionKeyElement and the stored EncryptionKey and delegates the
 * storage to EncryptionKeyDao.
 */
package com.zallavia.bluvault.settings.service;

import com.zallavia.paracloud.element.EncryptionKeyElement;

import java.util.List;

public interface EncryptionKeyService {
  public void saveEncryptionKey(int cloudId, String name, String key, String productType);

  public List<EncryptionKeyElement> getAllEncryptionKeys(int cloudId, String productType);

  public EncryptionKeyElement getEncryptionKey(int cloudId, String productId);

  public EncryptionKeyElement getKeyForDecryption(int cloudId, long timeStamp,
                                                  String productId);

  public List<EncryptionKeyElement> getAllEncryptionKeys(int cloudId);

  /**
   * Stores one key for each product key of the element.
   */
  public void saveEncryptionKey(int cloudId, EncryptionKeyElement encryptionKeyElement);
  
}
