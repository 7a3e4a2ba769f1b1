/*
 * Finds and opens a connection to a UT for the current session. startConnection takes one of three
 * paths: a Neutral profile with isNeutralFlag unset only shows the neutral profile screen; an
 * empty brand and interface retry the last connection saved in SessionInfo; otherwise the named
 * brand's interface from ConnectionHelper is checked through TerminalConnector.
 * tryManualConnection takes LAN or Serial settings from ConnectionConfigScreen, connects through
 * InterfaceManager, matches the profile and saves the session. The interface last built or
 * connected is kept in currentUTInterface, which connectTransparently checks again, so one of the
 * connect paths must run first.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.bo.Bluetooth;
import com.weldazo.cif.bo.ConnectionConfig;
import com.weldazo.cif.bo.Ethernet;
import com.weldazo.cif.bo.LAN;
import com.weldazo.cif.bo.Serial;
import com.weldazo.cif.bo.USB;
import com.weldazo.cif.bo.UTGeneral;
import com.weldazo.cif.bo.UTInterface;
import com.weldazo.cif.bo.WiFi;
import com.weldazo.cif.exception.InvalidConnectionTypeException;
import com.weldazo.cif.exception.ProfileNotFoundException;
import com.weldazo.cif.service.ConnectionConfigHolder;
import com.weldazo.cif.service.IPAddressUpdator;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResourceFetcher;
import com.weldazo.cif.ui.ConnectionConfigScreen;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.startup.ui.LaunchPad;
import com.weldazo.startup.ui.NeutralProfileScreen;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * The purpose of this class provides the auto Connection, manual,search and
 * start connection 
 *  
 * This class provides  auto Connection(startConnection(String,String)),manual connection( tryManualConnection())
 * method that helps to try auto connection (startConnection(brandname,interface)), the searching connection,
 * start the connection by selected interfaces of one brands.
 * 
 *
 */
public class ConnnectionController {

	private ClassLoader classLoader = getClass().getClassLoader();

	com.weldazo.security.service.SecurityManager securityManager = com.weldazo.security.service.SecurityManager
			.getSecurityManager();

	/**
	 * Taken once when the controller is built; m_utProfileName and m_strConnectionName below are
	 * read from it at that moment, so later session changes are not seen by those two fields.
	 */
	SessionInfo sessionInfo = securityManager.getSessionInfo();

	InterfaceManager s_InterfaceManager = InterfaceManager.getInstance();

	InfoHandler infoHandler = null;

	ConnectionHelper conHelper = ConnectionHelper.getInstance();

	TerminalConnector m_conTer = new TerminalConnector();

	String m_utProfileName = sessionInfo.getUTProfileName();

	/**
	 * Static, so it is shared by every controller; connectToUT(String) sets it after each port
	 * check that does not throw, even when the check fails.
	 */
	private static String rememberPortNumber = "";

	String m_strConnectionName = sessionInfo.getInterfaceType();

	NeutralProfileScreen neutralScreen = new NeutralProfileScreen();

	public Map m_brIntermap = new HashMap();

	/**
	 * Set true at the start of every startConnection call and cleared only through
	 * setSearchStatusFlag.
	 */
	private static boolean searchThraneFlag = false;

	boolean m_bisConnected = false;

	boolean m_connectionstatus = false;

	boolean m_bConnectionStatus = false;

	public static boolean cancelFlag = false;

	public static boolean isNeutralFlag = false;

	boolean m_bProfileStatus = false;

	String m_strCurrentUT;

	UTInterface lastUTInterface;

	/**
	 * Set by connectToUT before its check, by startConnection on success and by
	 * tryManualConnection after InterfaceManager connects.
	 */
	UTInterface currentUTInterface;

	/**
	 * Method to connect computer to UT transparently
	 * 
	 */
    public boolean connectTransparently() {
		
		try {
			// A fixed two-second pause precedes the check; an interruption is printed and the
			// check still runs.
			Thread.sleep(2000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// This local shadows the field of the same name, so the field keeps the status left by
		// startConnection.
		boolean m_bConnectionStatus = false;
		try {
			m_bConnectionStatus = m_conTer.checkConnection(System
					.getProperty("os.name"), currentUTInterface);
			return m_bConnectionStatus;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Method, used to try auto connection
	 * 
	 * @param brandname
	 * @param interfacename
	 * @return the connection status
	 */
    public boolean startConnection(String brandname, String interfacename) {

		String m_bName = "";

		String m_iName = "";

		String osName = "";

		// Both statuses are reset so each call starts as not connected; every path that tries
		// nothing returns false.
		m_bConnectionStatus = false;

		m_bProfileStatus = false;

		searchThraneFlag = true;

		ImageIcon icon = new ImageIcon(classLoader
				.getResource("com/weldazo/startup/resource/images/Searching_term.gif"));

		IPAddressUpdator updator = new IPAddressUpdator();

		String nera_ethIP = "";

		String ethprt = "";

		boolean blastConnected = false;

		// For a Neutral profile the screen is shown with true and nothing is tried, so false is
		// returned.
		if (m_utProfileName.equalsIgnoreCase("Neutral") && !isNeutralFlag) {
			neutralScreen.displayUI(true);
		} else if (brandname.equals("") && interfacename.equals("")) {
			if (LaunchPad.getStatusZone() != null) {
				LaunchPad.getStatusZone().setStatusInfo(icon,
						(String) LaunchPad.s_stScreenMap.get("searchingstatus"));
			}

			try {
				// A Neutral profile reaching here (isNeutralFlag set) skips init, so
				// m_bProfileStatus stays false and the neutral screen is shown with false.
				if (!m_utProfileName.equalsIgnoreCase("Neutral")) {
					s_InterfaceManager.init(m_utProfileName);
					m_bProfileStatus = true;
				}
			} catch (ProfileNotFoundException e) {
				m_bProfileStatus = false;
			}

			if (m_bProfileStatus) {
				System.out
						.println("the connection name is Ethernet loop ******************* + "
								+ m_strConnectionName);
				// Network types reuse the last IP and port; any other type, such as USB, Serial or
				// Bluetooth, reuses the last serial port.
				if (m_strConnectionName.trim().equalsIgnoreCase("Ethernet")
						|| m_strConnectionName.trim().equalsIgnoreCase("lan")
						|| m_strConnectionName.trim().equalsIgnoreCase("Wifi")) {

					String ip = sessionInfo.getLastIP();

					String port = sessionInfo.getLastIPPort();

					LogController.getLogController();
					LogController.addLogMsg("debug", "info", this.getClass()
							.getName()

							+ ":" + "the ip issssssssss" + ip
							+ "and the port is sssss" + port);

					m_bConnectionStatus = connectToUT(ip, port);

					if (!m_bConnectionStatus) {
						String utName = sessionInfo.getUTName();
						String brandName = sessionInfo.getBrandName();
						System.out
								.println("Alex Debug: UTName=" + utName);
						LogController.getLogController();
						LogController
								.addLogMsg(
										"debug",
										"info",
										this.getClass().getName()
												+ ":"
												+ "Alex Debug: brandName="
												+ brandName);
						// Fallback for a Nera UT of brand "worldpro 1010": the address from
						// IPAddressUpdator is tried with port 9998, and skipped when the updator
						// returns an empty string.
						if ((utName.equalsIgnoreCase("nera"))
								&& (brandName
										.equalsIgnoreCase("worldpro 1010"))) {
							nera_ethIP = updator.getIPAddress();
							if (!nera_ethIP.equals("")) {
								ethprt = "9998";
								m_bConnectionStatus = connectToUT(nera_ethIP,
										ethprt);
								System.out
										.println("Trying out nera ethernet Ip addresss%%%%%%%%%%%%%%%%%%%");
							}
						}
					}
				} else {
					System.out
							.println("the connection name is ******************* the last serial port is + "
									+ sessionInfo.getLastSerialPort());
					String pNumber = sessionInfo.getLastSerialPort();
					m_bConnectionStatus = connectToUT(pNumber);
				}
			} else {
				m_bConnectionStatus = false;
			}
			// Any failure on this path, including a missing profile, shows the neutral screen with
			// false.
			if (!m_bConnectionStatus) {

				neutralScreen.displayUI(false);
			}
		} else {
			LaunchPad
					.getStatusZone()
					.setStatusInfo(icon,
							(String) LaunchPad.s_stScreenMap.get("searchingstatus"));

			String m_brname = "";
			String m_iname = "";
			m_brname = brandname;
			m_iname = interfacename;
			String utProfilename = (String) (conHelper
					.getBrandtoProfileMap().get(m_brname));
			Set brandKeys = conHelper.getBrandtoInterfaceMap().keySet();
			Iterator iterator = brandKeys.iterator();
			UTInterface utInterface = null;
			boolean brandstatus = true;
			// For "bridge", a USB interface without a port is used and the map is ignored.
			// Otherwise the brand's list is scanned once. If no name matches, no interface is
			// tried and the attempt fails.
			if (!interfacename.equalsIgnoreCase("bridge")) {
				// The iterator only tests that the map is non-empty, since brandstatus is still
				// true; on an empty map utInterface stays null and nothing is tried. When the map
				// is non-empty, m_brname must be one of its keys.
				if (iterator.hasNext() && brandstatus) {
					List interfaceList = (List) (List) conHelper
							.getBrandtoInterfaceMap().get(m_brname);

					for (int i = 0; i < interfaceList.size(); i++) {
						utInterface = (UTInterface) interfaceList.get(i);
						String interfaceName = utInterface.getName();
						// An "all interfaces" entry is compared as Ethernet, as in
						// ConnectionHelper.setSelectedInter; for example a dropdown choice
						// "Ethernet" matches an entry named "All Interfaces".
						if (interfaceName.equalsIgnoreCase("all interfaces")) {
							interfaceName = "Ethernet";
						}
						System.out.println("interface is66666666666666666666"
								+ interfaceName);
						if (interfaceName.equalsIgnoreCase(m_iname)) {
							brandstatus = false;
							break;
						}
					}
					if (brandstatus) {
						utInterface = null;
					}
				}
			} else {

				utInterface = new USB("USB", "usb");
			}

			LogController.getLogController();
			LogController.addLogMsg("debug", "info", this.getClass().getName()
					+ ":" + "the inetrfaces are from UTobject"
					+ (utInterface == null ? "" : utInterface.getName()) + "and from dropdown " + m_iname);
			// With no interface the status stays false from the reset at the top.
			try {
				if (utInterface != null) {
					m_bConnectionStatus = m_conTer.checkConnection(System
							.getProperty("os.name"), utInterface);
				}
			} catch (InvalidConnectionTypeException e) {
				e.printStackTrace();
			}
			if (!m_bConnectionStatus) {
				neutralScreen.displayUI(false);

			} else {
				// currentUTInterface changes on this path only when the check succeeds.
				currentUTInterface = utInterface;
			}

		}
		return m_bConnectionStatus;
	}

	/**
	 * Method will connect to the UT with given ip address and port no.
	 * 
	 * @param ipAddress
	 * @param portNumber
	 * @return boolean
	 */

	private boolean connectToUT(String ipAddress, String portNumber) {

		boolean bConnectionStatus = false;

		boolean bProfileMatches = false;

		// The stored type is trimmed in place, so later comparisons see the trimmed value.
		m_strConnectionName = m_strConnectionName.trim();
		// A type other than WiFi, Ethernet or Lan leaves the previous currentUTInterface;
		// startConnection calls this only for those three types, so one branch always matches.
		if (m_strConnectionName.equalsIgnoreCase("WiFi")) {
			currentUTInterface = new WiFi("WiFi", ipAddress, portNumber);
		} else if (m_strConnectionName.equalsIgnoreCase("Ethernet")) {
			currentUTInterface = new Ethernet("Ethernet", ipAddress, portNumber);
		} else if (m_strConnectionName.equalsIgnoreCase("Lan")) {
			currentUTInterface = new LAN("LAN", ipAddress, portNumber);
		}

		try {
			bConnectionStatus = m_conTer.checkConnection(System
					.getProperty("os.name"), currentUTInterface);
		} catch (InvalidConnectionTypeException ice) {
			ice.printStackTrace();
		}

		return bConnectionStatus;

	}

	/**
	 * Method, used to connect for a given port number
	 * 
	 * @param portNumber
	 * @return boolean
	 */
	public boolean connectToUT(String portNumber) {

		boolean bConnectPortStatus = false;

		boolean bProfileMatches = false;

		String lastport = "";

		lastport = portNumber;

		// As in the IP overload, the type is trimmed first. For a type other than USB,
		// Bluetooth or Serial, the previous currentUTInterface is checked.
		m_strConnectionName = m_strConnectionName.trim();
		if (m_strConnectionName.equalsIgnoreCase("USB")) {
			currentUTInterface = new USB("USB", "", portNumber);
		}
		if (m_strConnectionName.equalsIgnoreCase("bluetooth")) {
			currentUTInterface = new Bluetooth("Bluetooth", "", portNumber);
		}
		if (m_strConnectionName.equalsIgnoreCase("Serial")) {
			currentUTInterface = new Serial("Serial", "", portNumber);
		}

		try {
			// The port is remembered only when the check returns without throwing, whatever its
			// result.
			bConnectPortStatus = m_conTer.checkLastConnection(
					currentUTInterface, portNumber);
			setPortNumber(portNumber);
		} catch (InvalidConnectionTypeException ice) {
			bConnectPortStatus = false;
		}
		return bConnectPortStatus;
	}

	/*
	 * Sets the flag that marks a search in progress
	 */
	public static void setSearchStatusFlag(boolean searchFlag) {
		searchThraneFlag = searchFlag;
	}

	public static boolean getSearchStatusFlag() {
		return searchThraneFlag;
	}

	/**
	 * Method, used to try manual connection
	 * 
	 * @return boolean
	 */
	public boolean tryManualConnection() {
		boolean manualStatus = false;
		String message = "";
		String message1 = "";
		Map mapping = null;
		ConnectionConfig conConfig = null;
		UTInterface uti = null;
		UTGeneral utgeneral = null;
		String errCode = "";
		String connType = "";
		String portAddress = "";
		String portID = "";
		// Both the cancel flag and the saved configuration are static or holder state read after
		// display returns.
		new ConnectionConfigScreen().display();
		if (!ConnectionConfigScreen.m_bIsCancelClicked) {
			conConfig = new ConnectionConfigHolder().getConnectionConfig();
			if (conConfig == null) {
				manualStatus = false;
			} else {
				connType = conConfig.getConnectionType();
				portAddress = conConfig.getConnectionAddress();
				portID = conConfig.getPortID();
				// Only LAN and Serial are handled; any other type leaves manualStatus false and
				// ends in the error dialog.
				if (connType.equalsIgnoreCase("LAN")) {
					uti = new LAN(connType, portAddress, portID);
					try {
						// An InvalidConnectionTypeException leaves manualStatus false, which shows
						// the error dialog.
						manualStatus = s_InterfaceManager.startConnection(uti);
					} catch (InvalidConnectionTypeException ice) {
					}
				} else if (connType.equalsIgnoreCase("Serial")) {
					// For Serial the entered address is used as the port, with "serial" in the
					// address slot.
					uti = new Serial(connType, "serial", portAddress);

					try {

						manualStatus = s_InterfaceManager.startConnection(uti,
								portAddress);
					} catch (InvalidConnectionTypeException ice) {
					}

				}

				if (manualStatus) {
					currentUTInterface = uti;
					// A connection alone is not success; the UT must also match the profile. A
					// mismatch returns false without the error dialog, which only follows a failed
					// connection.
					manualStatus = m_conTer.matchProfile(currentUTInterface);
					if (manualStatus) {
						// LAN stores brand, type Ethernet, IP and port, which startConnection's
						// network branch reads later; Serial is stored as type USB with its port,
						// which the port branch reads.
						if (connType.equalsIgnoreCase("LAN")) {
							utgeneral = s_InterfaceManager.getUTGeneral();
							sessionInfo.setBrandName(utgeneral.getBrandName());
							sessionInfo.setInterfaceType("Ethernet");
							sessionInfo.setLastIP(portAddress);
							sessionInfo.setConnectionName(connType);
							sessionInfo.setLastIPPort(portID);
						} else {
							sessionInfo.setInterfaceType("USB");
							sessionInfo.setConnectionName(connType);
							sessionInfo.setLastSerialPort(portAddress);
						}
						// A failed save shows the exception message, but the connection still
						// counts as successful.
						try {
							securityManager.saveSessionInfo();
						} catch (Exception ioe) {
							errCode = ioe.getMessage();
							MessageHandler.displayMessage(errCode);
						}
					}
				} else {
					// If the screen resource file is missing, the dialog shows empty title and
					// message.
					try {
						mapping = ScreenResourceManager
								.getScreenElements("ConnectionConfigScreen");
						message = (String) mapping.get("message1");
						message1 = (String) mapping.get("message4");
					} catch (FileNotFoundException fne) {

					}

					JOptionPane.showMessageDialog(LaunchPad
							.getLaunchPadFrame(), message, message1,
							JOptionPane.ERROR_MESSAGE,
							new ImageIcon(
									classLoader
											.getResource("com/weldazo/startup/resource/images/Error.gif")));

				}

			}
		}
		return manualStatus;
	}

	/**
	 * Method, used to load default profile to InterfaceManager
	 */
	public void loadDefaultProfile() {

		// A missing Default profile is ignored and skips the reset of the current UT info.
		try {
			LogController.getLogController();
			LogController.addLogMsg("debug", "info", this.getClass().getName()
					+ ":" + "Default profile loading...");
			s_InterfaceManager.init("Default");

			InfoHandler.setCurrentUTInfo(null);
		} catch (ProfileNotFoundException pnfe) {

		}
	}

	/**
	 * Invokes method in ResourceFetcher class to load profile
	 * 
	 * @param utName
	 * @throws ProfileNotFoundException
	 */
	public void init(String utName) throws ProfileNotFoundException {
		// Loads the profile through ResourceFetcher directly, not through InterfaceManager as
		// loadDefaultProfile does.
		ResourceFetcher.init(utName);
	}

	public static String getPortNumber() {

		System.out
				.println("In the Connector!@#!@#!@#!@#!@#!@#!@#!@$!@$#$#@$#@$#@$#@"
						+ rememberPortNumber);
		// Returns the port from the last port check on any controller, or an empty string if none
		// ran.
		return rememberPortNumber;
	}

	public static void setPortNumber(String portNumber) {

		System.out
				.println("In the Connector!@#!@#!@#!@#!@#!@#!@#!@$!@$#$#@$#@$#@$#@ setMethod"
						+ portNumber);
		rememberPortNumber = portNumber;
	}

}
