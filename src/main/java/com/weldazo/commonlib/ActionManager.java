package com.weldazo.commonlib;

import com.weldazo.bootstrap.SequenceManager;
import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.CIFManager;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.connection.UTConnection;
import com.weldazo.log.service.LogController;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.startup.bo.ResetBO;
import com.weldazo.startup.model.LaunchPadModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs named actions: the AT command sequence that SequenceManager holds for the name is sent,
 * command by command, over the current terminal connection. Information lines of the replies whose
 * prefix has an unsolicited-event handler (e.g. +CBC) are handed to UnsolicManager, so a reply
 * updates the display exactly as the unsolicited line does. The reply texts of the last run of
 * each action are kept for callers that parse them (getLastResponse).
 */
public class ActionManager {

	private static ActionManager s_actionManager = null;

	private final Map<String, List<String>> m_lastResponses = new ConcurrentHashMap<String, List<String>>();

	private volatile boolean m_bErrorFlag = false;

	private ActionManager() {
	}

	public static synchronized ActionManager getActionManager() {
		if (s_actionManager == null) {
			s_actionManager = new ActionManager();
		}
		return s_actionManager;
	}

	/** True when the last action did not end in OK for every command. */
	public boolean isError_flag() {
		return m_bErrorFlag;
	}

	/**
	 * Sends every command of the named sequence. Returns true when every reply ends in OK; false
	 * when the name has no sequence, there is no open connection, or any reply is an error or
	 * times out. A lost connection stops the sequence. Commands of concurrent actions are kept
	 * apart by the link's send right (UTContext), so no lock is held here while waiting.
	 */
	public boolean performAction(String name) {
		List<String> replies = new ArrayList<String>();
		m_lastResponses.put(name, new ArrayList<String>());
		m_bErrorFlag = true;
		String sequence = SequenceManager.getSequenceManager().getSequence(name);
		if (sequence == null) {
			log("no sequence for action " + name);
			return false;
		}
		UTConnection connection = UTContext.getConnection();
		if (connection == null || !connection.isOpen()) {
			log("action " + name + " skipped: not connected");
			return false;
		}
		boolean ok = true;
		for (String raw : sequence.split(";")) {
			String command = raw.trim();
			if (command.length() == 0) {
				continue;
			}
			try {
				command = fillIn(command);
			} catch (IllegalStateException e) {
				log("action " + name + ": " + e.getMessage());
				ok = false;
				break;
			}
			try {
				String reply = connection.sendCommand(command, timeoutFor(command));
				reply = reply == null ? "" : reply;
				replies.add(reply);
				log(name + ": " + command + " -> " + reply.trim().replace("\r\n", " | "));
				if (!isOK(reply)) {
					ok = false;
				}
				for (String line : infoLines(reply)) {
					int colon = line.indexOf(':');
					if (colon > 0 && UnsolicManager.getFactory().isUnsolicited(line.substring(0, colon).trim())) {
						UnsolicManager.getFactory().dispatch(line);
					}
				}
			} catch (ConnectionException e) {
				log(name + ": " + command + " failed, connection lost: " + e.getMessage());
				ok = false;
				break;
			} catch (Exception e) {
				log(name + ": " + command + " failed: " + e);
				ok = false;
			}
		}
		m_lastResponses.put(name, replies);
		if ("reboot_ut".equals(name)) {
			LaunchPadModel.getLaunchPadModel().setUTRestarted(ok);
		}
		m_bErrorFlag = !ok;
		return ok;
	}

	/** Reply texts (one per command, information lines plus final result) of the last run. */
	public List<String> getLastResponse(String name) {
		List<String> replies = m_lastResponses.get(name);
		return replies == null ? new ArrayList<String>() : new ArrayList<String>(replies);
	}

	/** The information lines of all replies of the last run, without echo and result codes. */
	public List<String> getLastResponseLines(String name) {
		List<String> lines = new ArrayList<String>();
		for (String reply : getLastResponse(name)) {
			lines.addAll(infoLines(reply));
		}
		return lines;
	}

	/** True when the last non-empty line of the reply is OK. */
	public static boolean isOK(String reply) {
		String[] lines = reply.trim().split("[\r\n]+");
		return lines[lines.length - 1].trim().equals("OK");
	}

	/** Splits a reply into its information lines (no blank lines, echo or final result line). */
	public static List<String> infoLines(String reply) {
		List<String> lines = new ArrayList<String>();
		if (reply == null) {
			return lines;
		}
		for (String line : reply.split("[\r\n]+")) {
			String t = line.trim();
			if (t.length() == 0 || t.equals("OK") || t.equals("ERROR") || t.startsWith("+CME ERROR")
					|| t.startsWith("+CMS ERROR") || t.toUpperCase().startsWith("AT")) {
				continue;
			}
			lines.add(t);
		}
		return lines;
	}

	/** Fills in the ${...} markers of a command from the models that hold the data. */
	private String fillIn(String command) {
		StringBuilder out = new StringBuilder();
		int pos = 0;
		int start;
		while ((start = command.indexOf("${", pos)) >= 0) {
			int end = command.indexOf('}', start);
			if (end < 0) {
				break;
			}
			out.append(command, pos, start).append(value(command.substring(start + 2, end)));
			pos = end + 1;
		}
		return out.append(command.substring(pos)).toString();
	}

	private String value(String key) {
		if (key.startsWith("reset.")) {
			// The restart dialog puts the CFUN parameters on the CIF data model before the reboot.
			ResetBO reset = CIFDataModelBO.getCIFDataModelBO().getRebootUTParams();
			if (reset == null) {
				throw new IllegalStateException("no reboot parameters set");
			}
			return key.equals("reset.functionality") ? reset.getFunctionality() : reset.getResetParameter();
		}
		if (key.startsWith("input.")) {
			String[] input = CIFManager.getCIFManager().getInputData();
			int i = Integer.parseInt(key.substring(6));
			if (input == null || i >= input.length) {
				throw new IllegalStateException("no input value " + i);
			}
			return input[i];
		}
		if (key.equals("cnmi.params")) {
			Object params = SMSDataModel.getObject().getCNMI_Params();
			if (params instanceof Collection) {
				StringBuilder b = new StringBuilder();
				for (Object o : (Collection) params) {
					b.append(b.length() > 0 ? "," : "").append(String.valueOf(o).trim());
				}
				params = b.toString();
			}
			if (params == null || params.toString().trim().equals("")) {
				throw new IllegalStateException("no CNMI parameters set");
			}
			return params.toString().trim();
		}
		throw new IllegalStateException("unknown marker ${" + key + "}");
	}

	/** Timeout from Timeouts.properties, keyed by the command name (e.g. CBC for AT+CBC). */
	private int timeoutFor(String command) {
		String name = command.replaceFirst("(?i)^AT[+_&]?", "").replaceFirst("[=?].*$", "");
		return InterfaceManager.getInstance().getTimeOutPeriod(name);
	}

	private void log(String msg) {
		try {
			LogController.addLogMsg("debug", "info", getClass().getName() + ":" + msg);
		} catch (Exception e) {
			// logging must not stop the request
		}
	}
}
