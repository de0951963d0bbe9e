/*
 * Wraps FileElement entries and a separately supplied total as a JAXB root element.
 */
package com.zallavia.paracloud.element;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.List;

@XmlRootElement
public class FileListElement {

	/**
	 * Starts empty, so a new instance never returns null here unless the setter is given null.
	 */
	private List<FileElement> fileElementList = new ArrayList<>();
	private String totalNoofFiles;

	public List<FileElement> getFileElementList() {
		return fileElementList;
	}

	public void setFileElementList(List<FileElement> fileElementList) {
		this.fileElementList = fileElementList;
	}

	public String getTotalNoofFiles() {
		return totalNoofFiles;
	}

	public void setTotalNoofFiles(String totalNoofFiles) {
		this.totalNoofFiles = totalNoofFiles;
	}
}
