package com.zallavia.helper.exceptions;

/**
 * Checked exception carrying an error code and the HTTP status to answer with.
 */
public class BaseException extends Exception {

	private static final long serialVersionUID = 1L;
	private final String errorCode;
	private final int errorStatus;

	public BaseException(String errorCode, int errorStatus) {
		// The exception message is the error code itself, for example "Invalid cloud name." with
		// status 400.
		super(errorCode);
		this.errorCode = errorCode;
		this.errorStatus = errorStatus;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public int getErrorStatus() {
		return errorStatus;
	}
}
