package com.zallavia.bluvault.settings.exceptions;

import com.zallavia.helper.exceptions.BaseException;

/**
 * @Class Name: ResourceFunnelException
 * Description: Exception carrying an error message and a response code.
 */
public class ResourceFunnelException extends BaseException {
	
	/**
	 * Serialization id for this exception type. Keep it unchanged while the serialized form stays
	 * compatible.
	 */
	private static final long serialVersionUID = 7017377854387630388L;
	private String errorMessage;
	private int responseCode;
	/**
	 * Constructor which set error message and response code
	 * @param pErrMsg
	 * @param pResponseCode
	 */
	public ResourceFunnelException(String pErrMsg, int pResponseCode) {
		// The message and code go to the base exception and are also kept here, so the getters
		// below do not depend on the base class.
		super(pErrMsg, pResponseCode);
		this.errorMessage = pErrMsg;
		this.responseCode = pResponseCode;
	}

	/**
	 * Accessor method to get errorMessage
	 * @return
	 */
	public String getErrMsg() {
		return this.errorMessage;
	}

	/**
	 * Accessor method to get responseCode
	 * @return
	 */
	public int getResponseCode() {
		return this.responseCode;
	}
	
	/**
	 * To string method
	 */
	@Override
	public String toString() {
		// The output is a fixed-format text built from the message and the response code. A null
		// message prints as "null".
		StringBuffer sb = new StringBuffer();
		sb.append("ServiceException [errMsg=");
		sb.append(this.errorMessage);
		sb.append(", responseCode=");
		sb.append(responseCode);
		sb.append("]");
		return sb.toString();
	}
}
