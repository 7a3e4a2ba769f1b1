package com.weldazo.cif.service;

import com.weldazo.cif.service.connection.UTConnection;

/**
 * Hands the reply of the command sent by a FunctionHandler back to it. The handler registers the
 * reply prefix, sends the command and polls hasResponseCome(); the reader thread of the
 * connection delivers the whole reply text (up to the final result line) through deliver().
 */
public class ResponseProcessor {

	private static String s_strPrefix;
	private static String s_strResponse;

	private ResponseProcessor() {
	}

	/** Registers the prefix of the information line of the reply about to be requested. */
	public static synchronized void register(String prefix) {
		s_strPrefix = prefix;
		s_strResponse = null;
	}

	/** The registered prefix (null when nothing is registered). */
	public static synchronized String getRegisteredPrefix() {
		return s_strPrefix;
	}

	/** Called by the connection when the reply of a registered command is complete. */
	public static synchronized void deliver(String response) {
		s_strResponse = response;
		s_strPrefix = null;
		UTContext.notify("IDLE");
	}

	public static synchronized boolean hasResponseCome() {
		return s_strResponse != null;
	}

	/** Returns the reply and clears it. */
	public static synchronized String getResponse() {
		String response = s_strResponse;
		s_strResponse = null;
		return response;
	}

	/** A handler gave up waiting: the pending reply is dropped, so late lines are unsolicited. */
	public static void responseTimedOut(boolean timedOut) {
		if (!timedOut) {
			return;
		}
		synchronized (ResponseProcessor.class) {
			s_strPrefix = null;
			s_strResponse = null;
		}
		UTConnection connection = UTContext.getConnection();
		if (connection != null) {
			connection.cancelPending();
		}
	}
}
