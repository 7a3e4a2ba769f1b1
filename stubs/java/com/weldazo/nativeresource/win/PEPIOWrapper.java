/*
 * STAND-IN for the Java wrapper of the native TCP accelerator (PEP) library, a Windows DLL that
 * is not available on this machine. It loads nothing and answers every call the way the real
 * wrapper does when the library is missing: dllstatusflag is set and the calls fail (-1), so the
 * program's own "TCP accelerator not installed" branch runs and the "TCP Accelerator" menu item is
 * disabled.
 */
package com.weldazo.nativeresource.win;

public class PEPIOWrapper {

	/** true when the native PEP library could not be loaded. */
	public static boolean dllstatusflag = true;

	private PEPIOWrapper() {
	}

	/** Opens the PEP service. @return 0 on success, -1 when the library is missing */
	public static int initialize() {
		dllstatusflag = true;
		return -1;
	}

	/** @return the installed PEP major version, -1 when unknown */
	public static int getMajorVersion() {
		return -1;
	}

	/** @return the installed PEP minor version, -1 when unknown */
	public static int getMinorVersion() {
		return -1;
	}

	/** Turns TCP spoofing on (1) or off (0). @return 0 on success, -1 when the library is missing */
	public static int setSpoofing(int nOn) {
		return -1;
	}
}
