/*
 * Holds per-cloud options: whether an admin may restore everything, and how many days server logs
 * are kept.
 */
package com.zallavia.pcbd.domain;

import org.bson.types.ObjectId;

public class CloudProperties {

	private ObjectId id;
	private int cloudId;
	private boolean canAdminRestoreAll;
	/**
	 * Any int is accepted, and the value is 0 until set.
	 */
	private int daysToKeepServerLogs;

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

	/**
	 * This boolean is read through a get-prefixed getter rather than an is-prefixed one, and it is
	 * false until set.
	 */
	public boolean getCanAdminRestoreAll() {
		return canAdminRestoreAll;
	}

	public void setCanAdminRestoreAll(boolean canAdminRestoreAll) {
		this.canAdminRestoreAll = canAdminRestoreAll;
	}

	public int getDaysToKeepServerLogs() {
		return daysToKeepServerLogs;
	}

	public void setDaysToKeepServerLogs(int daysToKeepServerLogs) {
		this.daysToKeepServerLogs = daysToKeepServerLogs;
	}
}
