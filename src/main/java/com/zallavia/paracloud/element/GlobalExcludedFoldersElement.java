/*
 * Holds one map from a string key to a list of folder strings, stored and returned as the same
 * reference.
 */
package com.zallavia.paracloud.element;

import java.util.List;
import java.util.Map;

public class GlobalExcludedFoldersElement {

	private Map<String, List<String>> globalExcludedFoldersList;

	public Map<String, List<String>> getGlobalExcludedFoldersList() {
		return globalExcludedFoldersList;
	}

	public void setGlobalExcludedFoldersList(Map<String, List<String>> globalExcludedFoldersList) {
		this.globalExcludedFoldersList = globalExcludedFoldersList;
	}
}
