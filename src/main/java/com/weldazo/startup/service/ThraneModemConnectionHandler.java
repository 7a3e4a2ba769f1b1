/*
 * Tries to open a connection to a UT and makes sure the loaded UT profile matches the device that
 * answers. It starts from the profile and connection name stored in the session, then falls back
 * to the last IP address, to interfaces with the stored name, to every interface, and finally to
 * every other known profile. After each successful connection, matchProfile compares the
 * manufacturer and model the device reports (via InfoHandler) with the loaded profile. On a
 * mismatch it loads another profile or opens a profile dialog, and on success it writes the
 * interface details into SessionInfo and saves them. The methods share the interface list, the
 * current interface and several status flags, and the static cancelFlag is checked inside each
 * loop so that a cancel stops the search.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.bo.ConnectionConfig;
import com.weldazo.cif.bo.Ethernet;
import com.weldazo.cif.bo.LAN;
import com.weldazo.cif.bo.Serial;
import com.weldazo.cif.bo.UT;
import com.weldazo.cif.bo.UTInterface;
import com.weldazo.cif.bo.WiFi;
import com.weldazo.cif.exception.InvalidConnectionTypeException;
import com.weldazo.cif.exception.ProfileNotFoundException;
import com.weldazo.cif.service.ConnectionConfigHolder;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.ui.ConnectionConfigScreen;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.startup.bo.UTInfoObject;
import com.weldazo.startup.ui.LaunchPad;
import com.weldazo.startup.ui.ProfileFetcherUI;
import com.weldazo.startup.ui.ProfileSelectionUI;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

public class ThraneModemConnectionHandler {

	com.weldazo.security.service.SecurityManager securityManager = com.weldazo.security.service.SecurityManager
			.getSecurityManager();
	
	SessionInfo sessionInfo = securityManager.getSessionInfo();

	InterfaceManager s_InterfaceManager = InterfaceManager.getInstance();

	InfoHandler infoHandler = new InfoHandler();

	/**
	 * Both session values are read once, when the handler is constructed, so later changes to the
	 * session do not reach this instance.
	 */
	String m_strLastUTName = sessionInfo.getUTProfileName();
	
	String m_strConnectionName = sessionInfo.getConnectionName();

	/**
	 * Set by tryOtherUTs, and read by the serial path to decide which port names to try.
	 */
	String m_strCurrentUT;

	boolean m_bConnectionStatus = false;

	boolean m_bProfileStatus = false;

	boolean m_bConnectionEstablished = false;

	/**
	 * Once true, startConnection skips its remaining fallback stages.
	 */
	boolean allUTChecked = false;
	/**
	 * While true, both interface loops skip serial interfaces.
	 */
	boolean allSerialInterfacePolled = false;

	List utList = new ArrayList();

	List interfaceList = new ArrayList();
	
	UTInterface lastUTInterface;
	
	/**
	 * The interface most recently tried. matchProfile and chooseProfile save session details from
	 * this field, not from their argument.
	 */
	UTInterface currentUTInterface;
	
	/**
	 * Static, so it is shared by every instance and can be set from outside to stop the loops at
	 * their next iteration.
	 */
	public static boolean cancelFlag = false;

	/**
	 * Returns true only when a connection was opened and the device matched a profile. If every
	 * stage fails, the session's UT name is restored and the session is saved.
	 */
	public boolean startConnection() {
		m_bConnectionStatus = false;
		m_bProfileStatus = false;
		m_bConnectionEstablished = false;
		allUTChecked = false;
		allSerialInterfacePolled = false;
		// Resetting all flags first keeps an earlier cancel or exhausted search from cutting this
		// attempt short.
		cancelFlag = false;

		m_bProfileStatus = init(m_strLastUTName);
		if (!m_bProfileStatus) {

			try {
				// If getAllUT throws, utList keeps its previous value (initially empty), so
				// tryOtherUTs then loops zero times.
				utList = s_InterfaceManager.getAllUT();
			} catch (ProfileNotFoundException pnfe) {

			}
			m_bConnectionStatus = tryOtherUTs(utList, m_strLastUTName);

		} else 
		{
			// USB and Bluetooth connections skip the direct IP attempt. The comparison ignores
			// case, and m_strConnectionName must not be null.
			if(!m_strConnectionName.equalsIgnoreCase("USB") && !m_strConnectionName.equalsIgnoreCase("Bluetooth"))
			{
				String ip = sessionInfo.getLastIP();
				String prt = sessionInfo.getLastIPPort();
				m_bConnectionStatus = connectToUT(ip, prt);
			}
			
			
			
			if (!m_bConnectionStatus) {

				// Stored in the field because the list-based connectToUT variants read their
				// entries from interfaceList.
				interfaceList = s_InterfaceManager.getUTInterfaces();
				m_bConnectionStatus = connectToUT(interfaceList,
						m_strConnectionName);
			}
		}

		if (!m_bConnectionStatus && !allUTChecked) 
		{
			// Third stage: tries every interface regardless of name, then every other profile.
			m_bConnectionStatus = connectToUT(interfaceList);

			if (!m_bConnectionStatus && !allUTChecked)	
			{
				try 
				{
					utList = s_InterfaceManager.getAllUT();
				} catch (ProfileNotFoundException pnfe)
				{

				}

				m_bConnectionStatus = tryOtherUTs(utList, m_strLastUTName);
			}
		}

		if (!m_bConnectionStatus) 
		{
			allUTChecked = true;
		}
		
		if (!m_bConnectionStatus) 
		{
			// Each init call during the search overwrote the session's UT name, so the name from
			// construction time is put back.
			sessionInfo.setUTName(m_strLastUTName);
			try {
				securityManager.saveSessionInfo();
			} catch (Exception ioe) 
			{
				String errCode = ioe.getMessage();
				MessageHandler.displayMessage(errCode);
				
			}
		}


		return m_bConnectionStatus;
	}

	/**
	 * Loads the named profile through InterfaceManager. On success it records the loaded UT's
	 * manufacturer (or utName when no UT is loaded) as the session UT name and saves the session.
	 * A save error is shown to the user, but the method still returns true.
	 * ProfileNotFoundException returns false without touching the session.
	 */
	private boolean init(String utName) 
	{
		boolean returnStatus = false;

		try {
			s_InterfaceManager.init(utName);
			if(s_InterfaceManager.getUT()!=null)
				sessionInfo.setUTName(s_InterfaceManager.getUT().getUTManufacturer());
			else
				sessionInfo.setUTName(m_strLastUTName);
			try {
				securityManager.saveSessionInfo();
			} catch (Exception ioe) 
			{
				String errCode = ioe.getMessage();
				MessageHandler.displayMessage(errCode);
				
			}
			returnStatus = true;
		} catch (ProfileNotFoundException pf) {
			returnStatus = false;
		}

		return returnStatus;
		
	}

	/**
	 * Walks the profile names, skipping lastUT. For each profile that loads, it tries every
	 * interface and stops at the first that connects and matches. A loaded profile that fails sets
	 * allUTChecked, which makes startConnection skip its third stage. Callers only invoke it while
	 * m_bConnectionStatus is false, so an empty list returns false.
	 */
	private boolean tryOtherUTs(List utList, String lastUT)
	{
		for (int utCtr = 0; utCtr < utList.size(); utCtr++)
		{
			if (cancelFlag) 
			{
				allUTChecked = true;
				break;
			}
			m_strCurrentUT = (String) utList.get(utCtr);

			if (!m_strCurrentUT.equals(lastUT)) 
			{
				m_bProfileStatus = init(m_strCurrentUT);

				if (m_bProfileStatus) 
				{
					interfaceList = s_InterfaceManager.getUTInterfaces();

					m_bConnectionStatus = connectToUT(interfaceList);

					if (m_bConnectionStatus) 
					{
						allUTChecked = false;
						break;
					}
					allUTChecked = true;
				}
			}
		}
		return m_bConnectionStatus;
	}

	/**
	 * Considers only interfaces whose name equals connName exactly, case included. It returns true
	 * at the first one that connects and passes matchProfile; a connection whose profile does not
	 * match is treated as a failure, and the loop moves on.
	 */
	private boolean connectToUT(List utInterfaces, String connName) 
	{
		boolean bConnectionStatus = false;
		boolean bProfileMatches = false;
		if (utInterfaces != null) 
		{
			for (int connCtr = 0; connCtr < utInterfaces.size(); connCtr++) 
			{
				if (cancelFlag) 
				{
					allUTChecked = true;
					return bConnectionStatus;
				}
				// Entries are read from the interfaceList field. Both callers pass that same
				// field, so the size and the indexes agree.
				currentUTInterface = (UTInterface) interfaceList.get(connCtr);
				String connectionName = currentUTInterface.getName();
				
				if (connectionName.equals(connName)) 
				{
					if (currentUTInterface.isSerial()) 
					{
						if (allSerialInterfacePolled) 
						{
							continue;
						}
						List portList = s_InterfaceManager.getAllPorts();
						bConnectionStatus = connectToUT(currentUTInterface,portList);
							
					} 
					else 
					{
						try {

							bConnectionStatus = s_InterfaceManager
									.startConnection(currentUTInterface);

						} catch (InvalidConnectionTypeException ice) {

						}
					}
					if (bConnectionStatus)
					{
						bProfileMatches = matchProfile(currentUTInterface);


						if (bProfileMatches) 
						{
							bConnectionStatus = true;
							return bConnectionStatus;
						} 
						else 
							bConnectionStatus = false;
					}
					

				}

			}
		}
		return bConnectionStatus;
	}
	
	/**
	 * Builds the interface object that matchProfile will save, chosen by the session's connection
	 * name. For any other name, currentUTInterface keeps its previous value. The connection itself
	 * is opened by address and port only.
	 */
	public boolean connectToUT(String ipAddress, String portNumber) 
	{
		boolean bConnectionStatus = false;
		boolean bProfileMatches = false;
		
		if (m_strConnectionName.equalsIgnoreCase("WiFi"))
		{
			currentUTInterface = new WiFi("WiFi", ipAddress, portNumber);
		}
		else if(m_strConnectionName.equalsIgnoreCase("Ethernet"))
    	{
    		currentUTInterface = new Ethernet("Ethernet", ipAddress, portNumber);
    	}
		else if(m_strConnectionName.equalsIgnoreCase("Lan"))
    	{
    		currentUTInterface = new LAN("Lan", ipAddress, portNumber);
    	}
		
		try {

			bConnectionStatus = s_InterfaceManager
					.startConnection(ipAddress, portNumber);

		} catch (InvalidConnectionTypeException ice) 
		{

		}
		if (bConnectionStatus) // if connection has been established then only
								// go for matching profile
		{
			bProfileMatches = matchProfile(currentUTInterface);
			
			
			if (!bProfileMatches) 
			{
				bConnectionStatus = false;

			} 
			else 
				bConnectionStatus = true;
		}

		return bConnectionStatus;
	}
	
	
/**
 * Tries every interface in order, whatever its name. A serial success breaks at once because the
 * serial variant has already matched the profile, while a network success still needs matchProfile
 * here.
 */
private boolean connectToUT(List utInterfaces) {
		
		boolean bConnectionStatus = false;
		boolean bProfileMatches = false;
		
		if (utInterfaces != null) 
		{
			
			for (int connCtr = 0; connCtr < utInterfaces.size(); connCtr++) 
			{
				
				if (cancelFlag) 
				{
					allUTChecked = true;
					return bConnectionStatus;
				}
				
				currentUTInterface = (UTInterface) interfaceList.get(connCtr);

				
				if (currentUTInterface.isSerial()) 
				{
					if (allSerialInterfacePolled)
						continue;
					
					List portList = s_InterfaceManager.getAllPorts();
					bConnectionStatus = connectToUT(currentUTInterface, portList);
					if(bConnectionStatus)
						break;
				} else {
					try 
					{
						bConnectionStatus = s_InterfaceManager
								.startConnection(currentUTInterface);
						if (bConnectionStatus) 
						{
							bProfileMatches = matchProfile(currentUTInterface);
							if (bProfileMatches) {
								break;
							} else
								bConnectionStatus = false;

						}

					} catch (InvalidConnectionTypeException ice) {

					}
				}

			}
		}
		return bConnectionStatus;
	}
	
	/**
	 * Chooses fixed port names from the last or current profile name, compared case-insensitively.
	 * The first known name tries one port; the second tries three ports in order until one
	 * connects. If neither name matches, nothing is attempted and false is returned. A pending
	 * cancel sets allUTChecked and returns false.
	 */
	private boolean connectToUT(UTInterface utInterface, List portList) {
		
		
		boolean bConnectPortStatus = false;
		boolean bProfileMatches = false;
		String portName = "";
		if (!cancelFlag) 
		{
			
			if (m_strLastUTName.equalsIgnoreCase("nera")
					|| (m_strCurrentUT != null && m_strCurrentUT
							.equalsIgnoreCase("nera"))) 
			{
				
				portName = "Nera dual port 1";
				try {
					bConnectPortStatus = s_InterfaceManager.startConnection(
							utInterface, portName);
				} catch (InvalidConnectionTypeException ice) 
				{

				}
			}

			
			// The second set of ports is tried only when the first port did not connect.
			if (bConnectPortStatus == false
					&& (m_strLastUTName.equalsIgnoreCase("tt") || (m_strCurrentUT != null && m_strCurrentUT
							.equalsIgnoreCase("tt")))) 
			{
				String ttPorts[] = { 
						"Explorer 500 Multiplex Modem 1",
						"Explorer 500 Multiplex Modem #2",
						"Explorer 500 Multiplex Modem #3" };

				for (int p = 0; p < ttPorts.length; p++) 
				{
					portName = ttPorts[p];
					try {
						bConnectPortStatus = s_InterfaceManager
								.startConnection(utInterface, ttPorts[p]);
					} catch (InvalidConnectionTypeException ice) 
					{

					}
					if (bConnectPortStatus)
						break;

				}

			}
			
			if (bConnectPortStatus) // if connection has been established then
			// only go for matching profile
			{
				// The port name is passed as a String, so matchProfile uses it directly as the
				// port that gets saved.
				bProfileMatches = matchProfile(portName);
				if (!bProfileMatches)
					bConnectPortStatus = false;
			}
			
		} else 
		{
			allUTChecked = true;
		}
		return bConnectPortStatus;

	}

	/*****************************************************************************
	 * 
	 * 
	 * Function Name : matchProfile
	 * Input Parameter: Object
	 * Output Parameter : boolean
	 * Description : This function is responsible to match profile corresponding to
	 * the UT being used.
	 * 
	 ****************************************************************************/
	
	private boolean matchProfile(Object nwInterface)
	{
		
		// Clears any pending cancel, so the loops continue after this match attempt unless cancel
		// is set again.
		cancelFlag=false;
		boolean profileMatched = false;
		String mfName = "";
		String mdlName = "";
		String revision = "";
		String port = "";
		String interfaceName = "";
		UTInterface utInterface = null;
		
		if (nwInterface instanceof UTInterface) 
		{
			utInterface = (UTInterface) nwInterface;

			interfaceName = utInterface.getName();
			
			if(interfaceName.equalsIgnoreCase("Ethernet"))
			{
				// For any interface that is not one of the three network types, port stays empty.
				port = ((Ethernet) utInterface).getIPAddress();
			}
			
			if(interfaceName.equalsIgnoreCase("WiFi"))
			{
				port = ((WiFi) utInterface).getIPAddress();
			}
			
			if(interfaceName.equalsIgnoreCase("LAN"))
			{
				port = ((LAN) utInterface).getIPAddress();
			}
			
			
			
		} 
		else 
		{
			port = (String) nwInterface;
		}

		// getUTInfo must return non-null here, and its manufacturer name decides whether any
		// matching happens.
		UTInfoObject utInfoObject  = infoHandler.getUTInfo();
		UT utInfo = s_InterfaceManager.getUT();
		
			mfName = utInfoObject.getManuName();
		

			
			LogController.getLogController();
			LogController.addLogMsg("debug", "info",
					getClass().getName() + ":"
							+ "%E#%$!#%#@%#^$&%*^(&*(#@$@$#%" + mfName);

		// A null or empty manufacturer means the device reported no identity, and the method
		// returns false.
		if (mfName != null && !mfName.equals("")) 
		{
			
			LogController.getLogController();
			LogController.addLogMsg("debug", "info", getClass().getName() + ":"
					+ "The manufacture Name" + mfName);

			mdlName = utInfoObject.getModel();
			
			
				LogController.getLogController();
				LogController.addLogMsg("debug", "info",
						getClass().getName() + ":" + "The mdl name" + mdlName);
			
			revision = utInfoObject.getRevision();

			String utMFName = "";
			String utMdl = "";
			if (utInfo != null) 
			{
				utMFName = utInfo.getUTManufacturer();
				
					LogController.getLogController();
				LogController.addLogMsg("debug", "info",
						getClass().getName() + ":"
								+ "The UT manufacture Name" + utMFName);

				utMdl = utInfo.getUTModelNumber();
					LogController.getLogController();
				LogController.addLogMsg("debug", "info",
						getClass().getName() + ":" + "The UT mdl Name"
								+ utMdl);
			}

			
			// Both manufacturer and model must be equal, case included. The revision is not
			// compared; it is used only to look up another profile.
			if (mfName.equals(utMFName) && mdlName.equals(utMdl)) 
			{
				profileMatched = true;

				saveSessionInformation(currentUTInterface, port);
				
				if (currentUTInterface != null)
					System.out.println("******************The current interface is: "+currentUTInterface.getName());
				
				try 
				{
					securityManager.saveSessionInfo();
				} 
				catch (Exception ioe) 
				{
					String errCode = ioe.getMessage();
					MessageHandler.displayMessage(errCode);
				}

			} 
			else 
			{
				String profileName = new ProfileFetcher()
						.getUTProfileFile(mfName, mdlName, revision);
				
					

						// A blank lookup result falls back to the manufacturer name, so
						// manufacturer "X" leads to init("X").
						if(profileName == " " || profileName.equals(""))
						{
							profileName = mfName;
						}
				
				// A successful init has also updated the session's UT name through init's own
				// save.
				m_bProfileStatus = init(profileName);
				
				if (m_bProfileStatus) 
				{
					
					sessionInfo.setUTProfileName(profileName);

					saveSessionInformation(currentUTInterface, port);
					
					try {

						securityManager.saveSessionInfo();
					} catch (Exception ioe) 
					{
						String errCode = ioe.getMessage();
						MessageHandler.displayMessage(errCode);
						
					}

					profileMatched = true;
				} 
				else 
				{
					// ".xml" is appended because the dialog works with profile file names.
					String ut = profileName+".xml";					
					profileMatched = chooseProfile(ut,port,mdlName);
					
				}
			}
		}

		return profileMatched;
	}

	/*****************************************************************************
	 * 
	 * 
	 * Function Name : chooseProfile Input Parameter: String, String and
	 * String Output Parameter : boolean Description : This function lets the
	 * user select a UT profile and loads the selected one
	 * 
	 ****************************************************************************/

	private boolean chooseProfile(String utProfileName,String port,String modelNumber) 
	{
		boolean profileResult = false;

		boolean selectChooser = false;

		{
			// selectChooser stays false, so the older selection loop below is skipped
			// and false is returned.
			ProfileFetcherUI profile = ProfileFetcherUI.getProfileFetcherUI();
			profile.showProfileFetcherUI(utProfileName,port,modelNumber); // the dialog itself lets the user choose, save and map a profile
		}
		
		int status = 1;

		while (selectChooser) 
		{

			
			// Each pass shows the selection dialog, and any status other than 1 ends with false. A
			// name without ".xml" shows the dialog again. Otherwise the name is cut at ".xml" and
			// trimmed, so "Foo .xml" loads "Foo". The session is then saved under the manufacturer
			// name the device reports.
			ProfileSelectionUI profileSelection = new ProfileSelectionUI();
			status = profileSelection.selectProfile();

			// 1 means the user confirmed the selection
			if (status != 1) 
			{
				profileResult = false;
				break;
			} 
			else 
			{

				String profileName = profileSelection.getProfileName();
				String profilePath = profileSelection.getProfilePathName();

				ProfileSave ps = new ProfileSave(profilePath, profileName);

				if ((profileName.indexOf(".xml") == -1)) 
				{
					profileResult = false;
					continue;
				}

					int index = profileName.indexOf(".xml");
					profileName = profileName.substring(0, index).trim();

					profileResult = init(profileName);

					UTInfoObject utObject = infoHandler.getUTInfo();
					String manufacturerName = utObject.getManuName();
					
					ps.setFileName(manufacturerName);
					
					sessionInfo.setUTProfileName(manufacturerName);
					
					saveSessionInformation(currentUTInterface,port);
					
					try {
						 securityManager.saveSessionInfo();
					} catch (Exception ioe) 
					{
						String errCode = ioe.getMessage();
						MessageHandler.displayMessage(errCode);
						
					}

				break;
			}

			

		}
		return profileResult;

	}
	
	/**
	 * Shows the connection configuration screen and, unless it was cancelled, reads the
	 * configuration from ConnectionConfigHolder. A null configuration loads the "Default" profile
	 * and returns false. Only LAN and Serial types are attempted; any other type counts as a
	 * failure, which shows the error dialog and loads the default profile.
	 */
	public boolean tryManualConnection()
	{
		boolean manualStatus = false;
		String message="";
		
		Map mapping = null;
		
		new ConnectionConfigScreen().display();
		
		if(!ConnectionConfigScreen.m_bIsCancelClicked)	
		{
			ConnectionConfig conConfig = new ConnectionConfigHolder().getConnectionConfig();
			
			if(conConfig == null)
			{
				m_bProfileStatus = init("Default");
				manualStatus = false;
			}
			else
			{
				UTInterface uti = null;
				
				String connType = conConfig.getConnectionType();
				String portAddress = conConfig.getConnectionAddress();
				String portID = conConfig.getPortID();
				
				if(connType.equalsIgnoreCase("LAN"))
				{
					
					uti = new LAN(connType,portAddress,portID);
					
					try 
					{

						manualStatus = s_InterfaceManager
								.startConnection(uti);

					} catch (InvalidConnectionTypeException ice) 
					{

					}
					
				}
				else
					if(connType.equalsIgnoreCase("Serial"))
					{
						// For serial connections, the configuration's address field is used as the
						// port name.
						uti = new Serial(connType,"serial");
						try 
						{
							System.out.println("The PORT ID is ******************$%$%$$"+portAddress);
							manualStatus = s_InterfaceManager.startConnection(uti,portAddress);

						} catch (InvalidConnectionTypeException ice) 
						{

						}
					}
				
				if (manualStatus) // if connection has been established then only
				// go for matching profile
				{
					currentUTInterface = uti;
					manualStatus = matchProfile(currentUTInterface);

					if (manualStatus) 
					{
						
						if(connType.equalsIgnoreCase("LAN"))
						{
							// A manual LAN connection is recorded in the session as an "Ethernet"
							// interface, with its IP address and port.
							connType = "Ethernet";
							sessionInfo.setInterfaceType(connType);
							sessionInfo.setLastIP(portAddress);
							sessionInfo.setLastIPPort(portID);
						}
						else
						{
							sessionInfo.setInterfaceType(connType);
							sessionInfo.setLastSerialPort(portAddress);
						}
						
						try {
							securityManager.saveSessionInfo();
						} catch (Exception ioe) 
						{
							String errCode = ioe.getMessage();
							MessageHandler.displayMessage(errCode);
							
						}
					}

				} 
				else 
				{
					
					// Get the error message text for this screen
					try 
					{
						ScreenResourceManager srManager = new ScreenResourceManager();
						mapping = srManager.getScreenElements("ConnectionConfigScreen");
						// The text comes from key "message1" of the screen's resources. If the
						// resource file is missing, the built-in text is used instead.
						message = (String)mapping.get("message1");
					} 
					catch (FileNotFoundException fne) 
					{
						message = "No UT selected.\nSwitching over to Default profile.";
					}
					
					JOptionPane.showMessageDialog(LaunchPad.getLaunchPadFrame(), message,
							"Error", JOptionPane.ERROR_MESSAGE);
					loadDefaultProfile();	
				
				}
				
				
			}
			
		}
		
		return manualStatus;
	}
	
	/**
	 * Records the interface name and then, depending on whether port contains "COM"
	 * (case-sensitive), either the serial port or the IP address and port number. For example,
	 * "COM3" is saved as a Serial interface with last serial port "COM3". The port number defaults
	 * to "9998" unless the interface is one of the three network types. Nothing is recorded when
	 * utInterface or its name is null.
	 */
	public void saveSessionInformation(UTInterface utInterface, String port)
	{
		String portNumber = "9998";
		int comIndex = 0;
		String interfaceName = "";
		
        
		
		if(utInterface!=null && utInterface.getName()!=null)
		{
			interfaceName = utInterface.getName();
			
			if(interfaceName.equalsIgnoreCase("Ethernet"))
			{
				portNumber = ((Ethernet) utInterface).getPortNumber();
			}
			
			if(interfaceName.equalsIgnoreCase("WiFi"))
			{
				portNumber = ((WiFi) utInterface).getPortNumber();
			}
			
			if(interfaceName.equalsIgnoreCase("LAN"))
			{
				portNumber = ((LAN) utInterface).getPortNumber();
			}
			
			sessionInfo.setConnectionName(interfaceName);
			// port must not be null at this point.
			comIndex = port.indexOf("COM");
			if(comIndex !=-1 )
			{
				sessionInfo.setInterfaceType("Serial");
				sessionInfo.setLastSerialPort(port);
			}
			else
			{
				sessionInfo.setInterfaceType("LAN");
				sessionInfo.setLastIP(port);
				sessionInfo.setLastIPPort(portNumber);
			}
			
			try 
			{
				securityManager.saveSessionInfo();
			} catch (Exception ioe) 
			{
				String errCode = ioe.getMessage();
				MessageHandler.displayMessage(errCode);
			}
			
		}
	}
	
	/**
	 * If the default profile cannot be found, the exception is ignored, and the cached UT info is
	 * left as it was because the clearing line is never reached.
	 */
	public void loadDefaultProfile()
	{
		try 
		{
			s_InterfaceManager.init("Default");
			infoHandler.setCurrentUTInfo(null);
			
		} catch (ProfileNotFoundException pnfe) 
		{
			
		}
	}
	
	/**
	 * Only "Ethernet" builds a new interface object; for other names, matchProfile saves from
	 * whatever currentUTInterface already holds. A profile mismatch is logged and reported as no
	 * connection.
	 */
	public boolean connectToUT(String ipAddress, String portNumber,String interfaceName) 
	{
		boolean bConnectionStatus = false;
		boolean bProfileMatches = false;
		
		if(interfaceName.equalsIgnoreCase("Ethernet"))
    	{
    		currentUTInterface = new Ethernet("Ethernet", ipAddress, portNumber);
    	}
		
		try {

			bConnectionStatus = s_InterfaceManager
					.startConnection(ipAddress, portNumber);

		} catch (InvalidConnectionTypeException ice) 
		{

		}
		if (bConnectionStatus) // if connection has been established then only
								// go for matching profile
		{
			bProfileMatches = matchProfile(currentUTInterface);
			
			
			if (!bProfileMatches) 
			{	
				bConnectionStatus = false;
				LogController
				.getLogController()
				.addLogMsg("debug", "info", getClass().getName()
						+ ":"
						+ "In the ThraneModemConnectionHandler"
						+ bConnectionStatus);
			} 
			else 
				bConnectionStatus = true;
		}

		return bConnectionStatus;
	}
}
