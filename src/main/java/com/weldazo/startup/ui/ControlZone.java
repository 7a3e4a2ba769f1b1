package com.weldazo.startup.ui;

import javax.swing.JPanel;

/**
 * ControlZone is the large area of the 001 LaunchPad below the toolbar, where the screen of the
 * selected toolbar button is shown (the panel LaunchPad builds in createControlPanel).
 */
public class ControlZone
{
	/** Returns the panel of the control zone, null before the LaunchPad is built. */
	public JPanel getControlPanel()
	{
		return LaunchPad.getControlPanel();
	}
}
