package com.weldazo.cif.bo;

/** The terminal reached through a serial device (Bluetooth). */
public class Bluetooth extends UTInterface {

	public Bluetooth(String name, String type, String port) {
		super(name, type, port);
	}

	public Bluetooth(String name, String type) {
		super(name, type, "");
	}

	public boolean isSerial() {
		return true;
	}
}
