/*
 * Shares two child processes across all tests. SignInStandIn.java issues tokens for one client.
 * SearchStandIn.java is given a temporary folder of two files and the sign-in process's check URL.
 * Both addresses are registered before the context starts, so LocalFileSystemServiceImpl sends
 * content searches to the search process and AzureTokenGenerator posts to the sign-in one. The
 * plain search test drops the database and stores its own ConsolidatedImage and FileRevision
 * pairs.
 */
package com.zallavia.bluvault.settings.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zallavia.bluvault.settings.StandInProcess;
import com.zallavia.bluvault.settings.exceptions.ResourceFunnelException;
import com.zallavia.paracloud.constant.PCHelperConstant;
import com.zallavia.paracloud.element.FileElement;
import com.zallavia.paracloud.element.FileListElement;
import com.zallavia.paracloud.element.MiniCloudElementList;
import com.zallavia.pcbd.dao.impl.MongoTestConfig;
import com.zallavia.pcbd.domain.ConsolidatedImage;
import com.zallavia.pcbd.domain.FileRevision;
import com.zallavia.unified.client.element.SearchRequest;
import com.zallavia.unified.client.element.SearchResponse;
import com.zallavia.unified.client.service.impl.SearchServiceImpl;
import com.zallavia.unified.client.token.AzureTokenGenerator;

import jakarta.xml.bind.JAXB;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.web.client.HttpClientErrorException;

/**
 * The three searches of the file search job: the content search server, the API gateway search
 * (both played by the search stand-in) and the plain search through the DAOs.
 */
@SpringJUnitConfig(MongoTestConfig.class)
class SearchTest {

	private static StandInProcess signIn;
	private static StandInProcess search;

	@Autowired
	private LocalFileSystemServiceImpl localFileSystemService;

	@Autowired
	private MongoTemplate mongoTemplate;

	@DynamicPropertySource
	static void searchServers(DynamicPropertyRegistry properties) throws Exception {
		// These two names are what the searches match. "report" finds only the PDF despite the
		// capital R, and "notes" is the keyword the gateway test uses.
		Path folder = Files.createTempDirectory("search");
		Files.writeString(folder.resolve("Report-2025.pdf"), "report");
		Files.writeString(folder.resolve("notes.txt"), "notes");
		signIn = new StandInProcess("SignInStandIn.java", "search-client", "search-secret");
		// Started after the sign-in process because it takes that process's URL as an argument.
		search = new StandInProcess("SearchStandIn.java", folder.toString(), signIn.getUrl() + "/v1.0/organization");
		properties.add("search.base.url", () -> search.getUrl() + "/");
		properties.add("azure.token.endpoint", () -> signIn.getUrl() + "/%s/oauth2/v2.0/token");
	}

	@AfterAll
	static void stopServers() {
		search.close();
		signIn.close();
	}

	private List<FileElement> contentSearch(String fileName) throws Exception {
		// A HashMap copy rather than the Map.of result itself, so the service receives a map that
		// accepts changes.
		Map<String, String> headers = new HashMap<>(Map.of("file-name", fileName));
		// The service's answer is unmarshalled with JAXB into a FileListElement, and only its file
		// list is returned.
		return JAXB.unmarshal(localFileSystemService.forwardContentSearchRequestToSearchServer(7, "cloud7", headers,
				new MiniCloudElementList(), "alice"), FileListElement.class).getFileElementList();
	}

	@Test
	void theContentSearchServerAnswersTheMatchingFiles() throws Exception {
		List<FileElement> found = contentSearch("report");
		assertEquals(1, found.size());
		assertEquals("Report-2025.pdf", found.get(0).getFileName());
		// A name that matches no file must give an empty list, not null, since the result is
		// compared with List.of().
		assertEquals(List.of(), contentSearch("nothing-like-it"));
	}

	@Test
	void aContentSearchOverHttpsLeavesTheProcessWideCertificateChecksAlone() {
		SSLSocketFactory socketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
		HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
		String baseUrl = PCHelperConstant.getPropertyFileValueSolrBaseUrl();
		// Switches the static base URL to https for this test only. The search process listens on
		// plain http, so the attempt fails as a ResourceFunnelException, and the finally block
		// restores the URL for later tests.
		new PCHelperConstant().setPropertyFileValueSolrBaseUrl(baseUrl.replace("http:", "https:"));
		try {
			assertThrows(ResourceFunnelException.class, () -> contentSearch("report"));
		} finally {
			new PCHelperConstant().setPropertyFileValueSolrBaseUrl(baseUrl);
		}

		// The defaults must be the very instances captured before the call, so the failed https
		// search must not have replaced the JVM-wide SSL socket factory or hostname verifier.
		assertSame(socketFactory, HttpsURLConnection.getDefaultSSLSocketFactory());
		assertSame(hostnameVerifier, HttpsURLConnection.getDefaultHostnameVerifier());
	}

	@Test
	void thePlainSearchFindsTheLatestRevisionOfTheUsersFiles() throws Exception {
		mongoTemplate.getDb().drop();
		for (String name : new String[] { "holiday.jpg", "budget.xls" }) {
			ConsolidatedImage image = new ConsolidatedImage();
			image.setCloudId(7);
			image.setUserName("alice");
			image.setFileName(name);
			image.setDevicePath("/home/alice/" + name);
			image.setModifiedTime("1000");
			image.setPresent(true);
			mongoTemplate.save(image);
			FileRevision revision = new FileRevision();
			revision.setCloudId(7);
			revision.setConsolidatedImage(image);
			revision.setfSPath("alice/" + name);
			mongoTemplate.save(revision);
		}

		// start 0 and rows 10 ask for the first page. "HOLIDAY" in capitals still matches
		// holiday.jpg, so the name filter ignores case, and budget.xls is left out.
		List<FileElement> found = localFileSystemService.searchForFiles(7, "cloud7",
				Map.of("start", "0", "rows", "10", "file-name", "HOLIDAY"), null, "alice");

		assertEquals(1, found.size());
		assertEquals("/home/alice/holiday.jpg", found.get(0).getFileCompletePath());
		// The thumbnail path ends with the revision's fSPath, alice/holiday.jpg, after a fixed
		// prefix.
		assertEquals("/t/ZallaVia/alice/holiday.jpg", found.get(0).getThumbnailPath());
	}

	@Test
	void theGatewaySearchAnswersOnlyToAnIssuedToken() {
		// Made with new, this generator reads the static endpoint registered above, with tenant
		// "t" filling %s. The client and secret match those the sign-in process was started with.
		String token = (String) new AzureTokenGenerator().generateToken("search-client", "search-secret", "scope", "t")
				.get("access_token");
		SearchRequest request = new SearchRequest();
		request.setKeyword("notes");

		// Posts to the /search path of the search process. With the issued token it answers one
		// hit for "notes", whose totalRecords is 1.
		List<SearchResponse> found = new SearchServiceImpl().search(token, request, search.getUrl() + "/search");

		assertEquals(1, found.size());
		assertEquals(1, found.get(0).getTotalRecords());
		// A token the sign-in process never issued is rejected with 401. RestTemplate raises that
		// as HttpClientErrorException.Unauthorized instead of returning an empty list.
		assertThrows(HttpClientErrorException.Unauthorized.class,
				() -> new SearchServiceImpl().search("made-up", request, search.getUrl() + "/search"));
	}
}
