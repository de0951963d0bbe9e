/*
 * Carries the criteria of one search: cloud and product scope, message filters (from, to, cc, bcc,
 * subject, body, keyword), a date range and paging. Each getter returns its field exactly as
 * stored, so list filters are shared references and unset ones are null.
 */
package com.zallavia.unified.client.element;

import java.util.List;

public class SearchRequest {

	private int cloudId;
	private String productType;
	private String subProduct;
	/**
	 * The list filters bcc, cc, from and to keep the caller's list as it is. A null list and an
	 * empty list stay distinct here, because nothing turns one into the other.
	 */
	private List<String> bcc;
	private String body;
	private List<String> cc;
	private String cloudName;
	private List<String> from;
	/**
	 * fromDateTime and toDateTime are Strings, so neither their format nor their order is checked
	 * here, and a range whose start falls after its end is stored unchanged.
	 */
	private String fromDateTime;
	private String hostName;
	private String keyword;
	/**
	 * pageNumber and pageSize are primitive ints that are 0 when unset; this class does not fix
	 * whether numbering starts at 0 or 1.
	 */
	private int pageNumber;
	private int pageSize;
	private String subject;
	private List<String> to;
	private String toDateTime;
	private String userName;

	public int getCloudId() {
		return cloudId;
	}

	public void setCloudId(int cloudId) {
		this.cloudId = cloudId;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getSubProduct() {
		return subProduct;
	}

	public void setSubProduct(String subProduct) {
		this.subProduct = subProduct;
	}

	public List<String> getBcc() {
		return bcc;
	}

	public void setBcc(List<String> bcc) {
		this.bcc = bcc;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public List<String> getCc() {
		return cc;
	}

	public void setCc(List<String> cc) {
		this.cc = cc;
	}

	public String getCloudName() {
		return cloudName;
	}

	public void setCloudName(String cloudName) {
		this.cloudName = cloudName;
	}

	public List<String> getFrom() {
		return from;
	}

	public void setFrom(List<String> from) {
		this.from = from;
	}

	public String getFromDateTime() {
		return fromDateTime;
	}

	public void setFromDateTime(String fromDateTime) {
		this.fromDateTime = fromDateTime;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public List<String> getTo() {
		return to;
	}

	public void setTo(List<String> to) {
		this.to = to;
	}

	public String getToDateTime() {
		return toDateTime;
	}

	public void setToDateTime(String toDateTime) {
		this.toDateTime = toDateTime;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
