package com.weldazo.cnm.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.connection.UTConnection;
import com.weldazo.cnm.model.CNMDataModel;
import com.weldazo.cnm.ui.LaunchTab;
import com.weldazo.exception.TimeOutException;
import com.weldazo.log.service.LogController;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Data connections (PDP contexts) of the terminal: reads which are open (AT+CGACT?, and the
 * address of each with AT+CGPADDR) and keeps CNMDataModel and the launch tab up to date.
 */
public class ConnectionManager {

	private static final ConnectionManager s_instance = new ConnectionManager();

	private ConnectionManager() {
	}

	public static ConnectionManager newInstance() {
		return s_instance;
	}

	static void log(String msg) {
		LogController.getLogController().addLogMsg("debug", "info", "ConnectionManager:" + msg);
	}

	/** Sends one AT command on the current link; the timeout is the one configured for key. */
	static String sendCommand(String command, String timeoutKey) throws TimeOutException, ConnectionException {
		UTConnection connection = UTContext.getConnection();
		if (connection == null || !connection.isOpen()) {
			throw new ConnectionException("No connection to the UT");
		}
		return connection.sendCommand(command, InterfaceManager.getInstance().getTimeOutPeriod(timeoutKey));
	}

	/**
	 * Active PDP contexts: context id to PDP address ("" when the terminal gives none). Empty
	 * when not connected or when the terminal does not answer.
	 */
	public Map getOpenPDPContexts() {
		Map<String, String> contexts = new LinkedHashMap<String, String>();
		try {
			for (String line : sendCommand("AT+CGACT?", "CGACT").split("[\r\n]+")) {
				line = line.trim();
				if (!line.startsWith("+CGACT:")) {
					continue;
				}
				String[] fields = line.substring(7).split(",");
				if (fields.length >= 2 && fields[1].trim().equals("1")) {
					contexts.put(fields[0].trim(), "");
				}
			}
			for (Map.Entry<String, String> entry : contexts.entrySet()) {
				try {
					String reply = sendCommand("AT+CGPADDR=" + entry.getKey(), "CGPADDR");
					int at = reply.indexOf("+CGPADDR:");
					if (at >= 0) {
						String[] fields = reply.substring(at + 9).split("[\r\n]")[0].split(",");
						if (fields.length >= 2) {
							entry.setValue(fields[1].replace("\"", "").trim());
						}
					}
				} catch (Exception e) {
					log("No address for context " + entry.getKey() + ": " + e.getMessage());
				}
			}
		} catch (Exception e) {
			log("Cannot read the PDP contexts: " + e.getMessage());
		}
		CNMDataModel.getCNMDataModelInstance().setOpenPDPContexts(contexts);
		CNMServiceManager.getCNMServiceManagerInstance().setMyDataConnectionOpened(!contexts.isEmpty());
		LaunchTab.getLaunchTab().refreshIcons();
		return contexts;
	}

	/**
	 * Opens a data connection: defines context 1 as IP with the given APN (AT+CGDCONT) and
	 * activates it (AT+CGACT=1,1). Returns the last reply of the terminal.
	 */
	public String openDataConnection(String apn) throws TimeOutException, ConnectionException {
		String reply = sendCommand("AT+CGDCONT=1,\"IP\",\"" + apn + "\"", "CGDCONT");
		if (reply.trim().endsWith("OK")) {
			reply = sendCommand("AT+CGACT=1,1", "CGACT");
		}
		getOpenPDPContexts();
		return reply;
	}

	public boolean isAllConnectionsClosed() {
		return getOpenPDPContexts().isEmpty();
	}

	/** All data connections are gone (closed by us, detached, or the UT link dropped). */
	public void notifyAllConnectionsClosed() {
		CNMDataModel.getCNMDataModelInstance().setOpenPDPContexts(new LinkedHashMap<String, String>());
		CNMServiceManager.getCNMServiceManagerInstance().setMyDataConnectionOpened(false);
		LaunchTab.getLaunchTab().refreshIcons();
	}

	/** After registration: reads the open connections in the background and shows them. */
	public void startAutoBackground() {
		Thread thread = new Thread("CNM auto background") {
			public void run() {
				getOpenPDPContexts();
			}
		};
		thread.setDaemon(true);
		thread.start();
	}
}
