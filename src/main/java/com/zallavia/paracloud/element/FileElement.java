/*
 * Describes one file or folder entry, carrying path, name, device, revision, owner, checksum and
 * size details together with mail-style fields such as sender, recipients, subject and body. As a
 * JAXB root element with default settings, it is bound through its public getter and setter pairs
 * and serialised under the element name fileElement. No method validates or relates fields; each
 * accessor reads or writes exactly one field.
 */
package com.zallavia.paracloud.element;

import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * JAXB needs a no-argument constructor, which the implicit default one supplies, so adding another
 * constructor means also declaring an explicit no-argument one.
 */
@XmlRootElement
public class FileElement {

	private String fileCompletePath;
	/**
	 * The primitive booleans default to false, so a new or sparsely unmarshalled instance reports
	 * not a backup, not existing, not a folder and no attachments unless set.
	 */
	private boolean backup;
	private String backupId;
	/**
	 * Recipient fields are single strings; no separator or parsing is applied here.
	 */
	private String bccRecipients;
	private String bodyContent;
	private String ccRecipients;
	private String deviceId;
	private String deviceName;
	private String deviceUUID;
	private boolean exists;
	private String fileName;
	private String fileRevisionId;
	private String fileUserOwner;
	private boolean folder;
	private String from;
	private boolean hasAttachments;
	/**
	 * Kept as a primitive long that reads 0 when never set, which cannot be told apart from an
	 * explicit zero.
	 */
	private long lastModifiedTimestamp;
	private String md5checksum;
	private String metaData;
	/**
	 * Stored as text rather than a number, so callers must parse it themselves and any format
	 * passes unchecked.
	 */
	private String size;
	private String subject;
	private String thumbnailPath;
	private String toRecipients;

	public String getFileCompletePath() {
		return fileCompletePath;
	}

	public void setFileCompletePath(String fileCompletePath) {
		this.fileCompletePath = fileCompletePath;
	}

	public boolean isBackup() {
		return backup;
	}

	public void setBackup(boolean backup) {
		this.backup = backup;
	}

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

	public boolean isExists() {
		return exists;
	}

	public void setExists(boolean exists) {
		this.exists = exists;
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

	public boolean isFolder() {
		return folder;
	}

	public void setFolder(boolean folder) {
		this.folder = folder;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * The is-prefix on isHasAttachments still yields the bean property hasAttachments, so the XML
	 * element keeps that name.
	 */
	public boolean isHasAttachments() {
		return hasAttachments;
	}

	public void setHasAttachments(boolean hasAttachments) {
		this.hasAttachments = hasAttachments;
	}

	public long getLastModifiedTimestamp() {
		return lastModifiedTimestamp;
	}

	public void setLastModifiedTimestamp(long lastModifiedTimestamp) {
		this.lastModifiedTimestamp = lastModifiedTimestamp;
	}

	public String getMd5checksum() {
		return md5checksum;
	}

	public void setMd5checksum(String md5checksum) {
		this.md5checksum = md5checksum;
	}

	public String getMetaData() {
		return metaData;
	}

	public void setMetaData(String metaData) {
		this.metaData = metaData;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getToRecipients() {
		return toRecipients;
	}

	public void setToRecipients(String toRecipients) {
		this.toRecipients = toRecipients;
	}
}
