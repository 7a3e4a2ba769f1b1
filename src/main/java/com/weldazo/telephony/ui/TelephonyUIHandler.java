/*
 * Provides the "telephony" tab through one shared handler instance, reached by
 * getTelephonyUIHandler; buildPanel hands its availability flag to TelephoneCallUI.createPanel,
 * which builds the tab's panel.
 */
package com.weldazo.telephony.ui;

import javax.swing.JPanel;

import com.weldazo.commonlib.ComponentUIHandler;
import com.weldazo.util.ui.TabUIHandler;

/**
 * The "telephony" tab.
 */
public class TelephonyUIHandler extends TabUIHandler {

	private static final TelephonyUIHandler s_instance = new TelephonyUIHandler();

	/**
	 * Private, so s_instance stays the only handler of this tab.
	 */
	private TelephonyUIHandler() {
		super("telephony", true);
	}

	public static ComponentUIHandler getTelephonyUIHandler() {
		return s_instance;
	}

	protected JPanel buildPanel(boolean available) {
		return TelephoneCallUI.createPanel(available);
	}
}
