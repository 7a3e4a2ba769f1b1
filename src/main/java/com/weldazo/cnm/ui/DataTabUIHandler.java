package com.weldazo.cnm.ui;

import com.weldazo.commonlib.ComponentUIHandler;
import com.weldazo.util.ui.TabUIHandler;

import javax.swing.JPanel;

/**
 * The "data" tab: the user profile's connections and the data connections open on the UT.
 */
public class DataTabUIHandler extends TabUIHandler {

	private static final DataTabUIHandler s_instance = new DataTabUIHandler();

	private DataTabUIHandler() {
		super("data", true);
	}

	public static ComponentUIHandler getDataTabUIHandler() {
		return s_instance;
	}

	protected JPanel buildPanel(boolean available) {
		return TabUIHandler.titled(LaunchTab.getLaunchTab().label("datatitle", "Data"),
				LaunchTab.getLaunchTab().createDataPanel());
	}
}
