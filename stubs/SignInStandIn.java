/*
 * Stand-in for the Microsoft identity platform and Graph (sign-in). It is a plain stand-in, not a
 * copy: it knows one client id and secret, the ones stored for the cloud, given at start.
 *
 *   POST /{tenant}/oauth2/v2.0/token   form client_id, client_secret: a new bearer token valid for
 *                                      an hour, or 401 for any other client
 *   GET  /v1.0/organization            200 only to a bearer token it issued, else 401
 *
 * Run: java stubs/SignInStandIn.java [port] [clientId] [clientSecret]   (8444 demo-client demo-secret)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SignInStandIn {

	private static final Set<String> ISSUED = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8444;
		String clientId = args.length > 1 ? args[1] : "demo-client";
		String clientSecret = args.length > 2 ? args[2] : "demo-secret";
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// Any tenant in the path is accepted.
			if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/oauth2/v2.0/token")) {
				Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				if (clientId.equals(form.get("client_id")) && clientSecret.equals(form.get("client_secret"))) {
					// Tokens are random UUIDs, not the signed JWTs the Microsoft identity platform
					// issues, and never expire here despite expires_in.
					String token = UUID.randomUUID().toString();
					ISSUED.add(token);
					answer(exchange, 200, "{\"token_type\":\"Bearer\",\"expires_in\":3600,\"access_token\":\"" + token + "\"}");
				} else {
					answer(exchange, 401, "{\"error\":\"invalid_client\"}");
				}
			} else if ("GET".equals(exchange.getRequestMethod()) && path.equals("/v1.0/organization")) {
				String authorization = exchange.getRequestHeaders().getFirst("Authorization");
				boolean issued = authorization != null && ISSUED.contains(authorization.replaceFirst("^Bearer ", ""));
				answer(exchange, issued ? 200 : 401, issued ? "{\"value\":[]}" : "{\"error\":\"InvalidAuthenticationToken\"}");
			} else {
				answer(exchange, 404, "{}");
			}
		});
		server.start();
		System.out.println("sign-in stand-in on 127.0.0.1:" + port);
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] parts = pair.split("=", 2);
			if (parts.length == 2) {
				form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void answer(HttpExchange exchange, int status, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
