/*
 * Declares per-cloud local file system settings storage and content search. The shown
 * implementation searches in one of two ways: it forwards an XML POST to the configured search
 * server and returns the response stream, or it queries the image and revision stores and returns
 * a list of file elements.
 */
package com.zallavia.bluvault.settings.service;

import com.zallavia.paracloud.element.FileElement;
import com.zallavia.paracloud.element.LocalFileSystemElement;
import com.zallavia.paracloud.element.MiniCloudElementList;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface LocalFileSystemService {

    public void saveLocalFileSystemDetails(final int cloudId,
            final LocalFileSystemElement localFileSysElement);

    public LocalFileSystemElement getLocalFileSystemDetails(final int cloudId);

    public InputStream forwardContentSearchRequestToSearchServer(
            final int cloudId, final String cloudName,
            final Map<String, String> headerMap,
            final MiniCloudElementList cloudElementList, final String userName)
                    throws Exception;

    public List<FileElement> searchForFiles(final int cloudId,
            final String cloudName, final Map<String, String> headerMap,
            final MiniCloudElementList cloudElementList, final String userName)
                    throws Exception;

}
