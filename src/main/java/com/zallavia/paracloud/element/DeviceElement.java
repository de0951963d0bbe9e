/*
 * Carries one user name string via a getter and setter.
 */
package com.zallavia.paracloud.element;

public class DeviceElement {

	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
