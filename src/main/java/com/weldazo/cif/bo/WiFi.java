package com.weldazo.cif.bo;

/** The terminal reached over TCP (WiFi): IP address and AT port. */
public class WiFi extends UTInterface {

	public WiFi(String name, String ipAddress, String portNumber) {
		super(name, ipAddress, portNumber);
	}

	public String getIPAddress() {
		return getType();
	}

	public String getPortNumber() {
		return getPort();
	}
}
