/*
 * Stores and loads per-cloud local file system settings by copying bean properties between
 * LocalFileSystemElement and LocalFileSystem, and runs content searches in two ways.
 * forwardContentSearchRequestToSearchServer builds a search URL from the configured base and picks
 * httpsOutput or httpOutput from the base URL's text. Each of those marshals the element list to
 * XML, POSTs it with the header map as request headers and hands back the response stream.
 * searchForFiles instead asks ConsolidatedImageDao for matching image ids, loads the latest
 * FileRevision objects for those ids and converts each one into a FileElement.
 */
package com.zallavia.bluvault.settings.service.impl;

import com.zallavia.bluvault.settings.exceptions.ResourceFunnelException;
import com.zallavia.bluvault.settings.service.LocalFileSystemService;
import com.zallavia.helper.constant.GeneralHelperConstant;
import com.zallavia.paracloud.constant.PCHelperConstant;
import com.zallavia.paracloud.element.FileElement;
import com.zallavia.paracloud.element.LocalFileSystemElement;
import com.zallavia.paracloud.element.MiniCloudElementList;
import com.zallavia.paracloud.util.FileTypeHelper;
import com.zallavia.paracloud.util.JaxBSerializerHelper;
import com.zallavia.pcbd.dao.ConsolidatedImageDao;
import com.zallavia.pcbd.dao.FileRevisionDao;
import com.zallavia.pcbd.dao.LocalFileSystemDao;
import com.zallavia.pcbd.domain.ConsolidatedImage;
import com.zallavia.pcbd.domain.FileRevision;
import com.zallavia.pcbd.domain.LocalFileSystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

import java.net.HttpURLConnection;

@Service
public class LocalFileSystemServiceImpl implements LocalFileSystemService {

    /**
     * Injected by the container, unlike the two DAOs below, which are set only through their
     * setters.
     */
    @Resource
    private LocalFileSystemDao localFileSystemDao;

    private static final String IO_EXCEPTION = " IOException  :";
    private static final String RESPONSE_CODE_NOT_200 = "Response Code not 200 ";

    private static Logger logger = LoggerFactory
            .getLogger(LocalFileSystemServiceImpl.class);

    /**
     * Appended after the cloud id when the content search URL is built.
     */
    private static final String CONTENT_SEARCH_URL_PARAMETERS = "/search/content";

    /**
     * Used only by searchForFiles, which dereferences both DAOs without a null check, so both
     * setters must have run before any search.
     */
    private ConsolidatedImageDao consolidatedImageDao;
    private FileRevisionDao fileRevisionDao;

    public void setConsolidatedImageDao(ConsolidatedImageDao consolidatedImageDao) {
        this.consolidatedImageDao = consolidatedImageDao;
    }

    public void setFileRevisionDao(FileRevisionDao fileRevisionDao) {
        this.fileRevisionDao = fileRevisionDao;
    }

    @Override
    public void saveLocalFileSystemDetails(int cloudId,
            LocalFileSystemElement fileSystemElement) {
        final LocalFileSystem localFileSystem = new LocalFileSystem();
        // Properties with matching names and compatible types are copied; any other field of
        // LocalFileSystem keeps its constructor default.
        BeanUtils.copyProperties(fileSystemElement, localFileSystem);
        localFileSystemDao.saveLocalFileSystemDetails(cloudId, localFileSystem);
    }

    @Override
    public LocalFileSystemElement getLocalFileSystemDetails(int cloudId) {
        LocalFileSystemElement fileSystemElement = new LocalFileSystemElement();
        LocalFileSystem localFileSystem = localFileSystemDao
                .getLocalFileSystemDetails(cloudId);
        // Spring's BeanUtils rejects a null source. A cloud with no stored details therefore makes
        // this throw instead of returning an empty element.
        BeanUtils.copyProperties(localFileSystem, fileSystemElement);
        return fileSystemElement;

    }

    @Override
    public InputStream forwardContentSearchRequestToSearchServer(int cloudId,
            String cloudName, Map<String, String> headerMap,
            MiniCloudElementList cloudElementList, String userName)
                    throws Exception {
        logger.debug(
                " Inside forwardContentSearchRequestToSearchServer content ...............");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder
        .append(PCHelperConstant.getPropertyFileValueSolrBaseUrl()
                + "cloudId/")
        .append(cloudId).append(CONTENT_SEARCH_URL_PARAMETERS);
        // Only the substring https: in the base URL decides the branch. Both branches build the
        // same POST request and differ only in their connection setup.
        if (PCHelperConstant.getPropertyFileValueSolrBaseUrl()
                .contains("https:")) {
            return httpsOutput(headerMap, cloudElementList, userName,
                    stringBuilder);

        } else {

            return httpOutput(headerMap, cloudElementList, userName,
                    stringBuilder);
        }
    }

    @Override
    public List<FileElement> searchForFiles(int cloudId, String cloudName,
            Map<String, String> headerMap,
            MiniCloudElementList cloudElementList, String userName)
                    throws Exception {
        // start and rows must be present and numeric, since Integer.parseInt throws
        // NumberFormatException for a missing header or for text such as abc. file-name and
        // file-path may be null and are passed to the DAO as they are.
        int start = Integer.parseInt(headerMap.get("start"));
        int rows = Integer.parseInt(headerMap.get("rows"));
        String fileName = headerMap.get("file-name");
        String filePath = headerMap.get("file-path");
        // FIND CONSO IMAGES FROM CONSOIMAGES DB

        List<ObjectId> consolidatedImages = consolidatedImageDao
                .getSearchResultIdsForFile(cloudId, userName, cloudName, fileName, filePath, 
                        start, rows, cloudElementList);

        List<FileRevision> fileRevisions = new ArrayList<FileRevision>();

        // With no matching ids the revision lookup is skipped. The empty list then converts to an
        // empty result rather than null.
        if (!(consolidatedImages.isEmpty())) {

            /*
             * IF IMAGES EXIST GET FILEREVISIONS
             */

            fileRevisions = fileRevisionDao.getLatestByRevisionsByConsoIds(cloudId, cloudName, consolidatedImages, userName);

        }
        List<FileElement> fileElementList = null;

        // CONVERT FILEREVISIONS TO FILEELEMENTS
        fileElementList = convertFileRevisionListToFileElementList(fileRevisions);

        return fileElementList;
    }

    /**
     * Every field is read from the revision's ConsolidatedImage, so each revision must carry one;
     * it is dereferenced without a check.
     */
    private static List<FileElement> convertFileRevisionListToFileElementList(
            List<FileRevision> fileRevisions) {

        List<FileElement> elements = new ArrayList<FileElement>();
        FileElement fileElement;
        for (FileRevision fileRevision : fileRevisions) {

            ConsolidatedImage consolidatedImage = fileRevision
                    .getConsolidatedImage();

            String path = consolidatedImage.getDevicePath();

            // The modified time is stored as text and parsed here. A non-numeric value throws
            // NumberFormatException and aborts the conversion of the whole list.
            long time = Long.parseLong(consolidatedImage.getModifiedTime());

            fileElement = new FileElement();
            fileElement.setFileCompletePath(path);
            fileElement.setLastModifiedTimestamp(time);
            fileElement.setFileName(consolidatedImage.getFileName());
            fileElement.setExists(consolidatedImage.isPresent());
            fileElement.setFolder(consolidatedImage.isFolder());
            fileElement.setMd5checksum(consolidatedImage.getMD5());
            fileElement.setMetaData(consolidatedImage.getMetaData());
            // The numeric size is turned into text, so a size of 2048 becomes "2048".
            fileElement.setSize(String.valueOf(consolidatedImage.getSize()));

            // The extension is the text after the last dot, for example mp4 for clip.mp4. It is
            // checked against both the image and the video helper.
            String extension = FilenameUtils
                    .getExtension(consolidatedImage.getFileName());

            if (FileTypeHelper.isImageFile(extension)
                    || FileTypeHelper.isVideoFile(extension)) {
                // Only image or video files get a thumbnail path, built from a fixed prefix, the
                // cloud path separator and the revision's fSPath. For every other file the
                // thumbnail path stays unset.
                fileElement.setThumbnailPath(
                        "/t/ZallaVia" + GeneralHelperConstant.CLOUD_PATH_SEPARATOR
                        + fileRevision.getfSPath());
            }

            elements.add(fileElement);
        }

        return elements;
    }

    /**
     * Sends the plain HTTP POST. Every failure, whatever its cause or the remote status, surfaces
     * as ResourceFunnelException with code 500, so a remote 404 also reaches the caller as 500.
     */
    private InputStream httpOutput(Map<String, String> headerMap,
            MiniCloudElementList cloudElementList, String userName,
            StringBuilder stringBuilder)
                    throws ResourceFunnelException, IOException {

        String xml = JaxBSerializerHelper
                .marshallMiniCloudElementList(cloudElementList);
        // Marshalling happens before any connection is opened, so a null result fails without any
        // network traffic.
        if (xml == null) {
            throw new ResourceFunnelException("Marshalling Failed ", HttpURLConnection.HTTP_INTERNAL_ERROR);
        }
        URL url;
        HttpURLConnection urlConnection = null;
        try {
            url = new URL(stringBuilder.toString());

            urlConnection = (HttpURLConnection) url.openConnection();

        } catch (MalformedURLException e) {
            logger.debug("MalformedURLException", e);
            throw new ResourceFunnelException("MalformedURLException ", HttpURLConnection.HTTP_INTERNAL_ERROR);
        } catch (IOException e) {
            logger.debug("IOException", e);
            throw new ResourceFunnelException("IOException ", HttpURLConnection.HTTP_INTERNAL_ERROR);
        }
        // Output must be enabled before getOutputStream is called, or the XML body cannot be
        // written.
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
        try {
            urlConnection.setRequestMethod("POST");
            // Set before the header loop, so a header map entry with the same key replaces this
            // content type.
            urlConnection.setRequestProperty("Content-type", "application/xml");
            // This writes userName into the caller's map, so the caller sees the added entry after
            // the call. Every entry of the map is then sent as a request header.
            headerMap.put("userName", userName);
            Set<Map.Entry<String, String>> entries = headerMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                urlConnection.setRequestProperty(entry.getKey(),
                        entry.getValue());
            }

            OutputStream outputStream = urlConnection.getOutputStream();
            // getBytes encodes the XML with the platform default charset.
            outputStream.write(xml.getBytes());
            outputStream.flush();
            // The body stream is closed before the status is read, and getResponseCode then
            // completes the request and reads the reply.
            outputStream.close();

        } catch (ProtocolException e) {
            logger.debug("ProtocolException", e);
            throw new ResourceFunnelException("ProtocolException ", HttpURLConnection.HTTP_INTERNAL_ERROR);
        } catch (IOException e) {
            logger.trace(IO_EXCEPTION + e);
            logger.error(IO_EXCEPTION + e.getMessage());
            throw new ResourceFunnelException("IOException ", HttpURLConnection.HTTP_INTERNAL_ERROR);
        }
        try {
            int status = urlConnection.getResponseCode();

            // For error statuses getInputStream itself throws IOException, which the catch below
            // turns into the same exception. For other non-200 codes the stream is closed before
            // the exception is thrown.
            if (status != HttpURLConnection.HTTP_OK) {
                IOUtils.closeQuietly(urlConnection.getInputStream());
                throw new ResourceFunnelException(RESPONSE_CODE_NOT_200, HttpURLConnection.HTTP_INTERNAL_ERROR);

            } else {
                // On success the open response stream is returned. The caller then owns it and
                // must close it.
                return urlConnection.getInputStream();
            }

        } catch (IOException e) {
            logger.trace(IO_EXCEPTION + e);
            logger.error(IO_EXCEPTION + e.getMessage());
            throw new ResourceFunnelException(RESPONSE_CODE_NOT_200, HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

    }

    /**
     * Sends the same request as httpOutput, but casts the connection to HttpsURLConnection and
     * gives it its own SSL settings before it connects. The first two failure kinds are logged at
     * trace level rather than debug.
     */
    private InputStream httpsOutput(Map<String, String> headerMap,
            MiniCloudElementList cloudElementList, String userName,
            StringBuilder stringBuilder)
                    throws ResourceFunnelException, IOException {
        String xml = JaxBSerializerHelper
                .marshallMiniCloudElementList(cloudElementList);
        if (xml == null) {
            throw new ResourceFunnelException("Marshalling Failed ", HttpURLConnection.HTTP_INTERNAL_ERROR);
        }
        URL url;
        HttpsURLConnection urlConnection = null;
        try {
            url = new URL(stringBuilder.toString());
            urlConnection = (HttpsURLConnection) url.openConnection();
            // Must run before setDoOutput and getOutputStream, because the socket factory and
            // hostname verifier only take effect on a connection that has not yet connected.
            createSSLFactory(urlConnection);

        } catch (MalformedURLException e) {
            logger.trace("MalformedURLException", e);
            throw new ResourceFunnelException("MalformedURLException ", HttpURLConnection.HTTP_INTERNAL_ERROR);
        } catch (IOException e) {
            logger.trace("IOException", e);
            throw new ResourceFunnelException("IOException ", HttpURLConnection.HTTP_INTERNAL_ERROR);
        }
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
        try {
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-type", "application/xml");
            headerMap.put("userName", userName);
            Set<Map.Entry<String, String>> entries = headerMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                urlConnection.setRequestProperty(entry.getKey(),
                        entry.getValue());
            }
            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(xml.getBytes());
            outputStream.flush();
            outputStream.close();

        } catch (ProtocolException e) {
            logger.trace("ProtocolException", e);
            throw new ResourceFunnelException("ProtocolException ", HttpURLConnection.HTTP_INTERNAL_ERROR);
        } catch (IOException e) {
            logger.trace(IO_EXCEPTION + e);
            logger.error(IO_EXCEPTION + e.getMessage());
            throw new ResourceFunnelException("IOException ", HttpURLConnection.HTTP_INTERNAL_ERROR);
        }
        try {
            // The status handling matches httpOutput: error statuses throw from getInputStream,
            // and every failure becomes ResourceFunnelException with code 500.
            int status = urlConnection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                IOUtils.closeQuietly(urlConnection.getInputStream());
                throw new ResourceFunnelException(RESPONSE_CODE_NOT_200, HttpURLConnection.HTTP_INTERNAL_ERROR);

            } else {
                return urlConnection.getInputStream();
            }

        } catch (IOException e) {
            logger.trace(IO_EXCEPTION + e);
            logger.error(IO_EXCEPTION + e.getMessage());
            throw new ResourceFunnelException(RESPONSE_CODE_NOT_200, HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

    }

    private void createSSLFactory(HttpsURLConnection urlConnection) {

        TrustManager[] trustAllCerts = new TrustManager[] {
                new X509TrustManager() {
                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return null;
                    }

                    public void checkClientTrusted(
                            final javax.security.cert.X509Certificate[] certs,
                            final String authType) {
                    }

                    public void checkServerTrusted(
                            final javax.security.cert.X509Certificate[] certs,
                            final String authType) {
                    }

                    @Override
                    public void checkClientTrusted(
                            final X509Certificate[] chain,
                            final String authType) throws CertificateException {
                    }

                    @Override
                    public void checkServerTrusted(
                            final X509Certificate[] chain,
                            final String authType) throws CertificateException {
                    }
                }
        };

        // Install the all-trusting trust manager
        SSLContext sc = null;
        // A failure here is only logged and leaves sc null. The factory step below is then skipped
        // and the connection keeps its default socket factory, while the hostname verifier is
        // still installed.
        try {
            sc = SSLContext.getInstance("SSL");
            sc.init(null, trustAllCerts, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            logger.trace(" NoSuchAlgorithmException  :" + e);
            logger.error(" NoSuchAlgorithmException  :" + e.getMessage());
        } catch (KeyManagementException e) {
            logger.trace(" KeyManagementException  :" + e);
            logger.error(" KeyManagementException  :" + e.getMessage());
        }

        // Use the all-trusting socket factory for this connection only
        if (sc != null) {
            urlConnection
            .setSSLSocketFactory(sc.getSocketFactory());
        }
        // Create all-trusting host name verifier
        HostnameVerifier allHostsValid = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };

        // Install the all-trusting host verifier for this connection only
        urlConnection.setHostnameVerifier(allHostsValid);
    }

}
