package com.weldazo.cif.service;

import com.weldazo.log.service.LogController;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds serial control ports. On Windows a port is named by its device name ("Wideye SABRE
 * Ethernet Modem port 1 (COM5)"), read from the Plug and Play device list. Other systems have no
 * named COM ports: a name lookup gives "" and the control ports are the /dev/ttyACM* and
 * /dev/ttyUSB* devices.
 */
public class PortNumber {

	private static final boolean WINDOWS = System.getProperty("os.name").toLowerCase().contains("windows");

	private static final Pattern COM = Pattern.compile("^(.*)\\((COM\\d+)\\)\\s*$");

	private static PortNumber s_objPortNumber = null;

	private PortNumber() {
	}

	public static synchronized PortNumber getPortNumberObject() {
		if (s_objPortNumber == null) {
			s_objPortNumber = new PortNumber();
		}
		return s_objPortNumber;
	}

	/** The COM port ("COM5") of the device with the given name, or "" when there is none. */
	public String getComPortNumber(String deviceName) {
		for (String line : windowsPortDevices()) {
			Matcher m = COM.matcher(line);
			if (m.matches() && m.group(1).trim().equalsIgnoreCase(deviceName.trim())) {
				return m.group(2);
			}
		}
		return "";
	}

	/** All serial control ports present on this machine. */
	public Collection getAllControlPorts() {
		List<String> ports = new ArrayList<String>();
		if (WINDOWS) {
			for (String line : windowsPortDevices()) {
				Matcher m = COM.matcher(line);
				if (m.matches()) {
					ports.add(m.group(2));
				}
			}
			return ports;
		}
		File[] devices = new File("/dev").listFiles();
		if (devices != null) {
			for (File f : devices) {
				if (f.getName().matches("tty(ACM|USB)\\d+")) {
					ports.add(f.getPath());
				}
			}
		}
		java.util.Collections.sort(ports);
		return ports;
	}

	/** Names of the Windows devices that own a COM port; empty elsewhere. */
	private List<String> windowsPortDevices() {
		List<String> names = new ArrayList<String>();
		if (!WINDOWS) {
			return names;
		}
		Process p = null;
		try {
			p = new ProcessBuilder("powershell", "-NoProfile", "-Command",
					"Get-CimInstance Win32_PnPEntity | Where-Object { $_.Name -match '\\(COM\\d+\\)' } | "
							+ "ForEach-Object { $_.Name }").redirectErrorStream(true).start();
			BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
			try {
				String line;
				while ((line = r.readLine()) != null) {
					if (line.trim().length() > 0) {
						names.add(line.trim());
					}
				}
			} finally {
				r.close();
			}
			p.waitFor();
		} catch (Exception e) {
			try {
				LogController.addLogMsg("debug", "info", getClass().getName() + ": cannot list COM ports: " + e);
			} catch (Exception ignored) {
				// logging only
			}
		} finally {
			if (p != null) {
				p.destroy();
				try {
					p.getOutputStream().close();
					p.getErrorStream().close();
					p.waitFor();
				} catch (Exception ignored) {
					// nothing more to release
				}
			}
		}
		return names;
	}
}
