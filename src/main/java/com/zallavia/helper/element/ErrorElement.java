/*
 * JAXB-bindable error payload with an error code and a message, both null until set.
 */
package com.zallavia.helper.element;

import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * JAXB names the root element errorElement, taken from the class name.
 */
@XmlRootElement
public class ErrorElement {

	private String errorCode;
	private String message;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
