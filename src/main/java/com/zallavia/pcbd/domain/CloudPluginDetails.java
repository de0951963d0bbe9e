/*
 * Declares no fields or methods, so list entries of this type hold nothing.
 */
package com.zallavia.pcbd.domain;

public class CloudPluginDetails {

}
