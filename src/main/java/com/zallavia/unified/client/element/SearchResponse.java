/*
 * Holds one search hit. SearchServiceImpl asks RestTemplate to read the gateway's answer as a
 * SearchResponse array, so each element of that array becomes one instance through the setters
 * below. Nothing is checked or derived. A field the answer leaves out keeps its Java default: null
 * for the strings, 0 for lastModifiedTimestamp and totalRecords, and false for the four flags.
 */
package com.zallavia.unified.client.element;

public class SearchResponse {

	private String backupId;
	private String bccRecipients;
	private String bodyContent;
	private String ccRecipients;
	private String deviceId;
	private String deviceName;
	private String deviceUUID;
	private String fileCompletePath;
	private String fileName;
	private String fileRevisionId;
	private String fileUserOwner;
	private String from;
	/**
	 * No unit is stated anywhere in this code. It stays 0 when the answer omits it, so 0 cannot be
	 * told apart from a missing value.
	 */
	private long lastModifiedTimestamp;
	private String metaData;
	private String subject;
	private String toRecipients;
	/**
	 * Carried on each hit rather than on the list as a whole. SearchTest expects 1 on the single
	 * hit that a one-file search returns.
	 */
	private int totalRecords;
	private boolean backup;
	/**
	 * isExists and setExists both give the JavaBeans property name exists, which is how the getter
	 * and setter are paired, so they must be renamed together.
	 */
	private boolean exists;
	private boolean folder;
	/**
	 * The getter isHasAttachments and the setter setHasAttachments both give the property name
	 * hasAttachments, so renaming only one of them splits the property in two.
	 */
	private boolean hasAttachments;

	public String getBackupId() {
		return backupId;
	}

	public void setBackupId(String backupId) {
		this.backupId = backupId;
	}

	public String getBccRecipients() {
		return bccRecipients;
	}

	public void setBccRecipients(String bccRecipients) {
		this.bccRecipients = bccRecipients;
	}

	public String getBodyContent() {
		return bodyContent;
	}

	public void setBodyContent(String bodyContent) {
		this.bodyContent = bodyContent;
	}

	public String getCcRecipients() {
		return ccRecipients;
	}

	public void setCcRecipients(String ccRecipients) {
		this.ccRecipients = ccRecipients;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceUUID() {
		return deviceUUID;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public String getFileCompletePath() {
		return fileCompletePath;
	}

	public void setFileCompletePath(String fileCompletePath) {
		this.fileCompletePath = fileCompletePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileRevisionId() {
		return fileRevisionId;
	}

	public void setFileRevisionId(String fileRevisionId) {
		this.fileRevisionId = fileRevisionId;
	}

	public String getFileUserOwner() {
		return fileUserOwner;
	}

	public void setFileUserOwner(String fileUserOwner) {
		this.fileUserOwner = fileUserOwner;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getLastModifiedTimestamp() {
		return lastModifiedTimestamp;
	}

	public void setLastModifiedTimestamp(long lastModifiedTimestamp) {
		this.lastModifiedTimestamp = lastModifiedTimestamp;
	}

	public String getMetaData() {
		return metaData;
	}

	public void setMetaData(String metaData) {
		this.metaData = metaData;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getToRecipients() {
		return toRecipients;
	}

	public void setToRecipients(String toRecipients) {
		this.toRecipients = toRecipients;
	}

	public int getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(int totalRecords) {
		this.totalRecords = totalRecords;
	}

	public boolean isBackup() {
		return backup;
	}

	public void setBackup(boolean backup) {
		this.backup = backup;
	}

	public boolean isExists() {
		return exists;
	}

	public void setExists(boolean exists) {
		this.exists = exists;
	}

	public boolean isFolder() {
		return folder;
	}

	public void setFolder(boolean folder) {
		this.folder = folder;
	}

	public boolean isHasAttachments() {
		return hasAttachments;
	}

	public void setHasAttachments(boolean hasAttachments) {
		this.hasAttachments = hasAttachments;
	}
}
