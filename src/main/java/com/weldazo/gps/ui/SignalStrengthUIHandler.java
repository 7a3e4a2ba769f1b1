package com.weldazo.gps.ui;

import java.awt.GridLayout;

import javax.swing.JPanel;

import com.weldazo.commonlib.ComponentUIHandler;
import com.weldazo.startup.ui.LaunchPadUI;

/**
 * The signal strength graph view ("More info"). ShowSignalStrengthGraphAction puts the graph into
 * the control panel and tells this handler whether it is shown.
 */
public class SignalStrengthUIHandler extends com.weldazo.util.ui.TabUIHandler {

	private static final SignalStrengthUIHandler s_instance = new SignalStrengthUIHandler();

	private SignalStrengthUIHandler() {
		super("signal", true);
	}

	public static ComponentUIHandler getSignalStrengthUIHandler() {
		return s_instance;
	}

	protected JPanel buildPanel(boolean available) {
		JPanel panel = new JPanel(new GridLayout(1, 1));
		panel.add(LaunchPadUI.getSignalGraph());
		return panel;
	}
}
