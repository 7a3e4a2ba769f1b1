package com.weldazo.cnm.service;

import com.weldazo.cnm.service.utility.StringUtilities;
import com.weldazo.commonlib.ActionManager;

/**
 * State of the data connections the program opened on the terminal.
 */
public class CNMServiceManager {

	private static final CNMServiceManager s_instance = new CNMServiceManager();

	private volatile boolean m_bMyDataConnectionOpened = false;

	private CNMServiceManager() {
	}

	public static CNMServiceManager getCNMServiceManagerInstance() {
		return s_instance;
	}

	public boolean isDataConnectionOpened() {
		return m_bMyDataConnectionOpened;
	}

	public void setMyDataConnectionOpened(boolean opened) {
		m_bMyDataConnectionOpened = opened;
	}

	/**
	 * True when the reply of the last "read_single_user_mode" action (_ITSGLUSER read) says
	 * the terminal is in single-user mode (first field "1").
	 */
	public boolean isITSGLUSERSinglerUserMode() {
		return "1".equals(StringUtilities.firstResponseField(
				ActionManager.getActionManager().getLastResponse("read_single_user_mode")));
	}
}
