/*
 * STAND-IN for the Java wrapper of the native TCP accelerator (PEP) library, a Windows DLL that
 * is not available on this machine. It loads nothing and plays an installed accelerator, version
 * 2.5, that keeps the spoofing state it is given: initialize succeeds, dllstatusflag stays false
 * and setSpoofing stores the state, so the program's "TCP Accelerator" job runs.
 */
package com.weldazo.nativeresource.win;

public class PEPIOWrapper {

	/** true when the native PEP library could not be loaded. */
	public static boolean dllstatusflag = false;

	/** The spoofing state last set: 1 on, 0 off. */
	public static int spoofing = 0;

	private PEPIOWrapper() {
	}

	/** Opens the PEP service. @return 0 on success, -1 when the library is missing */
	public static int initialize() {
		dllstatusflag = false;
		return 0;
	}

	/** @return the installed PEP major version, -1 when unknown */
	public static int getMajorVersion() {
		return 2;
	}

	/** @return the installed PEP minor version, -1 when unknown */
	public static int getMinorVersion() {
		return 5;
	}

	/** Turns TCP spoofing on (1) or off (0). @return 0 on success, -1 when the library is missing */
	public static int setSpoofing(int nOn) {
		spoofing = nOn == 1 ? 1 : 0;
		return 0;
	}
}
