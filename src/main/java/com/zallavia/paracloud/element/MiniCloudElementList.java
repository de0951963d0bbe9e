/*
 * Wraps a list of MiniCloudElement as a JAXB root element, so JaxBSerializerHelper can marshal the
 * whole list to XML in one call.
 */
package com.zallavia.paracloud.element;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.List;

@XmlRootElement
public class MiniCloudElementList {

	/**
	 * Null until set; the setter keeps the caller's list itself.
	 */
	private List<MiniCloudElement> miniClouds;

	public List<MiniCloudElement> getMiniClouds() {
		return miniClouds;
	}

	public void setMiniClouds(List<MiniCloudElement> miniClouds) {
		this.miniClouds = miniClouds;
	}
}
