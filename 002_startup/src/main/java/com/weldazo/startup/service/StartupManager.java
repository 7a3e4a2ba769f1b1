/*
 * Drives the desktop client's start-up and its terminal session: startupMMI brings up the main
 * window and loads the static interface and brand lists from properties, and later steps read and
 * update the shared LaunchPadModel singleton. After a terminal is connected, loadMatchingProfile
 * runs the profile task on a single worker thread and waits for it, records the session and then
 * calls updateMMIForSimPin. That method runs authenticate on a SwingWorker, and a READY SIM status
 * leads to updateMMIPostSimPin, which sets up usage counters, GPS, NAT, battery, heartbeat and
 * network registration. Most terminal work goes through ActionManager actions named by strings,
 * and updateForBatteryStatus and updateSignalStrength read the latest UnsolicManager response.
 */
package com.weldazo.startup.service;

import com.weldazo.bootstrap.SequenceManager;
import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.CIFManager;
import com.weldazo.cif.service.PortNumber;
import com.weldazo.cif.service.connection.ConnectionFactory;
import com.weldazo.cif.service.connection.ConnectionHandler;
import com.weldazo.cif.service.connection.DisconnectManager;
import com.weldazo.cif.service.connection.LanSocket;
import com.weldazo.cnm.service.ConnectionManager;
import com.weldazo.cnm.service.IPRenewal;
import com.weldazo.cnm.service.utility.IPAddressUtility;
import com.weldazo.cnm.service.utility.SwingWorker;
import com.weldazo.cnm.ui.LaunchTab;
import com.weldazo.commonlib.ActionManager;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.StringUtilities;
import com.weldazo.commonlib.TimeoutResourceManager;
import com.weldazo.commonlib.UnsolicManager;
import com.weldazo.commonlib.Util;
import com.weldazo.exception.FileNotFoundErrorException;
import com.weldazo.exception.FileReadErrorException;
import com.weldazo.exception.ServerURLException;
import com.weldazo.exception.XMLReadException;
import com.weldazo.gps.model.GPSDataModel;
import com.weldazo.gps.service.GPSManager;
import com.weldazo.gps.service.GPSPositionIndicator;
import com.weldazo.menu.MenuZoneUI;
import com.weldazo.model.KeyValuePair;
import com.weldazo.model.KeyValuePairImpl;
import com.weldazo.nativeresource.win.PEPIOWrapper;
import com.weldazo.pep.bo.TCPPEPConfig;
import com.weldazo.pep.service.MACPEPResponseUpdate;
import com.weldazo.pep.service.PEPInterfaceManager;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.model.SecurityModel;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.security.ui.SimPinAuthenticationUI;
import com.weldazo.sms.service.SimStatusHandler;
import com.weldazo.startup.event.LPSettingsNATUIListener;
import com.weldazo.startup.event.ShowSignalStrengthGraphAction;
import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.startup.ui.ChartUIModel;
import com.weldazo.startup.ui.LaunchPadUI;
import com.weldazo.startup.ui.ProfileFetcherUI;
import com.weldazo.startup.ui.SelectUTScreen;
import com.weldazo.startup.ui.StartupScreen;
import com.weldazo.startup.ui.StatusZoneUI;
import com.weldazo.systray.ui.SystemTrayManager;
import com.weldazo.toolbar.action.RegisterAction;
import com.weldazo.toolbar.ui.ToolbarZoneUI;
import com.weldazo.update.bo.ComponentBO;
import com.weldazo.update.bo.InstallInfo;
import com.weldazo.update.resource.UpdateResourceManager;
import com.weldazo.update.service.UpdateUtils;
import com.weldazo.update.ui.UpdateConstants;
import com.weldazo.userprofiles.bo.UserProfile;
import com.weldazo.ut.UTDetails;
import com.weldazo.util.bo.UsageBO;
import com.weldazo.util.model.UtilDataModel;
import com.weldazo.util.service.CRSMHandler;
import com.weldazo.util.service.HeartBeat;
import com.weldazo.util.service.Whois;

import java.awt.Cursor;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Singleton: the private constructor and the static instance mean every caller shares the same
 * lists, executor and profile task.
 */
public class StartupManager {

	/**
	 * Shared by every instance and static method here; it holds connection state, selected
	 * indexes, battery, signal and GPS values.
	 */
	private static LaunchPadModel launchPadModel = LaunchPadModel
			.getLaunchPadModel();

	/**
	 * Built during class initialization, after launchPadModel because static initializers run in
	 * textual order; getStartupManager hands out this one instance.
	 */
	private static StartupManager manager = new StartupManager();

	/**
	 * One worker thread, so profile loads submitted by loadMatchingProfile run one at a time in
	 * submission order.
	 */
	private ExecutorService es = Executors.newSingleThreadExecutor();

	/**
	 * Reused by every loadMatchingProfile call; each call wraps it in a new FutureTask because a
	 * FutureTask runs only once.
	 */
	private ProfileLoadingTask task = new ProfileLoadingTask();
	
	/**
	 * Set to true by updateSignalStrength on the first signal report; nothing in this class resets
	 * it.
	 */
	public static boolean receivedFirstSignal = false;

	/**
	 * Replaced as a whole by loadUTBrandNameListProperties, sorted by numeric key; becomes null if
	 * that load throws IOException.
	 */
	private List<KeyValuePair> m_lstBrandNameList = new ArrayList<KeyValuePair>();

	/**
	 * Replaced as a whole by loadUTInterfaceListProperties; empty until that runs.
	 */
	private List<KeyValuePair> m_lstInterfaceNameList = new ArrayList<KeyValuePair>();

	private HeartBeat heartBeat=null;
	
	/**
	 * Read in updateMMIPostSimPin to set the enabled state of the "Network Mode" menu item when
	 * the ihip_test action succeeds.
	 */
	public static boolean isNetModeEnable=false;
	
	/**
	 * Used to load some brand icons and the info icon directly from the class path rather than
	 * through ResourceManager.
	 */
	private ClassLoader classLoader = getClass().getClassLoader();

	/**
	 * @return Singleton StartupManager instance
	 */
	public static StartupManager getStartupManager() {
		return manager;
	}

	/**
	 * set the native look and feel on Windows; on other systems it doesnt
	 * do anything
	 */
	private static void setNativeLookAndFeel() {
		// Case-insensitive substring test, so an os.name such as "Windows 10" becomes "windows 10"
		// and matches.
		if (System.getProperty("os.name").toLowerCase().indexOf("win") != -1) {
			try {
				// Any failure is swallowed, leaving the default cross-platform look and feel in
				// place.
				UIManager.setLookAndFeel(UIManager
						.getSystemLookAndFeelClassName());
			} catch (Exception e) {
			}
		}
	}

	private StartupManager() {
	}

	/**
	 * method which does the sim authentication for MAC
	 */

	public void authenticate() {

		// Three outcomes by SIM status: missing SIM stops start-up, a non-READY status opens the
		// PIN dialog, and READY continues into updateMMIPostSimPin.
		SecurityModel securityModel = SecurityModel.getSecurityModel();

		String simpinStatus = securityModel.getSimPinStatus();
		
		// A null or empty status is treated as no SIM: toolbar buttons are disabled and nothing
		// further runs.
		if (simpinStatus == null || simpinStatus.equalsIgnoreCase("")
				|| simpinStatus.length() == 0) {

			StatusZoneUI
			.getStatusZoneUI()
			.updateUIForStatusChange(
					"com/weldazo/startup/resource/images/Alert.gif",
			"SIM Error or No SIM Present");
			ToolbarZoneUI.getToolbarZoneUI().enableButtons(false);
			// The wait cursor is reset here because this branch ends the start-up flow.
			LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(
					new Cursor(Cursor.DEFAULT_CURSOR));
			System.out.println("(simpinStatus==null) OR (simpinStatus.length() == 0))");
		} else if (!simpinStatus.equalsIgnoreCase("READY")) {

			// Any other non-READY status, such as a PIN request, resets the cursor first so the
			// user can work with the PIN dialog that follows.
			LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(
					new Cursor(Cursor.DEFAULT_CURSOR));
			AuthenticationHandler.showPinAuthScreen(simpinStatus);
			SimPinAuthenticationUI simPinAuthenticationUI = SimPinAuthenticationUI
			.getAuthenticationUI();
			simPinAuthenticationUI.showAuthenticationDialog(simpinStatus);
		} else {

			 // The status is read again in the READY branch, so a change since the first read
			 // stops the post-PIN steps.
			 simpinStatus = securityModel.getSimPinStatus();
			if ("READY".equalsIgnoreCase(simpinStatus)) {
				StatusZoneUI
						.getStatusZoneUI()
						.updateUIForStatusChange(
								"com/weldazo/startup/resource/images/Retrieving_Status.gif",
								LaunchPadUI
										.getLaunchPadUI()
										.getLabelForLaunchpad(
												"stsretrivingstatus"));
				// POST authentication handling
				
				updateMMIPostSimPin();
			}
			  
		}

	}

	

	/**
	 * enables the unsolics
	 */
	private void enableUnsolics() {

		// Each helper below sends one named action through processRequest and ignores the boolean
		// result.
		processRequest("enable_unsolics");
	}

	private void disableIMETERDataUnsolics() {

		processRequest("imeter_PS_unsolic");
	}

	private void disableIMETERCallUnsolics() {

		processRequest("imeter_CS_unsolic");
	}

	private void enableIMETERDataUnsolics() {

		processRequest("imeter_PS_unsolic");
	}

	private void enableIMETERCallUnsolics() {

		processRequest("imeter_CS_unsolic");
	}

	/**
	 * gets the battery statuds
	 */
	private void getBatteryStatus() {

		processRequest("get_battery_strength");
	}

	/**
	 * @return it returns the battery strength
	 */
	public int getBatteryStrength() {

		return launchPadModel.getBatteryStrength();
	}

	/**
	 * loads the list of UT interfaces from the properties file
	 */
	public void loadUTInterfaceListProperties() {

		// Key order follows the Properties key enumeration, which is hash order and not file
		// order; unlike the brand list this list is not sorted.
		List<KeyValuePair> interfaceList = new ArrayList<KeyValuePair>();
		InputStream inputStream = null;

		inputStream = Util
				.getResourceAsStream("com/weldazo/config/InterfaceList.properties");

		Properties properties = new Properties();

		try {
			properties.load(inputStream);

			Enumeration<Object> enumeration = properties.keys();

			while (enumeration.hasMoreElements()) {
				String key = (String) enumeration.nextElement();
				interfaceList.add(new KeyValuePairImpl(key, properties
						.getProperty(key)));
			}

		} catch (IOException e) {
			// On a read failure the list stays empty, and that empty list is still stored below.
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Assigned after the finally block, so getStaticInterfaceList returns the new list only
		// once loading has finished.
		m_lstInterfaceNameList = interfaceList;

	}

	/**
	 * gets the static interface list from launchapd members
	 * 
	 * @return returns the static list referred locally
	 */
	public List<KeyValuePair> getStaticInterfaceList() {

		return m_lstInterfaceNameList;
	}

	/**
	 * loads the UT list from properties
	 */
	public void loadUTBrandNameListProperties() {

		InputStream inputStream = null;
		List<KeyValuePair> brandNameList = null;

		inputStream = Util
				.getResourceAsStream("com/weldazo/config/UTBrandNameList.properties");
		Properties properties = new Properties();
		try {
			properties.load(inputStream);
			// Created only after a successful load; if load throws, brandNameList stays null and
			// that null is stored in the field.
			brandNameList = new ArrayList<KeyValuePair>(properties.size());

			Enumeration<Object> enumeration = properties.keys();

			while (enumeration.hasMoreElements()) {
				String key = (String) enumeration.nextElement();
				brandNameList.add(new KeyValuePairImpl(key, properties
						.getProperty(key)));
			}
			// Sorting the list based on key value

			Collections.sort(brandNameList, new Comparator<KeyValuePair>() {
				// Keys are parsed as integers, so every key in the file must be numeric or
				// NumberFormatException escapes this method; keys "10","2","1" sort as 1, 2, 10,
				// not as strings.
				public int compare(KeyValuePair o1, KeyValuePair o2) {
					int num1 = 0, num2 = 0;
					num1 = Integer.parseInt(o1.getKey());
					num2 = Integer.parseInt(o2.getKey());
					if (num1 == num2) {
						return 0;
					}

					if (num1 < num2) {
						return -1;
					}

					return 1;
				}
			});

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Replaces the previous list, so callers holding the old reference keep the old contents.
		m_lstBrandNameList = brandNameList;

	}

	/**
	 * gets the brand list
	 * 
	 * @return List of brand name which is static and obtained from properties
	 */
	public List<KeyValuePair> getBrandList() {

		return m_lstBrandNameList;
	}

	/**
	 * @return the brand name from the launchpad model
	 */
	public String getBrandName() {

		return launchPadModel.getBrandName();
	}

	/**
	 * @return returns the model of UT passed
	 */
	public String getUTModelName() {

		return launchPadModel.getUtModelName();
	}

	/**
	 * gets the brand name for the index passed
	 * 
	 * @param selectedBrandIndex
	 * @return the selected brand passed
	 */
	public String getBrandName(int selectedBrandIndex) {

		// Here the argument is matched against the key text, not used as a list position: 3
		// matches key "3". The loop does not stop, so the last matching entry wins; no match gives
		// null.
		String brandName = null;
		List<KeyValuePair> list = getBrandList();

		for (KeyValuePair keyValuePair : list) {

			if (keyValuePair.getKey().equals(selectedBrandIndex + "")) {

				brandName = keyValuePair.getValue();
			}
		}
		return brandName;

	}

	/**
	 * gets the interface list based on what is available
	 * 
	 * @return list of all interfaces available for the selected configured one
	 */
	public List<String> getInterfaceList() {
		// The result keeps the order of the static list and holds only names the connected
		// terminal also reports; an unreported name is dropped.
		List<String> interfaceListFrmUTDetail = UTDetails.getDetails()
				.getInterfaceList();
		List<KeyValuePair> staticInterfaceList = getStaticInterfaceList();
		List<String> newInterfaceList = new ArrayList<String>();

		for (KeyValuePair keyValuePair : staticInterfaceList) {
			if (interfaceListFrmUTDetail.contains(keyValuePair.getValue()))
				newInterfaceList.add(keyValuePair.getValue());
		}
		return newInterfaceList;
	}

	/**
	 * gets the brand index from previous session of launchpad
	 * 
	 * @return index of the brand name previously connected
	 */
	public int getSelectedBrandIndexFromPreviousSession() {

		// Returns the numeric key of the brand stored in the last session, or 0 when none matches;
		// the stored brand name must be non-null.
		int selectedbrandIndex = 0;
		String brandName = SecurityManager.getSecurityManager()
				.getSessionInfo().getBrandName();
		List<KeyValuePair> brandNameList = getBrandList();

		for (KeyValuePair pair : brandNameList) {

			if (brandName.equals(pair.getValue())) {

				selectedbrandIndex = Integer.parseInt(pair.getKey());
				break;
			}

		}

		return selectedbrandIndex;
	}

	/**
	 * returns the selected brand from previous session
	 * 
	 * @return name of the brand selected in previous session
	 */
	public String getSelectedBrandFromPreviousSession() {

		String selectedbrand = null;
		String brandName = SecurityManager.getSecurityManager()
				.getSessionInfo().getBrandName();

		// A stored "Neutral" brand maps straight to the placeholder text without consulting the
		// list.
		if ("Neutral".equalsIgnoreCase(brandName)) {
			selectedbrand = "Select Terminal";
			return selectedbrand;
		}

		List<KeyValuePair> brandNameList = getBrandList();
		for (KeyValuePair pair : brandNameList) {
			// Returns the list's own value for the first exact match, or null when the stored
			// brand is not in the list.
			if (brandName.equals(pair.getValue())) {
				selectedbrand = pair.getValue();
				break;
			}

		}
		System.err.println(selectedbrand);
		return selectedbrand;
	}

	/**
	 * gets the brand index selected in current session of launchpad
	 * 
	 * @return index of the brand selected in the UI
	 */
	public int getSelectedBrandIndexFromUI() {

		return launchPadModel.getSelectedUTBrandIndex();
	}

	/**
	 * gets the interface selected in previous session
	 * 
	 * @return returns the interface type last selected
	 */
	public String getSelectedInterfaceFromPreviousSession() {

		String selected = null;
		String interfaceName = SecurityManager.getSecurityManager()
				.getSessionInfo().getInterfaceType();
		List<KeyValuePair> interfaceList = getStaticInterfaceList();

		for (KeyValuePair pair : interfaceList) {

			// Names match ignoring case, and a stored "Serial" selects the USB entry; the first
			// matching entry wins, and null means none matched.
			if (interfaceName.equalsIgnoreCase(pair.getValue())
					|| (interfaceName.equalsIgnoreCase("USB") && pair
							.getValue().equalsIgnoreCase("USB"))
							|| (interfaceName.equalsIgnoreCase("Serial") && pair.getValue()
									.equalsIgnoreCase("USB"))) {
				selected = pair.getValue();
				break;
			}
		}

		return selected;
	}

	/**
	 * gets the current selected interface
	 * 
	 * @return current index of interface selected
	 */
	public int getSelectedInterfaceIndexFromUI() {

		return launchPadModel.getSelectedInterfaceIndex();
	}

	/**
	 * @return software name
	 */
	public String getSoftwareName() {
		return SecurityManager.getSecurityManager().getSoftwareName();
	}

	/**
	 * gets the icon of the connected ut manufacturer
	 */
	public ImageIcon getUTManufactureIcon() {

		SecurityManager secManager = SecurityManager.getSecurityManager();

		// The manufacturer name from the session selects the image; a name that matches no branch
		// returns null.
		String strConnectedUT = secManager.getSessionInfo().getUTName();

		ImageIcon icon = null;
		ResourceManager manager = ResourceManager.getResourceManager();

		if ("HNS".equalsIgnoreCase(strConnectedUT)) {

			icon = new ImageIcon(
					manager
							.getResourceURL("com/weldazo/startup/resource/images/Hughes.gif"));

		} else if ("JRC".equalsIgnoreCase(strConnectedUT)) {

			icon = new ImageIcon(
					manager
							.getResourceURL("com/weldazo/startup/resource/images/JRC.gif"));

		} else if ("Thrane & Thrane".equalsIgnoreCase(strConnectedUT)) {

			icon = new ImageIcon(
					manager
							.getResourceURL("com/weldazo/startup/resource/images/Thrane.gif"));

		} else if (strConnectedUT.equalsIgnoreCase("Nera")) {
			// These two branches load through the class loader, while the earlier ones go through
			// ResourceManager.getResourceURL.
			icon = new ImageIcon(
					classLoader.getResource("com/weldazo/startup/resource/images/Thrane.gif"));
		} else if (strConnectedUT.equalsIgnoreCase("AddValue")) {
			icon = new ImageIcon(
					classLoader.getResource("com/weldazo/startup/resource/images/Addvalue.gif"));
		}

		return icon;
	}

	/**
	 * @return version of MAC software
	 */
	public String getVersion() {

		return SecurityManager.getSecurityManager().getVersion();
	}

	/**
	 * @return whether middle panel is required in launchpad
	 */
	public boolean isMiddlePanelRequired() {

		return launchPadModel.isMiddlePanelRequired();
	}

	/**
	 * perform the action which is passed
	 * 
	 * @param actionString
	 * @return status of action
	 */
	private boolean processRequest(String actionString) {

		// Returns whatever ActionManager reports for the named action; most helpers here ignore
		// it.
		return ActionManager.getActionManager().performAction(actionString);
	}

	public void searchUT(final String selectedUTBrand,
			final String selectedInterface) {
	}

	/**
	 * loads teh profile of the UT matching br=y schedueling the thread execurot
	 */
	public void loadMatchingProfile() {

		// The calling thread blocks on fTask.get until the worker finishes. Any exception,
		// including interruption or a null result failing to unbox, counts as a failed load.
		boolean loadingSuccessfull = false;
		FutureTask<Boolean> fTask = new FutureTask<Boolean>(task);

		es.submit(fTask);

		try {
			Boolean result = fTask.get();
			if (result)
				loadingSuccessfull = true;

		} catch (Exception e) {
			e.printStackTrace();
			loadingSuccessfull = false;

		}

		// Connection state is checked before the load result, so a disconnection always returns to
		// the terminal selection screen whatever the task returned.
		if (!StartupManager.launchPadModel.isConnectedToUT()) {

			LaunchPadUI.getLaunchPadUI().updateForUTDisconnection();

			// Shown only when not already visible, so a second disconnection does not open another
			// selection screen.
			if (!SelectUTScreen.isVisible()) { // shows connection screen if disconnection
				SelectUTScreen manualConnectionScreen = SelectUTScreen
				.getSelectUTScreen();

				manualConnectionScreen.show();
			}

			return;
		}

		// Still connected but no profile matched: the user picks one by hand, with manufacturer
		// and model passed and an empty second argument.
		if (!loadingSuccessfull) { // manually select profile

			LaunchPadUI.getLaunchPadUI().updateForUTDisconnection();

			LaunchPadModel launchPadModel = LaunchPadModel.getLaunchPadModel();
			String utManufactureName = launchPadModel.getUtManufactureName();
			String utModelId = launchPadModel.getUtModelName();

			ProfileFetcherUI fetcherUI = ProfileFetcherUI.getProfileFetcherUI();

			fetcherUI.showProfileFetcherUI(utManufactureName, "", utModelId);

			return;
		}

		// The selection dialog closes only on success, and the main frame is painted at once so it
		// does not keep the dialog's image.
		if (SelectUTScreen.isVisible()) {

			SelectUTScreen.getJDialog().dispose();
			JFrame frame = LaunchPadUI.getLaunchPadUI().getMainFrame();
			frame.update(frame.getGraphics());
		}
		ShowSignalStrengthGraphAction.getSignalStrengthGraphAction()
		.setEnabled(true);

		LaunchPadUI.getLaunchPadUI().updateForUTConnection();
		// Replaces the "Neutral" timeouts loaded in startupMMI with those for the detected brand.
		TimeoutResourceManager.loadTimeoutProperties(getBrandName());
		final SecurityManager securityManager = SecurityManager
		.getSecurityManager();
		UTDetails utdetails = UTDetails.getDetails();

		SessionInfo sessionInfo = securityManager.getSessionInfo();

		// Session fields come from the detected terminal before saving, so the next start can
		// preselect brand and terminal.
		sessionInfo.setBrandName(utdetails.getBrandName());
		sessionInfo.setUTName(utdetails.getUtIdentification()
				.getManufactureName());
		sessionInfo.setUTProfileName(getBrandName());

		System.err.println("SecurityManager UTName--->"
				+ sessionInfo.getUTName());
		System.err.println("LaunchPad UTModelName--->" + getUTModelName());
		System.err.println("SecurityManager BrandName--->"
				+ sessionInfo.getBrandName());

		sessionInfo.setDate(new Date().toString());
		// Saving runs on its own thread and is not awaited; an IOException is only printed and
		// start-up goes on.
		Thread thread = new Thread() {

			public void run() {

				//					storing the info
				try {

					securityManager.saveSessionInfo();
				} catch (IOException e) {

					e.printStackTrace();
				}
			};
		};
		thread.start();

		SequenceManager.getSequenceManager().loadSequences();
		// For this manufacturer the IP renewal status is queried first; the port lookup runs only
		// when renewal is off, pointing mode is supported and the stored connection is named
		// "Ethernet".
		if(utdetails.getUtIdentification().getManufactureName().equalsIgnoreCase("AddValue"))
		{
			System.out.println("CONN  ="+sessionInfo.getConnectionName());
			ActionManager.getActionManager().performAction("query_IPRenewal_Status");
		    if(!IPRenewal.getInstance().isIPRenewalActivated() && UTDetails.getDetails().isPointingModeSupport() &&  sessionInfo.getConnectionName().equalsIgnoreCase("Ethernet"))
		    {
		    	String strPort = PortNumber.getPortNumberObject().getComPortNumber("Wideye SABRE Ethernet Modem port 1");
		    	// An empty port string means the device port was not found: the user sees an info
		    	// message and the mode is set through CIFManager with input {"1","1"}; otherwise a
		    	// transparent connection opens on that port.
		    	if(strPort.equalsIgnoreCase(""))
		    	{
		    		try
		    		{
		    			ImageIcon infoIcon = new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Info.gif"));
		    			String advStr = "Startup";
		    			Map mapping=ScreenResourceManager.getScreenElements(advStr);
		    			JOptionPane.showMessageDialog(LaunchPadUI.getLaunchPadUI().getMainFrame(), (String) mapping.get("conn_serial"),
	                            (String) mapping.get("info"), JOptionPane.INFORMATION_MESSAGE, infoIcon);
		    		}catch (FileNotFoundException e1) {
						// getScreenElements can throw FileNotFoundException; a fixed message code
						// is shown instead of the dialog.
						MessageHandler.displayMessage("MMI_9001");
					}
		    		CIFManager.getCIFManager().setInputData(new String[] { "1", "1"});
		    		CIFManager.getCIFManager().setIASETMODEDetailes();
		    	}
		    	else{
		    		ConnectionHandler.connectTransparently(strPort);
		    		
		    	   }
		    					}
		}
		   // For this manufacturer single-user mode is requested; if ActionManager reports an
		   // error, actors are told of the disconnection, the selection screen reopens and the SIM
		   // step is skipped.
		   if(utdetails.getUtIdentification().getManufactureName().equalsIgnoreCase("Thrane & Thrane")){
		        ActionManager.getActionManager().performAction("single_user_mode");
		       if(ActionManager.getActionManager().isError_flag()) {
		        MessageHandler.displayMessage("MMI_9027");
		        DisconnectManager.getDisconnectManager().notifyAllActors();
		        SelectUTScreen manualConnectionScreen = SelectUTScreen.getSelectUTScreen();
		        manualConnectionScreen.show();
		        return;
		      }
		    }
		// The SIM PIN step runs last and is reached only when none of the earlier checks returned.
		StartupManager.getStartupManager().updateMMIForSimPin();

	}

	
	
	/**
	 * Connect To UT automatically.
	 */
	public void connectTransparently()
	{
		// Reconnects with the interface, IP and port saved in the last session; the renewal flag
		// is cleared only after connectToUT returns, and then PDP contexts are queried and the
		// heartbeat starts.
		final SessionInfo sessionInfo = SecurityManager.getSecurityManager().getSessionInfo();
		ConnectionHandler.connectToUT(sessionInfo.getInterfaceType(),sessionInfo.getLastIP(),sessionInfo.getLastIPPort());
		IPRenewal.getInstance().setIPRenewalInProgress(false);
		ConnectionManager.newInstance().getOpenPDPContexts(); // get PDP Contexts
		
		 HeartBeat.createInstance().initialize();

		 
	}
	
	/**
	 * @param interfaceIndex
	 *            set the interface index
	 */
	public void setSelectedInterfaceIndex(int interfaceIndex) {

		// -1 means nothing selected; out-of-range indexes are ignored. The index is a position in
		// the terminal's own interface list, not in the static list.
		if (interfaceIndex == -1)
			return;
		List<String> interfaceList = UTDetails.getDetails().getInterfaceList();

		if (interfaceIndex >= interfaceList.size())
			return;
		String selectedInterfaceName = interfaceList.get(interfaceIndex);
		System.err.println("Selected interface name : "
				+ selectedInterfaceName);

		launchPadModel.setSelectedInterfaceIndex(interfaceIndex);
		launchPadModel.setSelectedInterfaceName(selectedInterfaceName);

	}

	/**
	 * sets the selected ut brand
	 * 
	 * @param selectedIndex
	 *            of the selected brand
	 */
	public void setSelectedUTBrandIndex(int selectedIndex) {

		// The index is a position in the sorted brand list, unlike getBrandName(int), which
		// matches keys; with keys 1,2,3, position 0 is key "1".
		String selectedUtBrandName = "";
		if (selectedIndex == -1)
			return;

		List<KeyValuePair> brandList = getBrandList();
		if (selectedIndex >= brandList.size())
			return;

		KeyValuePair keyValuePair = brandList.get(selectedIndex);

		selectedUtBrandName = keyValuePair.getValue();

		System.err.println("Selected utbrandname name : " + selectedUtBrandName);
		launchPadModel.setSelectedUTBrandIndex(selectedIndex);
		launchPadModel.setSelectedUTBrandName(selectedUtBrandName);
	}

	/**
	 * Sets the UT connection status to disconnect
	 */
	public static void setUTDisconnected(boolean b) {
          
		// The connection is closed first. Passing true marks the terminal disconnected and GPS
		// unregistered (both set to false); the graph action and the UI are always updated,
		// whatever the argument.
		ConnectionFactory.closeConnection();

		System.err.println("StartupManager.setUTDisconnected()\t");
		LaunchPadModel.getLaunchPadModel().setConnectedToUT(!b);
		GPSManager.getManager().setRegistered(!b);

		ShowSignalStrengthGraphAction.getSignalStrengthGraphAction()
		.setEnabled(false);
		LaunchPadUI.getLaunchPadUI().updateForUTDisconnection();


	}

	/**
	 * Initiate MAC startup
	 */
	public void startupMMI() {

		// The look and feel is set before any Swing component is created so every window uses it.
		setNativeLookAndFeel();

		StartupScreen startupScreen = new StartupScreen();

		// The splash stays for one second; an interrupt only shortens the wait.
		try {
			Thread.sleep(1000);
		} catch (InterruptedException ie) {

		}
		startupScreen.dispose();

		startupScreen = null;
		
		String edition=SecurityManager.getSecurityManager().getEdition();
		// The corporate login runs before the main window is shown; other editions skip it.
		if(edition.equalsIgnoreCase("Corporate"))
		{
			CorporateLoginHandler corpLoginHandler=new CorporateLoginHandler();
			corpLoginHandler.login();
			
		}
		LaunchPadUI launchPadUI = LaunchPadUI.getLaunchPadUI();

		launchPadUI.getMainFrame().repaint();
		launchPadUI.getMainFrame().validate();
		launchPadUI.show();

		// activateTCPPEP sleeps two seconds on this thread, so the window is already visible
		// during that pause.
		activateTCPPEP(); // enables tcp accelerator.
		fetchDefaultAdobeReaderPath();
		// The lists load after the window is shown; until then getBrandList and
		// getStaticInterfaceList return empty lists.
		loadUTInterfaceListProperties();
		loadUTBrandNameListProperties();
		
		// "Neutral" timeouts apply until loadMatchingProfile loads brand-specific ones.
		TimeoutResourceManager.loadTimeoutProperties("Neutral");

		launchPadUI.updateForUTDisconnection();

		SystemTrayManager.updateSystemTrayIcon(0);
		SystemTrayManager.updateSystemTrayLabel("No open Connection");
		
		Properties objProp = new Properties() ;
		String PropFilePath = null ;

		PropFilePath = ConstantClass.MAC_HELP_FILE_PATH ;

		FileInputStream objFileInputStream = null;

		new UpdateUtils() ;
		try {

			objFileInputStream = new FileInputStream(PropFilePath) ;

			objProp = new Properties() ;
			objProp.load(objFileInputStream) ;

			// The properties file must contain InstallationPath; a missing key throws
			// NullPointerException, which the catches below do not handle.
			String filepath = objProp.get("InstallationPath").toString() ;

			// Help files with the ".pdf" extension are copied from the install path; a missing
			// file or read error is only printed.
			UpdateUtils.copyHelpFiles(filepath,".pdf");
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace() ;
		} 
		catch (IOException e) 
		{
			e.printStackTrace() ;
		}
		finally
		{
			if (objFileInputStream != null)
			{
				try
				{
					objFileInputStream.close() ;
				}
				catch (IOException e)
				{
					e.printStackTrace() ;
				}
			}
		}


	}

	public void updateMMIForSimPin() {

		// Runs only while connected: the pre-authentication action and SIM status query run on the
		// calling thread, then authenticate runs on the SwingWorker so this method returns at
		// once.
		if (launchPadModel.isConnectedToUT()) {
			processRequest("startup_pre_sim_auth");
			SimStatusHandler simStatusHandler=new SimStatusHandler();
			simStatusHandler.getSimStatus();
			SwingWorker swingWorker = new SwingWorker() {
				protected Object construct() throws Exception {
					authenticate();
					return null;
				}
			};
			swingWorker.start();

		}

	}

	public void updateMMIPostSimPin() {

		// The single-user setting is refreshed first, even when not connected.
		updateForDataConnControlOption();
		if (launchPadModel.isConnectedToUT()) {

			SecurityModel securityModel = SecurityModel.getSecurityModel();

			String simpinStatus = securityModel.getSimPinStatus();

			// Only a READY SIM gets past this point; the cursor reset at the end still runs for
			// every status.
			if ("READY".equalsIgnoreCase(simpinStatus)) {
				String m_objSupportLogo= CRSMHandler.getCRSMHandlerInstance().getSPLogo();
				ToolbarZoneUI.getToolbarZoneUI().setSupportLogo(m_objSupportLogo);

				// Usage info is set for the PS counter, then the CS counter, each with mode "1"
				// and followed by its IMETER action.
				enableUnsolics();
				String counter = "PS";
				String mode = "1";
				UsageBO usageObj = new UsageBO(counter, mode);
				UtilDataModel.getUTIlDataModelInstance().setUsageInfo(usageObj);

				disableIMETERDataUnsolics();
				String counter1 = "CS";
				String mode1 = "1";
				UsageBO usageObj1 = new UsageBO(counter1, mode1);
				UtilDataModel.getUTIlDataModelInstance().setUsageInfo(usageObj1);

				disableIMETERCallUnsolics();

				GPSManager gpsManager = GPSManager.getManager();

				// When isHughes() is true, IHINIT values CSA and PSA are each sent as "1", then
				// two actions run: ihip_test decides the Network Mode menu state and ihinit_read
				// supplies the status map.
				if (UTDetails.getDetails().isHughes()) {
				    boolean check = false;
				    boolean flag=false;
				    String strValue="1";
					CIFManager.getCIFManager().setInputData(new String[] { "CSA",strValue});
					CIFManager.getCIFManager().sendIHINITDetails();
					
					CIFManager.getCIFManager().setInputData(new String[] { "PSA",strValue});
					CIFManager.getCIFManager().sendIHINITDetails();
					
					check = ActionManager.getActionManager().performAction("ihip_test");
				
					flag = ActionManager.getActionManager().performAction("ihinit_read");
					if(check)
					{
						JMenuItem jMenuItem=(JMenuItem) MenuZoneUI.menus.get("Network Mode");
						if(jMenuItem!=null)
						{
							jMenuItem.setEnabled(isNetModeEnable);
						}
					}
					if(flag)
					{
						HashMap<String,String> ihinitmap=CIFManager.getCIFManager().getIHINITStatus();
						String acaValue=ihinitmap.get("ACA");
						// An ACA value of "1" turns off auto connection for the session.
						if(acaValue.equals("1"))
						{
							SecurityManager.getSecurityManager()
							.getSessionInfo().setAutoConnectionStatus(false);
						}
					}
					
				}
				// IP renewal, registration reports, signal, APN and GPS are refreshed for every
				// READY terminal, before NAT setup.
				IPRenewal iprenewal = IPRenewal.getInstance();
				iprenewal.updateIPRenewalStatus();

				gpsManager.enableUnsolicsForNetworkRegistration();
				StatusZoneUI.getStatusZoneUI().updateUIForSignalStrength();

				CRSMHandler.getCRSMHandlerInstance().getAPN();
				GPSPositionIndicator gpsIndicator = new GPSPositionIndicator();
				gpsIndicator.getGPSFree();

				StartupNatSetting();
				
				// Connection state is checked again; if the terminal is no longer connected, the
				// battery, GPS, heartbeat and registration steps below are skipped.
				if (launchPadModel.isConnectedToUT()) {

					if (UTDetails.getDetails().isBatterySupport()) {
						getBatteryStatus();
					}

					// The GPS info action runs before the text is read from GPSManager into the
					// model.
					processRequest("get_gps_info");
					String gpsInfo = gpsManager.getGPSInformation();
					launchPadModel.setGpsInfoString(gpsInfo);

					((JMenuItem) MenuZoneUI.menus
							.get("Import Text messages from file"))
							.setEnabled(false);
					((JMenuItem) MenuZoneUI.menus
							.get("Export Text messages to file"))
							.setEnabled(false);
					
					 // The heartbeat starts only after the SIM is READY and the terminal is still
					 // connected.
					 HeartBeat.createInstance().initialize();

					// With pointing support, a registered terminal gets the connect button and
					// background auto-connect; an unregistered one gets neither here.
					if (UTDetails.getDetails().isPointingModeSupport()) {

						System.out
						.println("GPSManager.startExitPoiting()---- Poniting supported");
						gpsManager.updateStatusForIPOINT();
						gpsManager.getCREGStatus();
						StatusZoneUI.getStatusZoneUI().updateUIForGPSInfo();
						if (gpsManager.getRegistrationStatus()) {
							ToolbarZoneUI.getToolbarZoneUI().showConnectDataButton(true);
							LaunchTab.getLaunchTab().refreshIcons();
							ConnectionManager.newInstance().startAutoBackground();
						}
					} else {

						// For manufacturers other than the one named here, a GPS still acquiring
						// only refreshes the GPS display; in every other case registration is
						// checked.
						if (!UTDetails.getDetails().getUtIdentification()
								.getManufactureName()
								.equalsIgnoreCase("Thrane & Thrane")
								&& GPSDataModel.GpsType.ACQUIRING
								.equals(GPSManager.getManager().getGpsType())) {

							StatusZoneUI.getStatusZoneUI().updateUIForGPSInfo();
						} else {
							LaunchTab.getLaunchTab();
							gpsManager.getCREGStatus();
							System.err
							.println("StartupManager.updateMMIPostSimPin() gpsManager.getRegistrationStatus()-->"
									+ gpsManager.getRegistrationStatus());
							// Registered: ready status, register action off, connect button shown
							// and background auto-connect started. Not registered: register action
							// on and a network attach starts.
							if (gpsManager.getRegistrationStatus()) {

								StatusZoneUI
								.getStatusZoneUI()
								.updateUIForStatusChange(
										"com/weldazo/startup/resource/images/Ready.gif",
										LaunchPadUI
										.getLaunchPadUI()
										.getLabelForLaunchpad(
												"stsregistered"));
								LaunchPadUI.getLaunchPadUI().updateSignalStrengthForBrickDisply(true);
								RegisterAction.getRegisterAction().setEnabled(
										false);

								ToolbarZoneUI.getToolbarZoneUI().showConnectDataButton(true);

								LaunchTab.getLaunchTab().notifyAllConnectionsAvailable();
								LaunchTab.getLaunchTab().refreshIcons();
								StatusZoneUI.getStatusZoneUI().updateUIForGPSInfo();

								ConnectionManager.newInstance().startAutoBackground();

							} else {

								RegisterAction.getRegisterAction().setEnabled(
										true);
								ToolbarZoneUI.getToolbarZoneUI().showRegisterButton(true);
								LaunchPadUI.getLaunchPadUI().updateSignalStrengthForBrickDisply(false);
								gpsManager.initiateNetworkAttach();
								StatusZoneUI.getStatusZoneUI().updateUIForGPSInfo();
							}
						}

					}

				}

				// Repaint and validate make the main frame show the changes above.
				LaunchPadUI.getLaunchPadUI().getMainFrame().repaint();
				LaunchPadUI.getLaunchPadUI().getMainFrame().validate();
			}

		}
		// The cursor is reset here for every outcome, including not connected and a non-READY SIM.
		LaunchPadUI.getLaunchPadUI().getMainFrame()
		.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

	}

	public void updateForBatteryStatus() {

		// The response must hold at least two entries: index 0 is the status and index 1 the
		// level, each with spaces removed before parsing, e.g. " 85" becomes 85.
		ArrayList<String> data = UnsolicManager.getFactory().getResponse();
		int batteryLevel = Integer.parseInt(StringUtilities
				.removeSpaces(data.get(1)));
		int batteryStatus = Integer.parseInt(StringUtilities
				.removeSpaces(data.get(0)));

		// A third entry, the battery type, is read only when there are exactly three entries and
		// the session terminal has the manufacturer name tested here.
		if(data.size() == 3 && SecurityManager.getSecurityManager().getSessionInfo().getUTName().equalsIgnoreCase("AddValue")){
			int batteryType = Integer.parseInt(StringUtilities
					.removeSpaces(data.get(2)));
			LaunchPadModel.getLaunchPadModel().setBatteryType(new Integer(batteryType));	
		}
		// The level is stored as a Double and the status as an Integer before the status zone
		// redraws.
		launchPadModel.setBatteryStrength(new Double(batteryLevel));
		launchPadModel.setBatteryStatus(new Integer(batteryStatus));

		StatusZoneUI.getStatusZoneUI().updateUIForBatteryStatus();

	}

	/**
	 * this method does the signal strength display on status bar and signal
	 * strength event firing
	 */

	public void updateSignalStrength() {

		ArrayList<String> data = UnsolicManager.getFactory().getResponse();
		// The first entry is parsed as a float and truncated, so "12.7" is stored as 12 while the
		// chart gets 12.7.
		int signalStrength = (int) Float.parseFloat(data.get(0));

		receivedFirstSignal = true;

		launchPadModel.setSignalStrength(new Double(signalStrength));
		ChartUIModel.getChartUIModel().addSignalStrength(
				new Float(data.get(0)));

		// The GPS bar chart updates only while GPS is acquiring, pointing is unsupported and the
		// exit-pointing status is 0.
		if (GPSDataModel.GpsType.ACQUIRING.equals(GPSManager.getManager().getGpsType())
				&& !UTDetails.getDetails().isPointingModeSupport()
				&& 0 == GPSManager.getManager().getExitPointingStatus()
		) {

			StatusZoneUI.getStatusZoneUI().updateUIForGPSBarChart();
		}
		StatusZoneUI.getStatusZoneUI().updateUIForSignalStrength();

	}

	/**
	 * @return string with values of signal strength passed
	 */
	public String getSignalStrength() {

		return launchPadModel.getSignalStrength();
	}

	/**
	 * updates the temperature
	 */
	public void updateForTempStatus() {

		StatusZoneUI.getStatusZoneUI().updateUIForTempStatus();
	}

	/**
	 * @return returns if the connection is available
	 */
	public boolean isConnectionAvailable() {

		return launchPadModel.isConnectionAvailable();
	}

	/**
	 * @return true if UT is connected
	 */
	public boolean isConnectedToUT() {

		return launchPadModel.isConnectedToUT();
	}

	/**
	 * reboots the UT
	 */
	public void rebootUT() {

		// After the reboot action, a restart reported by the model closes the LAN socket and
		// notifies disconnection actors; otherwise nothing more happens.
		ActionManager.getActionManager().performAction("reboot_ut");
		if(launchPadModel.getUTRestarted())
		{
			LanSocket.createNewLanSocket().close();
			DisconnectManager.getDisconnectManager().notifyAllActors(); 
		}

	}

	/**
	 * gets info abt battery status
	 */
	public int getBatteryStatusInfo() {

		return launchPadModel.getBatteryStatus();
	}
	
	private void updateForDataConnControlOption()
	{
		
		System.out.println("StartupManager.UpdateForDataConnControlOption()");
		
		// When the terminal offers the data connection option, singleUser comes from the
		// properties resource; without the option it is forced to true.
		if (UTDetails.getDetails().isDataConnOption()) 
			{
			System.out.println("StartupManager.connectToUT()----> MULTI-USER SUPPORTED");
			String connectionPropFilePath = "com/weldazo/cnm/resource/UTConnection.properties";
			try 
			{
				Properties properties = new Properties();
				InputStream fileInputStream = ResourceManager.getResourceManager()
						.getResourceStream(connectionPropFilePath);
				// A missing resource leaves singleUser unchanged; a missing key throws inside the
				// try and is only printed.
				if (fileInputStream != null) 
				{
					try
					{
						properties.load(fileInputStream);
					}
					finally
					{
						fileInputStream.close();
					}
					// parseBoolean gives true only for "true" in any letter case; every other
					// value gives false.
					ConstantClass.singleUser = Boolean.parseBoolean(properties.get(
							"singleUser").toString());
					System.out.println("StartupManager.connectToUT() ----> Single User =" + ConstantClass.singleUser);
				}
					
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			}
		else
		 {
			System.out.println("StartupManager.connectToUT() ----> Single User");
			ConstantClass.singleUser = true;
		 }
	}
	
	private void StartupNatSetting()
	{
		// The NAT flag from the terminal details gates the whole method.
		ConstantClass.isNatSupported=UTDetails.getDetails().isNatSetting();
		
		if(ConstantClass.isNatSupported)
		{
			// This path is relative to the working directory; when no file exists there, an empty
			// one is created and the resource's properties are written back with IPAddress set to
			// "".
			File objFile = new File("com/weldazo/config/NatSettings.properties") ;
			System.out.println("NAT SETTINGS objFile.exists()"+objFile.exists());
			if(!objFile.exists())
			{
				try 
				{
					objFile.createNewFile();
					Properties properties = new Properties();
					String natSettingPropFilePath = "com/weldazo/config/NatSettings.properties";
					InputStream objInputStream = ResourceManager.getResourceManager()
							.getResourceStream(natSettingPropFilePath);
					try
					{
						properties.load(objInputStream);
					}
					finally
					{
						if (objInputStream != null)
							objInputStream.close();
					}
					properties.setProperty("IPAddress", "");
					ResourceManager.getResourceManager().writePropFile(natSettingPropFilePath,properties);

				} catch (IOException e) 
				{

				}
			}
			
			boolean bNatEnabled = false;
			CIFManager.getCIFManager().readIHIPADDR();
			// The rest runs only when the IHIPADDR read marked the command unsupported: natEnabled
			// and numberOfHops come from the connection properties.
			if(!ConstantClass.bIsIHIPADDRSupported)
			{
				Properties properties = new Properties();
				String connectionPropFilePath = "com/weldazo/cnm/resource/UTConnection.properties";
				InputStream objInputStream = ResourceManager.getResourceManager()
						.getResourceStream(connectionPropFilePath);
				if (objInputStream != null) 
				{
					try 
					{
						properties.load(objInputStream);
						// natEnabled must be present; a missing key throws NullPointerException,
						// which the IOException catch does not handle.
						bNatEnabled = Boolean.parseBoolean(properties.get("natEnabled").toString());
						ConstantClass.numberOfHops = properties.getProperty("numberOfHops");
					} 
					catch (IOException e) 
					{
							e.printStackTrace();
					}
					finally
					{
						try
						{
							objInputStream.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}

				CIFManager.getCIFManager().readLanDetails();

				HashMap<String , String> map = CIFDataModelBO.getCIFDataModelBO().getResponseMap();

				// UNITIP comes from the response map that readLanDetails fills, and becomes the
				// ping target.
				String strIPAddress = map.get("UNITIP");

				LPSettingsNATUIListener objSettingsNATUIListener = new LPSettingsNATUIListener();
				objSettingsNATUIListener.UpdateNatSettingsFile(bNatEnabled);

				Whois objWhois = new Whois();
				IPAddressUtility.setPingTargetIP(strIPAddress);
				objWhois.pingIPAddress(strIPAddress);
			}
		}
	}
	
	/**
	 * Add newly Supported Commands 
	 * 
	 * @return true if Command is name as same as in List from Property File
	 */
	public static boolean isNewlySupportedCommand(String strCommand)
	{
		// Compares each line of a file under the working directory with the command, ignoring
		// case; reading goes on after a match, and any match gives true.
		boolean m_bStatus = false;
		String strFileContents;
    	String strCmdPropFilePath = "com/weldazo/config/CmdSettings.properties";
    	FileInputStream fis = null;
		BufferedInputStream bis = null;
		DataInputStream dis = null;
		
		File file = new File(strCmdPropFilePath);

		try 
		{
			// A missing file or read error is printed and the method returns false.
			fis = new FileInputStream(file);
			bis = new BufferedInputStream(fis);
			dis = new DataInputStream(bis); 

			// The loop stops when available() reports no bytes left.
			while (dis.available() != 0) 
			{
				
				strFileContents = dis.readLine();
				System.out.println("Cmd in File :"+strFileContents);
				System.out.println("CMD in REG = "+strCommand);
				if(strFileContents.equalsIgnoreCase(strCommand))
				{
					m_bStatus = true;
				}				
			}
			fis.close();
			bis.close();
			dis.close();
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		return m_bStatus;
	}
	
	/**
	 * 
	 * Enable the Import and Export Menu Option.
	 * 
	 */
	public static void enableImportExportMenuOption()
	{
			((JMenuItem) MenuZoneUI.menus
					.get("Import Text messages from file")).setEnabled(true);
			((JMenuItem) MenuZoneUI.menus
					.get("Export Text messages to file")).setEnabled(true);
	}
	
   /**
    * 
    * Disable the Import and Export Menu Option.
    * 
    */
	public static void disableImportExportMenuOption()
	{
		
			((JMenuItem) MenuZoneUI.menus
					.get("Import Text messages from file")).setEnabled(false);
			((JMenuItem) MenuZoneUI.menus
					.get("Export Text messages to file")).setEnabled(false);
	
					
	}
	
	
	
	/**
	 *  Activating TCP PEP 
	 */
	public void activateTCPPEP()
	{
		// Start-up calls this before the brand and interface lists are loaded.
		SessionInfo sessionInfo = SecurityManager.getSecurityManager().getSessionInfo();
		
		UTDetails utdetails = UTDetails.getDetails();
		
		System.err.println("StartupManager.startupMMI() TCPPEP===>>>"+sessionInfo.isTcpPepStatus());
		System.err.println("TCPPEPSUpport--------"+utdetails.isTCPPEPSupport());
		
		PEPInterfaceManager m_objInter=PEPInterfaceManager.getInstance(); // Creating the PEP Interface manager;
    	m_objInter.initialize() ;  // initialize the PEP Interface
    	// strLibIndex is 0, so spoofing is always called with 1.
    	final int strLibIndex = 0;
    	int nPEPInstalled=-1;

    	
    	/* To check whether PEP is installed or not*/
       
    	Long stoptime = new Long(2000);
    	// A fixed 2000 ms pause on the calling thread comes before reading the static PEPInstalled
    	// value, which this method does not set itself.
    	try {
			Thread.sleep(stoptime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		nPEPInstalled = MACPEPResponseUpdate.PEPInstalled;
		
		System.out.println("Is PEP Installed ? = "+nPEPInstalled);
		
		// Only a value of exactly 1 triggers the version check.
		if(nPEPInstalled == 1)
    	{
    		comparePEPVersion();
    	}
    	
    	
    	
    	// When dllstatusflag is set, the TCP Accelerator item is disabled if present; otherwise
    	// spoofing starts only when the session has TCP PEP enabled.
    	if(PEPIOWrapper.dllstatusflag)
    	{
    		
    		 if (MenuZoneUI.menus.get("TCP Accelerator") != null) 
    		 {   
    			 
           		 ((JMenuItem) MenuZoneUI.menus.get("TCP Accelerator")).setEnabled(false); 
    		 }
    	}
    	else
    	{
    		
        	if(sessionInfo.isTcpPepStatus())
    		{
        		            		
		        	m_objInter.spoofing(strLibIndex+1);        	
		        	// The menu item is enabled unless the user's setting equals the literal
		        	// compared here.
		        	if(!UserProfile.getUserProfile().getUser().getSetting().equalsIgnoreCase("PMax"))
		        	{
		        		((JMenuItem) MenuZoneUI.menus.get("TCP Accelerator")).setEnabled(true);
		        	}
		        	else
		        	{
		        		((JMenuItem) MenuZoneUI.menus.get("TCP Accelerator")).setEnabled(false);
		        	}
		        	
		        	TCPPEPConfig.getInstance().setEnabled(true);  
    		}
        	
    	}
		
	}
	
	/**
	 * compare PEP Version with current PEP Version.
	 */
	public static void comparePEPVersion() {

		// Reads the installed version and records it in the versions XML; a major version of -1
		// returns before any file is read or written.
		String strPEPVersion = "";
		Properties objProp = null;

		ComponentBO objComponentBO = null;
		InstallInfo objCurrentInstallInfo = null;
		InstallInfo objNextInstallInfo = null;
		InstallInfo objPreviousInstallInfo = null;
		ComponentBO objCompBO = null;
		String strInstallStatus = "true";

		int nMajorVersion = 0;
		int nMinorVersion = 0;
		int nPEPInstalled = 0;

		System.out.println("StartupManager.comparePEPVersion()");

		try {

			PEPInterfaceManager.getInstance().getMajorVersion();
			PEPInterfaceManager.getInstance().getMinorVersion();

			nMajorVersion = MACPEPResponseUpdate.majorversion;
			nMinorVersion = MACPEPResponseUpdate.minorversion;

			if (nMajorVersion == -1) {

				return;
			}

			// read xml file
			UpdateResourceManager objUpdateResourceManager = new UpdateResourceManager();
			List componentBOList = objUpdateResourceManager
					.readVersionDetail(UpdateConstants.MMI_VERSIONS_XML);

				
			// A file holding exactly one component gets TCP-PEP and TerminalSoftware entries added
			// and written back; the TCP-PEP current record differs from the others only by its two
			// true flags.
			if(componentBOList.size() == 1)
			{
				
					objCurrentInstallInfo = new InstallInfo("LaunchPad",
							"", new Date(), "", 0, "", true, true, false,
							0, "", "", false);
					objPreviousInstallInfo = new InstallInfo("LaunchPad",
							"", new Date(), "", 0, "", false, false, false,
							0, "", "", false);
					objNextInstallInfo = new InstallInfo("LaunchPad",
							"", new Date(), "", 0, "", false, false, false,
							0, "", "", false);
					
					objCompBO = new ComponentBO("TCP-PEP",System.getProperty("os.name"),SecurityManager.
							getSecurityManager().getSessionInfo().getUTName(),
							SecurityManager.getSecurityManager()
							.getSessionInfo().getLanguageCode(), 0,
							objCurrentInstallInfo, objPreviousInstallInfo,
							objNextInstallInfo);
					componentBOList.add(objCompBO);
					
					objCurrentInstallInfo = new InstallInfo("LaunchPad",
							"", new Date(), "", 0, "", false, false, false,
							0, "", "", false);
					objPreviousInstallInfo = new InstallInfo("LaunchPad",
							"", new Date(), "", 0, "", false, false, false,
							0, "", "", false);
					objNextInstallInfo = new InstallInfo("LaunchPad",
							"", new Date(), "", 0, "", false, false, false,
							0, "", "", false);

					objCompBO = new ComponentBO("TerminalSoftware",System.getProperty("os.name"),SecurityManager.
							getSecurityManager().getSessionInfo().getUTName(),
							SecurityManager.getSecurityManager()
							.getSessionInfo().getLanguageCode(), 0,
							objCurrentInstallInfo, objPreviousInstallInfo,
							objNextInstallInfo);
					componentBOList.add(objCompBO);						
					
				
			objUpdateResourceManager
					.updateVersionDetail(componentBOList, UpdateConstants.MMI_VERSIONS_XML);
			}	
				
			// Only TCP-PEP entries are changed; other components are read and left alone.
			for (int i = 0; i < componentBOList.size(); i++) {

				objComponentBO = (ComponentBO) componentBOList.get(i);
														
				if(objComponentBO.getSoftwareType().equalsIgnoreCase("TCP-PEP"))
				{
					// The version text is major "." minor, e.g. 3 and 12 give "3.12".
					strPEPVersion = Integer.toString(nMajorVersion)+"."+Integer.toString(nMinorVersion);
					System.out.println("--------------- strPEPVersion ----------- "+strPEPVersion);
					objPreviousInstallInfo = objComponentBO
							.getPreviousInstallInfo();
					objCurrentInstallInfo = objComponentBO
							.getCurrentInstallInfo();
					objNextInstallInfo = objComponentBO.getNextInstallInfo();
					// When the pending next install already has this version, the records shift:
					// previous takes current, current takes next, and next becomes a new blank
					// record.
					if (objNextInstallInfo != null
							&& strPEPVersion.equals(objNextInstallInfo.getVersionNumber())) 
					{
						System.out
								.println("---------------------- In IF ---------------------");
						System.out
								.println("========== objCurrentInstallInfo.getVersionNumber() =========== "+objCurrentInstallInfo.getVersionNumber());
						objPreviousInstallInfo = objCurrentInstallInfo;
						objCurrentInstallInfo = objNextInstallInfo;
						objNextInstallInfo = new InstallInfo("LaunchPad", "",
								new Date(), "", 0, "", false, false, false, 0,
								"", "", false);
					}

					objCompBO = new ComponentBO(objComponentBO.getSoftwareType(),
							objComponentBO.getOSName(),
							objComponentBO.getUTName(),
							objComponentBO.getLanguage(),
							objComponentBO.getInstallMode(),
							objCurrentInstallInfo, objPreviousInstallInfo,
							objNextInstallInfo);

					// to upadte version for current component
					objUpdateResourceManager.updateVersionAt(objCompBO,
							UpdateConstants.MMI_VERSIONS_XML);

					// to update version number
					objUpdateResourceManager.updateVersionAt(
							objCompBO.getSoftwareType(), "current-install",
							"version-number", strPEPVersion, UpdateConstants.MMI_VERSIONS_XML);
					objUpdateResourceManager.updateVersionAt(
							objCompBO.getSoftwareType(), "current-install",
							"is-installed", strInstallStatus, UpdateConstants.MMI_VERSIONS_XML);
					System.out
							.println("MMI Verision is build successfully ........ ");
				}
				
			}

		} 
		
		catch (XMLReadException e) {

			e.printStackTrace();
		} catch (ServerURLException e) {

			e.printStackTrace();
		} catch (FileReadErrorException e) {

			e.printStackTrace();
		} catch (FileNotFoundErrorException e) {

			e.printStackTrace();
		}

	}
	
	public static void fetchDefaultAdobeReaderPath() 
	{
	}

}
