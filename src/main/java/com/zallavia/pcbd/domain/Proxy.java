/*
 * Holds proxy connection settings for one cloudId: host, port, userName and password, each kept as
 * a String.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class Proxy {

	private ObjectId id;
	private int cloudId;
	private String host;
	private String password;
	/**
	 * The port is a String, not a number, so no range check happens here; a caller that needs an
	 * int must parse it and handle a NumberFormatException.
	 */
	private String port;
	private String userName;

	public ObjectId getId() {
		return id;
	}

	public void setId(ObjectId id) {
		this.id = id;
	}

	public int getCloudId() {
		return cloudId;
	}

	public void setCloudId(int cloudId) {
		this.cloudId = cloudId;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
