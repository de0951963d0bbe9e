/*
 * Opens jclouds blob store contexts from a cloud's blob credentials, uploads report files and
 * answers time-limited signed read URLs. The credentialsByIdentity map links these steps:
 * getBlobCredentials, getBlobStoreContext and the sign-only branch of uploadreportsToBlob fill it,
 * and generateSignedUrl can sign only for an identity already in it.
 */
package com.zallavia.bluvault.sas.helper;

import com.zallavia.helper.exceptions.BaseException;
import com.zallavia.pcbd.dao.CloudDao;
import com.zallavia.pcbd.domain.BlobCredentials;
import com.zallavia.pcbd.domain.Cloud;

import java.io.File;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jclouds.Constants;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.jclouds.domain.Location;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

/**
 * Blob storage over jclouds, with the provider, identity, credential and endpoint of the cloud's
 * blob credentials.
 */
@Component
public class BlobStorageHelper {

	private static Logger logger = LogManager.getLogger(BlobStorageHelper.class);

	@Autowired
	private CloudDao cloudDao;

	@Autowired
	private MongoTemplate mongoTemplate;

	/**
	 * The credentials seen so far by identity, so that a signed URL can be made from the identity.
	 */
	private final Map<String, BlobCredentials> credentialsByIdentity = new ConcurrentHashMap<>();

	/**
	 * @return the name made fit for a container: lower case letters, digits and single hyphens, 3
	 *         to 63 characters
	 */
	public String checkPreConditionForCreateContainer(String name) {
		// Example: "My_Reports!" becomes "my-reports-" after lower-casing and replacing, then
		// "my-reports" once the outer hyphens go; runs of hyphens shrink to one. A null name
		// throws.
		String container = name.toLowerCase().replaceAll("[^a-z0-9-]", "-").replaceAll("-+", "-")
				.replaceAll("^-|-$", "");
		// So "a" gives "a00" and an empty result gives "000"; longer names are cut to 63
		// characters on the next line.
		container = StringUtils.rightPad(container, 3, '0');
		return container.length() > 63 ? container.substring(0, 63) : container;
	}

	public boolean createContainerIfNotExists(String containerName, BlobStore blobStore, Location location) {
		if (!blobStore.containerExists(containerName)) {
			blobStore.createContainerInLocation(location, containerName);
		}
		// Checks again after creating, so true means the container exists now, whether it was made
		// here or before.
		return blobStore.containerExists(containerName);
	}

	public void createDirs(String path) {
		// Makes the directory with any missing parents; a path that already exists is left as it
		// is, with no error.
		new File(path).mkdirs();
	}

	/**
	 * The blob credentials stored under that blob tag name.
	 */
	public BlobCredentials getBlobCredentials(String blobTagName) {
		BlobCredentials credentials = mongoTemplate
				.findOne(new Query(Criteria.where("blobTagName").is(blobTagName)), BlobCredentials.class);
		if (credentials != null) {
			// Remembered so that generateSignedUrl can find this identity's provider and endpoint;
			// a missing record is not remembered.
			credentialsByIdentity.put(credentials.getIdentity(), credentials);
		}
		return credentials;
	}

	public BlobStoreContext getBlobStoreContext(String provider, String identity, String credential,
			String endPointUrl, String partSize, int maxRetries, String blobTagName, int cloudId) {
		BlobCredentials credentials = new BlobCredentials();
		credentials.setProvider(provider);
		credentials.setIdentity(identity);
		credentials.setCredential(credential);
		credentials.setEndPointUrl(endPointUrl);
		credentials.setBlobTagName(blobTagName);
		credentials.setCloudId(cloudId);
		// Replaces any earlier entry for this identity.
		credentialsByIdentity.put(identity, credentials);
		Properties overrides = new Properties();
		// Sets the multipart part size in bytes; uploadreportsToBlob never passes less than
		// 1048576.
		overrides.setProperty("jclouds.mpu.parts.size", partSize);
		overrides.setProperty(Constants.PROPERTY_MAX_RETRIES, String.valueOf(maxRetries));
		// Buckets are addressed in the URL path rather than as a host name.
		overrides.setProperty("jclouds.s3.virtual-host-buckets", "false");
		ContextBuilder builder = ContextBuilder.newBuilder(provider).credentials(identity, credential)
				.overrides(overrides);
		if (StringUtils.isNotEmpty(endPointUrl)) {
			builder.endpoint(endPointUrl);
		}
		// The caller must close the returned context; both callers here do so in a finally block.
		return builder.buildView(BlobStoreContext.class);
	}

	/**
	 * A URL that reads the blob for the given minutes, signed with the credentials of that identity.
	 */
	public String generateSignedUrl(String identity, String credential, String containerName, String blobName,
			int validForMinutes, String fileName, boolean multipart) {
		// Precondition: the identity is already in the map, which supplies the provider, endpoint,
		// tag and cloud id; the credential comes from the argument.
		BlobCredentials credentials = credentialsByIdentity.get(identity);
		BlobStoreContext context = getBlobStoreContext(credentials.getProvider(), identity, credential,
				credentials.getEndPointUrl(), "1048576", 2, credentials.getBlobTagName(), credentials.getCloudId());
		try {
			// Minutes become seconds as a long, so 60 gives 3600.
			return context.getSigner().signGetBlob(containerName, blobName, validForMinutes * 60L).getEndpoint()
					.toString();
		} finally {
			context.close();
		}
	}

	/**
	 * Uploads the local file (unless onlySignUrl) to the cloud's folder of the product in the
	 * container, and answers a signed URL for it.
	 */
	public String uploadreportsToBlob(Cloud cloud, String fileName, String containerType, String productType,
			boolean onlySignUrl, long partSize) throws BaseException {
		// Credentials come from CloudDao here, not from the blobTagName query of
		// getBlobCredentials.
		BlobCredentials credentials = cloudDao.getBlobCredentials(cloud.getCloudId());
		if (credentials == null) {
			throw new BaseException("Blob credentials not found", 500);
		}
		String containerName = checkPreConditionForCreateContainer(containerType);
		File file = new File(fileName);
		// Example: cloud "c1", product "serverlogs" and file "/tmp/r.zip" give the blob
		// "c1/serverlogs/r.zip"; only the file's own name is kept.
		String blobName = cloud.getCloudName() + "/" + productType + "/" + file.getName();
		if (!onlySignUrl) {
			// The part size is at least 1048576 bytes, so a partSize of 0 becomes "1048576".
			BlobStoreContext context = getBlobStoreContext(credentials.getProvider(), credentials.getIdentity(),
					credentials.getCredential(), credentials.getEndPointUrl(), String.valueOf(Math.max(partSize, 1048576L)),
					2, credentials.getBlobTagName(), cloud.getCloudId());
			try {
				BlobStore blobStore = context.getBlobStore();
				// A container still missing after creation ends the upload with a 500.
				if (!createContainerIfNotExists(containerName, blobStore, null)) {
					throw new BaseException("Container not created", 500);
				}
				blobStore.putBlob(containerName,
						blobStore.blobBuilder(blobName).payload(file).contentLength(file.length()).build());
				logger.debug("uploaded " + blobName);
			} finally {
				context.close();
			}
		} else {
			// No context is built on this branch, so the credentials are put in the map here for
			// generateSignedUrl to find.
			credentialsByIdentity.put(credentials.getIdentity(), credentials);
		}
		// The URL stays valid for 60 minutes.
		return generateSignedUrl(credentials.getIdentity(), credentials.getCredential(), containerName, blobName,
				60, file.getName(), false);
	}
}
