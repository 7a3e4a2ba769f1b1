/*
 * Runs the launch pad's start-up and its connection to a terminal, keeping shared state in
 * singletons such as LaunchPadModel, SessionInfo and UTDetails, and in static flags on
 * ConstantClass. startupMMI builds the main window, loads the interface and brand lists and the
 * neutral profile, and leaves the UI in its disconnected state. searchUT and loadMatchingProfile
 * then connect, load the terminal's profile on a single worker thread and record the result in the
 * session. The SIM flow comes next: updateMMIForSimPin calls authenticate on a SwingWorker, and a
 * READY status leads to updateMMIPostSimPin, which enables unsolicited reports and sets up GPS,
 * SMS and registration. Handlers for battery and signal responses, NAT set-up and TCP PEP version
 * bookkeeping are also here.
 */
package com.weldazo.startup.service;

import com.weldazo.bootstrap.SequenceManager;
import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.exception.ProfileNotFoundException;
import com.weldazo.cif.service.CIFManager;
import com.weldazo.cif.service.PortNumber;
import com.weldazo.cif.service.connection.ConnectionFactory;
import com.weldazo.cif.service.connection.ConnectionHandler;
import com.weldazo.cif.service.connection.DisconnectManager;
import com.weldazo.cif.service.connection.LanSocket;
import com.weldazo.cnm.model.CNMDataModel;
import com.weldazo.cnm.service.APNManager;
import com.weldazo.cnm.service.CNMServiceManager;
import com.weldazo.cnm.service.ConnectionHandlerHelper;
import com.weldazo.cnm.service.ConnectionManager;
import com.weldazo.cnm.service.IPRenewal;
import com.weldazo.cnm.service.utility.IPAddressUtility;
import com.weldazo.cnm.service.utility.SwingWorker;
import com.weldazo.cnm.ui.LaunchTab;
import com.weldazo.commonlib.ActionManager;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.EventHandlerPathMapping;
import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.TimeoutResourceManager;
import com.weldazo.commonlib.UnsolicManager;
import com.weldazo.commonlib.Util;
import com.weldazo.contacts.ui.screen.NewContactsUI;
import com.weldazo.exception.FileNotFoundErrorException;
import com.weldazo.exception.FileReadErrorException;
import com.weldazo.exception.PropertyFileValueMissingException;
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
import com.weldazo.sms.bo.TextButtonBO;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.service.SimStatusHandler;
import com.weldazo.sms.ui.InmarsatSMS;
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
import com.weldazo.ut.UTProfileManager;
import com.weldazo.util.bo.UsageBO;
import com.weldazo.util.model.UtilDataModel;
import com.weldazo.util.service.CRSMHandler;
import com.weldazo.util.service.HeartBeat;
import com.weldazo.util.service.StringUtilities;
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
import java.util.Iterator;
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
 * Singleton: the constructor is private and the only instance is created eagerly in a static
 * field, so every caller of getStartupManager shares the executor, the profile task and the two
 * loaded lists.
 */
public class StartupManager {
	/**
	 * Shared model read by most getters here. It is assigned before manager because static
	 * initialisers run in the order they are written.
	 */
	private static LaunchPadModel launchPadModel = LaunchPadModel.getLaunchPadModel();

	private static StartupManager manager = new StartupManager();
	/**
	 * Has one worker thread, so profile loads submitted by loadMatchingProfile run one at a time
	 * in submission order.
	 */
	private ExecutorService es = Executors.newSingleThreadExecutor();
	/**
	 * One ProfileLoadingTask instance is reused: each call to loadMatchingProfile wraps this same
	 * object in a new FutureTask.
	 */
	private ProfileLoadingTask task = new ProfileLoadingTask();

	/**
	 * Set to true by updateSignalStrength whenever a signal response is handled; this class never
	 * resets it.
	 */
	public static boolean receivedFirstSignal = false;

	/**
	 * Replaced as a whole by loadUTBrandNameListProperties, never changed in place. It stays empty
	 * until startupMMI loads it.
	 */
	private List<KeyValuePair> m_lstBrandNameList = new ArrayList<KeyValuePair>();
	/**
	 * Replaced as a whole by loadUTInterfaceListProperties. Until that runs, getInterfaceList and
	 * the session look-ups find nothing.
	 */
	private List<KeyValuePair> m_lstInterfaceNameList = new ArrayList<KeyValuePair>();
	private HeartBeat heartBeat = null;
	/**
	 * Read by updateMMIPostSimPin to decide the enabled state of the Network Mode menu item. This
	 * class only reads it.
	 */
	public static boolean  isNetModeEnable =  false;
	/**
	 * Used to load some of the icons directly from the class path instead of through
	 * ResourceManager.
	 */
	private ClassLoader classLoader = getClass().getClassLoader(); 
		
	public static StartupManager getStartupManager() {
		return manager;
	}
	
	

	/**
	 * Switches to the system look and feel only when os.name contains "win" in any case. Any
	 * exception is swallowed, so the default look and feel stays. startupMMI calls this before it
	 * creates any window.
	 */
	private static void setNativeLookAndFeel() {
		if (System.getProperty("os.name").toLowerCase().indexOf("win") != -1) {
			try {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception ex) {

			}
		}	
	}

	private StartupManager() {

	}

	/**
	 * Branches on the SIM PIN status in SecurityModel. A null or empty status shows a SIM error,
	 * disables the toolbar buttons and stops. Any other value except READY opens the PIN screen
	 * and the PIN dialog with that status. READY shows a retrieving status and continues into
	 * updateMMIPostSimPin. The cursor is reset to the default only on the first two paths, because
	 * the READY path manages the cursor itself.
	 */
	public void authenticate() {
		SecurityModel securityModel = SecurityModel.getSecurityModel();
		String simpinStatus = securityModel.getSimPinStatus();

		// The equalsIgnoreCase("") test and the length test both catch the same empty string; null
		// is tested first so neither call can throw.
		if (null == simpinStatus || simpinStatus.equalsIgnoreCase("") || simpinStatus.length() == 0) {
			StatusZoneUI.getStatusZoneUI().updateUIForStatusChange(
					"com/weldazo/startup/resource/images/Alert.gif", "SIM Error or No SIM Present");
			ToolbarZoneUI.getToolbarZoneUI().enableButtons(false);
			LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(
					new Cursor(Cursor.DEFAULT_CURSOR));
			System.out.println("(simpinStatus==null) OR (simpinStatus.length() == 0))");
		} else if (!simpinStatus.equalsIgnoreCase("READY")) {
			LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(
					new Cursor(Cursor.DEFAULT_CURSOR));
			AuthenticationHandler.showPinAuthScreen(simpinStatus);
			SimPinAuthenticationUI simPinAuthenticationUI = SimPinAuthenticationUI
					.getAuthenticationUI();

			simPinAuthenticationUI.showAuthenticationDialog(simpinStatus);

		} else {
			// The status is read from the model a second time. If it is no longer READY at this
			// point, nothing further happens on this path.
			simpinStatus = securityModel.getSimPinStatus();
			if ("READY".equalsIgnoreCase(simpinStatus)) {
				StatusZoneUI.getStatusZoneUI().updateUIForStatusChange(
						"com/weldazo/startup/resource/images/Retrieving_Status.gif",
						LaunchPadUI.getLaunchPadUI().getLabelForLaunchpad("stsretrivingstatus"));
				updateMMIPostSimPin();
			}
		}
	}

	/**
	 * Every request helper below goes through processRequest; only the action name passed decides
	 * what ActionManager performs.
	 */
	private void enableUnsolics() {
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
	 * Only sends the request. The battery fields of LaunchPadModel are filled by
	 * updateForBatteryStatus when a CBC response is handled.
	 */
	private void getBatteryStatus() 
	{
		processRequest("get_battery_strength");
	}

	public int getBatteryStrength() {
		return launchPadModel.getBatteryStrength();
	}

	/**
	 * Copies every key/value pair from InterfaceList.properties into a new list. The order follows
	 * Properties key enumeration, which is hash order, not file order. If load throws an
	 * IOException, the stack trace is printed and the partial (possibly empty) list is still
	 * stored.
	 */
	public void loadUTInterfaceListProperties() {
		ArrayList<KeyValuePair> interfaceList = new ArrayList<KeyValuePair>();
		InputStream inputStream = Util
				.getResourceAsStream("com/weldazo/config/InterfaceList.properties");
		Properties properties = new Properties();
		try {
			properties.load(inputStream);
			Enumeration<Object> enumeration = properties.keys();
			while (enumeration.hasMoreElements()) {
				String key = (String) enumeration.nextElement();
				interfaceList.add(new KeyValuePairImpl(key, properties.getProperty(key)));
			}
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			closeStream(inputStream);
		}
		// The field is assigned only after the list is complete, so readers see either the old
		// list or the finished new one.
		m_lstInterfaceNameList = interfaceList;
	}

	public List<KeyValuePair> getStaticInterfaceList() {
		return m_lstInterfaceNameList;
	}

	/**
	 * Loads UTBrandNameList.properties and sorts the entries by numeric key. Every key must be a
	 * decimal integer: a key that is not makes Integer.parseInt throw NumberFormatException, which
	 * the IOException handler does not catch.
	 */
	public void loadUTBrandNameListProperties() {
		List<KeyValuePair> brandNameList = null;
		InputStream inputStream = Util
				.getResourceAsStream("com/weldazo/config/UTBrandNameList.properties");

		Properties properties = new Properties();
		try {
			properties.load(inputStream);
			// The list is created only after load succeeds. If load throws, brandNameList is still
			// null and the field is set to null at the end.
			brandNameList = new ArrayList<KeyValuePair>(properties.size());
			Enumeration<Object> enumeration = properties.keys();
			while (enumeration.hasMoreElements()) {
				String key = (String) enumeration.nextElement();
				brandNameList.add(new KeyValuePairImpl(key, properties.getProperty(key)));
			}

			// The keys are compared as numbers, not strings. For example, keys "10", "2" and "1"
			// sort to 1, 2, 10 rather than to the string order 1, 10, 2.
			Collections.sort(brandNameList, new Comparator<KeyValuePair>() {

				@Override
				public int compare(KeyValuePair o1, KeyValuePair o2) {
					int num1 = Integer.parseInt(o1.getKey());
					int num2 = Integer.parseInt(o2.getKey());
					if (num1 == num2)
						return 0;
					else if (num1 < num2)
						return -1;
					else
						return 1;
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeStream(inputStream);
		}
		m_lstBrandNameList = brandNameList;
	}

	public List<KeyValuePair> getBrandList() {
		return m_lstBrandNameList;
	}

	public String getBrandName() {
		return launchPadModel.getBrandName();
	}

	public String getUTModelName() {
		return launchPadModel.getUtModelName();
	}

	/**
	 * The argument is matched against the property key written as decimal text, not used as a
	 * position in the list. Every entry is scanned and the last match wins. Returns null when no
	 * key matches.
	 */
	public String getBrandName(int selectedBrandIndex) {
		String brandName = null;
		List<KeyValuePair> list = getBrandList();
		Iterator<KeyValuePair> iterator = list.iterator();
		while (iterator.hasNext()) {
			KeyValuePair keyValuePair = (KeyValuePair) iterator.next();
			if (keyValuePair.getKey().equals("" + selectedBrandIndex)) {
				brandName = keyValuePair.getValue();
			}
		}

		return brandName;
	}

	/**
	 * Keeps the entries of the static interface list whose value also appears in the terminal's
	 * reported list, in static-list order. contains uses equals, so the match is case-sensitive.
	 * For example, static values USB and LAN with a reported list of only LAN give [LAN].
	 */
	public List<String> getInterfaceList() {
		List<String> interfaceListFrmUTDetail = UTDetails.getDetails().getInterfaceList();
		List<KeyValuePair> staticInterfaceList = getStaticInterfaceList();
		List<String> newInterfaceList = new ArrayList<String>();
		for (KeyValuePair keyValuePair : staticInterfaceList) {
			if (interfaceListFrmUTDetail.contains(keyValuePair.getValue())) {
				newInterfaceList.add(keyValuePair.getValue());
			}
		}
		return newInterfaceList;
	}

	/**
	 * Returns the numeric key of the first brand whose value equals the brand saved in the
	 * session, or 0 when none matches. The session brand name must not be null, because equals is
	 * called on it.
	 */
	public int getSelectedBrandIndexFromPreviousSession() {
		int selectedbrandIndex = 0;
		String brandName = SecurityManager.getSecurityManager().getSessionInfo().getBrandName();
		List<KeyValuePair> brandNameList = getBrandList();
		Iterator<KeyValuePair> iterator = brandNameList.iterator();
		while (iterator.hasNext()) {
			KeyValuePair pair = iterator.next();
			if (brandName.equals(pair.getValue())) {
				selectedbrandIndex = Integer.parseInt(pair.getKey());
				break;
			}
		}
		return selectedbrandIndex;
	}

	/**
	 * A saved brand of "Neutral" (any case) returns the placeholder "Select Terminal" without
	 * searching. Otherwise the saved name is returned if it is in the brand list, or null if it is
	 * not.
	 */
	public String getSelectedBrandFromPreviousSession() {
		String selectedbrand = null;
		String brandName = SecurityManager.getSecurityManager().getSessionInfo().getBrandName();

		if ("Neutral".equalsIgnoreCase(brandName)) {

			selectedbrand = "Select Terminal";
			return selectedbrand;
		}
		List<KeyValuePair> brandNameList = getBrandList();
		Iterator<KeyValuePair> iterator = brandNameList.iterator();
		while (iterator.hasNext()) {
			KeyValuePair pair = iterator.next();
			if (brandName.equals(pair.getValue())) {
				selectedbrand = pair.getValue();
				break;
			}
		}
		System.err.println(selectedbrand);
		return selectedbrand;
	}

	public int getSelectedBrandIndexFromUI() {

		return launchPadModel.getSelectedUTBrandIndex();
	}

	/**
	 * Returns the first static interface value that matches the saved interface type, ignoring
	 * case. A saved type of "Serial" also matches a list entry of "USB". Returns null when nothing
	 * matches, and the saved type must not be null.
	 */
	public String getSelectedInterfaceFromPreviousSession() {
		String selected = null;
		String interfaceName = SecurityManager.getSecurityManager().getSessionInfo()
				.getInterfaceType();
		List<KeyValuePair> interfaceList = getStaticInterfaceList();
		Iterator<KeyValuePair> iterator = interfaceList.iterator();
		while (iterator.hasNext()) {
			KeyValuePair pair = iterator.next();
			if (interfaceName.equalsIgnoreCase(pair.getValue())
					|| (interfaceName.equalsIgnoreCase("USB") && pair.getValue().equalsIgnoreCase(
							"USB"))
					|| (interfaceName.equalsIgnoreCase("Serial") && pair.getValue()
							.equalsIgnoreCase("USB"))) {

				selected = pair.getValue();
				break;
			}
		}
		return selected;
	}

	public int getSelectedInterfaceIndexFromUI() {

		return launchPadModel.getSelectedInterfaceIndex();
	}

	public String getSoftwareName() {
		return SecurityManager.getSecurityManager().getSoftwareName();
	}

	/**
	 * Picks the icon from the manufacturer name saved in the session. The first three names load
	 * through ResourceManager URLs and the last two through the class loader; the fourth name
	 * reuses the third name's image. Any other name returns null. A null name passes the first
	 * three tests safely but then throws at the fourth, where equalsIgnoreCase is called on it.
	 */
	public ImageIcon getUTManufactureIcon() {
		SecurityManager secManager = SecurityManager.getSecurityManager();
		String strConnectedUT = secManager.getSessionInfo().getUTName();
		ImageIcon icon = null;
		ResourceManager manager = ResourceManager.getResourceManager();
		if ("HNS".equalsIgnoreCase(strConnectedUT)) {
			icon = new ImageIcon(manager
					.getResourceURL("com/weldazo/startup/resource/images/Hughes.gif"));
		} else if ("JRC".equalsIgnoreCase(strConnectedUT)) {
			icon = new ImageIcon(manager.getResourceURL("com/weldazo/startup/resource/images/JRC.gif"));
		} else if ("Thrane & Thrane".equalsIgnoreCase(strConnectedUT)) {
			icon = new ImageIcon(manager
					.getResourceURL("com/weldazo/startup/resource/images/Thrane.gif"));
		}
		else if(strConnectedUT.equalsIgnoreCase("Nera"))
		{
			icon = new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Thrane.gif"));
		}
		else if(strConnectedUT.equalsIgnoreCase("AddValue"))
		{
			icon = new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Addvalue.gif"));
		}

		return icon;
	}

	public String getVersion() {

		return SecurityManager.getSecurityManager().getVersion();
	}

	public boolean isMiddlePanelRequired() {
		return launchPadModel.isMiddlePanelRequired();
	}

	/**
	 * Returns performAction's result unchanged; most callers in this class ignore it.
	 */
	private boolean processRequest(String actionString) {

		return ActionManager.getActionManager().performAction(actionString);
	}

	/**
	 * Accepts null, so it can be called from finally blocks even when opening the stream failed. A
	 * failure on close is only printed.
	 */
	private static void closeStream(InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs the search in the calling thread and then always goes on to profile loading, which
	 * itself checks whether the search connected.
	 */
	public void searchUT(String selectedUTBrand, String selectedInterface) {
		ConnectionHandler.searchUT(selectedUTBrand, selectedInterface);
		loadMatchingProfile();
	}

	/**
	 * Loads the profile for the terminal just found and moves into the SIM PIN flow. It blocks the
	 * caller until the profile task finishes. On failure it opens the profile fetcher and returns;
	 * on success it updates the session and saves it in the background. It then runs the set-up
	 * for particular manufacturers and calls updateMMIForSimPin. Any early return leaves
	 * STARTUP_PROCESS_END false, because only updateMMIPostSimPin sets it back to true.
	 */
	public void loadMatchingProfile() {
		ConstantClass.STARTUP_PROCESS_END = false;
		boolean loadingSuccessfull = false;
		SecurityManager securityManager = SecurityManager.getSecurityManager();
		SessionInfo sessionInfo = securityManager.getSessionInfo();
		String currentBrandName=null;
		String PreviousBrandName=null;

		
		PreviousBrandName=sessionInfo.getBrandName();


		CNMServiceManager.getCNMServiceManagerInstance().setMyDataConnectionOpened(false);
		String connectedUTModel = LaunchPadModel.getLaunchPadModel().getUtModelName();
		String connectedUTManufacturer = LaunchPadModel.getLaunchPadModel().getUtManufactureName();

		// Without a connection, the UI is reset and the manual selection screen is opened, unless
		// it is already visible, so a second copy is never shown.
		if (!launchPadModel.isConnectedToUT()) {
			LaunchPadUI.getLaunchPadUI().updateForUTDisconnection();
			if (!SelectUTScreen.isVisible()) {
				SelectUTScreen manualConnectionScreen = SelectUTScreen.getSelectUTScreen();
				manualConnectionScreen.show();
			}
			return;
		}

		// For one exact model name, the manufacturer's sequence is loaded early so the terminal
		// usage mode can be read. A successful read that returns "1" renames the model with an
		// "-A" suffix before the profile task runs.
		if (connectedUTModel.equalsIgnoreCase("Explorer 727")) {
			SequenceManager.getSequenceManager().loadSequence(connectedUTManufacturer);
			boolean status = ActionManager.getActionManager().performAction("Read_Terminal_Usage_Mode");
			String strTerminalUsageMode = CNMDataModel.getCNMDataModelInstance().getTerminalUsageMode();
			if (status && strTerminalUsageMode.equalsIgnoreCase("1") ) {
				LaunchPadModel.getLaunchPadModel().setUtModelName("Explorer 727-A");	

			}
		}

		// fTask.get() blocks until the task ends. Any exception is treated as failure, including
		// interruption, a failure inside the task, or a null result that throws while being
		// unboxed.
		FutureTask<Boolean> fTask = new FutureTask<Boolean>(task);
		es.submit(fTask);
		try {
			Boolean result = fTask.get();
			if (result) {
				loadingSuccessfull = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			loadingSuccessfull = false;
		}
		// On failure, the profile fetcher is offered the manufacturer, the current connection
		// interface and the model name, so the missing profile can be fetched.
		if (!loadingSuccessfull) {
			LaunchPadUI.getLaunchPadUI().updateForUTDisconnection();
			LaunchPadModel launchPadModel = LaunchPadModel.getLaunchPadModel();
			String utManufactureName = launchPadModel.getUtManufactureName();
			String utModelId = launchPadModel.getUtModelName();
			String utInterface = ConnectionHandler.getConnectionInterface();
			ProfileFetcherUI fetcherUI = ProfileFetcherUI.getProfileFetcherUI();
			fetcherUI.showProfileFetcherUI(utManufactureName, utInterface, utModelId);
			LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(
					new Cursor(Cursor.DEFAULT_CURSOR));
			return;
		}

		// Closes the manual selection dialog if it is open and repaints the main frame at once
		// through update with its graphics.
		if (SelectUTScreen.isVisible()) {
			SelectUTScreen.getJDialog().dispose();
			SelectUTScreen.setVisible(false);
			JFrame frame = LaunchPadUI.getLaunchPadUI().getMainFrame();
			frame.update(frame.getGraphics());
		}

		ShowSignalStrengthGraphAction.getSignalStrengthGraphAction().setEnabled(true);
		LaunchPadUI.getLaunchPadUI().updateForUTConnection();
		// Loads brand-specific timeouts, which replace the "Neutral" set that startupMMI loaded.
		TimeoutResourceManager.loadTimeoutProperties(getBrandName());
		UTDetails utdetails = UTDetails.getDetails();
		// The session takes its brand and manufacturer from UTDetails. The launch pad's model name
		// is then replaced by the launch pad's brand name, which overwrites any "-A" renaming made
		// above.
		sessionInfo.setBrandName(utdetails.getBrandName());

		sessionInfo.setUTName(utdetails.getUtIdentification().getManufactureName());  //session Info
		sessionInfo.setUTProfileName(getBrandName());
		launchPadModel.setUtModelName(getBrandName());
		System.err.println("SecurityManager UTName--->"+sessionInfo.getUTName());
		System.err.println("LaunchPad UTModelName--->"+getUTModelName());
		System.err.println("SecurityManager BrandName--->"+sessionInfo.getBrandName());
		// The session is stamped with the current date and then saved on a separate thread, so
		// file I/O does not block this method. A failed save is only printed.
		sessionInfo.setDate(new Date().toString());

		Thread thread = new Thread() {
			public void run() {
				try {
					securityManager.saveSessionInfo();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();	
		
		
		currentBrandName=sessionInfo.getBrandName() ;

		SequenceManager.getSequenceManager().loadSequences();
		// For this manufacturer, the IP renewal status is queried first. The port logic below runs
		// only when all three hold: UTDetails reports IP renewal support as YES, the first
		// IASETMODE response is not "1", and the connection name is "Ethernet".
		if(utdetails.getUtIdentification().getManufactureName().equalsIgnoreCase("AddValue"))
		{

			System.out.println("CONN  ="+sessionInfo.getConnectionName());
			ActionManager.getActionManager().performAction("query_IPRenewal_Status");

			if (UTDetails.getDetails().isIPRenewalSupport().equalsIgnoreCase("YES")
					&& !(CIFManager.getCIFManager().getIASETMODEresponse().get(0)
							.toString().equalsIgnoreCase("1"))
					&& sessionInfo.getConnectionName().equalsIgnoreCase("Ethernet"))


			{

				// An empty port string means the named modem port was not found. In that case the
				// user is informed and the mode is set through CIFManager; otherwise the
				// connection is made through that port.
				String strPort = PortNumber.getPortNumberObject().getComPortNumber(
						"Wideye SABRE Ethernet Modem port 1");

				

				if (strPort.equalsIgnoreCase(""))

				{
					try 
					{
                        ImageIcon infoIcon = new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Info.gif"));
                        String advStr = "Startup";
                        // Dialog texts come from the "Startup" screen resources. If that resource
                        // file is missing, the fallback message MMI_9001 is shown instead.
                        Map mapping=  ScreenResourceManager.getScreenElements(advStr);
						JOptionPane.showMessageDialog(
								LaunchPadUI.getLaunchPadUI().getMainFrame(), (String) mapping.get("conn_serial"), (String) mapping.get("info"),
								JOptionPane.INFORMATION_MESSAGE ,infoIcon); 
					} catch (FileNotFoundException e) 
					{
						MessageHandler.displayMessage("MMI_9001");
					}

					// The input array is set right before setIASETMODEDetailes, the same pairing
					// used for the IHINIT sends in updateMMIPostSimPin.
					CIFManager.getCIFManager().setInputData(new String[] { "1", "1" });

					CIFManager.getCIFManager().setIASETMODEDetailes();


				}

				else {
					ConnectionHandler.connectTransparently(strPort);
				}
			}	
		}
		// For this manufacturer, single-user mode is read. The code acts only if the read
		// succeeded and the terminal is not already in single-user mode. Any exception is printed
		// and start-up continues.
		if(utdetails.getUtIdentification().getManufactureName().equalsIgnoreCase("Thrane & Thrane"))
		{
			//read single user mode

			try 
			{
				boolean status = processRequest("read_single_user_mode");

				if (status && !CNMServiceManager.getCNMServiceManagerInstance().isITSGLUSERSinglerUserMode()) {

					Map map = new ConnectionHandlerHelper().getOpenPDPContextsMap();
					// Open PDP contexts need the user's choice. With none open, single-user mode
					// is set straight away.
					if (!map.isEmpty()) {
                        Map m_pdpLabelMap = ScreenResourceManager.getScreenElements("PDPConnectionScreen");
                        String strMessage = (String) m_pdpLabelMap.get("label17") + " " + (String) m_pdpLabelMap.get("label18") + " " + (String) m_pdpLabelMap.get("label19") + " " + (String) m_pdpLabelMap.get("label20");
						int i = JOptionDialog.showConfirmDialog(LaunchPadUI.getLaunchPadUI().getMainFrame(), strMessage,  (String) m_pdpLabelMap.get("closeconn"), 2, 4);
						// Choice 0 sets single-user mode and choice 1 leaves the mode unchanged.
						// Choice 2 tells every disconnect actor, reopens terminal selection and
						// returns before the SIM flow. Any other value, such as a dialog closed
						// without a choice, falls through and start-up continues.
						switch (i) {
						case 0:
							processRequest("set_single_user_mode");
							break;
						case 1:
							break;

						case 2:
							MessageHandler.displayMessage("MMI_9027");
							DisconnectManager.getDisconnectManager().notifyAllActors();
							SelectUTScreen manualConnectionScreen = SelectUTScreen.getSelectUTScreen();
							manualConnectionScreen.show();							
							return;
						}
					} else {
						processRequest("set_single_user_mode");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}	
		// Contacts and SMS data are cleared only when the previous brand was not "Neutral" and
		// differs from the new one, ignoring case. The first connection after a neutral session
		// keeps them.
		if(!PreviousBrandName.equalsIgnoreCase("Neutral") && !PreviousBrandName.equalsIgnoreCase(currentBrandName))
		{

			NewContactsUI.getContactUI().clearObject();
			InmarsatSMS.clearObject();
		}
		getStartupManager().updateMMIForSimPin();
	}

	/**
	 * Reconnects with the interface type, last IP and port saved in the session. It then clears
	 * the IP renewal flag, fetches the open PDP contexts and starts the heartbeat, in that order.
	 */
	public void connectTransparently() {
		SessionInfo sessionInfo = SecurityManager.getSecurityManager().getSessionInfo();
		ConnectionHandler.connectToUT(sessionInfo.getInterfaceType(), sessionInfo.getLastIP(),
				sessionInfo.getLastIPPort());
		IPRenewal.getInstance().setIPRenewalInProgress(false);
		ConnectionManager.newInstance().getOpenPDPContexts();
		HeartBeat.createInstance().initialize();
	}

	/**
	 * An index of -1 or one past the end of UTDetails' interface list is ignored. Note that the
	 * index refers to that unfiltered list, not to the filtered result of getInterfaceList.
	 */
	public void setSelectedInterfaceIndex(int interfaceIndex) {
		if (interfaceIndex == -1)
			return;

		List<String> interfaceList = UTDetails.getDetails().getInterfaceList();
		if (interfaceIndex >= interfaceList.size())
			return;

		String selectedInterfaceName = (String) interfaceList.get(interfaceIndex);
		System.err.println("Selected interface name : " + selectedInterfaceName);
		launchPadModel.setSelectedInterfaceIndex(interfaceIndex);
		launchPadModel.setSelectedInterfaceName(selectedInterfaceName);
	}

	/**
	 * The index is a position in the sorted brand list, not a property key as in
	 * getBrandName(int). For example, with keys 1, 2 and 3, position 0 is key "1". Values of -1 or
	 * out of range are ignored.
	 */
	public void setSelectedUTBrandIndex(int selectedIndex) {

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
	 * Always closes the connection and shows the disconnected UI, whatever the argument. The
	 * argument only sets the connected and GPS registered flags to its inverse, so passing false
	 * still closes the connection but marks the terminal as connected.
	 */
	public static void setUTDisconnected(boolean b) 
	{
		ConnectionFactory.closeConnection();
		System.err.println("StartupManager.setUTDisconnected()\t");
		LaunchPadModel.getLaunchPadModel().setConnectedToUT(!b);
		GPSManager.getManager().setRegistered(!b);
		ShowSignalStrengthGraphAction.getSignalStrengthGraphAction().setEnabled(false);
		LaunchPadUI.getLaunchPadUI().updateForUTDisconnection();
	}

	/**
	 * Runs the start-up in order: look and feel before any window, a splash held for one second,
	 * the APN list and, for the Corporate edition, a login. The main window is then shown, and TCP
	 * PEP is activated, which itself waits two seconds. The lists, handler map, neutral timeouts
	 * and neutral profile follow, with the disconnected UI and tray state. Help files are copied
	 * last. An interrupted sleep is ignored.
	 */
	public void startupMMI() {
		setNativeLookAndFeel();
		StartupScreen startupScreen = new StartupScreen();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException ie) {
		}
		startupScreen.dispose();
		startupScreen = null;
		updateUserProfile();
		String edition = SecurityManager.getSecurityManager().getEdition();

		if (edition.equalsIgnoreCase("Corporate")) {
			CorporateLoginHandler corpLoginHandler = new CorporateLoginHandler();
			corpLoginHandler.login();
		}

		LaunchPadUI launchPadUI = LaunchPadUI.getLaunchPadUI();
		launchPadUI.getMainFrame().repaint();
		launchPadUI.getMainFrame().validate();
		launchPadUI.show();
		CNMDataModel.getCNMDataModelInstance().setUiInfoList(
				UserProfile.getUserProfile().getConnectionInfoList());
		activateTCPPEP();
		fetchDefaultAdobeReaderPath();

		loadUTInterfaceListProperties();
		loadUTBrandNameListProperties();
		try {
			// A missing or unreadable handler map file is only logged, and start-up goes on.
			new EventHandlerPathMapping().loadHandlerMap();
		} catch (FileNotFoundException e) {
			System.out.println("StartupManager.startupMMI() - FileNotFoundException occured");
			System.out.println(e.getLocalizedMessage());
		} catch (IOException e) {
			System.out.println("StartupManager.startupMMI() - IOException occured");
			System.out.println(e.getLocalizedMessage());
		}
		// The neutral timeouts and profile apply until loadMatchingProfile loads those of a real
		// terminal.
		TimeoutResourceManager.loadTimeoutProperties("Neutral");
		TimeoutResourceManager.loadIPRenewalTimeoutKeys();
		try {
			UTProfileManager.getProfileManager().loadNeutralUTProfile();
		} catch (ProfileNotFoundException e1) {
			e1.printStackTrace();
		}
		launchPadUI.updateForUTDisconnection();
		SystemTrayManager.updateSystemTrayIcon(0);
		SystemTrayManager.updateSystemTrayLabel("No open Connection");

		Properties objProp = new Properties();
		String PropFilePath = null;
		PropFilePath = ConstantClass.MAC_HELP_FILE_PATH;

		UpdateUtils objUpdateUtil = new UpdateUtils();
		FileInputStream objFileInputStream = null;
		try {
			// The installation path is read from the properties file at MAC_HELP_FILE_PATH, and
			// the ".pdf" help files are copied from there. A missing or unreadable file is only
			// printed.
			objFileInputStream = new FileInputStream(PropFilePath);
			objProp = new Properties();
			objProp.load(objFileInputStream);
			String filepath = objProp.get("InstallationPath").toString();
			objUpdateUtil.copyHelpFiles(filepath, ".pdf");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeStream(objFileInputStream);
		}

	}
	
	
	
	
	
	private void updateUserProfile() {

		APNManager manager = new APNManager();
		manager.createAPNDetailsList();
	}

	/**
	 * Does nothing unless a terminal is connected. The pre-authentication action and the SIM
	 * status query run in the calling thread, and authenticate then runs on the SwingWorker's
	 * thread, so this method returns without waiting for it.
	 */
	public void updateMMIForSimPin() 
	{

		if (launchPadModel.isConnectedToUT()) {
			processRequest("startup_pre_sim_auth");
			new SimStatusHandler().getSimStatus();
			SwingWorker swingWorker = new SwingWorker() {
				protected Object construct() throws Exception {
					StartupManager.this.authenticate();
					return null;
				}
			};
			swingWorker.start();
		}
	}


	/**
	 * Finishes start-up after the SIM is READY. It reads the SMS caching flag, shows a wait cursor
	 * and decides between single-user and multi-user mode. With a connection and a READY status it
	 * enables unsolicited reports, sets up usage counters, NAT, GPS, battery, SMS indication
	 * settings and registration. Whatever path it takes, it ends by setting STARTUP_PROCESS_END to
	 * true and restoring the default cursor.
	 */
	public void updateMMIPostSimPin() 
	{

		StringUtilities objStringUtilities = new StringUtilities();
		try {
			// If the caching file cannot be read or has no value, isCachingON keeps its previous
			// value. Boolean.parseBoolean is true only for "true" in any case.
			Properties objProperties = objStringUtilities.readPropertyFile(ConstantClass.SMSCACHING_FILEPATH);
			String strCachingStatus = (String) objProperties.get("isCaching");
			boolean isCaching = Boolean.parseBoolean(strCachingStatus);
			ConstantClass.isCachingON = isCaching;
		} catch (FileReadErrorException e) {
			e.printStackTrace();
		} catch (PropertyFileValueMissingException e) {
			e.printStackTrace();
		}
		LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(
				new Cursor(Cursor.WAIT_CURSOR));
		updateForDataConnControlOption() ;

		if (launchPadModel.isConnectedToUT()) 

		{
			SecurityModel securityModel = SecurityModel.getSecurityModel();
			String simpinStatus = securityModel.getSimPinStatus();
			// The SIM status is checked again here, so a call from any other caller does nothing
			// beyond the caching, cursor and data-connection steps unless the status is READY.
			if ("READY".equalsIgnoreCase(simpinStatus)) 
			{
				String m_objSupportLogo =  CRSMHandler.getCRSMHandlerInstance().getSPLogo();
				ToolbarZoneUI.getToolbarZoneUI().setSupportLogo(m_objSupportLogo);

				enableUnsolics();
				String counter = "PS";
				String mode = "1";
				// Each UsageBO, PS and then CS with mode "1", is stored in UtilDataModel right
				// before its request is sent.
				UsageBO usageObj = new UsageBO(counter, mode);
				UtilDataModel.getUTIlDataModelInstance().setUsageInfo(usageObj);
				disableIMETERDataUnsolics();

				String counter1 = "CS";
				String mode1 = "1";
				UsageBO usageObj1 = new UsageBO(counter1, mode1);
				UtilDataModel.getUTIlDataModelInstance().setUsageInfo(usageObj1);
				disableIMETERCallUnsolics();
				GPSManager gpsManager = GPSManager.getManager();			

				// For terminals flagged by UTDetails, IHINIT is sent twice, once for CSA and once
				// for PSA, each with the value "1" set through setInputData just before the send.
				if (UTDetails.getDetails().isHughes()) {
					String strValue  = "1";
					CIFManager.getCIFManager().setInputData(new String[] { "CSA", strValue });
					CIFManager.getCIFManager().sendIHINITDetails();

					CIFManager.getCIFManager().setInputData(new String[] { "PSA", strValue });
					CIFManager.getCIFManager().sendIHINITDetails();

					// the result of ihip_test decides whether the Network Mode menu may be enabled
					boolean check =ActionManager.getActionManager().performAction("ihip_test");
					// ihinit_read fills the IHINIT status that holds the ACA value
					boolean flag = ActionManager.getActionManager().performAction("ihinit_read");
					if(check)
					{
						JMenuItem jMenuItem =  (JMenuItem) (MenuZoneUI.menus.get("Network Mode"));
						if(jMenuItem != null)
						{
							// The menu takes the value of isNetModeEnable unless the user's
							// restriction level is PMAX, ignoring case. A failed ihip_test or a
							// missing menu item leaves it unchanged.
							if(!SecurityManager.getSecurityManager().getUserProfile().getRestrictionLevel().equalsIgnoreCase("PMAX"))
							{
								jMenuItem.setEnabled(isNetModeEnable);
							}
						}
					}
					if(flag)
					{
						HashMap<String,String> ihinitmap=   CIFManager.getCIFManager().getIHINITStatus();
						String acaValue = ihinitmap.get("ACA");
						// Only an ACA value of exactly "1" turns auto-connection off; any other
						// value leaves the session setting unchanged.
						if(acaValue.equals("1"))
							SecurityManager.getSecurityManager().getSessionInfo().setAutoConnectionStatus(false);
					}

				}
				IPRenewal.getInstance().updateIPRenewalStatus();
				gpsManager.enableUnsolicsForNetworkRegistration();
				StatusZoneUI.getStatusZoneUI().updateUIForSignalStrength();	

				//******** updating APN details in configuration files *****
				CRSMHandler.getCRSMHandlerInstance().updateAPNInConfigFiles();


				//********GPS Free or Poniting Options check *******
				GPSPositionIndicator gpsIndicator = new GPSPositionIndicator();
				gpsIndicator.getGPSFree();
				// Nat Settings
				StartupNatSetting();

				// ********get GPS information ********
				if (launchPadModel.isConnectedToUT()) {
					if (UTDetails.getDetails().isBatterySupport()) {
						getBatteryStatus();
					}

					LaunchTab.getLaunchTab().refreshIcons();
					processRequest("get_gps_info");
					String gpsInfo = gpsManager.getGPSInformation();
					launchPadModel.setGpsInfoString(gpsInfo);
					
					disableImportExportMenuOption() ;
					
					HeartBeat.createInstance().initialize();
					
					// With caching on and text buttons supported, SMSManager is started. Otherwise
					// the current CNMI value is read and passed to modifyCNMIValue; if the result
					// is not empty, it is written back with cnmi_set. The response and parameter
					// lists are cleared first, so an old value is never read.
					if (ConstantClass.isCachingON && TextButtonBO.getInstance().isSupported()) 
					{
						SMSManager.getObj().start();
					} else 
					{
						System.out.println("***CACHING OFF*** To set CNMI at startup ased on Text Settings *****");
						SMSDataModel.getObject().clearCNMIRespList();
						List responseList = null;
						ActionManager.getActionManager().performAction("cnmi_read");
						if (null != SMSDataModel.getObject().getM_CNMIResponse()) {
							responseList = SMSDataModel.getObject().getM_CNMIResponse();
							String cnmivalue = (String) responseList.get(0);
							String newCNMIValue = SMSManager.modifyCNMIValue(cnmivalue);
							if (!newCNMIValue.equals("")) {
								SMSDataModel.getObject().clearCNMIRespList();
								SMSDataModel.getObject().clearCNMI_Params();
								SMSDataModel.getObject().setCNMI_Params(newCNMIValue);
								ActionManager.getActionManager().performAction("cnmi_set");
							}
						}
					}
					// Registration state is set up in one of three ways: terminals with pointing
					// mode; the named manufacturer, or GPS no longer in the acquiring state; or
					// otherwise just a refresh of the GPS display.
					if (UTDetails.getDetails().isPointingModeSupport()) {
						System.out.println("GPSManager.startExitPoiting()---- Poniting supported");
						gpsManager.updateStatusForIPOINT();
						gpsManager.getCREGStatus();
						StatusZoneUI.getStatusZoneUI().updateUIForGPSInfo();
						if (gpsManager.getRegistrationStatus()) {
							ToolbarZoneUI.getToolbarZoneUI().showConnectDataButton(true);

							ConnectionManager.newInstance().startAutoBackground();
						}

					} else if (UTDetails.getDetails().getUtIdentification().getManufactureName()
							.equalsIgnoreCase("Thrane & Thrane") ||
							!GPSDataModel.GpsType.ACQUIRING.equals(GPSManager.getManager().getGpsType())) 
					{
						LaunchTab.getLaunchTab();
						gpsManager.getCREGStatus();
						System.err.println("StartupManager.updateMMIPostSimPin() gpsManager.getRegistrationStatus()-->" + gpsManager.getRegistrationStatus());
						// When registered, the ready status and connect button are shown, the
						// register action is disabled and automatic background connection starts.
						// Otherwise the register action is enabled and a network attach is
						// started.
						if (gpsManager.getRegistrationStatus()) 
						{
							StatusZoneUI.getStatusZoneUI().updateUIForStatusChange(
									"com/weldazo/startup/resource/images/Ready.gif",
									LaunchPadUI.getLaunchPadUI().getLabelForLaunchpad("stsregistered"));
							LaunchPadUI.getLaunchPadUI().updateSignalStrengthForBrickDisply(true);
							RegisterAction.getRegisterAction().setEnabled(false);
							ToolbarZoneUI.getToolbarZoneUI().showConnectDataButton(true);
							LaunchTab.getLaunchTab().notifyAllConnectionsAvailable();
							StatusZoneUI.getStatusZoneUI().updateUIForGPSInfo();

							ConnectionManager.newInstance().startAutoBackground();
						} else 
						{
							RegisterAction.getRegisterAction().setEnabled(true);
							ToolbarZoneUI.getToolbarZoneUI().showRegisterButton(true);
							LaunchPadUI.getLaunchPadUI().updateSignalStrengthForBrickDisply(false);

							gpsManager.initiateNetworkAttach();
							StatusZoneUI.getStatusZoneUI().updateUIForGPSInfo();
						}
					} 
					else
					{
						StatusZoneUI.getStatusZoneUI().updateUIForGPSInfo();
					}
					// The wait cursor set here is replaced by the default cursor at the end of the
					// method.
					LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				}
				LaunchPadUI.getLaunchPadUI().getMainFrame().repaint();
				LaunchPadUI.getLaunchPadUI().getMainFrame().validate();
			}
		}
		// Reached on every path through this method, including when the terminal is disconnected
		// or the SIM is not READY.
		ConstantClass.STARTUP_PROCESS_END = true;
		LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(
				new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Parses the stored CBC response after removing spaces: entry 0 is the status and entry 1 the
	 * level. A third entry is read as the battery type only when the response has exactly three
	 * entries and the session's manufacturer name matches. For example, [" 0", " 85"] gives status
	 * 0 and strength 85.0. Fewer than two entries or a non-numeric value throws.
	 */
	public void updateForBatteryStatus() {
		ArrayList<String> data = UnsolicManager.getFactory().getMapResponse("CBC");
		int batteryLevel = Integer.parseInt(com.weldazo.commonlib.StringUtilities.removeSpaces((String) data.get(1)));
		int batteryStatus = Integer.parseInt(com.weldazo.commonlib.StringUtilities.removeSpaces((String) data.get(0)));
		if(data.size() == 3 && SecurityManager.getSecurityManager().getSessionInfo().getUTName().equalsIgnoreCase("AddValue"))
		{
			int batteryType = Integer.parseInt(com.weldazo.commonlib.StringUtilities.removeSpaces((String) data.get(2)));
			LaunchPadModel.getLaunchPadModel().setBatteryType(new Integer(batteryType));
		}
		launchPadModel.setBatteryStrength(new Double(batteryLevel));
		launchPadModel.setBatteryStatus(new Integer(batteryStatus));
		StatusZoneUI.getStatusZoneUI().updateUIForBatteryStatus();
	}

	/**
	 * The first ISIG entry is truncated to an int for the model, while the chart gets the full
	 * value. For example, "12.7" stores 12.0 in the model and 12.7 in the chart. The GPS bar chart
	 * is refreshed only while GPS is acquiring, pointing mode is unsupported and the exit-pointing
	 * status is 0.
	 */
	public void updateSignalStrength() {
		ArrayList<String> data = UnsolicManager.getFactory().getMapResponse("ISIG");
		int signalStrength = (int) Double.parseDouble(data.get(0));
		receivedFirstSignal = true;
		launchPadModel.setSignalStrength(new Double(signalStrength));
		ChartUIModel.getChartUIModel().addSignalStrength(new Float(data.get(0)));
		if (GPSDataModel.GpsType.ACQUIRING.equals(GPSManager.getManager().getGpsType()) &&
				!UTDetails.getDetails().isPointingModeSupport()
				&&  0 == GPSManager.getManager().getExitPointingStatus()) {
			StatusZoneUI.getStatusZoneUI().updateUIForGPSBarChart();
		}
		StatusZoneUI.getStatusZoneUI().updateUIForSignalStrength();
	}

	public String getSignalStrength() {
		return launchPadModel.getSignalStrength();
	}

	public void updateForTempStatus() {
		StatusZoneUI.getStatusZoneUI().updateUIForTempStatus();
	}

	public boolean isConnectionAvailable() {
		return launchPadModel.isConnectionAvailable();
	}

	public boolean isConnectedToUT() {
		return launchPadModel.isConnectedToUT();
	}

	/**
	 * After the reboot action, the LAN socket is closed and the disconnect actors are told only if
	 * the model reports that the terminal restarted.
	 */
	public void rebootUT() {
		ActionManager.getActionManager().performAction("reboot_ut");
		if (launchPadModel.getUTRestarted()) {
			LanSocket.createNewLanSocket().close();
			DisconnectManager.getDisconnectManager().notifyAllActors();
		}
	}

	public int getBatteryStatusInfo() {

		return launchPadModel.getBatteryStatus();
	}



	/**
	 * When the terminal supports the data connection option, singleUser is taken from the
	 * singleUser key of UTConnection.properties. A missing resource leaves the previous value, and
	 * any exception, such as a missing key, is printed and also leaves it unchanged. Without the
	 * option, single-user mode is forced.
	 */
	private  void updateForDataConnControlOption() 
	{
		System.out.println("StartupManager.UpdateForDataConnControlOption()");
		if (UTDetails.getDetails().isDataConnOption()) 
		{
			System.out.println("StartupManager.connectToUT()----> MULTI-USER SUPPORTED");
			InputStream fileInputStream = null;
			Properties properties;
			String connectionPropFilePath = "com/weldazo/cnm/resource/UTConnection.properties";

			try {
				properties = new Properties();
				fileInputStream = ResourceManager.getResourceManager().getResourceStream(
						connectionPropFilePath);
				if (null != fileInputStream) {
					properties.load(fileInputStream);
					ConstantClass.singleUser = Boolean.parseBoolean(properties.get("singleUser").toString());
					System.out.println("StartupManager.connectToUT() ----> Single User ="
							+ ConstantClass.singleUser);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeStream(fileInputStream);
			}
		}
		else
		{
			System.out.println("StartupManager.connectToUT() ----> Single User");
			ConstantClass.singleUser = true;					
		}
	}

	/**
	 * Does nothing unless UTDetails reports NAT support. The file check uses a path relative to
	 * the working directory, while the reads and writes go through ResourceManager. When the file
	 * is missing, an empty file is created and the IPAddress property is reset to "" in the copy
	 * written by ResourceManager. I/O errors here are ignored.
	 */
	private void StartupNatSetting() 
	{
		ConstantClass.isNatSupported = UTDetails.getDetails().isNatSetting();

		if (ConstantClass.isNatSupported) {
			//set the NatSettingsFiles
			File objFile = new File("com/weldazo/config/NatSettings.properties");

			System.out.println("NAT SETTINGS objFile.exists()" + objFile.exists());
			if (!objFile.exists()) {
				try {
					objFile.createNewFile();
					java.util.Properties properties = new java.util.Properties();
					InputStream objInputStream;
					String natSettingPropFilePath = "com/weldazo/config/NatSettings.properties";
					objInputStream = ResourceManager.getResourceManager().getResourceStream(
							natSettingPropFilePath);
					properties.load(objInputStream);
					closeStream(objInputStream);
					properties.setProperty("IPAddress", "");
					ResourceManager.getResourceManager().writePropFile(natSettingPropFilePath,
							properties);
				} catch (IOException ex) {
				}
			}
			//Read the AT+IHIPADDR and update accodingly


			boolean bNatEnabled = false;
			// IHIPADDR is read before bIsIHIPADDRSupported is tested. When that flag is true,
			// nothing more happens here.
			CIFManager.getCIFManager().readIHIPADDR();
			if (!ConstantClass.bIsIHIPADDRSupported) {    //If not supported , read the UTConnection.properties
				java.util.Properties properties = new java.util.Properties();
				InputStream objInputStream;
				String connectionPropFilePath = "com/weldazo/cnm/resource/UTConnection.properties";
				objInputStream = ResourceManager.getResourceManager().getResourceStream(
						connectionPropFilePath);
				if (null != objInputStream) {

					try {
						properties.load(objInputStream);
						// natEnabled is true only for "true" in any case; numberOfHops is null
						// when the key is missing.
						bNatEnabled = Boolean.parseBoolean(properties.get("natEnabled").toString());
						ConstantClass.numberOfHops = properties.getProperty("numberOfHops");

					} catch (IOException ex) {
						ex.printStackTrace();
					} finally {
						closeStream(objInputStream);
					}
				}

				CIFManager.getCIFManager().readLanDetails();

				// The unit IP comes from the response map filled by readLanDetails just above. It
				// becomes the ping target and is pinged at once.
				HashMap<String, String> map = CIFDataModelBO.getCIFDataModelBO().getResponseMap();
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
	 * Reads CmdSettings.properties, relative to the working directory, as plain lines and returns
	 * true if any line equals the command, ignoring case. The whole file is read even after a
	 * match. A missing or unreadable file returns false.
	 */
	public static boolean  isNewlySupportedCommand(String strCommand) {
		boolean m_bStatus = false;
		String strCmdPropFilePath = "com/weldazo/config/CmdSettings.properties";
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		DataInputStream dis = null;
		File file = new File(strCmdPropFilePath);

		try {
			fis = new FileInputStream(file);
			bis = new BufferedInputStream(fis);
			dis = new DataInputStream(bis);

			while (dis.available() != 0) 
			{
				String strFileContents = dis.readLine();
				System.out.println("Cmd in File :" + strFileContents);
				System.out.println("CMD in REG = " + strCommand);

				if (strFileContents.equalsIgnoreCase(strCommand)) {
					m_bStatus = true;
				}
			}

			fis.close();
			bis.close();
			dis.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return m_bStatus;
	}

/**
 * Enables both text message menu items, but only when text buttons are supported and a terminal is
 * connected; disableImportExportMenuOption below applies the same conditions.
 */
public static void enableImportExportMenuOption() 
{
	if (TextButtonBO.getInstance().isSupported() 	&& LaunchPadModel.getLaunchPadModel().isConnectedToUT()) 
	{
		((JMenuItem) MenuZoneUI.menus.get("Import Text messages from file")).setEnabled(true);
		((JMenuItem) MenuZoneUI.menus.get("Export Text messages to file")).setEnabled(true);					
	}	
}

public static void disableImportExportMenuOption() 
{
	if (TextButtonBO.getInstance().isSupported() 	&& LaunchPadModel.getLaunchPadModel().isConnectedToUT()) 
	{
		((JMenuItem) MenuZoneUI.menus.get("Import Text messages from file")).setEnabled(false);
		((JMenuItem) MenuZoneUI.menus.get("Export Text messages to file")).setEnabled(false);						
	}
}

/**
 * Initialises the PEP interface and reads MACPEPResponseUpdate.PEPInstalled after a fixed 2000 ms
 * pause; nothing else here waits for it. A value of 1 triggers the version bookkeeping. When
 * PEPIOWrapper.dllstatusflag is set, the TCP Accelerator menu item is disabled. Otherwise, if the
 * session has TCP PEP on, spoofing is turned on and the PEP config is enabled. The menu item is
 * then enabled unless the user's setting is PMax, ignoring case.
 */
public void activateTCPPEP() {
	/*  ****************************************************************/
	/*  ***** While Application launch, TCP PEP service will spoof ****/
	/*  ****************************************************************/

	SessionInfo sessionInfo = SecurityManager.getSecurityManager().getSessionInfo();
	UTDetails utdetails = UTDetails.getDetails();
	System.err.println("StartupManager.startupMMI() TCPPEP===>>>"
			+ sessionInfo.isTcpPepStatus());
	System.err.println("TCPPEPSUpport--------" + utdetails.isTCPPEPSupport());
	PEPInterfaceManager m_objInter = PEPInterfaceManager.getInstance();
	m_objInter.initialize();
	int nPEPInstalled = -1;

	Long stoptime = (long) 2000;
	try {
		Thread.sleep(stoptime.longValue());
	} catch (InterruptedException e) {
		e.printStackTrace();
	}
	nPEPInstalled = MACPEPResponseUpdate.PEPInstalled;
	System.out.println("Is PEP Installed ? = " + nPEPInstalled);
	if (nPEPInstalled == 1) {
		comparePEPVersion();
	}
	if (PEPIOWrapper.dllstatusflag) {
		if (MenuZoneUI.menus.get("TCP Accelerator") != null) {
			((JMenuItem) MenuZoneUI.menus.get("TCP Accelerator")).setEnabled(false);
		}
	} else if (sessionInfo.isTcpPepStatus()) {
		m_objInter.spoofing(1);
		if (UserProfile.getUserProfile().getUser().getSetting()
				.equalsIgnoreCase("PMax")) {
			((JMenuItem) MenuZoneUI.menus.get("TCP Accelerator")).setEnabled(false);
		} else {
			((JMenuItem) MenuZoneUI.menus.get("TCP Accelerator")).setEnabled(true);
		}
		TCPPEPConfig.getInstance().setEnabled(true);
	}
	/*  ****************************************************************/
	/*  **** TCP PEP Service spoofing End **********/
	/*  ****************************************************************/
}

/**
 * Queries the PEP major and minor versions, then reads the results from static fields; a major
 * version of -1 means nothing is done. A versions file with exactly one component first gets
 * TCP-PEP and TerminalSoftware entries added and saved. Every TCP-PEP entry is then written back
 * with its current-install version set to the queried "major.minor" and is-installed set to
 * "true". XML and file errors are only printed.
 */
public static void comparePEPVersion()
{	

	String  strPEPVersion = "";
	Properties objProp = null;
	ComponentBO objComponentBO = null;
	InstallInfo objCurrentInstallInfo = null;
	InstallInfo objNextInstallInfo = null;
	InstallInfo objPreviousInstallInfo = null;
	ComponentBO objCompBO = null;
	String strInstallStatus = "true";
	int nMajorVersion = 0 ;
	int nMinorVersion = 0 ;
	int nPEPInstalled = 0;

	System.out.println("StartupManager.comparePEPVersion()");

	try 
	{
		// Get the PEP version
        PEPInterfaceManager.getInstance().getMajorVersion();
        PEPInterfaceManager.getInstance().getMinorVersion();

		nMajorVersion =  MACPEPResponseUpdate.majorversion ;
		nMinorVersion =	MACPEPResponseUpdate.minorversion ;

		if(nMajorVersion == -1)
			return ;
		UpdateResourceManager objUpdateResourceManager =  new UpdateResourceManager();
		List componentBOList = objUpdateResourceManager.readVersionDetail(UpdateConstants.MMI_VERSIONS_XML);

		if(componentBOList.size() == 1)
		{
			objCurrentInstallInfo = new InstallInfo("LaunchPad","",new Date(),"",0,"",true,true,false,0,"","",false);
			objPreviousInstallInfo = new InstallInfo("LaunchPad","",new Date(),"",0,"",false,false,false,0,"","",false);
			objNextInstallInfo = new InstallInfo("LaunchPad","",new Date(),"",0,"",false,false,false,0,"","",false);
			objCompBO = new ComponentBO("TCP-PEP", System.getProperty("os.name"), SecurityManager.getSecurityManager().getSessionInfo().getUTName(), SecurityManager.getSecurityManager().getSessionInfo().getLanguageCode(), 0, objCurrentInstallInfo, objPreviousInstallInfo, objNextInstallInfo);
			componentBOList.add(objCompBO);

			objCurrentInstallInfo = new InstallInfo("LaunchPad","",new Date(),"",0,"",false,false,false,0,"","",false);
			objPreviousInstallInfo = new InstallInfo("LaunchPad","",new Date(),"",0,"",false,false,false,0,"","",false);
			objNextInstallInfo = new InstallInfo("LaunchPad","",new Date(),"",0,"",false,false,false,0,"","",false);
			objCompBO = new ComponentBO("TerminalSoftware", System.getProperty("os.name"), SecurityManager.getSecurityManager().getSessionInfo().getUTName(), SecurityManager.getSecurityManager().getSessionInfo().getLanguageCode(), 0, objCurrentInstallInfo, objPreviousInstallInfo, objNextInstallInfo);
			componentBOList.add(objCompBO);

			objUpdateResourceManager.updateVersionDetail(componentBOList, UpdateConstants.MMI_VERSIONS_XML);
		}

		for(int i = 0 ; i<componentBOList.size() ; i++)
		{
			objComponentBO = (ComponentBO)componentBOList.get(i);
			if (objComponentBO.getSoftwareType().equalsIgnoreCase("TCP-PEP"))
			{	
				// Built from the two numbers with a dot: major 2 and minor 5 give "2.5". It is
				// compared as text with the next-install version number.
				strPEPVersion = Integer.toString(nMajorVersion)+"."+Integer.toString(nMinorVersion);

				System.out.println("--------------- strPEPVersion ----------- " +strPEPVersion);

				objPreviousInstallInfo = objComponentBO.getPreviousInstallInfo();
				objCurrentInstallInfo = objComponentBO.getCurrentInstallInfo();
				objNextInstallInfo = objComponentBO.getNextInstallInfo();

				// When the queried version equals the pending next install, the three records
				// shift: current becomes previous, next becomes current, and a new blank record
				// becomes next. If they differ, the records are kept, and only the current-install
				// fields written below change.
				if(objNextInstallInfo != null && strPEPVersion.equals(objNextInstallInfo.getVersionNumber()) )  
				{
					System.out.println("---------------------- In IF ---------------------");
					System.out.println("========== objCurrentInstallInfo.getVersionNumber() =========== " +objCurrentInstallInfo.getVersionNumber());

					objPreviousInstallInfo = objCurrentInstallInfo;
					objCurrentInstallInfo = objNextInstallInfo;
					objNextInstallInfo = new InstallInfo("LaunchPad","",new Date(),"",0,"",false,false,false,0,"","",false);
				}

				objCompBO = new ComponentBO(objComponentBO.getSoftwareType(), objComponentBO.getOSName(), objComponentBO.getUTName(), objComponentBO.getLanguage(), objComponentBO.getInstallMode(), objCurrentInstallInfo, objPreviousInstallInfo, objNextInstallInfo);

				objUpdateResourceManager.updateVersionAt(objCompBO, UpdateConstants.MMI_VERSIONS_XML);
				objUpdateResourceManager.updateVersionAt(objCompBO.getSoftwareType(), "current-install","version-number", strPEPVersion, UpdateConstants.MMI_VERSIONS_XML);
				objUpdateResourceManager.updateVersionAt(objCompBO.getSoftwareType(), "current-install","is-installed", strInstallStatus, UpdateConstants.MMI_VERSIONS_XML);

				System.out.println("MMI Verision is build successfully ........ ");
			}
		}
	} 
	catch (XMLReadException e) {
		e.printStackTrace();
	}
	catch (ServerURLException e) {
		e.printStackTrace();
	} 
	catch (FileReadErrorException e) {
		e.printStackTrace();
	}
	catch (FileNotFoundErrorException e) {
		e.printStackTrace();
	}

}
public static void fetchDefaultAdobeReaderPath()
{

}



}
