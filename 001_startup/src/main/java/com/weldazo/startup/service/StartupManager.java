/*
 * Starts the desktop client for a connected user terminal (UT) and drives the terminal through its
 * startup command sequence. main sets the look and feel, loads configuration, migrates the admin
 * profile XML when a new copy is present, binds a local server socket so a second copy exits, then
 * builds the single StartupManager and calls startup. startup shows the splash and LaunchPad
 * windows and calls connectToUT. A successful connection starts a thread running sendStartupCmds,
 * which sends ordered setup steps and checks the shared static flag s_stbConnectionAvailable
 * between them, so refresh, notifyVPNActivated or a failed reconnect can cut the sequence short.
 * The remaining methods keep menus, toolbar, status zone and pointing state in step with that flag
 * and with the registration status the terminal reports.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.bo.ConfigInfoBO;
import com.weldazo.cif.bo.InitConfig;
import com.weldazo.cif.bo.UTGeneral;
import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.AutoConnectConfigHandler;
import com.weldazo.cif.service.EthernetConfigHelper;
import com.weldazo.cif.service.EthernetConfigRequestProcessor;
import com.weldazo.cif.service.EthernetHelper;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.NATConfigHandler;
import com.weldazo.cif.service.PortNumber;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.connection.MACMonitorUSBConnection;
import com.weldazo.cif.service.connection.MonitorAddValueUSBConnection;
import com.weldazo.cif.service.connection.MonitorMacEthernetConnection;
import com.weldazo.cif.service.connection.UTConnection;
import com.weldazo.cnm.service.ConnectionConfigurationManager;
import com.weldazo.cnm.service.ConnectionManager;
import com.weldazo.cnm.service.IPRenewel;
import com.weldazo.cnm.service.ModemHolder;
import com.weldazo.cnm.service.utility.XstreamConfigHandler;
import com.weldazo.commonlib.ComponentUIHandler;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.GeneralException;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.CopyFailException;
import com.weldazo.exception.FileNotFoundErrorException;
import com.weldazo.exception.FileReadErrorException;
import com.weldazo.exception.ServerURLException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.exception.XMLReadException;
import com.weldazo.gps.event.ExitPointingListener;
import com.weldazo.gps.event.MapListener;
import com.weldazo.gps.service.GPSPositionIndicator;
import com.weldazo.gps.service.GPSReadInfoHandler;
import com.weldazo.gps.service.GPSRequestProcessor;
import com.weldazo.gps.service.MapHandler;
import com.weldazo.gps.service.RegistrationStatusRecorder;
import com.weldazo.gps.ui.PointingMainUI;
import com.weldazo.gps.ui.PointingSequenceUI;
import com.weldazo.gps.ui.RegistrationAnimation;
import com.weldazo.gps.ui.RegistrationStatusUI;
import com.weldazo.log.service.LogController;
import com.weldazo.pep.service.MACPEPResponseUpdate;
import com.weldazo.pep.service.PEPInterfaceManager;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.resource.SecurityResourceManager;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.service.SettingsManager;
import com.weldazo.sms.service.SimStatusHandler;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.startup.bo.UTInfoObject;
import com.weldazo.startup.event.AttemptingRegistrationThread;
import com.weldazo.startup.event.ConnectManuallyListener;
import com.weldazo.startup.ui.ControlHandlers;
import com.weldazo.startup.ui.LaunchPad;
import com.weldazo.startup.ui.ModemMessage;
import com.weldazo.startup.ui.StartupNoLangScreen;
import com.weldazo.startup.ui.StartupScreen;
import com.weldazo.startup.ui.StatusZone;
import com.weldazo.telephony.service.TelephonyManager;
import com.weldazo.telephony.ui.TelephonyWindow;
import com.weldazo.update.bo.ComponentBO;
import com.weldazo.update.bo.InstallInfo;
import com.weldazo.update.resource.UpdateResourceManager;
import com.weldazo.update.service.UpdateUtils;
import com.weldazo.util.bo.UsageCounter;
import com.weldazo.util.service.CRSMHandler;
import com.weldazo.util.service.HeartBeat;
import com.weldazo.util.service.UsageCounterHandler;

import java.awt.Cursor;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Starts the LaunchPad application and sends the startup commands to the connected UT.
 */
public class StartupManager{
		/**
		 * Loads the status and pointing images from the classpath by resource path; connectToUT,
		 * processExitPointingStatus and updateMMI all build their ImageIcons through it.
		 */
		private ClassLoader classLoader = getClass().getClassLoader();
		
		/**
		 * Shared connection flag, written by the connection paths, the UI refresh methods and the
		 * VPN notifications, and read by the startup thread between steps. It is volatile so the
		 * startup thread sees a write made on another thread; when sendStartupCmds finds it false,
		 * it returns and leaves the remaining steps unsent.
		 */
		public static volatile boolean s_stbConnectionAvailable = false;
		
		/**
		 * Set only in sendStartupCmds, after the usage-counter steps, so getSMSManager returns
		 * null until a startup sequence has got that far.
		 */
		private static SMSManager s_stSMSManager;
		
		/**
		 * Replaced with a fresh controller on each connectToUT call; the earlier controller is
		 * simply dropped.
		 */
		public static ConnnectionController conController;
		
		/**
		 * Profile name of the UT recorded when a connection comes up; isSameUTReconnected compares
		 * the current profile with it to choose between notifying the active panel and rebuilding
		 * it.
		 */
		private static String s_stStrLastConnectedUT = null;
		
		/**
		 * Captured when the class is initialised, before main runs; setNativeLookAndFeel
		 * overwrites it only on Windows, after switching to the system look and feel.
		 */
		public static LookAndFeel LAUNCHPAD_LOOKANDFEEL = UIManager.getLookAndFeel();
		
		/**
		 * Held in a static field so the port bound by preventMultipleInstance stays bound while
		 * the application runs; a second process trying the same port gets a BindException.
		 */
		private static ServerSocket s_stServerSocket;
		
		/**
		 * Reused across runs of sendStartupCmds and the NAT sequences to pass each
		 * unsolicited-notification code to the terminal.
		 */
		IBNOTIFYHandler ibnotifyHandler = new IBNOTIFYHandler();
	    
		ITSGLUSERHandler itsgluserHandler = new ITSGLUSERHandler();
		
		/**
		 * Set only in main; getStartupManager returns null if it is called before main has built
		 * the instance.
		 */
		private static StartupManager manager;
		
		/**
		 * Holds the Exit Pointing menu item fetched in sendStartupCmds; processExitPointingStatus
		 * disables it in its status-1 branch, so it must be fetched before that method runs.
		 */
		JMenuItem jMenuItem =null;
		
		/**
		 * Recreated at the start of every sendStartupCmds run; getMapHandler returns whichever
		 * instance the latest run made.
		 */
		MapHandler mapHandler = null;
		
		public static long currentTime = 0;

		/**
		 * Most recent thread running sendStartupCmds. Only sendAllStartupCommands stops the
		 * previous one first; the other starters overwrite the reference and leave the earlier
		 * thread running.
		 */
		Thread startupThread = null;
		
		public static int mode2 = 10;
		
		/**
		 * Started once and reused while alive; sendStartupCmds starts a replacement only when the
		 * previous heartbeat thread has ended.
		 */
		public HeartBeat heartBeat = null;
		
		private static XstreamConfigHandler xstreamConfigHandler;

		/**
		 * First line of the file at ConstantClass.Install4J_JRE_PATH, read in main; stays null
		 * when that file is missing or unreadable.
		 */
		private static String JRE_PATH=null;
		
		/**
		 * Used only on macOS; sendStartupCmds stops the previous Ethernet monitor before it
		 * creates a new one for an Ethernet or LAN interface.
		 */
		private MonitorMacEthernetConnection monitorEthernetConnection = null;
		
		/**
		 * Used only on macOS; sendStartupCmds signals the previous USB monitor, drops it, then
		 * creates a new one for USB, serial or bluetooth interfaces.
		 */
		private MACMonitorUSBConnection monitorUSBConnection = null;

		/**
		 * Private so that main is the only creator; other classes reach the instance through
		 * getStartupManager.
		 */
		private StartupManager(){
		}
		
		/**
		 * Returns the instance created in main, or null before main has run.
		 */
		public static StartupManager getStartupManager(){
			return manager;
		}
		
		
		/**
		 * Runs on the main thread after preventMultipleInstance and does everything before
		 * connecting, in this order: session language, fonts, connection profile, splash screen,
		 * edition check and optional corporate login, the LaunchPad frame, the help file copy and
		 * PEP setup. It ends by calling connectToUT.
		 */
		public void startup() {
			LogController.getLogController();
			LogController.addLogMsg("debug","info",getClass().getName()+":"+" Main Screen Look and Feel = "+LAUNCHPAD_LOOKANDFEEL);
			
			// Lower-cased so the macOS check below is a plain substring test on "mac".
			String osName = System.getProperty("os.name").toLowerCase();
			SessionInfo sessionInfo = null;
			Map m_FontsMap = null;
			SecurityResourceManager ss = new SecurityResourceManager();
			try{
				// Reads the stored session info and writes it straight back. Any exception,
				// including a null sessionInfo, only prints a message; sessionInfo then stays
				// null, which later selects the English default path.
				sessionInfo = ss.readSessionInfo();
				ss.writeSessionInfo(sessionInfo);
				Thread.sleep(1000);
				System.out.println("Language is Write = "+sessionInfo.getLanguageCode());
				ss.readSessionInfo();
				System.out.println("Language is Read = "+sessionInfo.getLanguageCode());
			} catch (Exception ee){
		    	System.out.println("The Language Code in session info could not be created");
			}

			// These system properties must be set before the first Swing frame is created to
			// affect the menu bar and file dialogs on macOS, so they come before the splash screen
			// and LaunchPad.
			if (osName.indexOf("mac")!=-1){
				System.setProperty("com.apple.macos.useScreenMenuBar",
				"true");
				System.setProperty("com.apple.macos.use-file-dialog-packages",
				"false");
			}

			try{
				// The "Fonts" screen map supplies face names keyed T1FONT to T4FONT and sizes
				// keyed T1Size to T4Size; a missing resource file is only printed here.
				m_FontsMap = ScreenResourceManager.getScreenElements("Fonts");
			} catch(FileNotFoundException ex){
				ex.printStackTrace();
			}

			// Each size string is parsed to an int; for example a T1Size of "12" gives a plain
			// font of the T1FONT face at 12 points. T2 and T3 are each built twice, once plain and
			// once bold, in the shared ConstantClass fields the screens read.
			ConstantClass.T1FONT = new Font((String)m_FontsMap.get("T1FONT"),Font.PLAIN,new Integer((String)m_FontsMap.get("T1Size")).intValue());
			ConstantClass.T2FONT = new Font((String)m_FontsMap.get("T2FONT"),Font.PLAIN,new Integer((String)m_FontsMap.get("T2Size")).intValue());
			ConstantClass.T2FONT_BOLD = new Font((String)m_FontsMap.get("T2FONT"),Font.BOLD,new Integer((String)m_FontsMap.get("T2Size")).intValue());
			ConstantClass.T3FONT = new Font((String)m_FontsMap.get("T3FONT"),Font.PLAIN,new Integer((String)m_FontsMap.get("T3Size")).intValue());
			ConstantClass.T3FONT_BOLD = new Font((String)m_FontsMap.get("T3FONT"),Font.BOLD,new Integer((String)m_FontsMap.get("T3Size")).intValue());
			ConstantClass.T4FONT = new Font((String)m_FontsMap.get("T4FONT"),Font.PLAIN,new Integer((String)m_FontsMap.get("T4Size")).intValue());

			// Used here only to read the edition that picks between the corporate login path and
			// the personal path below.
			StartupHandler startupHandler = new StartupHandler();

			//1. Load connection profile first
			ConnectionHelper conHelper = ConnectionHelper.getInstance();//Data load
			// The connection profile is loaded before any screen exists, so the later connectToUT
			// call and ConnectionHelper.setSelectedBrand work from the loaded data.
			conHelper.loadData();

			//2. create StartUp UI
			StartupNoLangScreen objStartupScreen = null;
			StartupScreen objNoLangStartupScreen=null;
			// With a stored, non-empty language code the StartupNoLangScreen is shown and held in
			// objStartupScreen; otherwise the session language is forced to "en" and StartupScreen
			// is shown in objNoLangStartupScreen. languageCodeExists records which one must be
			// disposed later.
			boolean languageCodeExists = false;
			if (sessionInfo != null && sessionInfo.getLanguageCode()!=null && !sessionInfo.getLanguageCode().equals("")){
				languageCodeExists =true;
				objStartupScreen = new StartupNoLangScreen();
			} else {
				SecurityManager.getSecurityManager().getSessionInfo().setLanguageCode("en");
				objNoLangStartupScreen=new StartupScreen();
			}
			// Pauses one second with the splash screen showing before the edition is read; an
			// interrupt just ends the pause early.
			try{
				Thread.sleep(1000);
			}catch (InterruptedException ie){}

			String strEdition = startupHandler.getEdition();
			try{
				LogController.addLogMsg("event","error","strEdition"+strEdition);
    		}catch (Exception ie){}

			// Corporate edition: the splash closes before the login dialog, so the login finishes
			// before LaunchPad is built. Personal edition: the splash stays up until LaunchPad is
			// built. For any other edition value neither branch disposes the splash.
			if (strEdition.equalsIgnoreCase("Corporate")){
				if (languageCodeExists) {
					objStartupScreen.dispose();
				}else {
					objNoLangStartupScreen.dispose();
				}
				CorporateLoginHandler corpLoginHandler = new CorporateLoginHandler();
				corpLoginHandler.login();
			}

			LaunchPad launchPad = null;
			try{
				// LaunchPad construction reads its screen resources; when the file is missing a
				// message is shown and the process exits with status 0 before any connection is
				// tried.
				launchPad = new LaunchPad();
			} catch (FileNotFoundException fnfEx){
				MessageHandler.displayMessage(fnfEx.getMessage(),"Missing Screen Resource File for LaunchPad application: Closing LaunchPad Application.");
				System.exit(0);
			}

			if (strEdition.equalsIgnoreCase("Personal")) {
				if (languageCodeExists) {
					objStartupScreen.dispose();
				}else {
					objNoLangStartupScreen.dispose();
				}
			}
			//3. Show LP screen
			JFrame launchPadFrame = LaunchPad.getLaunchPadFrame();
			// The frame is made visible before the help copy, PEP setup and connection, so their
			// progress shows on the main window.
			launchPadFrame.setVisible(true);
							
			
			//copy the BGAN Generic Help File
			boolean isFileCopy=false;
			// The generic help PDF moves from a fixed path under C: to
			// ConstantClass.WIN_HELP_PATH. The source is deleted only when copyFile returns true;
			// on a false result or a copy exception the source file stays where it was.
			File helpFile=new File("C:/Inmarsat/BGAN/BGAN_Generic_Help.pdf");
			File helpFile_Win=new File(ConstantClass.WIN_HELP_PATH+"BGAN_Generic_Help.pdf");
			
			UpdateUtils objUpdateUtils=new UpdateUtils();
			if(helpFile.exists()){
				try{
					isFileCopy=objUpdateUtils.copyFile(helpFile, helpFile_Win);
					
					if(isFileCopy)
						helpFile.delete();
					else{
						System.err.println("Help File not deleted from path : C:/Inmarsat/BGAN/BGAN_Generic_Help.pdf");
					}
					
				} catch(FileNotFoundErrorException e){
					e.printStackTrace();
				} catch(CopyFailException e){
					e.printStackTrace();
				}
					
			}
			
			// PEP is initialized only when its manager reports no error. The two-second sleep
			// gives that initialization time before the static PEPInstalled value is read, and
			// only a value of 1 leads to comparePEPVersion.
			PEPInterfaceManager pepIntf = PEPInterfaceManager.getInstance();
			if (!pepIntf.hasError()) {
				System.out.println("Initialize PEP");
				pepIntf.initialize();			
			}
			int nPEPInstalled=-1;
			Long stoptime=2000L;
			try {
				//wait 2 sec for the PEP initialization
				Thread.sleep(stoptime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			nPEPInstalled=MACPEPResponseUpdate.PEPInstalled;
			
			System.out.println("Is PEP Installed ? = "+nPEPInstalled);
			
			if(nPEPInstalled==1 )
				comparePEPVersion();
					
			//4. Connect to UT
			LogController.getLogController();
			LogController.addLogMsg("debug","info",getClass().getName()+":"+"calling to UT");
							
			// Empty brand and interface names are passed to the connection controller. The
			// restarted flag is cleared right after connectToUT returns, which can be before the
			// startup-command thread it started has finished.
			connectToUT("","");
			ControlHandlers ctrlHandlers = ControlHandlers.getControlHandlers();
			ctrlHandlers.setUTRestarted(false);
		}
	
		/**
		 * Starts a new command thread without stopping the previous one, then re-enables menus and
		 * toolbar at once instead of waiting for the thread. disablePepMenuItem follows
		 * enableMenus so the TCP Accelerator item stays off when PEP failed to initialise.
		 */
		public void sendStartupCommandsOnTransparentReconnect() {	
			startupThread = new Thread(){
			       public void run() {
			       	sendStartupCmds(true);
			       } 
			};
			startupThread.start();
			if (LaunchPad.getMenuZone() != null) {
				LaunchPad.getMenuZone().enableMenus(true);
				disablePepMenuItem();
				LaunchPad.getToolbarZone().enableButtons(true);
				LaunchPad.getLaunchPadFrame().setCursor(null);
			}
		}
		/**
		 * @param brandname
		 * @param interfacename
		 */
		public void connectToUT(String brandname, String interfacename) {
			// While connecting, menus are disabled, the toolbar follows the current flag, and the
			// frame shows a wait cursor while the help button keeps the default cursor. All of
			// this is skipped before the LaunchPad frame exists, for example during early startup.
			JFrame launchPadFrame = null;
			if (LaunchPad.getLaunchPadFrame() != null){
				launchPadFrame = LaunchPad.getLaunchPadFrame();
				LaunchPad.getMenuZone().enableMenus(false);
				LaunchPad.getToolbarZone().enableButtons(s_stbConnectionAvailable);
				launchPadFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				(StatusZone.helpButton).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			String bname = "";
			String iname = "";
			try{
				bname=brandname;
				iname=interfacename;
		
				//Create connection controller into StartUp Manager
				LogController.getLogController();
				LogController.addLogMsg("debug","info",getClass().getName()+":"+"before connection controller");
				// A new controller is created per call, and its startConnection result becomes the
				// shared connection flag that every later step checks.
				conController = new ConnnectionController();
				LogController.getLogController();
				LogController.addLogMsg("debug","info",getClass().getName()+":"+"in startup manager, calling startconnection");
				s_stbConnectionAvailable = conController.startConnection(bname,iname);
				System.out.println("The connection status from startConnection of ConnectionController is" +s_stbConnectionAvailable);
				if (s_stbConnectionAvailable){
					// On success the status-zone help button takes the "btnhelp" label from the
					// LaunchPad screen map.
					String strHelp = (String)LaunchPad.s_stScreenMap.get("btncancel");
					StatusZone.helpButton.setText((String)LaunchPad.s_stScreenMap.get("btnhelp"));
				}
				
				
				// On success the status shows the animated retrieving image, the profile name is
				// recorded for isSameUTReconnected, and the command sequence starts on its own
				// thread so this method returns without waiting. On failure only the
				// search-terminal button is shown.
				if (s_stbConnectionAvailable) {
					if (LaunchPad.getStatusZone() != null) {
						//Set Status Animated
						LaunchPad.getStatusZone().setStatusInfo(new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Retrieving_Status.gif")),	(String)(LaunchPad.s_stScreenMap.get("retrievingstatus")));
					}
					SecurityManager secManager = SecurityManager.getSecurityManager();
					s_stStrLastConnectedUT = secManager.getSessionInfo().getUTProfileName();
			
					// The previous startup thread, if any, is not stopped here, so two sequences
					// can overlap.
					startupThread = new Thread(){
				       public void run() {
				       	sendStartupCmds(true);
				       } 
				    };
				    startupThread.start();
				} else {
					if (LaunchPad.getStatusZone() != null) {
						//Show UT Search Button
						LaunchPad.getStatusZone().showSearchTerminalButton(true);
					}
				}
			} finally{
				// Runs even when startConnection throws: it re-enables menus, refreshes their
				// items for the flag, re-disables the PEP item, restores the toolbar and cursor,
				// and sets Exit Pointing from MapHandler's stored status.
				if (LaunchPad.getMenuZone() != null) {
					LaunchPad.getMenuZone().enableMenus(true);
					LaunchPad.getMenuZone().refreshMenuItems(StartupManager.s_stbConnectionAvailable);
					disablePepMenuItem();
					LaunchPad.getToolbarZone().enableButtons(s_stbConnectionAvailable);
					launchPadFrame.setCursor(null);
					JMenuItem jMenuItem = LaunchPad.getMenuZone().getMenuItem("Exit Pointing");
					jMenuItem.setEnabled(MapHandler.getExitPointingEnableStatus());
					JMenuItem jMenuItemLAA = LaunchPad.getMenuZone().getMenuItem("LaunchPad Automatic Connection");				
					SecurityManager securityManager  = SecurityManager.getSecurityManager();
					SessionInfo sessionInfo = securityManager.getSessionInfo();
	
				}
				// Refreshes the status zone with the final flag value, whichever branch ran.
				if (LaunchPad.getStatusZone() != null) {
					LaunchPad.getStatusZone().refreshStatusZone(s_stbConnectionAvailable);
				}
			}	
		}
		
		/**
		 * 
		 * @return the mapHandler
		 */
		public MapHandler getMapHandler() {
			return mapHandler;
		}
		
		/**
		 * Follows the success path of connectToUT for a connection made by
		 * ConnectManuallyListener: it sets the flag from that listener's static result, clears the
		 * status text and starts the command thread, without creating a controller. On failure it
		 * shows the search-terminal button instead.
		 */
		public void updateManualStatusZone() {
			
			// Fetched up front because the closing block resets its cursor; it is the frame
			// already shown by startup.
			JFrame launchPadFrame = LaunchPad.getLaunchPadFrame();
			if (ConnectManuallyListener.bisConnectionAvailable) {  
				s_stbConnectionAvailable = true;
				String strHelp = (String)LaunchPad.s_stScreenMap.get("btncancel");
				StatusZone.helpButton.setText((String)LaunchPad.s_stScreenMap.get("btnhelp"));
				
				LaunchPad.getStatusZone().setStatusInfo(null,"");
	
				SecurityManager secManager = SecurityManager.getSecurityManager();
				s_stStrLastConnectedUT = secManager.getSessionInfo().getUTProfileName();
				
				startupThread = new Thread(){
			       public void run() {
			       	sendStartupCmds(true);
			       	
			       } 
				};
				startupThread.start();
				StatusZone statusZone = new StatusZone();
				LaunchPad.getStatusZone().refreshStatusZone(true);
			} else {
				if (LaunchPad.getStatusZone() != null) {
					//Show UT Search Button
					LaunchPad.getStatusZone().showSearchTerminalButton(true);
				}
			}
			if (LaunchPad.getMenuZone() != null) {
				LaunchPad.getMenuZone().enableMenus(true);
				disablePepMenuItem();
				LaunchPad.getToolbarZone().enableButtons(true);
				launchPadFrame.setCursor(null);
			}
		}
		
		
		/**
		 * Stops the Startup Thread if one is running.
		 */
		public void destroyStartupThread() {
			// Thread.stop ends the sequence wherever it is, so the terminal may have received only
			// part of the startup steps. The reference is cleared so a second call does nothing.
			if (startupThread != null) {
				startupThread.stop();
				startupThread = null;	
			}	
		}
		

		/**
		 * Stops any earlier sequence first, so only one thread from this method sends the startup
		 * steps at a time.
		 */
		public void sendAllStartupCommands() {
			destroyStartupThread(); 
			startupThread = new Thread(){
			       public void run() {	
			       	sendStartupCmds(true);
			       } 
			};
			startupThread.start();
		}

		/**
		 * Send all startup commands
		 * 
		 */
		public void sendStartupCmds(boolean bUTRestarted) {
			// Starts the heartbeat when none exists; an existing live one is reused, and a
			// finished one is replaced with a new started thread.
			if(heartBeat==null) {
				heartBeat = new HeartBeat();
				heartBeat.start();	
			} else {
				if(heartBeat.isAlive())
					System.err.println("HeartBeat Thread is ALIVE");
				else {
					heartBeat = new HeartBeat();
					heartBeat.start();
				}
			}
			// Resets the mode-change and public-IP flags before this run works them out again from
			// the terminal mode below.
			ConstantClass.DATA_CONNECTION_CLOSED_WHILE_CHANGING_MODE = false;
			ConstantClass.PUBLIC_IP_ASSIGNED = false;
			PointingMainUI.m_NeedInstructionButton.setVisible(true);
		   	SecurityManager securityManager  = SecurityManager.getSecurityManager();
			SessionInfo sessionInfo = securityManager.getSessionInfo();
			
			// A fresh MapHandler per run; processExitPointingStatus and updateMMI use this
			// instance for messages and pointing state.
			mapHandler = new MapHandler();
			String interfaceType = sessionInfo.getInterfaceType();
			LogController.getLogController();
			LogController.addLogMsg("debug","info",getClass().getName()+":"+"Interface type="+interfaceType);
			String connectedPort=sessionInfo.getLastSerialPort();
			LogController.getLogController();
			LogController.addLogMsg("debug","info",getClass().getName()+":"+"Last Serial Port="+connectedPort);
			String osName = System.getProperty("os.name").toLowerCase();
			String UTName=sessionInfo.getUTName();
			System.out.println("StartupManager.sendStartupCmds()"+"UTName:"+UTName);
			String strBrandName = sessionInfo.getBrandName();
			System.out.println("StartupManager.sendStartupCmds()"+"strBrandName:"+strBrandName);
		   	ConstantClass.physicalInterface = "";
			LogController.getLogController();
			LogController.addLogMsg("debug","info",getClass().getName()+":"+"<<ADDVALUE IP/TAF>> UT name is "+UTName);
	
			// Three brand names are folded into one UT name, so every UT-name check further down
			// treats those brands alike.
			if(strBrandName.equalsIgnoreCase("Viasat") || strBrandName.equalsIgnoreCase("EXPLORER 100") || strBrandName.equalsIgnoreCase("EXPLORER 110"))
				UTName="Nera";
			
			try {				
				// macOS only: old monitors are stopped before new ones are made for the current
				// interface. A USB monitor gets the last serial port and an Ethernet monitor the
				// last IP. Any exception is printed and the sequence continues.
				if (osName.indexOf("mac") != -1) {
					if (monitorEthernetConnection != null) {
						monitorEthernetConnection.stopThread();
					}
					if (monitorUSBConnection != null) {
						// Sets return_back on the old USB monitor before the reference is dropped.
						monitorUSBConnection.return_back = true;
						monitorUSBConnection = null;
					}
					if (interfaceType.equalsIgnoreCase("USB")
							|| interfaceType.equalsIgnoreCase("serial")
							|| interfaceType.equalsIgnoreCase("bluetooth")) {
						monitorUSBConnection = new MACMonitorUSBConnection();
						monitorUSBConnection.setModemName(connectedPort);
					}
					if (interfaceType.equalsIgnoreCase("Ethernet")
							|| interfaceType.equalsIgnoreCase("LAN")) {
						String lastIp = sessionInfo.getLastIP();
						monitorEthernetConnection = new MonitorMacEthernetConnection();
						monitorEthernetConnection.setIpAddress(lastIp);
					}
				}
			} catch (Exception e) {
				System.out.println(e.getLocalizedMessage());
			}
			
			// When the terminal reports NAT mode "YES", the NAT configuration is requested before
			// the rest of the sequence.
			UTGeneral utGeneral = InterfaceManager.getInstance().getUTGeneral();
			String natMode = utGeneral.getNATMode();
			System.out.println("In the StartupManager nat mode is !#!$!@$@#%$@#%$#%$#%$#^%$##$" +natMode);
			
			if(natMode.equalsIgnoreCase("YES")){
				NATConfigHandler configHandler = new NATConfigHandler();
				configHandler.getNATConfiguration("NAT", null);
			}
			// Entered only for an Ethernet session whose UT name matches the value tested here and
			// when IPRenewel agrees for the session brand and NATConfigHandler.isModemFlag. The
			// two Ethernet modem COM ports are looked up, lower-cased and logged.
			if((SecurityManager.getSecurityManager().getSessionInfo().getInterfaceType()).equalsIgnoreCase("Ethernet") && UTName.equalsIgnoreCase("AddValue") && IPRenewel.getIPRenewelValue(SecurityManager.getSecurityManager().getSessionInfo().getBrandName(), NATConfigHandler.isModemFlag)){
				
				System.out.println("StartupManager.sendStartupCmds()"+" UT is ADDvalue");
				String port1 = PortNumber.getPortNumberObject().getComPortNumber("Wideye SABRE Ethernet Modem port 1");
				port1 = port1.toLowerCase().trim();
				System.out.println("StartupManager.sendStartupCmds()"+"port1:"+port1);
				LogController.getLogController();
				LogController.addLogMsg("debug","info",getClass().getName()+":"+"Port1="+port1);
		
				String port2 = PortNumber.getPortNumberObject().getComPortNumber("Wideye SABRE Ethernet Modem port 2");
				port2 = port2.toLowerCase().trim();	
				System.out.println("StartupManager.sendStartupCmds()"+"port2:"+port2);
				LogController.getLogController();
				LogController.addLogMsg("debug","info",getClass().getName()+":"+"Port2="+port2);				
			
				//reading modem type
				if(UTName.equalsIgnoreCase("AddValue")){
					// mode2 keeps its initial value until this branch reads the Ethernet mode from
					// EthernetConfigHelper.
					mode2= EthernetConfigHelper.getEthernetConfigHelperObject().getMode();					
				}
				
				System.out.println("StartupManager.sendStartupCmds()"+" before IF interfaceType:"+interfaceType);

				// Marks the connection available and clears CONNECTION_CLOSED_FOR_MODE_CHANGE,
				// then branches on s_naddValueUtMode: mode 0 may reconnect over USB, and mode 1
				// reconnects over Ethernet when the session is not a network interface.
				if(connectedPort.equalsIgnoreCase("port1") || connectedPort.equalsIgnoreCase("port2") || interfaceType.equalsIgnoreCase("Ethernet") || 
						interfaceType.equalsIgnoreCase("LAN") || interfaceType.equalsIgnoreCase("WiFi")) {
					System.out.println("Connected port matches one of the EThernet port");
					s_stbConnectionAvailable=true;
					LogController.getLogController();
					LogController.addLogMsg("debug","info",getClass().getName()+":"+"<<ADDVALUE IP/TAF>> UT mode is "+EthernetConfigHelper.s_naddValueUtMode);
					LogController.getLogController();
					LogController.addLogMsg("debug","info",getClass().getName()+":"+"<<ADDVALUE IP/TAF>> interfaceType is "+interfaceType);
					System.out.println("StartupManager.sendStartupCmds()"+" EthernetConfigHelper.s_naddValueUtMode:"+EthernetConfigHelper.s_naddValueUtMode);
					ConstantClass.CONNECTION_CLOSED_FOR_MODE_CHANGE = 0;
					if(EthernetConfigHelper.s_naddValueUtMode == 0){
						// physicalInterface starts as "USB" and becomes "Ethernet" when the
						// session interface is Ethernet, LAN or WiFi.
						ConstantClass.physicalInterface = "USB";
						System.out.println("StartupManager.sendStartupCmds()"+" inside if");
						if (interfaceType.equalsIgnoreCase("Ethernet") || interfaceType.equalsIgnoreCase("LAN") 
								|| interfaceType.equalsIgnoreCase("WiFi")) {
							ConstantClass.physicalInterface = "Ethernet"; // to display GPRS options on Control panel
							System.out.println("StartupManager.sendStartupCmds()"+" inside if interface type:"+interfaceType);
							UTConnection utConnection = UTContext.getConnection();
							String port = PortNumber.getPortNumberObject().getComPortNumber("Wideye SABRE Ethernet Modem port 1");
							port = port.trim();
							LogController.getLogController();
							LogController.addLogMsg("debug","info",getClass().getName()+":"+"Devon:AddValue port not found");				
							// When the port 1 name is found, the current connection is closed with
							// CONNECTION_CLOSED_FOR_MODE_CHANGE set to 1, and connectToUT runs
							// with the fixed brand and "BRIDGE". That call starts a new thread
							// that runs this method again, so this run returns. An empty name
							// falls to the dialog below.
							if(port.length()!=0){
								if(s_stbConnectionAvailable){//closing Ethernet Connection
									try{
										System.out.println("StartupManager.sendStartupCmds()"+"in elseif , closing connection, USB mode");
										ConstantClass.CONNECTION_CLOSED_FOR_MODE_CHANGE = 1;
										utConnection.close();
									}catch (ConnectionException e) {
										e.printStackTrace();
									}
								}
								System.out.println("We are in TAF mode so connecting on USB now");
								ConnectionHelper.setSelectedBrand("Sabre 1");
								connectToUT("Sabre 1","BRIDGE");
								return;
							}else{
								System.out.println("StartupManager.sendStartupCmds()"+" port length:"+0);
								try{
										// Shows the "conn_serial" message from the Startup screen
										// map; a missing resource file shows MMI_9001 instead and
										// the mode switch still goes ahead.
										ImageIcon infoIcon = new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Info.gif"));
										String advStr="Startup";
										Map mapping = ScreenResourceManager.getScreenElements(advStr);
										
										JOptionPane.showMessageDialog(LaunchPad.getLaunchPadFrame(),(String)mapping.get("conn_serial"),(String)mapping.get("info"),JOptionPane.INFORMATION_MESSAGE,infoIcon);
						       }
								catch(FileNotFoundException e1){
									MessageHandler.displayMessage("MMI_9001");
								}
								if(s_stbConnectionAvailable){// switch the UT to IP mode
									// Sends an IASETMODE set request through an
									// EthernetConfigRequestProcessor. Any of the five caught
									// exceptions ends this run with nothing more sent; after
									// success both the stored mode and the auto-context value are
									// set to 1.
									ConfigInfoBO configBO = new ConfigInfoBO("",2,"set","IASETMODE",1);
									System.out.println("StartupManager.sendStartupCmds() Ethernet request Processor");
									EthernetConfigRequestProcessor erp=new EthernetConfigRequestProcessor("AddValue","Ethernet");
									
									try {
										erp.processConfiguration(configBO);
										System.out.println("StartupManager.sendStartupCmds() Processconfig");
									} catch (UTStateFatalException e) {
										e.printStackTrace();
										return ;
									} catch (com.weldazo.exception.TimeOutException e) {
										e.printStackTrace();
										return ;
									} catch (ConnectionException e) {
										e.printStackTrace();
										return ;
									} catch (ClassNotFoundException e) {
										e.printStackTrace();
										return ;
									} catch (BusinessException e) {
										e.printStackTrace();
										return ;
									}
									System.out.println("Devon:resetting the mode variable to IP mode");
									EthernetConfigHelper.s_naddValueUtMode = 1;
									EthernetConfigHelper.s_nAutoContextValue = 1;
								}
								
							}
						}
					} else if(EthernetConfigHelper.s_naddValueUtMode == 1){
						// Mode 1 on a session that is not Ethernet, LAN or WiFi: the connection is
						// closed as a mode change and connectToUT is called with the fixed brand
						// and "Ethernet"; the new thread carries on, so this run returns.
						System.out.println("StartupManager.sendStartupCmds()"+" interfaceType: in elseif before:"+interfaceType);

						if (!interfaceType.equalsIgnoreCase("Ethernet") && !interfaceType.equalsIgnoreCase("LAN") 
								&& !interfaceType.equalsIgnoreCase("WiFi")) {
							System.out.println("StartupManager.sendStartupCmds()"+" in elseIF after interfaceType:"+interfaceType);
							UTConnection utConnection = UTContext.getConnection();
							if(s_stbConnectionAvailable){//closing Ethernet Connection
								try{
									ConstantClass.CONNECTION_CLOSED_FOR_MODE_CHANGE = 1;
									utConnection.close();
								}catch (ConnectionException e) {
									e.printStackTrace();
								}
							}
							ConnectionHelper.setSelectedBrand("Sabre 1");
							connectToUT("Sabre 1","Ethernet");
							return;
						}
					}
				}
				//While the mode is switched over the Ethernet interface, no monitoring is done over Ethernet
				interfaceType  = SecurityManager.getSecurityManager().getSessionInfo().getInterfaceType();
				// Re-reads the interface type from the session instead of using the local copy
				// before choosing whether to monitor.
				System.out.println("StartupManager.sendStartupCmds()"+"interfaceType after IF:"+interfaceType);
				LogController.getLogController();
				LogController.addLogMsg("debug","info",getClass().getName()+":"+"Interface Type before monitoring is="+interfaceType);
				LogController.getLogController();
				LogController.addLogMsg("debug","info",getClass().getName()+":"+"Mode is="+EthernetConfigHelper.s_naddValueUtMode);
				
				// For a non-network interface, mode 0 starts a USB port monitor with the Xmodem
				// waiting flag cleared and marks no public IP; any other mode marks the public IP
				// as assigned. Exceptions are only logged.
				if (!interfaceType.equalsIgnoreCase("Ethernet") && !interfaceType.equalsIgnoreCase("LAN") 
						&& !interfaceType.equalsIgnoreCase("WiFi"))
				{
					System.out.println("StartupManager.sendStartupCmds()"+" interfaceType2:"+interfaceType);
					try {
						if(EthernetConfigHelper.s_naddValueUtMode == 0){
							System.out.println("Started Monitoring the AddValeu Serial Port");
							MonitorAddValueUSBConnection monitorUSB = new MonitorAddValueUSBConnection();
							MonitorAddValueUSBConnection.waitingForXmodem1kCommand = false;
							monitorUSB.startMonitoringUSBPort();
							ConstantClass.PUBLIC_IP_ASSIGNED= false;
						} else 
							ConstantClass.PUBLIC_IP_ASSIGNED= true;
					} catch (Exception e) {
						LogController.getLogController();
						LogController.addLogMsg("debug","info",getClass().getName()+":"+"Started Monitoring Exception " +e.getLocalizedMessage());			

					}
				}
				// Whatever ran above, mode 0 always leaves PUBLIC_IP_ASSIGNED false when this
				// branch ends.
				if(EthernetConfigHelper.s_naddValueUtMode == 0 ) ConstantClass.PUBLIC_IP_ASSIGNED=false;
			}

			System.out.println("StartupManager.sendStartupCmds():ConstantClass.PUBLIC_IP_ASSIGNED"+ConstantClass.PUBLIC_IP_ASSIGNED);

			// The status zone is updated for the connection before the flag check, so this runs
			// even when the connection has failed.
			if (LaunchPad.getStatusZone() != null) {
				System.out.println("StartupManager.sendStartupCmds()"+" statusZone !=null");
				LaunchPad.getStatusZone().updateForUTConnection();
			}
			
			// From here the flag is checked between steps, and the order is fixed: error mode,
			// CPAS, authentication, SIM reads, IBNOTIFY codes, network status, CMER or auto-start,
			// UI update, subscriber identity, APN, CGEREP, signal, power, alarms, usage counters,
			// SMS, pointing, GPS, telephony.
			StartupHandler startupHandler = new StartupHandler();
			//Set Error Mode
			if (!s_stbConnectionAvailable) {
				System.out.println("StartupManager.sendStartupCmds()"+" returning Connection failed");
				return;
			}
			startupHandler.setErrorMode(); 
			
			//CPAS	
			if (!s_stbConnectionAvailable) {
				return;
			}
			CPASHandler cpasHandler = new CPASHandler();
			cpasHandler.cpasExecute();
	
			if (!s_stbConnectionAvailable) {
				return;
			}
			
			// The handler is constructed before the static authenticate call. For the UT name
			// tested here a "pinRequest" status makes the thread sleep for the session PINSleep
			// value in milliseconds; a PINSleep of 3000, for example, waits three seconds.
			new AuthenticationHandler();
			String status = AuthenticationHandler.authenticate();
			System.err.println("----------------------->"+status);
			System.err.println("----------------------->"+securityManager.getSessionInfo().getPINSleep());
			if(SecurityManager.getSecurityManager().getSessionInfo().getUTName().equalsIgnoreCase("HNS"))
				if(status.equalsIgnoreCase("pinRequest")){
					try {
						Thread.sleep(securityManager.getSessionInfo().getPINSleep().longValue());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			if (!s_stbConnectionAvailable) {
				return;
			}
			
			// For the folded UT name set at the top of this method, SIM status, Ethernet interface
			// status and available features are read.
			if (UTName.equalsIgnoreCase("Nera")) {
				SimStatusHandler simStatusHandler = new SimStatusHandler();
				simStatusHandler.getSimStatus();
				EthernetHelper helper = EthernetHelper.getEthernetHelperObject();
				helper.getInterfaceStatus();
				helper.getAvaialableFeatures();
			}
			
			// Setting the SP information read from the SIM
			String strSPEmail = (new CRSMHandler()).getSPEmail();
			if (strSPEmail != null) {
				securityManager.updateSPEmail(strSPEmail);
			}
			if (!s_stbConnectionAvailable) {
				return;
			}
			
			String strCommand = null;
			// Each code in the IBNOTIFY command list is sent in list order with no flag check
			// between codes; an empty list sends nothing.
			Iterator<String> iterator = InterfaceManager.getInstance().getIBNOTIFYCmdList().iterator();
			while(iterator.hasNext()) {
				strCommand=(String)iterator.next();
				System.out.println("StartupManager.sendStartupCmds()"+"--->"+strCommand);
				ibnotifyHandler.setUnsolicitedCode(strCommand);
			}

			if (!s_stbConnectionAvailable) {
				return;
			}
			
			//TT Feature
			if (UTName.equalsIgnoreCase("TT")) {
				// Single-user mode is set only for the UT name tested here.
				itsgluserHandler.setSingleUserMode();
				String connName = sessionInfo.getConnectionName();
				
			}
			if (!s_stbConnectionAvailable) {
				return;
			}
			
			
			System.out.println("B4 DUN Handler");
	        // On Vista over USB, the thread waits until the current UT info holds a non-empty
	        // serial number (SINo) and only then initialises the DUN setup; other systems skip
	        // this step.
	        if(osName.contains("vista") && SecurityManager.getSecurityManager().getSessionInfo().getInterfaceType().equalsIgnoreCase("usb"))
	        {
	        	UTInfoObject uio = InfoHandler.getCurrentUTInfo();
	        	while(uio.getSINo().length()==0)
	        	{
	        		System.out.println("Waiting for CGSN");
	        	}
	        	System.out.println("CGSN= "+uio.getSINo());
	        	System.out.println("Interaface is USB: "+SecurityManager.getSecurityManager().getSessionInfo().getInterfaceType());
	        	ConnectionConfigurationManager cm = new ConnectionConfigurationManager();
	        	cm.initializeJDUN_Vista();
	        }
	        else
	        {
	        	System.out.println("Interaface is not USB");
	        }
		
			// Network status is read before registration notifications are enabled, so the status
			// zone starts from a known registration state.
			startupHandler.setNetworkStatus();
			if (!s_stbConnectionAvailable) {
				return;
			}
			//This is present here for taking care of network registration status unsolicited notification
			startupHandler.enableNetworkRegUnsolic();
			if (!s_stbConnectionAvailable) {
				return;
			}
			//Send CMER
			if(!UTName.equalsIgnoreCase("HNS")){//Hns specific change
				if(!UTName.equalsIgnoreCase("AddValue")){
					CMERHandler cmerHandler = new CMERHandler();
					cmerHandler.setCBCUnsolic();
				}
			}else{
				//For hns UT only
				AutoConnectConfigHandler autoConnectConfigHandler= new AutoConnectConfigHandler();
				autoConnectConfigHandler.handleConfiguration("AutoStart", null);
	
				String parameter = "";
				String value = "1";
				List modesCS = new Vector();
				List modesPS = new Vector();
				InitConfig initConfig = null;
		
				parameter = "CSA";
				initConfig = new InitConfig(parameter, value);
				modesCS.add(initConfig);
				if (!s_stbConnectionAvailable) {
					return;
				}
				autoConnectConfigHandler.handleConfiguration("AutoStart", modesCS); 
				parameter = "PSA";
				initConfig = new InitConfig(parameter, value);
				modesPS.add(initConfig);
				if (!s_stbConnectionAvailable) {
					return;
				}
				autoConnectConfigHandler.handleConfiguration("AutoStart", modesPS);
			}
		
			if (!s_stbConnectionAvailable) {
				return;
			}
			// The LaunchPad UI is updated after registration handling but before subscriber
			// identity and APN are read. Every caller in this class passes true, so updateUI takes
			// its restart branch.
			updateUI(bUTRestarted);
			
			InfoHandler infoHandler= new InfoHandler();
			// The CIMI reply is stored as the subscriber identity on the shared current
			// UTInfoObject.
			String strSubsId = infoHandler.getUTInfo("CIMI");
			UTInfoObject utInfoObj = InfoHandler.getCurrentUTInfo();
			utInfoObj.setSubsIdentity(strSubsId);
			
			//Read APN from the SIM card
			if (!s_stbConnectionAvailable) { 
				return;
			} 
			CRSMHandler crsmH = new CRSMHandler();
			crsmH.getAPN();
			//CGEREP=1
	
			if (!s_stbConnectionAvailable) {
				return;
			} 
			// A case-sensitive substring test, unlike the equalsIgnoreCase checks elsewhere: a UT
			// name containing that text anywhere gets setSleepStatus in place of cgerepExecute.
			if (UTName.indexOf("HNS") == -1) //Enable this command only for Non HNS Terminal.
				startupHandler.cgerepExecute();
			else {
				startupHandler.setSleepStatus();
			}
			
			if (!s_stbConnectionAvailable) {
				return;
			} 
			startupHandler.setSignal();
			if (!s_stbConnectionAvailable) {
				return;
			} 
			// The power status is queried only when the UT's general info reports battery support.
			if(InterfaceManager.getInstance().getUTGeneral().isBatterySupported())
				startupHandler.setPower();
			if (!s_stbConnectionAvailable) {
				return;
			} 
			startupHandler.setAlarmStatus();
			if (!s_stbConnectionAvailable) {
				return;
			} 
			UsageCounter uCounter = new UsageCounter();
			if (!s_stbConnectionAvailable) {
				return;
			} 
			// IMETER unsolicited reporting is disabled for PS first and then for CS, with a flag
			// check between the two.
			UsageCounterHandler usageHandler = new UsageCounterHandler();
			usageHandler.disableIMETERUnsolic("PS");
			if (!s_stbConnectionAvailable) {
				return;
			} 
			usageHandler.disableIMETERUnsolic("CS");
			if (!s_stbConnectionAvailable) {
				return;
			}
			// The SMS manager created here is what getSMSManager returns from now on; the CNMI
			// settings are tested right after it.
			s_stSMSManager = new SMSManager();
			SettingsManager settingsmanager = new SettingsManager();
			settingsmanager.testCNMI();
			if (LaunchPad.getMenuZone() != null) {
				jMenuItem = LaunchPad.getMenuZone().getMenuItem("Exit Pointing");
			}
			int pointingStatus = 0;
			
			// Pointing status is not queried when the UT does not support the pointing mode
			if(utGeneral.IsSupportPointingMode())
				pointingStatus = mapHandler.getPointingStatus();
			else
				pointingStatus = 1;//Means interface controlled by GPS
			if(pointingStatus>=0)
				processExitPointingStatus(pointingStatus);
			
			//Read GPS Status
			if (!s_stbConnectionAvailable) {
				return;
			} 
			// The GPS status is read first and then the GPS-free indicator, each after a flag
			// check.
			GPSReadInfoHandler info = new GPSReadInfoHandler();
			info.getGPSStatus();
	
			if (!s_stbConnectionAvailable) {
				return;
			} 
			GPSPositionIndicator gpsIndicator = new GPSPositionIndicator();
			gpsIndicator.getGPSFree();
			if (!s_stbConnectionAvailable) {
				return;
			} 
			// Exit Pointing is re-synced from MapHandler's stored status after the GPS reads have
			// updated it.
			if (LaunchPad.getMenuZone() != null) {
				JMenuItem jMenuItem = LaunchPad.getMenuZone().getMenuItem("Exit Pointing");
				jMenuItem.setEnabled(MapHandler.getExitPointingEnableStatus());
			}
			
			// The caller-ID, call-waiting and in-call service notifications are enabled only for
			// the UT name tested here. Any failure is shown as a message and the sequence ends.
			if (UTName.equalsIgnoreCase("AddValue")) {
				try {
					TelephonyManager telManager = TelephonyManager.getInstance();
					telManager.enableCallerIDUnsolicNotifications();
					telManager.enableCallWaitingUnsolicNotifications();
					telManager.enableInCallSupplimentaryServices(true,true);
				}catch (UTStateFatalException e) {
					MessageHandler.displayMessage(e.getMessage());
				}catch (com.weldazo.exception.TimeOutException e) {
					MessageHandler.displayMessage(e.getMessage());
				}catch (ConnectionException e) {
					MessageHandler.displayMessage(e.getMessage());
				}catch (BusinessException e) {
					MessageHandler.displayMessage(e.getMessage());
				}
			}
		}
		
	/**
	 * Only when connAvailable is true is anything done: the modem name and status text are
	 * cleared, the UI is disabled with a wait cursor, and sendStartupCmds runs on the calling
	 * thread. The finally block restores menus and toolbar from the flag as it stands after the
	 * run, which may have turned false.
	 */
	public void reStart(boolean connAvailable) {
		s_stbConnectionAvailable = connAvailable;

		if (s_stbConnectionAvailable){
			ModemHolder.setModemName("");		
			if (LaunchPad.getStatusZone() != null) {
				LaunchPad.getStatusZone().setStatusInfo(null,"");
			}
			JFrame launchPadFrame = null;
			try{
				if (LaunchPad.getLaunchPadFrame() != null){
					launchPadFrame = LaunchPad.getLaunchPadFrame();
					LaunchPad.getToolbarZone().enableButtons(false);
					LaunchPad.getMenuZone().enableMenus(false);
					launchPadFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				}
				sendStartupCmds(true);
				if(s_stbConnectionAvailable){
					// SMS_State 1 means the SMS window is to be told about the reconnect, but only
					// when the flag is still true after the sequence.
					if (SMSManager.st_SMSState == 1) {
						InmarsatSMS.getInstance().notifyUTConnect();
					}
				}
			}finally{
				if (LaunchPad.getMenuZone() != null) {
					LaunchPad.getMenuZone().enableMenus(s_stbConnectionAvailable);
					disablePepMenuItem();
					LaunchPad.getToolbarZone().enableButtons(s_stbConnectionAvailable);
					if (LaunchPad.getStatusZone() != null) {
						LaunchPad.getStatusZone().refreshStatusZone(s_stbConnectionAvailable);
					}
					launchPadFrame.setCursor(null);
					JMenuItem jMenuItem = LaunchPad.getMenuZone().getMenuItem("Exit Pointing");
					jMenuItem.setEnabled(MapHandler.getExitPointingEnableStatus());
				}
			}
		}
	}
	
	/**
	 * Without a restart LaunchPad is updated in place. With a restart it is rebuilt, the restarted
	 * flag is set, and the active panel is notified if the same profile reconnected or rebuilt
	 * from scratch otherwise. The profile name is recorded last, so the next comparison uses this
	 * connection.
	 */
	private void updateUI(boolean bUTRestarted) {
		LogController.getLogController();
		LogController.addLogMsg("debug","info",getClass().getName()+":"+"In method updateUI = "+MapHandler.getIsExitPointingFlag());
			if (!bUTRestarted) {
			LaunchPad.updateForUTConnection();
			} else {
				LaunchPad.restart();
				ControlHandlers ctrlHandlers = ControlHandlers.getControlHandlers();
				ctrlHandlers.setUTRestarted(true);
				ComponentUIHandler compUIHandler = ctrlHandlers.getActiveComponentUIHandler();
				if (isSameUTReconnected()) {
					compUIHandler.notifyUTConnect(); 
				} else {
					//Refresh Panel
					JPanel controlPanel = LaunchPad.getControlPanel();
					// Clears the control panel before the active handler builds its component UI
					// into it; revalidate and repaint then lay out and draw the new children.
					controlPanel.removeAll();
					compUIHandler.createCompUI(LaunchPad.getControlPanel(),true);
					controlPanel.revalidate();
					controlPanel.repaint();
				}
				if(SMSManager.st_SMSState == 1){
					InmarsatSMS.getInstance().notifyUTConnect();
				}
				// after a reconnect with GPS selected, update the signal display panel so the signal icon is shown
				if (MapHandler.getIsExitPointingFlag()) {
					if (LaunchPad.getStatusZone() != null) {
						LaunchPad.getStatusZone().updateSignalDisplayPanel();
					}
		        }
				SecurityManager secManager = SecurityManager.getSecurityManager();
				s_stStrLastConnectedUT = secManager.getSessionInfo().getUTProfileName();
			}
		
	}
	
	/**
	 * True only when a profile was recorded earlier and equals the current one. On the first
	 * connection the stored name is null, so the panel is rebuilt; a stored and current name both
	 * equal to "A" only notifies it.
	 */
	private boolean isSameUTReconnected() {
		boolean bSameUTReconnected = false;
		
		SecurityManager secManager = SecurityManager.getSecurityManager();
		String strConnectedUT = secManager.getSessionInfo().getUTProfileName();
		if ((s_stStrLastConnectedUT != null) && s_stStrLastConnectedUT.equals(strConnectedUT)) {
			bSameUTReconnected = true;
		}
		
		return bSameUTReconnected;
	}

	public static void refresh(boolean bConnectionAvailable) {
		// Does nothing before the LaunchPad frame exists, and in that case the flag is not changed
		// either.
		if (LaunchPad.getLaunchPadFrame() == null) {
			return;
		}
		s_stbConnectionAvailable = bConnectionAvailable;
		ControlHandlers controlHandlers = ControlHandlers.getControlHandlers();


		// Disconnect: menus and toolbar off, panel and SMS window notified, status zone refreshed,
		// modem name cleared, and the telephony window told when its supplementary services are
		// open. Connect: menus and status refreshed only when a status zone exists.
		if (!bConnectionAvailable) {
			LaunchPad.getMenuZone().refreshMenuItems(false);
			disablePepMenuItem();
			LaunchPad.getToolbarZone().enableButtons(s_stbConnectionAvailable);
			controlHandlers.getActiveComponentUIHandler().notifyUTDisconnect();
			if(SMSManager.st_SMSState == 1){
				InmarsatSMS.getInstance().notifyUTDisconnect();
			}
			if (LaunchPad.getStatusZone() != null) {
				LaunchPad.getStatusZone().refreshStatusZone(false);
			}
			ModemHolder.setModemName("");
			if (TelephonyWindow.s_bTELSupplimentaryServicesOpened) {
				TelephonyWindow.notifyUTDisconnected(false);
				}
		} else {
			if (LaunchPad.getStatusZone() != null) {
				LaunchPad.getMenuZone().refreshMenuItems(true);
				disablePepMenuItem();
				LaunchPad.getStatusZone().refreshStatusZone(true);
			}
	        controlHandlers.getActiveComponentUIHandler().notifyUTConnect();
	        if(SMSManager.st_SMSState == 1){
				InmarsatSMS.getInstance().notifyUTConnect();
			}
		if (TelephonyWindow.s_bTELSupplimentaryServicesOpened) {
				TelephonyWindow.notifyUTDisconnected(true);
			}
	}
	// Runs for both flag values, after either branch above.
	PointingMainUI.setUTDisconnected();
}
/**
 * Setting the flag false also makes a running startup sequence stop at its next check. Menus are
 * refreshed as disconnected and the active panel and SMS window are told.
 */
public static void notifyVPNActivated() {
	//Refresh Menu Zone
	if (LaunchPad.getMenuZone() != null) {
		LaunchPad.getMenuZone().refreshMenuItems(false);
	}
	s_stbConnectionAvailable = false;
	
	ControlHandlers controlHandlers = ControlHandlers.getControlHandlers();
	controlHandlers.getActiveComponentUIHandler().notifyVPNActivated();
	if(SMSManager.st_SMSState == 1){
		InmarsatSMS.getInstance().notifyUTDisconnect();
	}
}

/**
 * Sets the flag back to true and refreshes menus and status zone as connected. It does not resend
 * any startup steps.
 */
public static void notifyVPNDeactivated() {
	//Refresh Menu Zone
	System.out.println("!!!!!!!!!! In StartupManager: In notifyVPNDeactivated method: ");
	s_stbConnectionAvailable = true;
	if (LaunchPad.getStatusZone() != null) {
		LaunchPad.getMenuZone().refreshMenuItems(true);
		disablePepMenuItem();
		LaunchPad.getStatusZone().refreshStatusZone(true);
	}
	
	ControlHandlers controlHandlers = ControlHandlers.getControlHandlers();
	controlHandlers.getActiveComponentUIHandler().notifyVPNDeactivated();
	if(SMSManager.st_SMSState == 1){
		InmarsatSMS.getInstance().notifyUTConnect();
	}
}
/**
 * This method gets SMSManager instance of SMS.
 * 
 * @return SMSManager object
*/
public static SMSManager getSMSManager()
{
	// Returns null until a sendStartupCmds run has reached the SMS step.
	return s_stSMSManager;
} //End of getSMSManager() method.	

	public static boolean isConnectionAvailable() {
		// Reads the shared volatile flag, so it can change between two calls while a startup
		// sequence or UI refresh is running.
		return s_stbConnectionAvailable;
	}

	public static String getJREpath() {
		// Null when main could not read the JRE path file.
		return JRE_PATH;
	}

	/**************************************************************************
	 * @param args
	 **************************************************************************
	 */
	public static void main(String[] args) {
		// The look and feel is set before any Swing component is built. Then the MMI config, the
		// JRE path and the admin XML migration run, the single-instance port is bound, the version
		// is logged, and the manager is built and started on this thread.
		setNativeLookAndFeel();
   StartupHandler startupHandler = new StartupHandler();
	startupHandler.initMMIConfigInfo();
	LogController.getLogController();
	// Read the JRE path referred by Install4J
    try {
		// Only the first line of the JRE path file is kept; the reader is closed in finally even
		// when readLine throws.
		BufferedReader fileInputStream = new BufferedReader( new FileReader(new File(ConstantClass.Install4J_JRE_PATH)));
		try {
			JRE_PATH=fileInputStream.readLine();
		} finally {
			fileInputStream.close();
		}
	System.out.println("Install4J referred JRE ----> " + JRE_PATH );
	LogController.addLogMsg("debug","info","Install4J referred JRE : " + JRE_PATH);				
	LogController.addLogMsg("event","info","Install4J referred JRE : " + JRE_PATH);				
	} catch (FileNotFoundException e) {
		LogController.addLogMsg("debug","error","FileNotFoundException---->" + e.getMessage());						
	System.out.println("Install4J referred JRE ----> " + e.getMessage());
	} catch (IOException e) {
		LogController.addLogMsg("debug","error","IOException---->" + e.getMessage());						
	System.out.println("Install4J referred JRE ----> " + e.getMessage());
	}
	
	/**** Xstream ****/
	String fileName = "Admin.xml";
	String newFileName = "Admin_new";
	String USER_DIR_KEY = "user.dir";
	String userHomeDir = System.getProperty(USER_DIR_KEY);
	File oldFile = null;
    File newFile = null;

    // Both admin profile paths are built under the working directory from the "user.dir" property.
    oldFile = new File(userHomeDir + "//" +  "com/weldazo/userprofiles/" + fileName);
    newFile = new File(userHomeDir + "//" +  "com/weldazo/userprofiles/" + newFileName + ".xml");
	    
   // The admin info is migrated only when both Admin.xml and Admin_new.xml exist; a false result
   // or any exception shows MMI_9990 and startup goes on.
   if (newFile.exists() && oldFile.exists()) {
    	xstreamConfigHandler = new XstreamConfigHandler();
    	try {
			boolean flag = xstreamConfigHandler.updateAdminInfo(true);
			if(!flag)
				MessageHandler.displayMessage("MMI_9990");
    	} catch (Exception e) {
    		MessageHandler.displayMessage("MMI_9990");
    	}
    } 
    // Runs before the manager is created, so a second process exits before it builds any window.
    preventMultipleInstance();
	
	String strSWName =SecurityManager.getSecurityManager().getSoftwareName();
	String strVersion=SecurityManager.getSecurityManager().getVersion();
	String versionInfo = strSWName + " Version : " + strVersion;
	LogController.getLogController();
	LogController.addLogMsg("debug", "info", StartupManager.class.getName() + ":" + "New addition added to log file  " + versionInfo);
	try {
		LogController.getLogController();
		LogController.addLogMsg("event","info",(versionInfo));
	} catch (Exception ioe) {
		MessageHandler.displayMessage(ioe.getMessage());
	}
	
	// The single instance that getStartupManager returns from here on.
	manager = new StartupManager();
	manager.startup();
}


	
	/**
	 * make calls to THN specific handlers for NAT Mode Handling.
	 * 
	 */
	public void thraneNATModem(){
		
		// NAT-mode sequence for one terminal family: CBC unsolicited, all IBNOTIFY codes, NAT
		// configuration, then network status, registration notifications, CGEREP, signal, optional
		// power and alarms. Unlike sendStartupCmds it has no flag checks between steps. It ends by
		// disposing the modem message dialog.
		CMERHandler cmerHandler = new CMERHandler();
		StartupHandler startupHandler = new StartupHandler();
		
		cmerHandler.setCBCUnsolic();
		ibnotifyHandler.setUnsolicitedCode("ALL");		
		NATConfigHandler configHandler = new NATConfigHandler();
		configHandler.getNATConfiguration("NAT", null);
		
		startupHandler.setNetworkStatus();						
		startupHandler.enableNetworkRegUnsolic();
		startupHandler.cgerepExecute();
		startupHandler.setSignal();
		if(InterfaceManager.getInstance().getUTGeneral().isBatterySupported())
		startupHandler.setPower();
		startupHandler.setAlarmStatus();
		
		ModemMessage.m_jDialog.dispose();
	}
	
	/**
	 * make calls to Nera specific handlers for NAT Mode Handling.
	 * 
	 */
	public void neraNATModem(){
		// The same shape as the NAT sequence above, but it reads Ethernet interface status and
		// available features in place of the NAT configuration.
		CMERHandler cmerHandler = new CMERHandler();
		StartupHandler startupHandler = new StartupHandler();
		
		cmerHandler.setCBCUnsolic();
		ibnotifyHandler.setUnsolicitedCode("ALL");
		
		EthernetHelper helper = EthernetHelper.getEthernetHelperObject();
		helper.getInterfaceStatus();
		helper.getAvaialableFeatures();			
		
		startupHandler.setNetworkStatus();
		startupHandler.enableNetworkRegUnsolic();
		startupHandler.cgerepExecute();
		startupHandler.setSignal();
		if(InterfaceManager.getInstance().getUTGeneral().isBatterySupported())
		startupHandler.setPower();
		
		startupHandler.setAlarmStatus();
		
		ModemMessage.m_jDialog.dispose();
	}
	/**
	 * connect Thrane NAT enabled modems
	 * 
	 */
	public void connectThraneModem(){
		// The handler's startConnection result becomes the shared flag. On success the first NAT
		// sequence runs; on failure CIF_0010 is processed. Any exception only resets the cursor,
		// leaving the flag as last set.
		JFrame launchPadFrame = LaunchPad.getLaunchPadFrame();
		
		try{	
			ThraneModemConnectionHandler utConHandler = new ThraneModemConnectionHandler();
			s_stbConnectionAvailable = utConHandler.startConnection();
		
			LogController.getLogController();
			LogController.addLogMsg("debug","info",getClass().getName()+":"+"In the StartupManager Class"+s_stbConnectionAvailable);
		
				if (s_stbConnectionAvailable){//connection available so connect to UT
					thraneNATModem();
					launchPadFrame.setCursor(null);
				}else {//not available
					launchPadFrame.setCursor(null);
					GeneralException.processException("CIF_0010");
				}	
		}catch(Exception e){
			launchPadFrame.setCursor(null);
		}		
	}
	/**
	 * connect Nera NAT enabled modems
	 * 
	 */
	
	public void connectNeraModem() {
		// Uses the same connection handler class as the method above but follows it with the
		// second NAT sequence.
		JFrame launchPadFrame = LaunchPad.getLaunchPadFrame();
		try{	
			ThraneModemConnectionHandler utConHandler = new ThraneModemConnectionHandler();
			s_stbConnectionAvailable = utConHandler.startConnection();
		
			LogController.getLogController();
			LogController.addLogMsg("debug","info",getClass().getName()+":"+"In the StartupManager Class"+s_stbConnectionAvailable);
			
			if (s_stbConnectionAvailable){//connection available so connect to UT
				neraNATModem();
				launchPadFrame.setCursor(null);
			}else {//not available
				launchPadFrame.setCursor(null);
				GeneralException.processException("CIF_0010");
			}	
			
		}catch(Exception e){
			launchPadFrame.setCursor(null);			
		}		
	}
	
	  /**
	  * Used for opening the ServerSocket and prevents the Multiple instance of the application.
	*/
	
	public static void preventMultipleInstance (){
			LogController logController = null;
			// Default port, used when the Startup bundle or its StartupPort key is missing or the
			// value is not a number; those exceptions are dropped without a message. A StartupPort
			// of "30000" binds 30000, and "abc" falls back to this default.
			int nPort = 21942;
			try{
				logController = LogController.getLogController();
				ResourceBundle resBundle = ResourceBundle.getBundle("Startup");
				String strPort = resBundle.getString("StartupPort");
				nPort = Integer.parseInt(strPort);
			} catch (MissingResourceException mrEx){
			} catch (NumberFormatException nfEx){
			} catch (Exception ioEx){
				MessageHandler.displayMessage(ioEx.getMessage());
				try{
					logController = LogController.getLogController();
				} catch (Exception ioExc){
					MessageHandler.displayMessage(ioExc.getMessage());
				}
			}
			
			try{
				// A backlog of 0 makes ServerSocket use its default backlog. A BindException means
				// another process already holds the port, so this one exits with status 1; any
				// other failure also exits with status 1.
				s_stServerSocket = new ServerSocket(nPort,0);
				LogController.addLogMsg("event","info",("Starting the instance of LaunchPad Application."));
			} catch (BindException e) {
				String strMsg = "Can not open the Multiple instance of LaunchPad Application: Closing Second instance of LaunchPad application.";
				System.err.println(strMsg);
				LogController.addLogMsg("event","error",strMsg);
				System.exit(1);
			} catch (Exception e) {
				String strMessage = "Exception occured while opening a ServerSocket at port:  " + nPort + " Closing instance of LaunchPad Application. Exception= "+ e.getMessage();
				System.err.println(strMessage);
				LogController.addLogMsg("event","error",strMessage);
				System.exit(1);
			}
		}
	
	//*******************************************
		//Sets the Native Look and Feel
		/******************************************/
	public static void setNativeLookAndFeel(){
		// Only on Windows is the system look and feel set; a failure is ignored, and
		// LAUNCHPAD_LOOKANDFEEL is updated in that branch only.
		if (System.getProperty("os.name").toLowerCase().indexOf("win")!=-1)
		{
		try{
				UIManager.setLookAndFeel((UIManager.getSystemLookAndFeelClassName()));
			} catch (Exception e){
			}
			LAUNCHPAD_LOOKANDFEEL=UIManager.getLookAndFeel();
		}
	}
		/*****************************************
		//set the boolean value of s_stbConnectionAvailable
		 *****************************************/
		public static void setConnectionAvailable(boolean s_ConnectionAvailable) {
			// Changes only the shared flag; menus, toolbar and status zone are not refreshed here.
			StartupManager.s_stbConnectionAvailable = s_ConnectionAvailable;
		}
		/******************************************
		//disables the pepmenu
		 *******************************************/
	public static void disablePepMenuItem() {
			// An initResult of -1 disables the TCP Accelerator item. Callers run this after
			// enabling or refreshing menus so that step does not turn the item back on; the menu
			// zone must exist.
			if (PEPInterfaceManager.initResult == -1) {
				LaunchPad.getMenuZone().getMenuItem("TCP Accelerator").setEnabled(false);
			}
		}
	/**
	 * This method process GPS Exit Pointing status. 
	 * @param nPointingStatus
	 */
	private void processExitPointingStatus(int nPointingStatus)
	{
	    	SecurityManager  secManager     = SecurityManager.getSecurityManager();
	    	String       m_strUTName    = (secManager.getSessionInfo()).getUTName();
	    	// Status 1 means exit-pointing mode: the Exit Pointing item is disabled, a listener is
	    	// added to whichever register button exists, and the terminal's registration status is
	    	// sent to updateMMI. Errors in the reply are shown; exceptions are printed.
	    	if(nPointingStatus==1)
		  {
			MapHandler.setIsExitPointingFlag(false);
			MapHandler.setUTExitPointingMode(true);
			jMenuItem.setEnabled( false );
			MapHandler.setExitPointingEnableStatus( false );
		if(PointingMainUI.m_RegisterNetworkButton!=null)
			PointingMainUI.m_RegisterNetworkButton.addMouseListener(new ExitPointingListener());
		else if(PointingSequenceUI.m_RegisterNetworkButton!=null)
			PointingSequenceUI.m_RegisterNetworkButton.addMouseListener(new ExitPointingListener());
		
		GPSRequestProcessor  gpsRequestProcessor = new GPSRequestProcessor(m_strUTName,"GetRegStatus");
		try {
			UTResponse utResponse = gpsRequestProcessor.gpsRequest(null);
			if (utResponse.hasErrors()) {
				MessageHandler.displayMessage((String)utResponse.getError());
			}else {
				String regStatus = (String)utResponse.getResponse();
				updateMMI(regStatus);
			}
		} catch (com.weldazo.exception.TimeOutException e) {
			e.printStackTrace();
		} catch (UTStateErrorException e) {
			e.printStackTrace();
		} catch (UTStateFatalException e) {
			e.printStackTrace();
		} catch (ConnectionException e) {
			e.printStackTrace();
		} catch (BusinessException e) {
			e.printStackTrace();
		}
		}else
		{
			// Any status other than 1 means pointing mode: Exit Pointing is enabled, the status
			// bar shows the point icon with GPS_0004, the pointer is drawn at the map listener's
			// coordinates, and the exit-pointing panel is shown.
			jMenuItem = LaunchPad.getMenuZone().getMenuItem("Exit Pointing");
			mapHandler.getScreenMap();
			jMenuItem.setEnabled(true);
			MapHandler.setIsExitPointingFlag(false);
			MapHandler.setUTExitPointingMode(false);
			jMenuItem.setEnabled( true );
			MapHandler.setExitPointingEnableStatus( true );
		LaunchPad.getStatusZone().setStatusInfo(new ImageIcon(classLoader.getResource( "com/weldazo/startup/resource/images/Point.gif" )),mapHandler.getMessage("GPS_0004"));
		MapHandler.setRegStatus(mapHandler.getMessage("GPS_0004"));
		if(PointingMainUI.m_RegisterNetworkButton!=null)
			PointingMainUI.m_RegisterNetworkButton.addMouseListener(new ExitPointingListener());
		else if(PointingSequenceUI.m_RegisterNetworkButton!=null)
			PointingSequenceUI.m_RegisterNetworkButton.addMouseListener(new ExitPointingListener());

		int xCoord = MapListener.getXCoord();
		int yCoord = MapListener.getYCoord();
		PointingMainUI.setPointerImage(xCoord, yCoord);
		LaunchPad.getStatusZone().setStatusInfo(new ImageIcon(classLoader.getResource( "com/weldazo/startup/resource/images/Point.gif" )),mapHandler.getMessage("GPS_0004"));
		PointingMainUI.setExitPointingPanel();
		}	
	}		
        /**
   	           Gives the registration status of UT ,also for GPS free option
   	           @param - strRegStatus : Registation status (without comma)
   	           @return boolean
   	          */
          public boolean updateMMI(String strRegStatus) {
	    
		// Starts at -1, so a reply that does not parse as an int, such as " 1" with a space or
		// null, falls to the default case: the status is recorded with an empty message and the
		// result is false.
		int  regStatus = -1;
		String strRegStatusMessage = "";
		
		ImageIcon icon = new ImageIcon(classLoader
						.getResource("com/weldazo/startup/resource/images/Registering.gif"));
		ImageIcon mapIcon = new ImageIcon(
				             classLoader.getResource(
					            "com/weldazo/gps/resource/image/BaseMap.png"));
		ImageIcon registeredIcon = new ImageIcon(
				             classLoader.getResource(
						               "com/weldazo/startup/resource/images/Ready.gif"));
		
		SecurityManager secManager = SecurityManager.getSecurityManager();
		SessionInfo sessionInfo = secManager.getSessionInfo();
		try {
			regStatus = Integer.parseInt(strRegStatus);
		} catch (Exception e) {
		}
		//{0-not registered,1:registered(eBGAN),2:not registered searching,3:Denied,5:registered(GAN)}
		switch (regStatus) {
			// Unregistered codes 0, 2, 3 and 4 all clear the GPS icon and exit-pointing flags,
			// show the registering icon, disable spoofing, start a new
			// AttemptingRegistrationThread and return false. Each call starts another thread.
			case 0:
				strRegStatusMessage = mapHandler.getMessage("REG_0");//Not Registered
						
				MapHandler.setIsGPSIconRequired(false);
					
				MapHandler.setIsExitPointingFlag(false);
				MapHandler.setRegStatus(strRegStatusMessage);
				LaunchPad.getStatusZone().setStatusInfo(icon,strRegStatusMessage);
				MapHandler.disableSpoofing();

				new Thread(new AttemptingRegistrationThread()).start();
				return false;

			// Registered codes 1 and 5 close the registration animation if visible, set the GPS
			// icon and exit-pointing flags, redraw the pointer and signal panel, show the ready
			// icon and pop up the data connections. Spoofing is enabled when TCP PEP is on, and
			// the result is true; for example "5" shows REG_5.
			case 1:
				if(RegistrationAnimation.getRegistrationAnimation().isVisible())
					RegistrationAnimation.getRegistrationAnimation().dispose();
								
				strRegStatusMessage=mapHandler.getMessage("REG_1");//Registered
				MapHandler.setIsGPSIconRequired(true);
				MapHandler.setRegStatus(strRegStatusMessage);
				MapHandler.setIsExitPointingFlag(true);
				RegistrationStatusUI registered = new RegistrationStatusUI();
				JPanel registeredPanel = registered.getMainRegistrationPanel();
				int xCoord = MapListener.getXCoord();
				int yCoord = MapListener.getYCoord();
				PointingMainUI.setPointerImage(xCoord, yCoord);
				
				LaunchPad.getStatusZone().hideGPSLabel();
				// Here statusZone is updated with signal icon
				LaunchPad.getStatusZone().updateSignalDisplayPanel();
				LaunchPad.getStatusZone().setStatusInfo(registeredIcon,strRegStatusMessage);						
				ConnectionManager.newInstance().popUpDataConnections();
				if (sessionInfo.isTcpPepStatus()) 
				{
					MapHandler.enableSpoofing();
				}
				return true;

			case 2:
					strRegStatusMessage=mapHandler.getMessage("REG_2");//Searching
					MapHandler.setRegStatus(strRegStatusMessage); 
					MapHandler.setIsGPSIconRequired(false);
					MapHandler.setIsExitPointingFlag(false);
					
					LaunchPad.getStatusZone().setStatusInfo(icon,strRegStatusMessage);
					
					MapHandler.disableSpoofing();
					new Thread(new AttemptingRegistrationThread()).start();
					return false;

			case 3:
					strRegStatusMessage=mapHandler.getMessage("REG_3");//Denied
					MapHandler.setRegStatus(strRegStatusMessage); 
					MapHandler.setIsGPSIconRequired(false);
					MapHandler.setIsExitPointingFlag(false);
					LaunchPad.getStatusZone().setStatusInfo(icon,strRegStatusMessage);
					
					MapHandler.disableSpoofing();
					
					new Thread(new AttemptingRegistrationThread()).start();
					return false;

			case 4:
				strRegStatusMessage =mapHandler.getMessage("REG_4");//UnAuthorized
				MapHandler.setRegStatus(strRegStatusMessage); 
				MapHandler.setIsGPSIconRequired(false);

				MapHandler.setIsExitPointingFlag(false);
				LaunchPad.getStatusZone().setStatusInfo(icon,strRegStatusMessage);
				MapHandler.disableSpoofing();
				new Thread(new AttemptingRegistrationThread()).start();
				
				return false;

			case 5:
				if(RegistrationAnimation.getRegistrationAnimation().isVisible())
					RegistrationAnimation.getRegistrationAnimation().dispose();
				
				strRegStatusMessage=mapHandler.getMessage("REG_5");//Registered GAN
				MapHandler.setIsGPSIconRequired(true);
				MapHandler.setIsExitPointingFlag(true);
				MapHandler.setRegStatus(strRegStatusMessage); 
				RegistrationStatusUI registered1 = new RegistrationStatusUI();
				JPanel registeredPanel1 = registered1.getMainRegistrationPanel();
				
				int xCoord1 = MapListener.getXCoord();
				int yCoord1 = MapListener.getYCoord();
				PointingMainUI.setPointerImage(xCoord1, yCoord1);

				LaunchPad.getStatusZone().hideGPSLabel();
				LaunchPad.getStatusZone().updateSignalDisplayPanel();
				LaunchPad.getStatusZone().setStatusInfo(registeredIcon,strRegStatusMessage);
				ConnectionManager.newInstance().popUpDataConnections();
				if (sessionInfo.isTcpPepStatus()) 
				{
					MapHandler.enableSpoofing();
				}
				return true;

			default:
				RegistrationStatusRecorder.recordStatus(strRegStatus,strRegStatusMessage);
				return false;

		}
        }
      
        
	/*
	 * Method comparePEPVersion: compares the installed TCP Accelerator (PEP) version with the
	 * entry stored in the install info tags of MMIVersions.xml and updates that entry.
	 */
	public static void comparePEPVersion(){
		String strPEPVersion = ""; 
		Properties objProp = null;
		ComponentBO	objComponentBO = null;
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
			// Both calls fill MACPEPResponseUpdate's static version fields, which are read
			// straight after; a major version of -1 ends the method with the XML unchanged.
			PEPInterfaceManager.getInstance().getMajorVersion();
			PEPInterfaceManager.getInstance().getMinorVersion();
			nMajorVersion=MACPEPResponseUpdate.majorversion;
			nMinorVersion=MACPEPResponseUpdate.minorversion;
			if(nMajorVersion==-1)
				return;	
			
			UpdateResourceManager objUpdateResourceManager = new UpdateResourceManager();			
			List componentBOList = objUpdateResourceManager.readVersionDetail("com/weldazo/configfiles/MMIVersions.xml");
			// A one-entry version list gets a TCP-PEP and a TerminalSoftware entry, each with
			// blank current, previous and next install info, and is written back before the loop
			// below.
			if(componentBOList.size()==1){//Only the old version entry is there, so add the TCP-PEP and TerminalSoftware entries
				objCurrentInstallInfo = new InstallInfo("LaunchPad","",new Date(),"",0,"",true,true,false,0,"","",false);
				objPreviousInstallInfo = new InstallInfo("LaunchPad","",new Date(),"",0,"",false,false,false,0,"","",false);
				objNextInstallInfo = new InstallInfo("LaunchPad","",new Date(),"",0,"",false,false,false,0,"","",false);		
				objCompBO = new ComponentBO("TCP-PEP",System.getProperty("os.name"),SecurityManager.getSecurityManager().getSessionInfo().getUTName(),
											SecurityManager.getSecurityManager().getSessionInfo().getLanguageCode(),0, objCurrentInstallInfo, objPreviousInstallInfo, objNextInstallInfo);
				componentBOList.add(objCompBO);
				
				objCurrentInstallInfo = new InstallInfo("LaunchPad","",new Date(),"",0,"",false,false,false,0,"","",false);
				objPreviousInstallInfo = new InstallInfo("LaunchPad","",new Date(),"",0,"",false,false,false,0,"","",false);
				objNextInstallInfo = new InstallInfo("LaunchPad","",new Date(),"",0,"",false,false,false,0,"","",false);		
				objCompBO = new ComponentBO("TerminalSoftware",System.getProperty("os.name"),SecurityManager.getSecurityManager().getSessionInfo().getUTName(),
											SecurityManager.getSecurityManager().getSessionInfo().getLanguageCode(),0, objCurrentInstallInfo, objPreviousInstallInfo, objNextInstallInfo);
				componentBOList.add(objCompBO);
				objUpdateResourceManager.updateVersionDetail(componentBOList,"com/weldazo/configfiles/MMIVersions.xml");
			}
			
			for(int i = 0; i < componentBOList.size(); i++) {
				objComponentBO = (ComponentBO)componentBOList.get(i);
				if (objComponentBO.getSoftwareType().equalsIgnoreCase("TCP-PEP")) {
					// The version string joins major and minor with a dot, so major 2 and minor 5
					// give "2.5".
					strPEPVersion = Integer.toString(nMajorVersion)+"."+Integer.toString(nMinorVersion);
					System.out.println("--------------- strPEPVersion ----------- "+strPEPVersion);
					objPreviousInstallInfo = objComponentBO.getPreviousInstallInfo();
					objCurrentInstallInfo = objComponentBO.getCurrentInstallInfo();
					objNextInstallInfo = objComponentBO.getNextInstallInfo();
					
					// When the pending next-install version equals the installed one, the entries
					// shift: previous takes current, current takes next, and next becomes blank.
					// The component is then written, and its current-install version-number and
					// is-installed attributes are set.
					if (objNextInstallInfo != null && strPEPVersion.equals(objNextInstallInfo.getVersionNumber())) {
						System.out.println("---------------------- In IF ---------------------");
						System.out.println("========== objCurrentInstallInfo.getVersionNumber() =========== "+objCurrentInstallInfo.getVersionNumber());
						objPreviousInstallInfo = objCurrentInstallInfo;
						objCurrentInstallInfo = objNextInstallInfo;
						objNextInstallInfo = new InstallInfo("LaunchPad","",new Date(),"",0,"",false,false,false,0,"","",false);
					}
					objCompBO = new ComponentBO(objComponentBO.getSoftwareType(),objComponentBO.getOSName(),objComponentBO.getUTName(), objComponentBO.getLanguage(),
												objComponentBO.getInstallMode(),objCurrentInstallInfo, objPreviousInstallInfo, objNextInstallInfo);
					objUpdateResourceManager.updateVersionAt(objCompBO, "com/weldazo/configfiles/MMIVersions.xml");
					// Update the new PEP version in the version-number attribute under the current-install tag 
					objUpdateResourceManager.updateVersionAt(objCompBO.getSoftwareType(), "current-install", "version-number", strPEPVersion, "com/weldazo/configfiles/MMIVersions.xml");
					// Update the install status 
					objUpdateResourceManager.updateVersionAt(objCompBO.getSoftwareType(), "current-install", "is-installed", strInstallStatus, "com/weldazo/configfiles/MMIVersions.xml");
					System.out.println("MMI Verision is build successfully ........ ");
				}
			}
		} catch (XMLReadException e) {
			// Each read or update failure is only printed; the version file may then be left
			// partly updated.
			e.printStackTrace();

		} catch (ServerURLException e) {
			e.printStackTrace();
		} catch (FileReadErrorException e) {
			e.printStackTrace();
		} catch (FileNotFoundErrorException e) {
			e.printStackTrace();
		}
	 }
}
