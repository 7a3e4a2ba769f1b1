package com.weldazo.pep.service;

import com.weldazo.log.service.LogController;
import com.weldazo.nativeresource.win.PEPIOWrapper;
import com.weldazo.pep.bo.TCPPEPConfig;

/**
 * Talks to the TCP accelerator (PEP) service through the native wrapper PEPIOWrapper and keeps
 * its answers in MACPEPResponseUpdate.
 */
public class PEPInterfaceManager {

	/** Result of the last initialize(): 0 ok, -1 failed (library missing or service not running). */
	public static int initResult = -1;

	private static final PEPInterfaceManager s_instance = new PEPInterfaceManager();

	private PEPInterfaceManager() {
	}

	public static PEPInterfaceManager getInstance() {
		return s_instance;
	}

	/** Opens the PEP service; sets MACPEPResponseUpdate.PEPInstalled and the TCP Accelerator action. */
	public void initialize() {
		initResult = PEPIOWrapper.initialize();
		boolean bInstalled = initResult >= 0 && !PEPIOWrapper.dllstatusflag;
		MACPEPResponseUpdate.PEPInstalled = bInstalled ? 1 : 0;
		TCPPEPConfig.getInstance().setEnabled(bInstalled);
		log("PEP initialize: " + initResult + (bInstalled ? " (installed)" : " (not installed)"));
	}

	public boolean hasError() {
		return initResult < 0;
	}

	/** Reads the major version into MACPEPResponseUpdate.majorversion (-1 when unknown). */
	public void getMajorVersion() {
		MACPEPResponseUpdate.majorversion = PEPIOWrapper.getMajorVersion();
	}

	/** Reads the minor version into MACPEPResponseUpdate.minorversion (-1 when unknown). */
	public void getMinorVersion() {
		MACPEPResponseUpdate.minorversion = PEPIOWrapper.getMinorVersion();
	}

	/** Turns TCP spoofing on (1) or off (0). @return true when the service accepted it */
	public boolean spoofing(int nOn) {
		int nResult = PEPIOWrapper.setSpoofing(nOn);
		log("PEP spoofing(" + nOn + "): " + nResult);
		return nResult >= 0;
	}

	private static void log(String msg) {
		try {
			LogController.getLogController();
			LogController.addLogMsg("debug", "info", "PEPInterfaceManager:" + msg);
		} catch (Exception e) {
			System.out.println("PEPInterfaceManager:" + msg);
		}
	}
}
