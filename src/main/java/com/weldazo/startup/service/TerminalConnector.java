/*
 * Finds a UT on a network, USB, serial or Bluetooth interface and loads the profile that fits it.
 * checkConnection picks the ports to try from the interface name, the operating system and, for
 * USB on Windows, the brand chosen in the selection dialog. It asks InterfaceManager to connect on
 * each port in turn and stops at the first port where matchProfile succeeds. matchProfile compares
 * the manufacturer and model reported by InfoHandler with the loaded UT; otherwise it looks up a
 * mapped profile, loads it through init and, when loading fails but the brand agrees, hands over
 * to chooseProfile. On success the interface, address or port and profile are written to
 * SessionInfo and saved through the SecurityManager, while static fields carry the current port
 * and status between these calls and across instances.
 */
package com.weldazo.startup.service;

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
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.PortNumber;
import com.weldazo.cif.service.UTContext;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.startup.bo.UTInfoObject;
import com.weldazo.startup.ui.ProfileFetcherUI;
import com.weldazo.startup.ui.ProfileSelectionUI;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class TerminalConnector
{
	/**
	 * Result of the latest connection attempt; static, so it is shared by all instances and
	 * overwritten by each attempt in checkConnection.
	 */
	private static boolean m_bconnectionStatus = false;
	
	/**
	 * Result of the latest matchProfile call made from checkConnection; static like the status
	 * above.
	 */
	private static boolean m_bmatchprofilestatus = false;

	/**
	 * Public and static; matchProfile resets it to false on every call.
	 */
	public static boolean m_scancelFlag = false;
	
	/**
	 * Whether init loaded the profile found in matchProfile; it decides between recording that
	 * profile directly and falling back to chooseProfile.
	 */
	private boolean m_bProfileStatus = false;
	
	/**
	 * Set by checkLastConnection; while true, saveSessionInformation on Windows leaves the stored
	 * last serial port unchanged.
	 */
	private boolean m_lastConnection = false;
	
	/**
	 * Port being tried; on Windows saveSessionInformation derives the recorded serial port from
	 * it, so it must still hold the port that just matched.
	 */
	private static String m_strport = "";
	
	/**
	 * Name of the interface passed to the latest checkConnection call; it selects which probing
	 * branch runs.
	 */
	private static String m_strInterfaceName = "";
	
	/**
	 * Port names to try for USB on Windows, rebuilt from the selected brand on each
	 * checkConnection call.
	 */
	private List modemList = new ArrayList();
	
	private List linuxPortList = new ArrayList();
	
	/**
	 * Ports returned by InterfaceManager.getAllPorts for Mac USB probing and for non-Linux serial
	 * or Bluetooth probing.
	 */
	private List portList = new ArrayList();
	
	UTInterface utInterface = null;
	
	/**
	 * sessionInfo and m_strLastUTName are derived from this field, so the declaration order of
	 * these three fields must stay as it is.
	 */
	com.weldazo.security.service.SecurityManager securityManager = com.weldazo.security.service.SecurityManager.getSecurityManager();
	
	/**
	 * Session object taken at construction; this class records its results on it and then calls
	 * securityManager.saveSessionInfo.
	 */
	SessionInfo sessionInfo = securityManager.getSessionInfo();
	
	/**
	 * Source of the manufacturer, model and revision that matchProfile compares and looks up.
	 */
	InfoHandler infoHandler = new InfoHandler();
	
	/**
	 * UT name held in the session when this instance was built; init falls back to it when no UT
	 * is loaded after reading a profile.
	 */
	String m_strLastUTName = sessionInfo.getUTName();
	
	UTInterface currentUTInterface;
	
	/**
	 * Stays null if the constructor cannot obtain the logger.
	 */
	LogController m_LogController = null;
	
	/** Interface Manager instance */
	InterfaceManager s_InterfaceManager = InterfaceManager.getInstance();
	
	/** Constructs an instance with a LogController instance */
	public TerminalConnector()
	{
		try
		{
			m_LogController = LogController.getLogController();
		}
		catch (Exception ioe)
		{
			
			// The failure is only reported through a message code; construction still completes
			// with m_LogController null.
			MessageHandler.displayMessage("MMI_9005");
		}
	}
	
	
	/**
	 * Calls startConnection of Interface Manager and calls matchProfile if connection established
	 * 
	 * @param osName
	 * @param nwInterface 
	 * @return Connection Status Returns status as true if connection established successfully
	 * 
	 */	
	
	public boolean checkConnection(String osName, UTInterface nwInterface) throws InvalidConnectionTypeException
	{
		UTInterface utInterface=nwInterface;
		m_strInterfaceName=utInterface.getName();
		String brandName = "";		
		// Cleared so brand-specific ports from an earlier call are not tried again.
		modemList.clear();
		// Reset first so that an unknown interface name, or a USB call on an OS matching none of
		// the branches, returns false.
		m_bconnectionStatus = false;
		
		// Network interfaces need no port list: one startConnection call addresses the interface
		// directly, and this branch returns its own result without reaching the final return.
		if (m_strInterfaceName.equalsIgnoreCase("Ethernet") || m_strInterfaceName.equalsIgnoreCase("LAN")  ||  m_strInterfaceName.equalsIgnoreCase("Wifi")||m_strInterfaceName.equalsIgnoreCase("all Interfaces"))	
		{
			try
			{
				// Every attempt in this method checks the cancel tracer first; once cancel is
				// clicked, the remaining attempts report false without connecting, though the
				// loops still run to their end.
				if(CancelclickTracer.isCancelClicked()== false)
				{
					m_bconnectionStatus  = s_InterfaceManager.startConnection(utInterface);
				}
				else
				{
					m_bconnectionStatus = false;
				}
				
			}
			catch ( InvalidConnectionTypeException ice )
			{
				m_bconnectionStatus = false;
			}
			
			// A connection counts only if matchProfile also accepts the UT; otherwise false is
			// returned.
			if (m_bconnectionStatus == true)
			{
				/* match profile */
				m_bmatchprofilestatus = matchProfile(utInterface);
			    if (m_bmatchprofilestatus == true)
				{
					/* return true */
					m_bconnectionStatus = true;
				}
				else
				{
					/* return false  */
					m_bconnectionStatus = false;
				}
				return m_bconnectionStatus;
			}
			else
			{
				/* return false  */
				m_bconnectionStatus = false;
				return m_bconnectionStatus;
				
			}
			
		}
		else if (m_strInterfaceName.equalsIgnoreCase("USB"))
		{			
			/* The ports tried depend on the brand selected in the profile selection dialog */			
			/* windows platform */
			if (osName.toLowerCase().indexOf("windows") != -1)
			{
				// Lower-cased so the substring tests below match regardless of case.
				brandName = ConnectionHelper.getSelectedBrand().toLowerCase();
				
				m_LogController.getLogController();
				m_LogController.addLogMsg("debug", "info", this.getClass().getName()+":"+"Marlo BrandName="+brandName);
				
				/* WorldPro: only the Nera modem ports are tried */
				if(brandName.indexOf("worldpro") != -1)
				{
					// Each brand branch fills modemList with the port names for that brand, and
					// the names are tried in the order they are added.
					modemList.add("Nera Dual Port 1");
					modemList.add("Nera Dual Port 2");   									
				}
				/* When Explorer Modem USB type is selected in Profile Chooser (EXPLORER) */
				else if(brandName.indexOf("explorer") != -1)
				{
					modemList.add("Thrane & Thrane EXPLORER port 1");
					modemList.add("Thrane & Thrane EXPLORER port 2"); 
					modemList.add("Explorer 500 Multiplex Modem 1"); 
					modemList.add("Explorer 500 Multiplex Modem #2"); 
					modemList.add("Explorer 500 Multiplex Modem #3"); 
					modemList.add("Explorer 500 Multiplex Modem #4"); 
					
				}
				/* When Wideye Modem USB type is selected in Profile Chooser (WIDEYE) */
				else if(brandName.indexOf("sabre") != -1)
				{
					/* This profile is used for Wideye Modem */						
					modemList.add(PortNumber.getPortNumberObject().getComPortNumber("Wideye SABRE Ethernet Modem port 1"));
					// Both entries of this brand are passed through PortNumber.getComPortNumber
					// before being tried, unlike the plain names used for the other brands.
					modemList.add(PortNumber.getPortNumberObject().getComPortNumber("Wideye SABRE Ethernet Modem port 2"));
				}
				/* When Viasat Modem USB type is selected in Profile Chooser (VIASAT) */
				else if(brandName.indexOf("viasat") != -1)
				{
					modemList.add("Thrane & Thrane EXPLORER port 1");
					modemList.add("Thrane & Thrane EXPLORER port 2");
				}
				else	
				{
					// No known brand in the selection, so every control port PortNumber reports is
					// tried.
					System.out.println("Adding all control ports present into the list to be pinged");
					modemList.addAll(PortNumber.getPortNumberObject().getAllControlPorts());	
				}	

				// Stops at the first port that both connects and matches a profile, leaving
				// m_bconnectionStatus true; a port that connects but fails matching is reset to
				// false and the next is tried. Example: with two ports where only the second
				// matches, the first ends false after matchProfile and the loop breaks on the
				// second.
				for(int i=0;i<modemList.size();i++)
				{
					// Kept in the static field rather than a local, because on Windows
					// saveSessionInformation derives the recorded serial port from m_strport.
					m_strport = (String) modemList.get(i);
					
					try
					{
						if(CancelclickTracer.isCancelClicked()== false)
						{
							m_bconnectionStatus  = s_InterfaceManager.startConnection(utInterface, m_strport);
						}
						else
						{
							m_bconnectionStatus = false;
						}
					}
					catch ( InvalidConnectionTypeException ice )
					{
						m_bconnectionStatus = false;
					}
					
					if(m_bconnectionStatus == true)
					{	
						m_bmatchprofilestatus = matchProfile(utInterface);
					    if(m_bmatchprofilestatus == true)
						{
							/* return true */
							break;					}
						else
						{	
							m_bconnectionStatus = false;
						}

					}
				}
			}
			/* Mac platform */
			if (osName.toLowerCase().indexOf("mac") != -1)
			{			
				// Mac tries every port InterfaceManager lists, with the same stop-at-first-match
				// rule as the Windows loop.
				portList = s_InterfaceManager.getAllPorts();
				for (int j = 0; j < portList.size(); j++)
				{
					m_strport = (String) portList.get(j);
					
					try
					{
						if(CancelclickTracer.isCancelClicked()== false)
						{
							m_bconnectionStatus = s_InterfaceManager.startConnection(utInterface, m_strport);
						}
						else
						{
							m_bconnectionStatus = false;
						}
					}
					catch (InvalidConnectionTypeException ice)
					{
						
					}
					// An empty catch leaves the status false, since it is false at the start of
					// every pass: a failed match resets it and a success ends the loop.
					if (m_bconnectionStatus == true)
					{
						// Published before matching, because on platforms other than Windows
						// saveSessionInformation reads the port from ConnnectionController.
						ConnnectionController.setPortNumber(m_strport);
						/* match profile */
						m_bmatchprofilestatus = matchProfile(utInterface);
						
					    if(m_bmatchprofilestatus == true)
						{
							/* return true */
							break;
						}
						else
						{
							/* return false  */
							m_bconnectionStatus = false;
						}
					}
				}
				
				
				
			}
			/* Linux Platform */
			if (osName.toLowerCase().indexOf("linux") != -1)
			{	
				// Linux probes a fixed set of ttyACM device paths instead of asking
				// InterfaceManager for ports.
				linuxPortList.add("/dev/ttyACM0");
				linuxPortList.add("/dev/ttyACM1");
				linuxPortList.add("/dev/ttyACM2");
				linuxPortList.add("/dev/ttyACM3");
				linuxPortList.add("/dev/ttyACM4");
				linuxPortList.add("/dev/ttyACM5");
				linuxPortList.add("/dev/ttyACM6");
				linuxPortList.add("/dev/ttyACM7");
				linuxPortList.add("/dev/ttyACM8");
				linuxPortList.add("/dev/ttyACM9");
				linuxPortList.add("/dev/ttyACM10");
				linuxPortList.add("/dev/ttyACM11");
				linuxPortList.add("/dev/ttyACM12");
				linuxPortList.add("/dev/ttyACM13");
				linuxPortList.add("/dev/ttyACM14");
				linuxPortList.add("/dev/ttyACM15");
				linuxPortList.add("/dev/usb/ttyACM0");
				linuxPortList.add("/dev/usb/ttyACM1");
				// This local hides the static m_strport, so the port reaches
				// saveSessionInformation only through ConnnectionController.setPortNumber.
				String m_strport = "";
				
				for (int k = 0; k < linuxPortList.size(); k++)
				{
					m_strport = (String) linuxPortList.get(k);
					
					try
					{
						if(CancelclickTracer.isCancelClicked()== false)
						{
						m_bconnectionStatus = s_InterfaceManager.startConnection(utInterface, m_strport);
						}
						else
						{
							m_bconnectionStatus = false;
						}
						
					}
					catch (InvalidConnectionTypeException ice)
					{
						
					}
					
					if(m_bconnectionStatus == true)
					{
						ConnnectionController.setPortNumber(m_strport);
						m_bmatchprofilestatus = matchProfile(utInterface);
					    if(m_bmatchprofilestatus == true)
						{
							/* return true */
							break;
						}
						else
						{
							/* return false  */
							m_bconnectionStatus = false;
						}
					}
				}
			}
		}
		else if (m_strInterfaceName.equalsIgnoreCase("bluetooth")  || m_strInterfaceName.equalsIgnoreCase("Serial"))
		{
			
			/* non-Linux platforms */
			if (osName.toLowerCase().indexOf("linux") == -1)
			{	
				// Serial and Bluetooth use the ports InterfaceManager lists on every platform
				// except Linux, which uses the device paths below.
				portList = s_InterfaceManager.getAllPorts();
				
				/* Try each port in turn; the first port whose UT matches a profile is used */
				
				//Access port one by one from the list of ports
				for (int j = 0; j < portList.size(); j++)
				{
					
					//Port number stored in the string m_strport
					m_strport = (String) portList.get(j);

					//Try for connection with the port
					try
					{
						if(CancelclickTracer.isCancelClicked() == false)
						{
							m_bconnectionStatus = s_InterfaceManager.startConnection(utInterface, m_strport);
						}
						else
						{
							m_bconnectionStatus = false;
						}
					}
					catch (InvalidConnectionTypeException ice)
					{
					}
					
					if (m_bconnectionStatus == true)
					{
						/* match profile */
						
						ConnnectionController.setPortNumber(m_strport);
						m_bmatchprofilestatus = matchProfile(utInterface);
					    if(m_bmatchprofilestatus == true)
						{
							/* return true */
					    	break;
						}
						else
						{
							/* return false  */
							m_bconnectionStatus = false;
						}
					}		
				}
			}
			else
			{
				
				
				// Same ttyACM device paths as the Linux USB branch.
				linuxPortList.add("/dev/ttyACM0");
				linuxPortList.add("/dev/ttyACM1");
				linuxPortList.add("/dev/ttyACM2");
				linuxPortList.add("/dev/ttyACM3");
				linuxPortList.add("/dev/ttyACM4");
				linuxPortList.add("/dev/ttyACM5");
				linuxPortList.add("/dev/ttyACM6");
				linuxPortList.add("/dev/ttyACM7");
				linuxPortList.add("/dev/ttyACM8");
				linuxPortList.add("/dev/ttyACM9");
				linuxPortList.add("/dev/ttyACM10");
				linuxPortList.add("/dev/ttyACM11");
				linuxPortList.add("/dev/ttyACM12");
				linuxPortList.add("/dev/ttyACM13");
				linuxPortList.add("/dev/ttyACM14");
				linuxPortList.add("/dev/ttyACM15");
				linuxPortList.add("/dev/usb/ttyACM0");
				linuxPortList.add("/dev/usb/ttyACM1");
				
				for (int k = 0; k < linuxPortList.size(); k++)
				{
					// Declared locally again, so the static m_strport keeps its earlier value in
					// this branch.
					String m_strport = (String) linuxPortList.get(k);
					
					try
					{
						if(CancelclickTracer.isCancelClicked()== false)
						{
							m_bconnectionStatus = s_InterfaceManager.startConnection(utInterface, m_strport);
						}
						else
						{
							m_bconnectionStatus = false;
						}
						
					}
					catch (InvalidConnectionTypeException ice)
					{
					}
					
					if (m_bconnectionStatus == true)
					{
						/* match profile */
						ConnnectionController.setPortNumber(m_strport);
						m_bmatchprofilestatus = matchProfile(utInterface);
					    if(m_bmatchprofilestatus == true)
						{
							/* return true */
							break;
						}
						else
						{
							/* return false  */
							m_bconnectionStatus = false;
						}
					}
				}	
			}
		}
		
		// Reached by the port-probing branches; true only when a loop ended with a break after a
		// successful match.
		return m_bconnectionStatus;
		
	}
	
	/**
	 * Returns status of UT matching and profile selected if any
	 * 
	 * @param nwInterface
	 * @return
	 */	
	public boolean matchProfile( Object nwInterface )
	{
		
		// Cleared at the start of every match.
		m_scancelFlag = false;
		boolean profileMatched = false;
		String strMfName = "";
		String strMdlName = "";
		String strRevision = "";
		String strPort ="";
		String strInterfaceName ="";
		UTInterface utInterface = null;
		// The address recorded for the session follows the interface type: the IP address for
		// network interfaces, the port for serial and USB, and the Bluetooth port for any other
		// name.
		if(nwInterface instanceof UTInterface)
		{	
			utInterface=(UTInterface)nwInterface;
			strInterfaceName =utInterface.getName();
			if(strInterfaceName.equalsIgnoreCase("Ethernet"))
			{	
				strPort =((Ethernet)utInterface).getIPAddress();
			}
			else if(strInterfaceName.equalsIgnoreCase("WiFi"))
			{	
				strPort =((WiFi)utInterface).getIPAddress();
			}
			else if(strInterfaceName.equalsIgnoreCase("LAN"))
			{
				strPort =((LAN)utInterface).getIPAddress();
			}
			else if(strInterfaceName.equalsIgnoreCase("serial"))
			{
				strPort =((Serial)utInterface).getPort();
			}
			else if(strInterfaceName.equalsIgnoreCase("usb"))
			{
				strPort =((USB)utInterface).getPort();
			}
			else if(strInterfaceName.equalsIgnoreCase("all Interfaces"))
			{
				// The combined interface is handled as Ethernet, so its object must be an Ethernet
				// instance or the cast fails.
				strPort =((Ethernet)utInterface).getIPAddress();
			}
			else
			{
				strPort =((Bluetooth)utInterface).getPort();
			}
		}
		else if(nwInterface instanceof String)
		{
			// A plain String argument is taken as the port itself; utInterface stays null, so
			// saveSessionInformation records nothing for it.
			strPort =(String)nwInterface;
		}
			
		UTInfoObject utInfoObject = infoHandler.getUTInfo();
		UT utInfo = s_InterfaceManager.getUT();
		
			strMfName = utInfoObject.getManuName();
			// With an empty manufacturer name nothing is compared, false is returned and the
			// connection is not closed here.
			if(!strMfName.equals("") && strMfName != null)
			{
				strMdlName = utInfoObject.getModel();
				strRevision = utInfoObject.getRevision();
				
				String utMFName = "";
				String utMdl = "";
				
				// If no UT is loaded both names stay empty, so the direct comparison below fails
				// for any non-empty manufacturer and the profile lookup runs.
				if(utInfo != null)
				{
					
					utMFName = utInfo.getUTManufacturer();
					utMdl = utInfo.getUTModelNumber();
				}
				
				/* check if name match */
				if (strMfName.equalsIgnoreCase(utMFName) && strMdlName.equalsIgnoreCase(utMdl))
				{					
					// Manufacturer and model both equal the loaded UT's, ignoring case, so no
					// profile needs loading; the session records this interface and the
					// manufacturer as UT name.
					profileMatched = true;
					
					saveSessionInformation(utInterface,strPort);
					
					sessionInfo.setUTName(utMFName);
					try
					{
						
						securityManager.saveSessionInfo();
					}
					catch ( Exception ioe )
					{
						String errCode = ioe.getMessage();
						MessageHandler.displayMessage(errCode);
					}					
				}
				else
				{ 
					/* get profile name */
					/* check if matching profiles are in profiles folder */
					
					String profileName = new ProfileFetcher().getUTProfileFile(strMfName, strMdlName,strRevision);
					
					// ProfileFetcher supplies the profile mapped to manufacturer, model and
					// revision, and an empty string when there is none.
					if( profileName == "" || profileName.equals("") )
					{
						/* no mapped profile: fall back to the manufacturer name */
						profileName = strMfName;
					}
					
					// init loads the profile and saves the UT and brand names; its result steers
					// the branches below.
					m_bProfileStatus = init(profileName);
					
					/*  get brandname from profilename */
					UTGeneral utGeneral=s_InterfaceManager.getUTGeneral();		
					String brandName = utGeneral.getBrandName();
					
					// Brand chosen in the selection dialog; when empty, the brand from
					// InterfaceManager's UTGeneral is used instead, the same source brandName
					// comes from.
					String selectedBrandName = ConnectionHelper.getSelectedBrand();
					
					if(selectedBrandName.equals("") || selectedBrandName == null)
					{
						selectedBrandName =  s_InterfaceManager.getUTGeneral().getBrandName();
					}
								
					System.out.println("the status is9999999999999999999999999999999999"+selectedBrandName.equalsIgnoreCase(brandName)+"and the profile status is"+m_bProfileStatus);
					// A loaded profile is accepted whatever the brand; a failed load still goes to
					// chooseProfile when the brands agree, and otherwise the connection is closed.
					if(selectedBrandName.equalsIgnoreCase(brandName) || m_bProfileStatus )
					{
						if( m_bProfileStatus )
						{
							// Profile tt1 stores the fixed UT name TT in place of the name init
							// set.
							if(profileName.equalsIgnoreCase("tt1"))
							{
								sessionInfo.setUTName("TT");
							}						
							sessionInfo.setUTProfileName(profileName);
							
							saveSessionInformation(utInterface,strPort);
							
							try
							{
								securityManager.saveSessionInfo();
							}
							catch ( Exception ioe )
							{
								String errCode = ioe.getMessage();
								MessageHandler.displayMessage(errCode);
							}
							profileMatched = true;
						}
						else
						{
							/* choose UT profile */
							String ut = profileName + ".xml";
							// Hands over the static m_strport as the port, with .xml appended to
							// the profile name; for example profile X becomes X.xml.
							profileMatched = chooseProfile(ut,m_strport,strMdlName);
							
							// An unconfirmed profile closes the UT connection before false returns
							// to the probing loop, which then tries the next port.
							if(!profileMatched)
							{
								try
								{
									System.out.println("in&*&*&*&*&*&*&*&*&*&*&*&*&*&*&");
									UTContext.getConnection().close();
								}
								catch(Exception ce)
								{
									System.out.println("in not profile matched.................");
								}
							}
						}
					}
					else
					{
						profileMatched = false;
						try
						{
							// Brand mismatch and no profile loaded: the connection opened for this
							// port is closed and the port is rejected.
							UTContext.getConnection().close();
						}
						catch(Exception ce)
						{
							System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
						}
					}
				}
			}
		// Timeout properties are reloaded at the end of every call, whether or not a profile
		// matched.
		InterfaceManager.getInstance().loadTimeoutProperties();
		return profileMatched;
	}
	
	/**
	 * Records how the UT was reached in SessionInfo and saves it, doing nothing when the interface
	 * or its name is null. For network interfaces the IP address and port number are read from the
	 * interface object, replacing the port argument; LAN and all interfaces are recorded with
	 * interface type Ethernet. Serial connections store a last serial port, all others a last IP
	 * address and IP port.
	 */
	private void saveSessionInformation(UTInterface utInterface,String port)
	{
		// Default IP port, kept for a non-serial interface whose name is not Ethernet, WiFi, LAN
		// or all interfaces.
		String strPortNumber="9998";
		String strInterfaceName="";
		
		if (utInterface != null && utInterface.getName() != null)
		{
			strInterfaceName = utInterface.getName();
			
			if (strInterfaceName.equalsIgnoreCase("Ethernet"))
			{
				strPortNumber = ((Ethernet) utInterface).getPortNumber();
				port = ((Ethernet) utInterface).getIPAddress();
			}
			
			if (strInterfaceName.equalsIgnoreCase("WiFi"))
			{
				strPortNumber = ((WiFi) utInterface).getPortNumber();
				port = ((WiFi) utInterface).getIPAddress();
			}
			
			if (strInterfaceName.equalsIgnoreCase("LAN"))
			{
				strPortNumber = ((LAN) utInterface).getPortNumber();
				strInterfaceName = "Ethernet";
				port = ((LAN) utInterface).getIPAddress();
			}
			
			// Compared ignoring case, so it matches the all Interfaces name checkConnection
			// accepts; this interface is also stored as Ethernet.
			if (strInterfaceName.equalsIgnoreCase("all interfaces"))
			{
				strPortNumber = ((Ethernet) utInterface).getPortNumber();
				strInterfaceName = "Ethernet";
				port = ((Ethernet) utInterface).getIPAddress();
			}
			
			// isSerial, not the interface name, decides whether a serial port or an IP address is
			// stored.
			if(utInterface.isSerial())
			{
				sessionInfo.setConnectionName("Serial");
				String osName = System.getProperty("os.name");
				/* windows platform */
	           if (osName.toLowerCase().indexOf("windows") != -1)
	           {		
	        	   System.out.println("in save session Information 55555555555555555555555555555555555555555555555555555555555555555555555"+m_strport);
					// On Windows the port comes from the static m_strport set by the probing loop,
					// passed through PortNumber.getComPortNumber; after checkLastConnection the
					// stored last serial port is kept.
					if(!m_lastConnection)
					{
						port = PortNumber.getPortNumberObject().getComPortNumber(m_strport);
						System.out.println("in save session Information 55555555555555555555555555555555555555555555555555555555555555555555555"+port);
						sessionInfo.setLastSerialPort(port);
					} 
	           }
	           else
	           {
	        	   System.out.println("In the else part od the savesession method"+ConnnectionController.getPortNumber());
	        	   // Elsewhere the port published through ConnnectionController before matching is
	        	   // stored.
	        	   port = ConnnectionController.getPortNumber();
	        	   sessionInfo.setLastSerialPort(port);
	           }
			}
			else
			{
				// The connection name is LAN for every non-serial interface, including Ethernet
				// and WiFi.
				sessionInfo.setConnectionName("LAN");
				
				sessionInfo.setLastIP(port);
				sessionInfo.setLastIPPort(strPortNumber);
			}
			
			try
			{
				// A failed save is shown using the exception message as message code, and the
				// method still returns normally.
				sessionInfo.setInterfaceType(strInterfaceName);
				securityManager.saveSessionInfo();
			}
			catch ( Exception ioe )
			{
				String errCode = ioe.getMessage();
				MessageHandler.displayMessage(errCode);
			}
		}
		
	}
	
	
	/**
	 * Calls InterfaceManager's init method and sets last used UT name and UTGeneral Brandname to SessionInfo instance and saves it
	 * 
	 * @param utName
	 * @return
	 */	
	private boolean init(String utName)
	{
		boolean bReturnStatus = false;
		
		try
		{	
			// A ProfileNotFoundException while loading yields false below; other exceptions are
			// not caught here.
			s_InterfaceManager.init(utName);
			if(s_InterfaceManager.getUT() != null)
			{
				sessionInfo.setUTName(s_InterfaceManager.getUT().getUTManufacturer());
			}
			else
			{
				// No UT after loading, so the UT name the session held at construction is used.
				sessionInfo.setUTName(m_strLastUTName);
			}
			UTGeneral utgen= s_InterfaceManager.getUTGeneral();		
			if(utgen != null)
			{
				String brand= utgen.getBrandName();
   				sessionInfo.setBrandName(brand);
			}
   		
    		
		    try
			{
				securityManager.saveSessionInfo();
			}
			catch ( Exception ioe )
			{
				String errCode = ioe.getMessage();
				MessageHandler.displayMessage(errCode);
			}

		    // Still true when saving the session fails, since that error is only displayed.
		    bReturnStatus = true;		    						
		}
		catch (ProfileNotFoundException pf)
		{
			bReturnStatus = false;
		}
		return bReturnStatus;
	}
	
	/**
	 * For UT profiles where multiple matches for UT information
	 * will occur profile will be loaded using Profile fetchers in order to confirm UT profile
	 * 
	 * @param utProfileName
	 * @param port
	 * @param modelNumber
	 * @return
	 */	
	private boolean chooseProfile(String utProfileName,String port, String modelNumber)
	{
		boolean bProfileResult = false;
		boolean bSelectChooser = false;
		
		String strManufacturerName = "";
		String strModel = "";
		String strFirmwareVersion = "";			
		UTMappingUpdater utMapUpdater = null;
		
		String strPort =port;
			
			{
				ProfileFetcherUI profile = ProfileFetcherUI.getProfileFetcherUI();
				
				// bSelectChooser stays false, so the older selection loop below is skipped and
				// the result is false.
				profile.showProfileFetcherUI(utProfileName,strPort,modelNumber); // the dialog itself lets the user choose, save and map a profile
			}

			/* 1 means the user confirmed the selection */
			int status = 1;
			
			while (bSelectChooser)
			{
				ProfileSelectionUI profileSelection = new ProfileSelectionUI();
				
				/* Interface Info And profile confirmation from user */
				status = profileSelection.selectProfile();
				
				if (status != 1)
				{
					bProfileResult = false;
					break;
				}
				else
				{					
					String profileName = profileSelection.getProfileName();
					String profilePath = profileSelection.getProfilePathName();

					ProfileSave ps = new ProfileSave(profilePath,profileName);
					
					if(profileName.indexOf(".xml") == -1 )
					{
						bProfileResult = false;
						continue;
					}
					
					int index = profileName.indexOf(".xml");
					profileName = profileName.substring(0, index).trim();
					
					bProfileResult = init(profileName);
				
					UTInfoObject utObject = infoHandler.getUTInfo();
					strManufacturerName =  utObject.getManuName();
					strModel = utObject.getModel();
					strFirmwareVersion = utObject.getRevision();
					
					/* Profile for profileName and info match with UTMapping */
					utMapUpdater = new UTMappingUpdater();
					utMapUpdater.updateUTMapping(strManufacturerName, strModel, strFirmwareVersion, profileName);
					
					UT utInfo = s_InterfaceManager.getUT();
					String utMfnName = "";
					if(utInfo!=null)
						utMfnName = utInfo.getUTManufacturer();
					ps.setFileName(utMfnName);
					sessionInfo.setUTProfileName(utMfnName);
					
					try
					{
						securityManager.saveSessionInfo();
					}
					catch ( Exception ioe )
					{
						String errCode = ioe.getMessage();
						MessageHandler.displayMessage(errCode);
					}
					break;
				}
			}
			
		return bProfileResult;
	}
	
	/**
	 * Retries the last used connection once again on the given port
	 * 
	 * @param utinterface
	 * @param lastport
	 * @return Status of connection established
	 */	
	public boolean checkLastConnection(UTInterface utinterface,String lastport) throws InvalidConnectionTypeException
	{
		
		UTInterface utinter = utinterface;
		boolean profileStatus = false;
		
		// Marks this instance as retrying, so saveSessionInformation on Windows keeps the stored
		// last serial port.
		m_lastConnection = true;
		
		// A single attempt on lastport: unlike checkConnection, an InvalidConnectionTypeException
		// here reaches the caller, and a clicked cancel returns false without connecting.
		if(CancelclickTracer.isCancelClicked()== false)
		 {
			 profileStatus = s_InterfaceManager.startConnection(utinter, lastport);
		 }
				
		if(profileStatus == true)
		{
			// Published before matching so that saveSessionInformation on platforms other than
			// Windows stores lastport.
			ConnnectionController.setPortNumber(lastport);
			
			profileStatus = matchProfile(utinter);
		}
		else
		{
			profileStatus = false;
		}
		
		return profileStatus;
	}
}
