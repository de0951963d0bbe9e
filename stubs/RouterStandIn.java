/*
 * Stand-in for the router (a plain stand-in device, not a router): it answers the UPnP
 * WANIPConnection actions the settings service sends to its control URL and keeps the port
 * mappings in memory.
 *
 *   POST /upnp/control/WANIPConn1   SOAPAction ...#AddPortMapping, #DeletePortMapping,
 *                                   #GetSpecificPortMappingEntry (500 for a port not mapped)
 *
 * Run: java stubs/RouterStandIn.java [port]   (8445)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RouterStandIn {

	/** "TCP 8080" to the internal client it maps to */
	private static final Map<String, String> MAPPINGS = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8445;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/upnp/control/WANIPConn1", exchange -> {
			String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replaceAll(".*#|\"", "");
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String key = value(body, "NewProtocol") + " " + value(body, "NewExternalPort");
			switch (action) {
			case "AddPortMapping" -> {
				// Only the internal client is kept, where a UPnP router also keeps the internal
				// port, lease, description and enabled flag.
				MAPPINGS.put(key, value(body, "NewInternalClient"));
				answer(exchange, 200, action, "");
			}
			case "DeletePortMapping" -> answer(exchange, MAPPINGS.remove(key) != null ? 200 : 500, action, "");
			case "GetSpecificPortMappingEntry" -> {
				String client = MAPPINGS.get(key);
				// Only NewInternalClient comes back, unlike a UPnP router's full entry.
				answer(exchange, client != null ? 200 : 500, action,
						client == null ? "" : "<NewInternalClient>" + client + "</NewInternalClient>");
			}
			default -> answer(exchange, 500, action, "");
			}
		});
		server.start();
		System.out.println("router stand-in on 127.0.0.1:" + port);
	}

	private static String value(String body, String name) {
		Matcher matcher = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(body);
		return matcher.find() ? matcher.group(1) : "";
	}

	private static void answer(HttpExchange exchange, int status, String action, String values) throws IOException {
		// Faults lack the UPnPError detail and errorCode that UPnP devices send.
		String body = "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
				+ (status == 200 ? "<u:" + action + "Response xmlns:u=\"urn:schemas-upnp-org:service:WANIPConnection:1\">"
						+ values + "</u:" + action + "Response>"
						: "<s:Fault><faultstring>UPnPError</faultstring></s:Fault>")
				+ "</s:Body></s:Envelope>";
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
