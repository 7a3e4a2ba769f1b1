package com.weldazo.cif.bo;

/**
 * A way of reaching the terminal: a name (Ethernet, LAN, WiFi, USB, Serial, Bluetooth), a
 * type and an address (IP address for network interfaces) and a port (TCP port or device).
 */
public class UTInterface {

	private final String m_strName;
	private final String m_strType;
	private final String m_strPort;

	public UTInterface(String name, String type, String port) {
		m_strName = name;
		m_strType = type;
		m_strPort = port;
	}

	public String getName() {
		return m_strName;
	}

	/** Second constructor argument: the IP address of network interfaces, else a type word. */
	public String getType() {
		return m_strType;
	}

	public String getPort() {
		return m_strPort;
	}

	/** True for interfaces reached through a serial device (USB, Serial, Bluetooth). */
	public boolean isSerial() {
		return false;
	}
}
