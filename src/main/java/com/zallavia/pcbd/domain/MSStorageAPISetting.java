/*
 * Holds three schedule switches for one cloudId: msScheduleEnabledForExchange,
 * msScheduleEnabledForOdb and msScheduleEnabledForSP. Each is a primitive boolean that reads false
 * until it is set.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class MSStorageAPISetting {

	private ObjectId id;
	/**
	 * This is a primitive int, so an unset cloudId is 0.
	 */
	private int cloudId;
	/**
	 * The three flags are read and written separately, so turning one on leaves the other two as
	 * they were.
	 */
	private boolean msScheduleEnabledForExchange;
	private boolean msScheduleEnabledForOdb;
	private boolean msScheduleEnabledForSP;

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

	public boolean isMsScheduleEnabledForExchange() {
		return msScheduleEnabledForExchange;
	}

	public void setMsScheduleEnabledForExchange(boolean msScheduleEnabledForExchange) {
		this.msScheduleEnabledForExchange = msScheduleEnabledForExchange;
	}

	public boolean isMsScheduleEnabledForOdb() {
		return msScheduleEnabledForOdb;
	}

	public void setMsScheduleEnabledForOdb(boolean msScheduleEnabledForOdb) {
		this.msScheduleEnabledForOdb = msScheduleEnabledForOdb;
	}

	public boolean isMsScheduleEnabledForSP() {
		return msScheduleEnabledForSP;
	}

	public void setMsScheduleEnabledForSP(boolean msScheduleEnabledForSP) {
		this.msScheduleEnabledForSP = msScheduleEnabledForSP;
	}
}
