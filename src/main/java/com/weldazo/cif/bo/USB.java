package com.weldazo.cif.bo;

/** The terminal reached through a serial device (USB). */
public class USB extends UTInterface {

	public USB(String name, String type, String port) {
		super(name, type, port);
	}

	public USB(String name, String type) {
		super(name, type, "");
	}

	public boolean isSerial() {
		return true;
	}
}
