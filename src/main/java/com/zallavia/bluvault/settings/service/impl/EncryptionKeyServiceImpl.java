/*
 * Maps encryption keys between the EncryptionKeyElement transfer type and the stored EncryptionKey
 * type, and delegates all storage to EncryptionKeyDao. Reads copy matching bean properties from
 * each DAO result into a new element. Writes build EncryptionKey objects either from plain strings
 * or, one per product key, from an element.
 */
package com.zallavia.bluvault.settings.service.impl;

import com.zallavia.bluvault.settings.service.EncryptionKeyService;
import com.zallavia.paracloud.element.EncryptionKeyElement;
import com.zallavia.paracloud.element.ProductKeyElement;
import com.zallavia.pcbd.dao.EncryptionKeyDao;
import com.zallavia.pcbd.domain.EncryptionKey;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class EncryptionKeyServiceImpl implements EncryptionKeyService {

  @Resource
  private EncryptionKeyDao encryptionKeyDao;

  @Override
  public void saveEncryptionKey(int cloudId, String name, String key,
      String productType) {
    EncryptionKey encryptionKey = new EncryptionKey(name, key, productType);
    encryptionKeyDao.saveEncryptionKey(cloudId, encryptionKey);
  }

  @Override
  public List<EncryptionKeyElement> getAllEncryptionKeys(int cloudId,
      String productType) {
    List<EncryptionKeyElement> elements = null;
    List<EncryptionKey> encryptionKeys = encryptionKeyDao.getAllEncryptionKeys(
        cloudId, productType);
    // Returns null, not an empty list, when the DAO returns null or no keys, so callers must check
    // for null before iterating.
    if (!CollectionUtils.isEmpty(encryptionKeys)) {
      elements = new ArrayList<EncryptionKeyElement>();
      for (EncryptionKey encryptionKey : encryptionKeys) {
        EncryptionKeyElement ee = new EncryptionKeyElement();
        BeanUtils.copyProperties(encryptionKey, ee);
        elements.add(ee);
      }
    }
    return elements;
  }

  @Override
  public EncryptionKeyElement getEncryptionKey(int cloudId, String productType) {
    EncryptionKeyElement element = null;
    EncryptionKey encryptionKey = encryptionKeyDao.getEncryptionKey(cloudId,
        productType);
    if (encryptionKey != null) {
      element = new EncryptionKeyElement();
      BeanUtils.copyProperties(encryptionKey, element);
    }
    return element;
  }

  @Override
  public EncryptionKeyElement getKeyForDecryption(int cloudId, long timeStamp,
      String productType) {
    EncryptionKeyElement element = null;

    // The DAO chooses the key from the cloud, the timestamp and the product type. When it finds
    // none, null is returned instead of an empty element.
    EncryptionKey encryptionKey = encryptionKeyDao.getKeyForDecrypt(cloudId,
        timeStamp, productType);
    if (encryptionKey != null) {
      element = new EncryptionKeyElement();
      BeanUtils.copyProperties(encryptionKey, element);
    }
    return element;
  }

  @Override
  public List<EncryptionKeyElement> getAllEncryptionKeys(int cloudId) {
    List<EncryptionKeyElement> elements = null;
    List<EncryptionKey> encryptionKeys = encryptionKeyDao
        .getAllProductEncryptionKeys(cloudId);
    if (!CollectionUtils.isEmpty(encryptionKeys)) {
      elements = new ArrayList<EncryptionKeyElement>();
      for (EncryptionKey encryptionKey : encryptionKeys) {
        EncryptionKeyElement element = new EncryptionKeyElement();
        BeanUtils.copyProperties(encryptionKey, element);
        elements.add(element);
      }
    }

    return elements;
  }

  @Override
  public void saveEncryptionKey(int cloudId, EncryptionKeyElement encryptionKeyElement) {
    // Saves one row per product key. The element's properties are copied first and the product
    // key's second, so a property present in both takes the product key's value. The product type
    // and timestamp are then set explicitly. getProductKeyElements must not return null, because
    // the loop iterates it directly.
    for (ProductKeyElement productKeyElement : encryptionKeyElement.getProductKeyElements()) {
      EncryptionKey encryptionKey = new EncryptionKey();
      BeanUtils.copyProperties(encryptionKeyElement, encryptionKey);
      BeanUtils.copyProperties(productKeyElement, encryptionKey);
      encryptionKey.setProductType(productKeyElement.getAzureProductType());
      // The clock is read once per iteration, so keys saved in one call can carry timestamps a
      // millisecond or more apart.
      encryptionKey.setTimeStamp(System.currentTimeMillis());
      encryptionKeyDao.saveEncryptionKey(cloudId, encryptionKey);
    }
  }
}
