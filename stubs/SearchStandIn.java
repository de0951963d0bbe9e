/*
 * Small replacement for the content search server and the API gateway search: both search the
 * file names under one folder (case-insensitive "contains").
 *
 *   POST /cloudId/{id}/search/content   header file-name: FileListElement XML of the matches
 *   POST /search                        SearchRequest JSON (its keyword): SearchResponse JSON list,
 *                                       only to a bearer token the sign-in stand-in issued (asked
 *                                       at its Graph check URL), else 401
 *
 * Run: java stubs/SearchStandIn.java [port] [folder] [sign-in check URL]
 *      (8983 target/search http://127.0.0.1:8444/v1.0/organization)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class SearchStandIn {

	private static Path folder;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8983;
		folder = Paths.get(args.length > 1 ? args[1] : "target/search");
		String signInCheck = args.length > 2 ? args[2] : "http://127.0.0.1:8444/v1.0/organization";
		Files.createDirectories(folder);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/cloudId/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			List<Path> found = search(exchange.getRequestHeaders().getFirst("file-name"));
			String files = found.stream().map(file -> "<fileElementList><fileName>" + xml(file.getFileName().toString())
					+ "</fileName><fileCompletePath>" + xml(file.toString()) + "</fileCompletePath><lastModifiedTimestamp>"
					+ file.toFile().lastModified() + "</lastModifiedTimestamp><size>" + file.toFile().length()
					+ "</size><exists>true</exists><folder>false</folder></fileElementList>").collect(Collectors.joining());
			answer(exchange, 200, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><fileListElement>" + files
					+ "<totalNoofFiles>" + found.size() + "</totalNoofFiles></fileListElement>");
		});
		server.createContext("/search", exchange -> {
			String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (!issued(exchange.getRequestHeaders().getFirst("Authorization"), signInCheck)) {
				answer(exchange, 401, "application/json", "{\"error\":\"unauthorized\"}");
				return;
			}
			Matcher keyword = Pattern.compile("\"keyword\"\\s*:\\s*\"([^\"]*)\"").matcher(request);
			List<Path> found = search(keyword.find() ? keyword.group(1) : "");
			String responses = found.stream().map(file -> "{\"fileName\":\"" + json(file.getFileName().toString())
					+ "\",\"fileCompletePath\":\"" + json(file.toString()) + "\",\"lastModifiedTimestamp\":"
					+ file.toFile().lastModified() + ",\"exists\":true,\"folder\":false,\"totalRecords\":" + found.size()
					+ "}").collect(Collectors.joining(","));
			answer(exchange, 200, "application/json", "[" + responses + "]");
		});
		server.start();
		System.out.println("search stand-in on 127.0.0.1:" + port + " over " + folder.toAbsolutePath());
	}

	private static List<Path> search(String name) throws IOException {
		String part = name == null ? "" : name.toLowerCase();
		try (Stream<Path> files = Files.walk(folder)) {
			return files.filter(Files::isRegularFile)
					.filter(file -> file.getFileName().toString().toLowerCase().contains(part)).sorted().toList();
		}
	}

	private static boolean issued(String authorization, String signInCheck) throws IOException {
		if (authorization == null) {
			return false;
		}
		HttpURLConnection check = (HttpURLConnection) new URL(signInCheck).openConnection();
		check.setRequestProperty("Authorization", authorization);
		return check.getResponseCode() == 200;
	}

	private static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String json(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
