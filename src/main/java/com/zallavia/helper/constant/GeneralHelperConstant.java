/*
 * One shared constant holding the forward slash used as the cloud path separator.
 */
package com.zallavia.helper.constant;

public class GeneralHelperConstant {

	public static final String CLOUD_PATH_SEPARATOR = "/";
}
