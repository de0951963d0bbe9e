/*
 * Groups a list of logFile entries for one cloudId with a long timeStamp and a supportLogId
 * string.
 */
package com.zallavia.pcbd.domain;

import java.util.List;

import org.bson.types.ObjectId;

public class ServerLogs {

	private ObjectId id;
	private int cloudId;
	/**
	 * The getter returns the stored list itself and the setter keeps the caller's list, so both
	 * sides share one list. The field is null until it is set.
	 */
	private List<logFile> logFile;
	private long timeStamp;
	private String supportLogId;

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

	public List<logFile> getLogFile() {
		return logFile;
	}

	public void setLogFile(List<logFile> logFile) {
		this.logFile = logFile;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getSupportLogId() {
		return supportLogId;
	}

	public void setSupportLogId(String supportLogId) {
		this.supportLogId = supportLogId;
	}
}
