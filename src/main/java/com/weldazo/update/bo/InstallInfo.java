/*
 * Immutable record of one install section. readInstall builds it from the section's child
 * elements, using trimmed text, and toElement writes every field back. Missing elements become
 * empty strings, 0 or false, so only the date can be null.
 */
package com.weldazo.update.bo;

import java.util.Date;

/**
 * One install record (current, previous or next) of a component in the versions file.
 */
public class InstallInfo {

	private final String m_strInstallerName;
	private final String m_strVersionNumber;
	/**
	 * Null when the install-date text is empty or does not match the yyyy-MM-dd HH:mm:ss pattern.
	 * A null date is written back as empty text.
	 */
	private final Date m_installDate;
	private final String m_strInstallPath;
	/**
	 * 0 when the element is missing or its text is not an int. For example, a size of 3000000000
	 * bytes overflows int parsing and reads as 0; retry count behaves the same way.
	 */
	private final int m_nFileSize;
	/**
	 * When this is not empty, readInstall has already passed it to the URL constructor. A
	 * malformed value throws ServerURLException and aborts the whole read.
	 */
	private final String m_strDownloadURL;
	/**
	 * The boolean fields are true only for the text true in any letter case. yes, 1, empty or
	 * missing text all give false.
	 */
	private final boolean m_bInstalled;
	private final boolean m_bDownloaded;
	private final boolean m_bMandatory;
	private final int m_nRetryCount;
	private final String m_strFileName;
	private final String m_strChecksum;
	private final boolean m_bRebootRequired;

	public InstallInfo(String installerName, String versionNumber, Date installDate, String installPath,
			int fileSize, String downloadURL, boolean installed, boolean downloaded, boolean mandatory,
			int retryCount, String fileName, String checksum, boolean rebootRequired) {
		m_strInstallerName = installerName;
		m_strVersionNumber = versionNumber;
		m_installDate = installDate;
		m_strInstallPath = installPath;
		m_nFileSize = fileSize;
		m_strDownloadURL = downloadURL;
		m_bInstalled = installed;
		m_bDownloaded = downloaded;
		m_bMandatory = mandatory;
		m_nRetryCount = retryCount;
		m_strFileName = fileName;
		m_strChecksum = checksum;
		m_bRebootRequired = rebootRequired;
	}

	public String getInstallerName() { return m_strInstallerName; }
	public String getVersionNumber() { return m_strVersionNumber; }
	public Date getInstallDate() { return m_installDate; }
	public String getInstallPath() { return m_strInstallPath; }
	public int getFileSize() { return m_nFileSize; }
	public String getDownloadURL() { return m_strDownloadURL; }
	public boolean isInstalled() { return m_bInstalled; }
	public boolean isDownloaded() { return m_bDownloaded; }
	public boolean isMandatory() { return m_bMandatory; }
	public int getRetryCount() { return m_nRetryCount; }
	public String getFileName() { return m_strFileName; }
	public String getChecksum() { return m_strChecksum; }
	public boolean isRebootRequired() { return m_bRebootRequired; }
}
