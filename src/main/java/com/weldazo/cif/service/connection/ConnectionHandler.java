package com.weldazo.cif.service.connection;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.UTContext;
import com.weldazo.command.Response;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.ut.UTDetails;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Opens the link to the terminal (TCP to ip:port, or a serial device), identifies the terminal
 * (ATE0, AT+CGMI, AT+CGMM, AT+CGMR, AT+CGSN) and publishes its identity to UTDetails and
 * LaunchPadModel.
 */
public class ConnectionHandler {

	private static final int CONNECT_TIMEOUT_MS = 5000;
	private static String s_strInterface = "";

	private ConnectionHandler() {
	}

	/**
	 * Connects to the terminal and identifies it.
	 *
	 * @param interfaceType "Ethernet" (also LAN, WiFi) for TCP, "Serial" or "USB" for a device
	 * @param ip            address for TCP (ignored for serial)
	 * @param port          TCP port, or the serial device (e.g. /dev/ttyACM0)
	 * @return true when the link is open and the terminal answered AT+CGMI
	 */
	public static synchronized boolean connectToUT(String interfaceType, String ip, String port) {
		closeConnection();
		UTConnection connection;
		try {
			connection = open(interfaceType, ip, port);
		} catch (IOException e) {
			UTContext.log("ConnectionHandler: cannot connect " + interfaceType + " " + ip + ":" + port + ": " + e.getMessage());
			return false;
		}
		UTContext.setConnection(connection);
		connection.start();
		if (!identify(connection)) {
			UTContext.log("ConnectionHandler: no terminal answers on " + connection.getAddress());
			closeConnection();
			return false;
		}
		s_strInterface = connection.getInterfaceType();
		DisconnectManager.getDisconnectManager().connected();
		LaunchPadModel.getLaunchPadModel().setConnectedToUT(true);
		return true;
	}

	private static boolean isSerial(String interfaceType) {
		return "Serial".equalsIgnoreCase(interfaceType) || "USB".equalsIgnoreCase(interfaceType)
				|| "Bluetooth".equalsIgnoreCase(interfaceType);
	}

	private static UTConnection open(String interfaceType, String ip, String port) throws IOException {
		if (port == null || port.trim().length() == 0) {
			throw new IOException("no port");
		}
		if (isSerial(interfaceType)) {
			String device = port.trim();
			if (!new File(device).exists()) {
				throw new IOException(device + " does not exist");
			}
			try {
				// raw 8-bit line without local echo; harmless where stty is missing
				new ProcessBuilder("stty", "-F", device, "115200", "raw", "-echo").start().waitFor();
			} catch (Exception e) {
				UTContext.log("ConnectionHandler: stty " + device + ": " + e.getMessage());
			}
			RandomAccessFile file = new RandomAccessFile(device, "rw");
			return new UTConnection("Serial", device, new FileInputStream(file.getFD()),
					new FileOutputStream(file.getFD()), file);
		}
		if (ip == null || ip.trim().length() == 0) {
			throw new IOException("no address");
		}
		int nPort;
		try {
			nPort = Integer.parseInt(port.trim());
		} catch (NumberFormatException e) {
			throw new IOException("bad port " + port);
		}
		Socket socket = LanSocket.createNewLanSocket().connect(ip.trim(), nPort, CONNECT_TIMEOUT_MS);
		return new UTConnection("Ethernet", ip.trim() + ":" + nPort, socket.getInputStream(),
				socket.getOutputStream(), socket);
	}

	/** Sends one identification command; returns its information text or "" on any failure. */
	private static String ask(UTConnection connection, String command, String key) {
		try {
			String reply = connection.sendCommand(command, InterfaceManager.getInstance().getTimeOutPeriod(key));
			Response response = Response.parse(reply, command, UTConnection.prefixOf(command));
			return response.hasErrors() ? "" : String.valueOf(response.getResponse());
		} catch (Exception e) {
			UTContext.log("ConnectionHandler: " + command + " failed: " + e.getMessage());
			return "";
		}
	}

	private static boolean identify(UTConnection connection) {
		ask(connection, "ATE0", "E");
		String manufacturer = ask(connection, "AT+CGMI", "CGMI");
		if (manufacturer.length() == 0) {
			return false;
		}
		String model = ask(connection, "AT+CGMM", "CGMM");
		String revision = ask(connection, "AT+CGMR", "CGMR");
		String serial = ask(connection, "AT+CGSN", "CGSN");
		UTContext.log("ConnectionHandler: terminal " + manufacturer + " / " + model + " / " + revision + " / " + serial);
		UTDetails.getDetails().setUtIdentification(manufacturer, model, revision, serial);
		LaunchPadModel model2 = LaunchPadModel.getLaunchPadModel();
		model2.setUtManufactureName(manufacturer);
		model2.setUtModelName(model);
		model2.setUtRevisionNumber(revision);
		model2.setUtSoftwareNumber(revision);
		model2.setUtSerialNumber(serial);
		SessionInfo session = SecurityManager.getSecurityManager().getSessionInfo();
		session.setLastCGMIResponse(manufacturer);
		session.setLastCGMMResponse(model);
		return true;
	}

	/** True while a link to the terminal is open. */
	public static boolean isConnected() {
		return UTContext.getConnection() != null;
	}

	/** "Ethernet" or "Serial": how the terminal is (or was last) connected. */
	public static String getConnectionInterface() {
		UTConnection connection = UTContext.getConnection();
		return connection != null ? connection.getInterfaceType() : s_strInterface;
	}

	/** Closes the link (no disconnect notification). */
	public static void closeConnection() {
		UTConnection connection = UTContext.getConnection();
		if (connection != null) {
			try {
				connection.close();
			} catch (ConnectionException e) {
				UTContext.log("ConnectionHandler: close failed: " + e.getMessage());
			}
		}
		LanSocket.createNewLanSocket().close();
	}

	/**
	 * Moves the link to the given serial port without notifying a disconnect (the terminal is
	 * the same, e.g. an AddValue unit reached through its Ethernet modem port).
	 */
	public static synchronized void connectTransparently(String port) {
		closeConnection();
		try {
			UTConnection connection = open("Serial", null, port);
			UTContext.setConnection(connection);
			connection.start();
			s_strInterface = "Serial";
			DisconnectManager.getDisconnectManager().connected();
		} catch (IOException e) {
			UTContext.log("ConnectionHandler: transparent connect to " + port + " failed: " + e.getMessage());
			LaunchPadModel.getLaunchPadModel().setConnectedToUT(false);
		}
	}

	/**
	 * Looks for the terminal of the given brand on the given interface: "USB" tries the
	 * session's serial port and the usual device names, anything else the session's IP
	 * address and port (default port 9998). On success the session remembers the address.
	 */
	public static void searchUT(String brand, String interfaceType) {
		SessionInfo session = SecurityManager.getSecurityManager().getSessionInfo();
		if ("USB".equalsIgnoreCase(interfaceType) || "Serial".equalsIgnoreCase(interfaceType)) {
			List<String> ports = new ArrayList<String>();
			if (session.getLastSerialPort() != null && session.getLastSerialPort().length() > 0) {
				ports.add(session.getLastSerialPort());
			}
			ports.addAll(InterfaceManager.getInstance().getAllPorts());
			for (String port : ports) {
				if (connectToUT("Serial", null, port)) {
					session.setInterfaceType("Serial");
					session.setLastSerialPort(port);
					UTContext.log("ConnectionHandler: found " + brand + " on " + port);
					return;
				}
			}
		} else {
			String ip = session.getLastIP();
			String port = session.getLastIPPort();
			if (port == null || port.length() == 0) {
				port = "9998";
			}
			if (connectToUT("Ethernet", ip, port)) {
				session.setInterfaceType("Ethernet");
				session.setConnectionName("Ethernet");
				session.setLastIP(ip);
				session.setLastIPPort(port);
				UTContext.log("ConnectionHandler: found " + brand + " at " + ip + ":" + port);
				return;
			}
		}
		LaunchPadModel.getLaunchPadModel().setConnectedToUT(false);
	}

	/** The reader thread saw the link end without the program closing it. */
	static void linkLost(UTConnection connection) {
		UTDetails.getDetails().clearUtIdentification();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				LaunchPadModel.getLaunchPadModel().setConnectedToUT(false);
				DisconnectManager.getDisconnectManager().notifyAllActors();
			}
		});
	}
}
