/*
 * Immutable holder for one component element of the versions file. It keeps the element's five
 * attributes and its three install records. UpdateResourceManager.readVersionDetail builds these
 * objects, and toElement writes them back out.
 */
package com.weldazo.update.bo;

/**
 * One component of the versions file (LaunchPad, TCP-PEP, TerminalSoftware ...) with its current,
 * previous and next install records.
 */
public class ComponentBO {

	/**
	 * The key that both updateVersionAt methods use to find the component's element, compared
	 * ignoring case.
	 */
	private final String m_strSoftwareType;
	private final String m_strOSName;
	private final String m_strUTName;
	private final String m_strLanguage;
	/**
	 * Parsed from the install-mode attribute. It is 0 when that attribute is missing or is not a
	 * whole number.
	 */
	private final int m_nInstallMode;
	/**
	 * Any of the three records may be null when the file has no such section. A null record is
	 * written back as no section at all.
	 */
	private final InstallInfo m_currentInstallInfo;
	private final InstallInfo m_previousInstallInfo;
	private final InstallInfo m_nextInstallInfo;

	public ComponentBO(String softwareType, String osName, String utName, String language, int installMode,
			InstallInfo currentInstallInfo, InstallInfo previousInstallInfo, InstallInfo nextInstallInfo) {
		m_strSoftwareType = softwareType;
		m_strOSName = osName;
		m_strUTName = utName;
		m_strLanguage = language;
		m_nInstallMode = installMode;
		m_currentInstallInfo = currentInstallInfo;
		m_previousInstallInfo = previousInstallInfo;
		m_nextInstallInfo = nextInstallInfo;
	}

	public String getSoftwareType() { return m_strSoftwareType; }
	public String getOSName() { return m_strOSName; }
	public String getUTName() { return m_strUTName; }
	public String getLanguage() { return m_strLanguage; }
	public int getInstallMode() { return m_nInstallMode; }
	public InstallInfo getCurrentInstallInfo() { return m_currentInstallInfo; }
	public InstallInfo getPreviousInstallInfo() { return m_previousInstallInfo; }
	public InstallInfo getNextInstallInfo() { return m_nextInstallInfo; }
}
