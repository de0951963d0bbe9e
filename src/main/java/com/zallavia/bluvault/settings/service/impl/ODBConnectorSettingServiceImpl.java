/*
 * Maps connector, Microsoft app, EWS app and Microsoft storage-API settings between request
 * elements and persisted domain objects, with one DAO doing all reads and writes keyed by cloudId.
 * Each save or update turns the incoming element into a domain object, hands it to the DAO, and
 * converts that same object back for the caller. The updates first load the stored record by
 * configId and return null when none matches. MS and EWS updates keep the stored secret when the
 * request leaves it empty. MS paths also carry the stored service app id, billing tenant id and
 * consent flag over whatever the request sends.
 */
package com.zallavia.bluvault.settings.service.impl;

import com.zallavia.bluvault.settings.service.ODBConnectorSettingService;
import com.zallavia.paracloud.element.MSStorageAPISettingElement;
import com.zallavia.paracloud.element.ODBConnectorSettingElement;
import com.zallavia.pcbd.dao.ODBConnectorSettingDao;
import com.zallavia.pcbd.domain.EWSAppSetting;
import com.zallavia.pcbd.domain.MSAppSetting;
import com.zallavia.pcbd.domain.MSStorageAPISetting;
import com.zallavia.pcbd.domain.ODBConnectorSetting;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ODBConnectorSettingServiceImpl implements ODBConnectorSettingService {

    private static Logger logger = LogManager.getLogger(ODBConnectorSettingServiceImpl.class);

    /**
     * Every method reaches storage through this one DAO; the getter and setter pair below lets it
     * be replaced without injection.
     */
    @Autowired
    private ODBConnectorSettingDao odbConnectorSettingDao;

    public ODBConnectorSettingDao getConnectorSettingDao() {
        return odbConnectorSettingDao;
    }

    public void setConnectorSettingDao(ODBConnectorSettingDao odbConnectorSettingDao) {
        this.odbConnectorSettingDao = odbConnectorSettingDao;
    }

    /**
     * The returned element is converted from the same instance passed to the DAO, so its configId
     * is read from that instance's id after the call.
     */
    @Override
    public ODBConnectorSettingElement saveODBConnectorSettings(int cloudId, String cloudName,
            ODBConnectorSettingElement odbConnectorSettingElement) {
        logger.debug(" inside saveODBConnectorSettings...... ");

        ODBConnectorSetting odbConnectorSetting = convertElementToDomain(odbConnectorSettingElement);
        odbConnectorSettingDao.saveODBConnectorSettingsToDB(cloudId, odbConnectorSetting);

        return convertDomainToElement(odbConnectorSetting);
    }

    @Override
    public ODBConnectorSettingElement updateODBConnectorSettingByConfigId(int cloudId, String configId,
            ODBConnectorSettingElement odbConnectorSettingElement) {
        // Only the seven connector fields below are overwritten; the loaded object keeps its id,
        // which the returned element reports as configId.
        ODBConnectorSetting oldODBConnectorSetting = odbConnectorSettingDao
                .getConnectorSettingByConfigId(cloudId, configId);
        if (oldODBConnectorSetting != null) {
            oldODBConnectorSetting.setClientId(odbConnectorSettingElement.getClientId());
            oldODBConnectorSetting.setClientRedirectURI(odbConnectorSettingElement.getClientRedirectURI());
            oldODBConnectorSetting.setClientResourceURL(odbConnectorSettingElement.getClientResourceURL());
            oldODBConnectorSetting.setClientSecretKey(odbConnectorSettingElement.getClientSecretKey());
            oldODBConnectorSetting.setPortalURL(odbConnectorSettingElement.getPortalURL());
            oldODBConnectorSetting.setClientTokenURL(odbConnectorSettingElement.getClientTokenURL());
            oldODBConnectorSetting.setAppName(odbConnectorSettingElement.getAppName());
            
            odbConnectorSettingDao.saveODBConnectorSettingsToDB(cloudId, oldODBConnectorSetting);
            return convertDomainToElement(oldODBConnectorSetting);
        } else {
            return null;
        }
    }

    @Override
    public ODBConnectorSettingElement getODBConnectorSettingImage(int cloudId) {
        // When several images exist, only the first in the DAO's order is returned; a null or
        // empty list yields null.
        List<ODBConnectorSetting> odbConnectorSettings = odbConnectorSettingDao.getAllConnectorSettingImages(cloudId);
        if (odbConnectorSettings != null && !odbConnectorSettings.isEmpty()) {
            ODBConnectorSetting odbConnectorSetting = odbConnectorSettings.get(0);
            return convertDomainToElement(odbConnectorSetting);
        } else {
            return null;
        }
    }

    /**
     * getId() is dereferenced here, so the setting must already carry an id; configId is its
     * string form, and this is the only converter that fills configId explicitly.
     */
    private ODBConnectorSettingElement convertDomainToElement(ODBConnectorSetting odbConnectorSetting) {
        ODBConnectorSettingElement odbConnectorSettingElement = new ODBConnectorSettingElement();
        odbConnectorSettingElement.setClientId(odbConnectorSetting.getClientId());
        odbConnectorSettingElement.setClientRedirectURI(odbConnectorSetting.getClientRedirectURI());
        odbConnectorSettingElement.setClientResourceURL(odbConnectorSetting.getClientResourceURL());
        odbConnectorSettingElement.setClientSecretKey(odbConnectorSetting.getClientSecretKey());
        odbConnectorSettingElement.setPortalURL(odbConnectorSetting.getPortalURL());
        odbConnectorSettingElement.setConfigId(odbConnectorSetting.getId().toString());
        odbConnectorSettingElement.setClientTokenURL(odbConnectorSetting.getClientTokenURL());
        odbConnectorSettingElement.setAppName(odbConnectorSetting.getAppName());
        return odbConnectorSettingElement;
    }

    /**
     * Copies the same seven fields as the update path; configId is not read, so the new domain
     * object starts without an id.
     */
    private ODBConnectorSetting convertElementToDomain(ODBConnectorSettingElement odSettingElements) {
        ODBConnectorSetting connector = new ODBConnectorSetting();
        connector.setClientId(odSettingElements.getClientId());
        connector.setClientRedirectURI(odSettingElements.getClientRedirectURI());
        connector.setClientResourceURL(odSettingElements.getClientResourceURL());
        connector.setClientSecretKey(odSettingElements.getClientSecretKey());
        connector.setPortalURL(odSettingElements.getPortalURL());
        connector.setClientTokenURL(odSettingElements.getClientTokenURL());
        connector.setAppName(odSettingElements.getAppName());
        return connector;
    }

    @Override
    public ODBConnectorSettingElement getMSAppSettingsDetails(int cloudId) {
        MSAppSetting msAppSetting = odbConnectorSettingDao.getMSAppSettingsDetails(cloudId);
        // The MS converter returns an empty element rather than null, so this getter never returns
        // null even when nothing is stored.
        return convertDomainToElement(msAppSetting);

    }

    @Override
    public ODBConnectorSettingElement updateMSAppSettingsDetailsByConfigId(int cloudId, String configId,
            ODBConnectorSettingElement odbConnectorSettingElement, String isC2cAppSetting) {
        MSAppSetting msAppSetting = odbConnectorSettingDao.getMSAppSettingsDetailsByConfigId(cloudId, configId);
		if (msAppSetting != null) {
			// These three values and the secret are captured before the bulk copy, because
			// copyProperties writes every same-named readable property of the request onto the
			// stored object, including null ones.
			String serviceAppId=msAppSetting.getServiceAppId();
			String billingTenantId=msAppSetting.getBillingTenantId();
			boolean isMsAppConsented=msAppSetting.isMsAppConsented();
			String existingClientSecretKey = msAppSetting.getClientSecretKey();
			BeanUtils.copyProperties(odbConnectorSettingElement, msAppSetting);
			// an empty secret in the request keeps the stored one
			if (StringUtils.isEmpty(odbConnectorSettingElement.getClientSecretKey())) {
				msAppSetting.setClientSecretKey(existingClientSecretKey);
			}
			// Putting them back means a request cannot change the service app id, billing tenant
			// id or consent flag of a stored record.
			msAppSetting.setServiceAppId(serviceAppId);
			msAppSetting.setBillingTenantId(billingTenantId);
			msAppSetting.setMsAppConsented(isMsAppConsented);
			// Only a case-insensitive "true" routes to the C2C store; null, empty or any other
			// text such as "yes" is saved as a regular MS setting.
			if (!StringUtils.isEmpty(isC2cAppSetting) && isC2cAppSetting.equalsIgnoreCase("true")) {
				odbConnectorSettingDao.saveC2CAppSettingsDetails(cloudId, msAppSetting);
			} else {
				odbConnectorSettingDao.saveMSAppSettingsDetails(cloudId, msAppSetting);
			}

			return convertDomainToElement(msAppSetting);
		}
		return null;
	}

    /**
     * Copies every same-named property; a null setting gives an empty element instead of null.
     */
    private ODBConnectorSettingElement convertDomainToElement(MSAppSetting msAppSetting) {
        ODBConnectorSettingElement odbConnectorSettingElement = new ODBConnectorSettingElement();
        if (msAppSetting != null)
            BeanUtils.copyProperties(msAppSetting, odbConnectorSettingElement);
        return odbConnectorSettingElement;
    }

    @Override
    public ODBConnectorSettingElement saveMSAppSettingsDetails(int cloudId,
            ODBConnectorSettingElement odbConnectorSettingElement) {
        // Built fresh from the request, so an empty secret is stored as sent; only the three
        // protected values are merged in from an existing record.
        MSAppSetting msAppSetting = new MSAppSetting();
        BeanUtils.copyProperties(odbConnectorSettingElement, msAppSetting);
        MSAppSetting msAppSettingOrg = odbConnectorSettingDao.getMSAppSettingsDetails(cloudId);
		// With no stored record, the request's own values for those three fields are kept.
		if(msAppSettingOrg != null)
		{
			String serviceAppId= msAppSettingOrg.getServiceAppId();
			String billingTenantId= msAppSettingOrg.getBillingTenantId();
			boolean isMsAppConsented= msAppSettingOrg.isMsAppConsented();
			msAppSetting.setServiceAppId(serviceAppId);
			msAppSetting.setBillingTenantId(billingTenantId);
			msAppSetting.setMsAppConsented(isMsAppConsented);
		}
        odbConnectorSettingDao.saveMSAppSettingsDetails(cloudId, msAppSetting);
        return convertDomainToElement(msAppSetting);
    }
    
    @Override
    public ODBConnectorSettingElement getEWSAppSettingsDetails(int cloudId) {
        EWSAppSetting appSetting = odbConnectorSettingDao.getEwsAppSettingDetail(cloudId);
        return convertDomainToElement(appSetting);
    }

    @Override
    public ODBConnectorSettingElement updateEWSAppSettingsDetailsByConfigId(int cloudId, String configId,
            ODBConnectorSettingElement odbConnectorSettingElement) {
        // An unknown configId returns null and nothing is saved.
        EWSAppSetting ewsAppSetting = odbConnectorSettingDao.getEWAppSettingsDetailsByConfigId(cloudId, configId);
        if (ewsAppSetting != null) {
            String existingClientSecretKey = ewsAppSetting.getClientSecretKey();
            BeanUtils.copyProperties(odbConnectorSettingElement, ewsAppSetting);
            // as in the MS update, an empty secret in the request keeps the stored one
            if (StringUtils.isEmpty(odbConnectorSettingElement.getClientSecretKey())) {
                ewsAppSetting.setClientSecretKey(existingClientSecretKey);
            }
            odbConnectorSettingDao.saveEWSAppSettingsDetails(cloudId, ewsAppSetting);
            return convertDomainToElement(ewsAppSetting);
        } else {
            return null;
        }
    }

    /**
     * As with the MS converter, a null setting yields an empty element rather than null.
     */
    private ODBConnectorSettingElement convertDomainToElement(EWSAppSetting ewsAppSetting) {
        ODBConnectorSettingElement odbConnectorSettingElement = new ODBConnectorSettingElement();
        if (ewsAppSetting != null)
            BeanUtils.copyProperties(ewsAppSetting, odbConnectorSettingElement);
        return odbConnectorSettingElement;
    }

    @Override
    public ODBConnectorSettingElement saveEWSAppSettingsDetails(int cloudId,
            ODBConnectorSettingElement odbConnectorSettingElement) {
        // Creates a new domain object from every same-named request property, with no stored
        // values merged in.
        EWSAppSetting ewsAppSetting = new EWSAppSetting();
        BeanUtils.copyProperties(odbConnectorSettingElement, ewsAppSetting);
        odbConnectorSettingDao.saveEWSAppSettingsDetails(cloudId, ewsAppSetting);
        return convertDomainToElement(ewsAppSetting);
    }
   
    @Override
    public MSStorageAPISettingElement getMSStorageAPISettingElement(int cloudId) {
        MSStorageAPISetting msStorageAPISetting = odbConnectorSettingDao.getMSStorageAPISetting(cloudId);
        return toMSStorageAPISettingElement(msStorageAPISetting);
    }

    /**
     * Copies only the three schedule flags; a null setting leaves them at the element's defaults.
     */
    public MSStorageAPISettingElement toMSStorageAPISettingElement(MSStorageAPISetting setting) {
        MSStorageAPISettingElement element = new MSStorageAPISettingElement();
        if(setting != null)
        { 
        element.setMsScheduleEnabledForOdb(setting.isMsScheduleEnabledForOdb());
        element.setMsScheduleEnabledForExchange(setting.isMsScheduleEnabledForExchange());
        element.setMsScheduleEnabledForSP(setting.isMsScheduleEnabledForSP());
        }
        return element;
    }

    @Override
    public MSStorageAPISettingElement saveMSStorageAPISettingDetails(int cloudId,
            MSStorageAPISettingElement msStorageAPISettingElement) {
        // The response is rebuilt through the converter, so it reports only the three flags even
        // if more properties were copied and saved.
        MSStorageAPISetting msStorageAPISetting = new MSStorageAPISetting();
        BeanUtils.copyProperties(msStorageAPISettingElement, msStorageAPISetting);
        odbConnectorSettingDao.saveMSStorageAPISettingDetails(cloudId, msStorageAPISetting);
        return toMSStorageAPISettingElement(msStorageAPISetting);
    }
}
