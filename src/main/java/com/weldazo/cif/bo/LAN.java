package com.weldazo.cif.bo;

/** The terminal reached over TCP (LAN): IP address and AT port. */
public class LAN extends UTInterface {

	public LAN(String name, String ipAddress, String portNumber) {
		super(name, ipAddress, portNumber);
	}

	public String getIPAddress() {
		return getType();
	}

	public String getPortNumber() {
		return getPort();
	}
}
