package com.weldazo.telephony.service.utility;

/**
 * Poll interval used while waiting for a terminal reply.
 */
public class Timer {

	private static final int SLEEP_PERIOD_MS = 100;

	public static int getSleepPeriod() {
		return SLEEP_PERIOD_MS;
	}
}
