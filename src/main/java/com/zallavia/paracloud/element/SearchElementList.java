/*
 * Groups a list of backup and device pairs with a PST name and a downloadAsPst flag, each set and
 * read through its own accessor.
 */
package com.zallavia.paracloud.element;

import java.util.List;

public class SearchElementList {

	/**
	 * Null until set; the setter keeps the caller's list itself, so later changes to that list
	 * show through the getter.
	 */
	private List<PstBatchDetailElement> pstBatchDetailElements;
	private String pstName;
	/**
	 * False unless set.
	 */
	private boolean downloadAsPst;

	public List<PstBatchDetailElement> getPstBatchDetailElements() {
		return pstBatchDetailElements;
	}

	public void setPstBatchDetailElements(List<PstBatchDetailElement> pstBatchDetailElements) {
		this.pstBatchDetailElements = pstBatchDetailElements;
	}

	public String getPstName() {
		return pstName;
	}

	public void setPstName(String pstName) {
		this.pstName = pstName;
	}

	public boolean isDownloadAsPst() {
		return downloadAsPst;
	}

	public void setDownloadAsPst(boolean downloadAsPst) {
		this.downloadAsPst = downloadAsPst;
	}
}
