package com.weldazo.cif.bo;

/** A connection the user typed in: type (LAN, Serial ...), address and port. */
public class ConnectionConfig {

	private final String m_strType;
	private final String m_strAddress;
	private final String m_strPortID;

	public ConnectionConfig(String connectionType, String connectionAddress, String portID) {
		m_strType = connectionType;
		m_strAddress = connectionAddress;
		m_strPortID = portID;
	}

	public String getConnectionType() {
		return m_strType;
	}

	public String getConnectionAddress() {
		return m_strAddress;
	}

	public String getPortID() {
		return m_strPortID;
	}
}
