/*
 * Stand-in for a peer gateway (plain): it accepts the request to save its server logs that the
 * settings service sends to every gateway but its own, and prints the id it was given.
 *
 *   POST /BluKryptBuilder/save/serverLogs/   header id: 200
 *
 * Run: java stubs/GatewayStandIn.java [port]   (8447; store the gateway as 127.0.0.1:8447 and set
 * the cloud's httpEnabled)
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class GatewayStandIn {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8447;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/BluKryptBuilder/save/serverLogs/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			int status = "POST".equals(exchange.getRequestMethod()) ? 200 : 405;
			System.out.println("save server logs, id=" + exchange.getRequestHeaders().getFirst("id") + ": " + status);
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		System.out.println("gateway stand-in on 127.0.0.1:" + port);
	}
}
