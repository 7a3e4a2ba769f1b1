package com.weldazo.ut;

/**
 * Connection to the UT over a serial (USB) port.
 */
public class SerialConnectionDetails extends UTDetails.ConnectionDetail {

	private final String m_strPort;

	public SerialConnectionDetails(String connectionName, String port) {
		super(connectionName);
		m_strPort = port;
	}

	public String getPort() {
		return m_strPort;
	}

	public String toString() {
		return getConnectionName() + " " + m_strPort;
	}
}
