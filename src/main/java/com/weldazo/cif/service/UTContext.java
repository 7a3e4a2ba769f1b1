package com.weldazo.cif.service;

import com.weldazo.cif.service.connection.UTConnection;
import com.weldazo.log.service.LogController;

/**
 * Holds the current terminal connection and the send state of the link. Only one command may
 * wait for a reply at a time: requestToSend() hands out IDLE once and then reports BUSY until
 * the reply has come (or the caller calls notify("IDLE") after a time out).
 */
public class UTContext {

	/** A BUSY state older than this is taken as stale (its owner went away without a reply). */
	private static final long STALE_BUSY_MS = 60000;

	private static UTConnection s_connection;
	private static String s_strState = "IDLE";
	private static long s_lBusySince;

	private UTContext() {
	}

	/** The open connection, or null when not connected. */
	public static synchronized UTConnection getConnection() {
		return (s_connection != null && s_connection.isOpen()) ? s_connection : null;
	}

	public static synchronized void setConnection(UTConnection connection) {
		s_connection = connection;
		s_strState = "IDLE";
	}

	/**
	 * Asks for the right to send a command. Returns IDLE when the caller may send now (the link
	 * is then BUSY for everybody else), BUSY when another command waits for its reply, ERROR when
	 * there is no open link.
	 */
	public static synchronized UTState requestToSend() {
		if (getConnection() == null) {
			return new UTState("ERROR");
		}
		if ("BUSY".equals(s_strState) && System.currentTimeMillis() - s_lBusySince > STALE_BUSY_MS) {
			s_strState = "IDLE";
		}
		if ("IDLE".equals(s_strState)) {
			s_strState = "BUSY";
			s_lBusySince = System.currentTimeMillis();
			return new UTState("IDLE");
		}
		return new UTState(s_strState);
	}

	/** Sets the send state (IDLE, BUSY, ASLEEP, ERROR, FATAL). */
	public static synchronized void notify(String state) {
		s_strState = state;
		if ("BUSY".equals(state)) {
			s_lBusySince = System.currentTimeMillis();
		}
	}

	/** Debug log line of the link code; logging failures are ignored. */
	public static void log(String msg) {
		try {
			LogController.getLogController();
			LogController.addLogMsg("debug", "info", msg);
		} catch (Throwable t) {
			// logging must never break the link
		}
	}
}
