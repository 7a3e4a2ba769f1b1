package com.weldazo.gps.service;

/**
 * Holds whether the terminal has left antenna pointing mode (set through
 * GPSManager.setExitPointinStatus).
 */
public class MapHandler {

	private static volatile boolean s_exitPointing;

	public static boolean getIsExitPointingFlag() {
		return s_exitPointing;
	}

	public static void setIsExitPointingFlag(boolean exitPointing) {
		s_exitPointing = exitPointing;
	}
}
