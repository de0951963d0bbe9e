/*
 * Stand-in for the cloud blob storage: s3proxy (a served package) as a local S3 endpoint over a
 * folder (target/blobstore), for the jclouds provider "s3". It takes one identity and credential,
 * those stored in the cloud's BlobCredentials, and answers signed URLs.
 *
 * Run from the project folder: java -cp "$(cat target/stubs.classpath)" stubs/BlobStoreStandIn.java
 *      [port] [identity] [credential]   (8446 demo-identity demo-credential)
 */
import java.io.File;
import java.net.URI;
import java.util.Properties;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStoreContext;

public class BlobStoreStandIn {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8446;
		String identity = args.length > 1 ? args[1] : "demo-identity";
		String credential = args.length > 2 ? args[2] : "demo-credential";
		File folder = new File("target/blobstore");
		folder.mkdirs();
		Properties properties = new Properties();
		properties.setProperty("jclouds.filesystem.basedir", folder.getAbsolutePath());
		BlobStoreContext backend = ContextBuilder.newBuilder("filesystem").overrides(properties)
				.build(BlobStoreContext.class);
		S3Proxy s3Proxy = S3Proxy.builder().blobStore(backend.getBlobStore())
				.endpoint(URI.create("http://127.0.0.1:" + port))
				.awsAuthentication(AuthenticationType.AWS_V2_OR_V4, identity, credential).build();
		s3Proxy.start();
		System.out.println("blob storage stand-in on 127.0.0.1:" + port);
	}
}
