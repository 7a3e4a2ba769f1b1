package com.weldazo.cif.bo;

/** The terminal reached over TCP (Ethernet): IP address and AT port. */
public class Ethernet extends UTInterface {

	public Ethernet(String name, String ipAddress, String portNumber) {
		super(name, ipAddress, portNumber);
	}

	public String getIPAddress() {
		return getType();
	}

	public String getPortNumber() {
		return getPort();
	}
}
