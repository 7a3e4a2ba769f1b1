package com.weldazo.pep.service;

/**
 * Last answers of the TCP accelerator (PEP) service, written by PEPInterfaceManager.
 */
public class MACPEPResponseUpdate {

	/** 1 when the PEP service is installed and answered, 0 otherwise. */
	public static int PEPInstalled = 0;

	/** Installed PEP version, -1 when unknown. */
	public static int majorversion = -1;
	public static int minorversion = -1;

	private MACPEPResponseUpdate() {
	}
}
