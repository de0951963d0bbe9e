/*
 * Carries three independent boolean flags, one each for Exchange, Odb and SP, each false until its
 * setter is called.
 */
package com.zallavia.paracloud.element;

public class MSStorageAPISettingElement {

	/**
	 * No flag depends on another, so a caller can set only the ones it needs and the others keep
	 * their default of false.
	 */
	private boolean msScheduleEnabledForExchange;
	private boolean msScheduleEnabledForOdb;
	private boolean msScheduleEnabledForSP;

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
