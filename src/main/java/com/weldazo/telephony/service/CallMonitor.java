package com.weldazo.telephony.service;

/**
 * Whether a call placed from the telephony tab is in progress.
 */
public class CallMonitor {

	private static volatile boolean s_called;

	public static boolean isCalled() {
		return s_called;
	}

	public static void setCalled(boolean called) {
		s_called = called;
	}
}
