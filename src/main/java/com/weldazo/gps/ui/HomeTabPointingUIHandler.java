package com.weldazo.gps.ui;

import javax.swing.JPanel;

import com.weldazo.commonlib.ComponentUIHandler;
import com.weldazo.util.ui.TabUIHandler;

/**
 * The home tab (toolbar command "register"): the pointing and registration view. Its callers
 * show it through setShowUI(true) where the terminal supports pointing.
 */
public class HomeTabPointingUIHandler extends TabUIHandler {

	private static final HomeTabPointingUIHandler s_instance = new HomeTabPointingUIHandler();

	private HomeTabPointingUIHandler() {
		super("register", false);
	}

	public static ComponentUIHandler getHomeTabPointingUIHandler() {
		return s_instance;
	}

	protected JPanel buildPanel(boolean available) {
		return PointingMainUI.getMainPanel();
	}
}
