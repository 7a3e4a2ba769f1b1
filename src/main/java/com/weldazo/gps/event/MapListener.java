package com.weldazo.gps.event;

import com.weldazo.gps.ui.PointingMainUI;

/**
 * Keeps the position shown on the home (pointing) tab in step with the GPS data.
 */
public class MapListener {

	/** Shows the latest GPS position and state on the home tab. */
	public void refresh() {
		PointingMainUI.refresh();
	}
}
