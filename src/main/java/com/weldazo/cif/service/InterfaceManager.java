package com.weldazo.cif.service;

import com.weldazo.cif.bo.Bluetooth;
import com.weldazo.cif.bo.Ethernet;
import com.weldazo.cif.bo.LAN;
import com.weldazo.cif.bo.Serial;
import com.weldazo.cif.bo.USB;
import com.weldazo.cif.bo.UT;
import com.weldazo.cif.bo.UTGeneral;
import com.weldazo.cif.bo.UTInterface;
import com.weldazo.cif.bo.WiFi;
import com.weldazo.cif.exception.InvalidConnectionTypeException;
import com.weldazo.cif.exception.ProfileNotFoundException;
import com.weldazo.cif.service.connection.ConnectionHandler;
import com.weldazo.commonlib.TimeoutResourceManager;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.ut.UTDetails;
import com.weldazo.ut.UTProfileManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Entry point of the older (001) code to the terminal: the loaded UT profile, its interfaces,
 * starting a connection, and the command time outs.
 */
public class InterfaceManager {

	private static final InterfaceManager s_instance = new InterfaceManager();

	private InterfaceManager() {
	}

	public static InterfaceManager getInstance() {
		return s_instance;
	}

	/** Loads the UT profile of that name (com/weldazo/utprofiles/&lt;name&gt;.xml). */
	public void init(String profileName) throws ProfileNotFoundException {
		UTProfileManager.getProfileManager().loadUTProfile(profileName);
	}

	/** Manufacturer and model of the loaded profile, or null when no profile is loaded. */
	public UT getUT() {
		UTDetails details = UTDetails.getDetails();
		if (details.getProfileName() == null || details.getProfileName().length() == 0) {
			return null;
		}
		return new UT(details.getUTManufacturer(), details.getUTModelNumber());
	}

	public UTGeneral getUTGeneral() {
		return new UTGeneral();
	}

	/** Names of the UT profiles (the brands of UTBrandNameList.properties). */
	public List getAllUT() throws ProfileNotFoundException {
		List<String> list = new ArrayList<String>();
		InputStream in = ResourceManager.getResourceManager().getResourceAsStream("com/weldazo/config/UTBrandNameList.properties");
		if (in == null) {
			throw new ProfileNotFoundException("UTBrandNameList.properties");
		}
		Properties p = new Properties();
		try {
			p.load(in);
			in.close();
		} catch (IOException e) {
			throw new ProfileNotFoundException("UTBrandNameList.properties", e);
		}
		for (int i = 1; i <= p.size(); i++) {
			String brand = p.getProperty(String.valueOf(i));
			if (brand != null && !brand.equalsIgnoreCase("Select UT brand name")) {
				list.add(brand.trim());
			}
		}
		return list;
	}

	/** The interfaces the loaded profile lists, addressed with the session's last values. */
	public List getUTInterfaces() {
		SessionInfo session = SecurityManager.getSecurityManager().getSessionInfo();
		List<UTInterface> list = new ArrayList<UTInterface>();
		for (String name : UTDetails.getDetails().getInterfaceList()) {
			if (name.equalsIgnoreCase("Ethernet")) {
				list.add(new Ethernet(name, session.getLastIP(), session.getLastIPPort()));
			} else if (name.equalsIgnoreCase("LAN")) {
				list.add(new LAN(name, session.getLastIP(), session.getLastIPPort()));
			} else if (name.equalsIgnoreCase("WiFi")) {
				list.add(new WiFi(name, session.getLastIP(), session.getLastIPPort()));
			} else if (name.equalsIgnoreCase("USB")) {
				list.add(new USB(name, "usb", session.getLastSerialPort()));
			} else if (name.equalsIgnoreCase("Bluetooth")) {
				list.add(new Bluetooth(name, "bluetooth", session.getLastSerialPort()));
			} else {
				list.add(new Serial(name, "serial", session.getLastSerialPort()));
			}
		}
		return list;
	}

	/** Serial devices present on this machine that a terminal may use. */
	public List getAllPorts() {
		List<String> ports = new ArrayList<String>();
		File dev = new File("/dev");
		String[] names = dev.list();
		if (names != null) {
			Arrays.sort(names);
			for (String name : names) {
				if (name.startsWith("ttyACM") || name.startsWith("ttyUSB") || name.startsWith("cu.usb")) {
					ports.add("/dev/" + name);
				}
			}
		}
		for (String name : new String[] { "/dev/usb/ttyACM0", "/dev/usb/ttyACM1" }) {
			if (new File(name).exists()) {
				ports.add(name);
			}
		}
		return ports;
	}

	/** Menu names the profile supports (profile value SupportedMenus), or null for all menus. */
	public List getSupportedMenuList() {
		String value = UTDetails.getDetails().getProfileValue("SupportedMenus");
		return value.length() == 0 ? null : split(value);
	}

	/** The _IBNOTIFY codes to enable (profile value IBNOTIFY, comma separated). */
	public List getIBNOTIFYCmdList() {
		return split(UTDetails.getDetails().getProfileValue("IBNOTIFY"));
	}

	private static List<String> split(String value) {
		List<String> list = new ArrayList<String>();
		for (String s : value.split(",")) {
			if (s.trim().length() > 0) {
				list.add(s.trim());
			}
		}
		return list;
	}

	/** Opens the connection over a network interface. */
	public boolean startConnection(UTInterface utInterface) throws InvalidConnectionTypeException {
		if (utInterface instanceof Ethernet) {
			Ethernet e = (Ethernet) utInterface;
			return ConnectionHandler.connectToUT("Ethernet", e.getIPAddress(), e.getPortNumber());
		}
		if (utInterface instanceof LAN) {
			LAN l = (LAN) utInterface;
			return ConnectionHandler.connectToUT("Ethernet", l.getIPAddress(), l.getPortNumber());
		}
		if (utInterface instanceof WiFi) {
			WiFi w = (WiFi) utInterface;
			return ConnectionHandler.connectToUT("Ethernet", w.getIPAddress(), w.getPortNumber());
		}
		if (utInterface != null && utInterface.isSerial()) {
			return startConnection(utInterface, utInterface.getPort());
		}
		throw new InvalidConnectionTypeException(utInterface == null ? "null" : utInterface.getName());
	}

	/**
	 * Opens the connection on a port: a serial device for serial interfaces, a TCP port for
	 * network ones. The interface may also be given by name.
	 */
	public boolean startConnection(Object utInterface, String port) throws InvalidConnectionTypeException {
		String name = utInterface instanceof UTInterface ? ((UTInterface) utInterface).getName() : String.valueOf(utInterface);
		if (utInterface instanceof UTInterface && ((UTInterface) utInterface).isSerial()
				|| name.equalsIgnoreCase("USB") || name.equalsIgnoreCase("Serial") || name.equalsIgnoreCase("Bluetooth")) {
			return ConnectionHandler.connectToUT("Serial", null, port);
		}
		if (utInterface instanceof UTInterface) {
			return ConnectionHandler.connectToUT("Ethernet", ((UTInterface) utInterface).getType(), port);
		}
		if (name.equalsIgnoreCase("Ethernet") || name.equalsIgnoreCase("LAN") || name.equalsIgnoreCase("WiFi")) {
			return ConnectionHandler.connectToUT("Ethernet", SecurityManager.getSecurityManager().getSessionInfo().getLastIP(), port);
		}
		throw new InvalidConnectionTypeException(name);
	}

	public void closeConnection() {
		ConnectionHandler.closeConnection();
	}

	/** Reloads the time outs for the brand of the session. */
	public void loadTimeoutProperties() {
		TimeoutResourceManager.loadTimeoutProperties(SecurityManager.getSecurityManager().getSessionInfo().getBrandName());
	}

	/** Time out in ms of a command (key = command name, e.g. "CBC"). */
	public int getTimeOutPeriod(String key) {
		return TimeoutResourceManager.getTimeOut(key);
	}

	/** The default command time out in ms. */
	public int getTimeOutPeriod() {
		return TimeoutResourceManager.getTimeOut("Default");
	}

	/** Poll interval in ms while waiting for the terminal. */
	public int getWaitPeriod() {
		return TimeoutResourceManager.getWaitPeriod();
	}
}
