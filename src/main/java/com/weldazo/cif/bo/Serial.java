package com.weldazo.cif.bo;

/** The terminal reached through a serial device (Serial). */
public class Serial extends UTInterface {

	public Serial(String name, String type, String port) {
		super(name, type, port);
	}

	public Serial(String name, String type) {
		super(name, type, "");
	}

	public boolean isSerial() {
		return true;
	}
}
