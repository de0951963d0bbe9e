/*
 * Removes support-log directories older than a given number of days, then deletes each record
 * whose directory is gone. Records come from SupportDao, which is set through its setter rather
 * than injected.
 */
package com.zallavia.bluvault.settings.service.impl;

import com.zallavia.bluvault.settings.service.SupportService;
import com.zallavia.paracloud.constant.CloudConfigRegistry;
import com.zallavia.pcbd.dao.SupportDao;
import com.zallavia.pcbd.domain.Support;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class SupportServiceImpl implements SupportService {

    private static Logger logger = LogManager.getLogger(SupportServiceImpl.class);
    @Autowired
    CloudConfigRegistry registry;
    private SupportDao supportDao;

    public void setSupportDao(SupportDao supportDao) {
        this.supportDao = supportDao;
    }

    @Override
    public void deleteOldSupportLogs(int cloudId, int noOfDays) {
        // The cutoff is now minus noOfDays in epoch milliseconds; with noOfDays 7, any record
        // stamped more than seven days ago qualifies, and 0 selects everything older than this
        // moment.
        long startDate = (System.currentTimeMillis()) - (TimeUnit.DAYS.toMillis(noOfDays));
        for (Support support : supportDao.getAllLogFiles()) {
            boolean isFileDeleted = true;
            // The timestamp is held as text; a non-numeric value throws NumberFormatException and
            // ends the whole loop.
            if (Long.parseLong(support.getTimeStamp()) < startDate) {
                try {
                    // Each record owns a directory named by its id under a fixed root, and it is
                    // removed with all its contents.
                    FileUtils.deleteDirectory(new File(
                            "/zallavia/support/bslogs/"
                                    + String.valueOf(support.getId())));
                } catch (IOException e) {
                    isFileDeleted = false;
                    logger.debug("Exception while deleting the file"
                            + "/zallavia/support/bslogs/"
                            + String.valueOf(support.getId()));
                    logger.debug("Exception while deleting the file "+e.getMessage());
                }
                // the record is kept when its directory could not be removed
                if (isFileDeleted) {
                    supportDao.deleteLogFile(support.getId().toString());
                }
            }
        }
    }
}
