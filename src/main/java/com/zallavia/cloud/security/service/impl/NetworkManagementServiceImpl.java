/*
 * Drives the router's UPnP port mapping by posting SOAP envelopes to the configured control URL.
 * Each envelope names the configured external port over TCP with an empty remote host, and each
 * action appends its own arguments. A failed request comes back as null, and the cloudId arguments
 * are not used.
 */
package com.zallavia.cloud.security.service.impl;

import com.zallavia.cloud.security.service.NetworkManagementService;
import com.zallavia.cloud.security.to.UpnpNetworkStatisticTo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * The UPnP port mapping of the server's port on the router, through the WANIPConnection service at
 * the router's control URL.
 */
@Service
public class NetworkManagementServiceImpl implements NetworkManagementService {

	private static Logger logger = LogManager.getLogger(NetworkManagementServiceImpl.class);

	private static final String SERVICE = "urn:schemas-upnp-org:service:WANIPConnection:1";

	@Value("${upnp.router.control.url}")
	private String controlUrl;

	@Value("${upnp.port}")
	private int port;

	@Value("${upnp.internal.client}")
	private String internalClient;

	/**
	 * @return the router's answer, null when it refuses the action
	 */
	private String call(String action, String arguments) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.TEXT_XML);
		// The header value is quoted: service type, then '#', then the action name.
		headers.set("SOAPAction", "\"" + SERVICE + "#" + action + "\"");
		// Values are joined as text without escaping, so the arguments passed in must already be
		// well-formed XML.
		String envelope = "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action + " xmlns:u=\""
				+ SERVICE + "\"><NewRemoteHost></NewRemoteHost><NewExternalPort>" + port
				+ "</NewExternalPort><NewProtocol>TCP</NewProtocol>" + arguments + "</u:" + action
				+ "></s:Body></s:Envelope>";
		try {
			// RestClientException covers connection failures and error statuses, so a SOAP fault
			// from the router also ends in null.
			return new RestTemplate().postForObject(controlUrl, new HttpEntity<>(envelope, headers), String.class);
		} catch (RestClientException e) {
			logger.debug(action + " refused: " + e.getMessage());
			return null;
		}
	}

	@Override
	public UpnpNetworkStatisticTo checkUpnpStatus(int cloudId) {
		String entry = call("GetSpecificPortMappingEntry", "");
		if (entry == null) {
			return new UpnpNetworkStatisticTo(false, null);
		}
		// With DOTALL and a greedy group, the text between the first opening and the last closing
		// NewInternalClient tag is kept; a reply lacking the tag does not match and is returned
		// whole.
		String client = entry.replaceAll("(?s).*<NewInternalClient>(.*)</NewInternalClient>.*", "$1");
		return new UpnpNetworkStatisticTo(true, "TCP " + port + " -> " + client + ":" + port);
	}

	@Override
	public void configureUpnp(int cloudId, boolean enable) {
		if (enable) {
			// The internal port equals the external one, and a lease duration of 0 asks for a
			// mapping with no expiry.
			call("AddPortMapping", "<NewInternalPort>" + port + "</NewInternalPort><NewInternalClient>" + internalClient
					+ "</NewInternalClient><NewEnabled>1</NewEnabled><NewPortMappingDescription>settings</NewPortMappingDescription>"
					+ "<NewLeaseDuration>0</NewLeaseDuration>");
		} else {
			// Any refusal only reaches the debug log.
			call("DeletePortMapping", "");
		}
	}
}
