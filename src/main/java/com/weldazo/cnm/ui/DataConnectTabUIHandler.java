/*
 * Singleton tab handler registered under "connect". It builds its panel from LaunchTab's connect
 * panel inside a titled frame, and passes the availability flag through to enable that panel's
 * buttons.
 */
package com.weldazo.cnm.ui;

import com.weldazo.commonlib.ComponentUIHandler;
import com.weldazo.util.ui.TabUIHandler;

import javax.swing.JPanel;

/**
 * The "connect" tab: opens and closes data connections (PDP contexts) on the UT.
 */
public class DataConnectTabUIHandler extends TabUIHandler {

	private static final DataConnectTabUIHandler s_instance = new DataConnectTabUIHandler();

	private DataConnectTabUIHandler() {
		super("connect", true);
	}

	public static ComponentUIHandler getDataConnectTabUIHandler() {
		return s_instance;
	}

	protected JPanel buildPanel(boolean available) {
		return TabUIHandler.titled(LaunchTab.getLaunchTab().label("connecttitle", "Data connection"),
				LaunchTab.getLaunchTab().createConnectPanel(available));
	}
}
