package com.weldazo.ut;

import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.service.SecurityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Details of the UT: the identity of the connected terminal (set by the connection layer after
 * AT+CGMI/CGMM/CGMR/CGSN), the way it is connected, and the data of the loaded UT profile
 * (filled by StaxUTProfileReader / UTProfileManager).
 */
public class UTDetails {

	/** Identity reported by the connected terminal. */
	public static class UtIdentification {
		private final String m_strManufacturer, m_strModel, m_strVersion, m_strSerialNumber;

		UtIdentification(String manufacturer, String model, String version, String serialNumber) {
			m_strManufacturer = manufacturer == null ? "" : manufacturer.trim();
			m_strModel = model == null ? "" : model.trim();
			m_strVersion = version == null ? "" : version.trim();
			m_strSerialNumber = serialNumber == null ? "" : serialNumber.trim();
		}

		public String getManufactureName() { return m_strManufacturer; }
		public String getModelName() { return m_strModel; }
		public String getVersion() { return m_strVersion; }
		public String getSerialNumber() { return m_strSerialNumber; }
	}

	/** How the terminal is reached; see EthernetConnectionDetails and SerialConnectionDetails. */
	public static class ConnectionDetail {
		private final String m_strConnectionName;

		public ConnectionDetail(String connectionName) {
			m_strConnectionName = connectionName == null ? "" : connectionName;
		}

		public String getConnectionName() { return m_strConnectionName; }
	}

	private static final UTDetails s_details = new UTDetails();

	private UtIdentification m_utIdentification = new UtIdentification("", "", "", "");
	private ConnectionDetail m_connectionDetail;
	private Map<String, String> m_profile = new HashMap<String, String>();
	private String m_strProfileName = "";

	private UTDetails() {
	}

	public static UTDetails getDetails() {
		return s_details;
	}

	// ---- identity of the connected terminal (set by the connection layer) ----

	public synchronized void setUtIdentification(String manufacturer, String model, String version,
			String serialNumber) {
		m_utIdentification = new UtIdentification(manufacturer, model, version, serialNumber);
	}

	/** Forgets the identity, e.g. when the link to the terminal is closed. */
	public synchronized void clearUtIdentification() {
		m_utIdentification = new UtIdentification("", "", "", "");
	}

	public synchronized UtIdentification getUtIdentification() {
		return m_utIdentification;
	}

	public synchronized void setConnectionDetail(ConnectionDetail connectionDetail) {
		m_connectionDetail = connectionDetail;
	}

	/** The detail last set; before any is set, one named after the session's connection. */
	public synchronized ConnectionDetail getConnectionDetail() {
		if (m_connectionDetail == null) {
			SessionInfo info = SecurityManager.getSecurityManager().getSessionInfo();
			return new ConnectionDetail(info == null ? "" : info.getConnectionName());
		}
		return m_connectionDetail;
	}

	// ---- data of the loaded profile ----

	/** Replaces the profile data (called by StaxUTProfileReader.parseUTProfileXML). */
	public synchronized void setProfile(Map<String, String> profile) {
		m_profile = new HashMap<String, String>(profile);
	}

	public synchronized void setProfileName(String profileName) {
		m_strProfileName = profileName;
	}

	/** Name of the profile file last loaded, without ".xml". */
	public synchronized String getProfileName() {
		return m_strProfileName;
	}

	public synchronized String getProfileValue(String key) {
		String value = m_profile.get(key);
		return value == null ? "" : value.trim();
	}

	private boolean flag(String key) {
		String value = getProfileValue(key);
		return value.equalsIgnoreCase("YES") || value.equalsIgnoreCase("true");
	}

	private List<String> list(String key) {
		List<String> list = new ArrayList<String>();
		for (String s : Arrays.asList(getProfileValue(key).split(","))) {
			if (s.trim().length() > 0) {
				list.add(s.trim());
			}
		}
		return list;
	}

	private int number(String key, int defaultValue) {
		try {
			return Integer.parseInt(getProfileValue(key));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public String getBrandName() { return getProfileValue("BrandName"); }
	public String getUTManufacturer() { return getProfileValue("UTManufacturer"); }
	public String getUTModelNumber() { return getProfileValue("UTModelNumber"); }
	/** Interfaces of the profile, e.g. [USB, Ethernet]; a new list on each call. */
	public List<String> getInterfaceList() { return list("Interface"); }
	/** IBNOTIFY codes the profile asks for. */
	public boolean isBatterySupport() { return flag("BatterySupport"); }
	public boolean isPointingModeSupport() { return flag("PointingModeSupport"); }
	public boolean isNatSetting() { return flag("NatSetting"); }
	public boolean isDataConnOption() { return flag("DataConnOption"); }
	public boolean isHughes() { return flag("Hughes"); }
	public boolean isTextSupport() { return flag("TextSupport"); }
	/** "YES" or "NO". */
	public String isIPRenewalSupport() { return flag("IPRenewalSupport") ? "YES" : "NO"; }
	/** "YES" or "NO". */
	public String isTCPPEPSupport() { return flag("TCPPEPSupport") ? "YES" : "NO"; }
	public int getMinSignal() { return number("MinSignal", 0); }
	public int getMaxSignal() { return number("MaxSignal", 100); }
}
