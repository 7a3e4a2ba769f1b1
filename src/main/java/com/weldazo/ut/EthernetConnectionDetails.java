/*
 * Holds the IP address and port strings of a named Ethernet link to the terminal, unchecked;
 * toString gives the connection name, a space, then address:port.
 */
package com.weldazo.ut;

/**
 * Connection to the UT over TCP (IP address and port).
 */
public class EthernetConnectionDetails extends UTDetails.ConnectionDetail {

	private final String m_strIPAddress;
	private final String m_strPort;

	public EthernetConnectionDetails(String connectionName, String ipAddress, String port) {
		super(connectionName);
		m_strIPAddress = ipAddress;
		m_strPort = port;
	}

	public String getIPAddress() {
		return m_strIPAddress;
	}

	public String getPort() {
		return m_strPort;
	}

	public String toString() {
		return getConnectionName() + " " + m_strIPAddress + ":" + m_strPort;
	}
}
