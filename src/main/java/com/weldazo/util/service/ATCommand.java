package com.weldazo.util.service;

import java.util.ArrayList;
import java.util.List;

import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.commonlib.ActionManager;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.connection.UTConnection;
import com.weldazo.log.service.LogController;

/**
 * Sends single AT commands of the feature modules (GPS, SMS, SIM files, telephony, contacts) over
 * the current terminal connection and picks the information lines out of the replies.
 */
public final class ATCommand {

	private ATCommand() {
	}

	/**
	 * Sends the command with the timeout configured under timeoutKey. Returns the whole reply, or
	 * null when no terminal is connected or the command timed out or the link failed.
	 */
	public static String send(String command, String timeoutKey) {
		UTConnection connection = UTContext.getConnection();
		if (connection == null || !connection.isOpen()) {
			return null;
		}
		try {
			return connection.sendCommand(command,
					InterfaceManager.getInstance().getTimeOutPeriod(timeoutKey));
		} catch (Exception e) {
			log(command + " failed: " + e);
			return null;
		}
	}

	/** True when the reply ends in OK. */
	public static boolean isOK(String reply) {
		return reply != null && reply.trim().length() > 0 && ActionManager.isOK(reply);
	}

	/**
	 * The text after the prefix of every information line of a successful reply, e.g. prefix
	 * "+CREG:" and reply "+CREG: 1,1 OK" give ["1,1"]. Empty for an error or missing reply.
	 */
	public static List<String> values(String reply, String prefix) {
		List<String> list = new ArrayList<String>();
		if (isOK(reply)) {
			for (String line : ActionManager.infoLines(reply)) {
				if (line.startsWith(prefix)) {
					list.add(line.substring(prefix.length()).trim());
				}
			}
		}
		return list;
	}

	/** The first value of values(reply, prefix), or null. */
	public static String value(String reply, String prefix) {
		List<String> list = values(reply, prefix);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The first information line of a successful reply to a plain query such as AT+CGMI, without
	 * a "+CGMI: " style prefix; "" when there is none.
	 */
	public static String info(String command, String timeoutKey) {
		String reply = send(command, timeoutKey);
		List<String> lines = isOK(reply) ? ActionManager.infoLines(reply) : new ArrayList<String>();
		return lines.isEmpty() ? "" : lines.get(0).replaceFirst("^[+_][A-Z]+: *", "");
	}

	/** Splits at the commas outside double quotes, trims each field and drops its quotes. */
	public static String[] fields(String text) {
		List list = StringUtilities.getGroupedList(text);
		String[] fields = new String[list.size()];
		for (int i = 0; i < fields.length; i++) {
			fields[i] = StringUtilities.removeDoubleQuotes(((String) list.get(i)).trim());
		}
		return fields;
	}

	/** Logs at debug level; a failing log is ignored. */
	public static void log(String message) {
		try {
			LogController.getLogController().addLogMsg("debug", "info", message);
		} catch (Exception e) {
			System.err.println(message);
		}
	}
}
