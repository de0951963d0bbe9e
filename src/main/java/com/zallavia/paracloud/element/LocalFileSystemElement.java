/*
 * Holds a single path string with its getter and setter.
 */
package com.zallavia.paracloud.element;

public class LocalFileSystemElement {

	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
