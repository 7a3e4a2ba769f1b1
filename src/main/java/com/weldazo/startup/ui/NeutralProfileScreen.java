/*
 * Builds and shows a modal Swing dialog where the user picks a terminal brand and an interface to
 * search for. The wording depends on the session profile and the connection state. displayUI loads
 * the LaunchPad strings, then starts a thread that runs createUI. createUI lays out the panels and
 * chooses one of three text layouts, then fills the two combos through
 * getNeutralBrandTerminalCombo or getLastBrandTerminalCombo. Those methods deduplicate and sort
 * brands into uniqueBrandList through removeDuplication, load each brand's interfaces from
 * ConnectionHelper, and write choices back to it. The static tbrandname and interfaceName are
 * shared by every instance, so a later screen reuses the brand an earlier one settled on.
 */
package com.weldazo.startup.ui;

import com.weldazo.cif.bo.UTGeneral;
import com.weldazo.cif.bo.UTInterface;
import com.weldazo.cif.exception.ProfileNotFoundException;
import com.weldazo.cif.service.EthernetConfigHelper;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.startup.event.BrandNameComboBoxListener;
import com.weldazo.startup.event.CancelListener;
import com.weldazo.startup.event.ConnectManuallyListener;
import com.weldazo.startup.event.HelpListener;
import com.weldazo.startup.event.InterfaceNameComboBoxListener;
import com.weldazo.startup.event.SearchAgainListener;
import com.weldazo.startup.service.CancelclickTracer;
import com.weldazo.startup.service.ConnectionHelper;
import com.weldazo.startup.service.StartupManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class NeutralProfileScreen {
	/**
	 * Created anew on each createUI call and disposed by disposeMainScreen, so it is null until
	 * createUI has run.
	 */
	public JDialog m_JDialog;
	/**
	 * These models back terminalCombo and interfaceCombo, so addItem and insertItemAt on a combo
	 * change its model, and clearing a model empties its combo.
	 */
	public DefaultComboBoxModel m_TerminalComboBox = new DefaultComboBoxModel();
	public DefaultComboBoxModel m_InterfaceComboBox = new DefaultComboBoxModel();
	public JComboBox terminalCombo = new JComboBox(m_TerminalComboBox);
	public JComboBox interfaceCombo = new JComboBox(m_InterfaceComboBox);
	private JPanel searchPanel;
	private JPanel generalPanel;
	private JPanel okPanel;
	/**
	 * Static, so it is shared by all instances. While it is empty, the combo-fill methods read the
	 * brand from the profile; otherwise they copy the brand currently selected in
	 * ConnectionHelper.
	 */
	private static String tbrandname = "";
	private static String interfaceName = "";
	private String tintername = "";
	/**
	 * Collects trimmed brand names added by removeDuplication; the fill methods sort it before
	 * copying it into terminalCombo.
	 */
	private List uniqueBrandList = new ArrayList();
	JButton searchButton;
	JButton helpButton;
	JButton cancelButton;
	JButton connectManuallyButton;
	/**
	 * These three are resolved when the object is constructed, so m_profileName holds the profile
	 * of that moment; createUI compares it with "Neutral".
	 */
	SecurityManager securityManager = SecurityManager.getSecurityManager();
	SessionInfo sessionInfo = securityManager.getSessionInfo();
	String m_profileName = sessionInfo.getUTProfileName();
	String m_helpId;
	/**
	 * Reassigned from the NeutralProfileScreen resources on every createUI call; both stay empty
	 * until the first call.
	 */
	public static String selectterminal = "";
	public static String alert = "";
	ConnectionHelper conHelper = ConnectionHelper.getInstance();
	InterfaceManager interfaceManager = InterfaceManager.getInstance();
	Map mapping = null;
	JTextArea m_textAreaUp;
	JTextArea m_textAreaDown;
	/**
	 * Holds the display argument so the anonymous thread in displayUI can read it after displayUI
	 * returns.
	 */
	boolean status = false;
	boolean create = false;

	/**
	 * The two help ids that createUI chooses between; getHelpId hands the chosen one to the help
	 * listener.
	 */
	private String m_sMyAliasName_Connect = "NeutralProfileScreen_connect";
	private String m_sMyAliasName_first_time = "NeutralProfileScreen_first_time";

	/**
	 * displayUI- creates the UI on a new thread unless cancel has been clicked;
	 * after a cancel click the UI is only created when display is true
	 */
	public void displayUI(boolean display) {
		ScreenResourceManager screenRsrcMgr = new ScreenResourceManager();
		try {
			// Loads the LaunchPad strings into the shared mapping field. createUI later replaces
			// mapping with this screen's own strings.
			mapping = screenRsrcMgr.getScreenElements("LaunchPad");
		} catch (FileNotFoundException exception1) {
			exception1.printStackTrace();
		}
		StatusZone.helpButton.setText((String) mapping.get("btnhelp"));

		status = display;
		// createUI runs on its own thread. Because the dialog is modal, setVisible blocks that
		// thread until the dialog closes, not the caller of displayUI.
		final Thread displayThread = new Thread() {
			@Override
	        public void run() {
        	try {
				// The UI is created when cancel has not been clicked, or when it has and display
				// is true. Only one branch fires.
				if (!CancelclickTracer.isCancelClicked()) {
					LogController.getLogController();
					LogController.addLogMsg(
						"debug",
						"info",
						this.getClass().getName() + ":" +
						"B4 create UI................" +
						status		
						);
					createUI(status);
				}
				else if (CancelclickTracer.isCancelClicked() && status) {
					createUI(status);
				}
        	} catch (FileNotFoundException fnfe) {
        		LogController.getLogController();
				LogController.addLogMsg(
					"debug",
					"info",
					this.getClass().getName() + ":" +
					fnfe.toString()			
				);
        	}
	        }
		};
		displayThread.start();
	}

	/**
	 * createUI- builds and shows the modal terminal search dialog
	 * 
	 */
	public void createUI(boolean create) throws FileNotFoundException{
		// These locals are seeded from the session below; the connected branch reads the IP, port
		// and serial port again before showing them.
		String strConnName = "";
		String connName = "";
		String strLastIPPort = "";
		String strLastIP = "";
		String strLastCOMPort = "";
		SecurityManager securityManager = SecurityManager.getSecurityManager();
		SessionInfo sessionInfo =  securityManager.getSessionInfo();
		sessionInfo.getUTName();
		connName = sessionInfo.getConnectionName();
		strLastIP = sessionInfo.getLastIP();
		strLastIPPort = sessionInfo.getLastIPPort();
		strLastCOMPort = sessionInfo.getLastSerialPort();
		ScreenResourceManager screenRsrcMgr = new ScreenResourceManager();
		// Every mapping.get key used from here on reads from this resource set, not from the
		// LaunchPad set loaded in displayUI.
		mapping = screenRsrcMgr.getScreenElements("NeutralProfileScreen");
		selectterminal = (String) mapping.get("selectterminal");
		alert = (String) mapping.get("alertlabel");   
		m_JDialog = new JDialog(LaunchPad.getLaunchPadFrame());      
		m_JDialog.setTitle((String)mapping.get("title1"));
		m_JDialog.setResizable(false);
		m_JDialog.setModal(true);
		// The size must be set before setLocation, which centres the dialog using its current
		// width and height.
		m_JDialog.setSize(new Dimension(600, 320));
		setLocation(m_JDialog);       
		JPanel mainPanel = new JPanel();
		// Both panels use null layouts, so each child needs explicit setBounds to appear.
		mainPanel.setLayout(null);         
		generalPanel = new JPanel();
		generalPanel.setLayout(null);
		boolean isConnAvailable = false;      
		okPanel = new JPanel();
		okPanel.setLayout(new BorderLayout());     
		JPanel helpPanel = new JPanel();
		helpPanel.setLayout(new FlowLayout());     
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());    
		searchPanel = new JPanel();
		searchPanel.setLayout(new BoxLayout(searchPanel,BoxLayout.X_AXIS));
		// Clears both combos so that items from an earlier createUI call on this instance do not
		// remain.
		m_TerminalComboBox.removeAllElements();
		m_InterfaceComboBox.removeAllElements();
		// Sits in the gap between the upper text area (y 20 to 110) and the lower one (which
		// starts at y 160).
		searchPanel.setBounds(35, 110, 555, 30);
		helpButton  = new JButton((String)mapping.get("label1"));
		helpPanel.add(Box.createHorizontalStrut(10));
		helpPanel.add(helpButton);
		okPanel.add(helpPanel, BorderLayout.WEST);
		// searchButton must exist before either combo-fill method runs, because both append it to
		// searchPanel after the combos.
		searchButton = new JButton((String)mapping.get("label2"));
		searchButton.setEnabled(true);
		searchButton.addActionListener(new SearchAgainListener(this));
		cancelButton = new JButton((String)mapping.get("label3"));
		cancelButton.addActionListener(new CancelListener(this));
		connectManuallyButton = new JButton((String)mapping.get("label4"));
		connectManuallyButton.setEnabled(true);
		connectManuallyButton.addActionListener(new ConnectManuallyListener(this));
		buttonPanel.add(connectManuallyButton);
		buttonPanel.add(Box.createHorizontalStrut(15));
		buttonPanel.add(cancelButton);
		buttonPanel.add(Box.createHorizontalStrut(40));
		okPanel.add(buttonPanel, BorderLayout.EAST);
		
		// Chooses among three layouts: a profile named Neutral (any case) gets prompt entries;
		// otherwise create true leads to the connection check, and create false shows the last
		// connected terminal.
		if (m_profileName.equalsIgnoreCase("Neutral")) {   
			this.getNeutralBrandTerminalCombo();
			m_JDialog.setTitle((String) mapping.get("neutralstatustitle"));
			m_textAreaUp = new JTextArea();
			m_textAreaUp.setFont(ConstantClass.T3FONT);
			m_textAreaUp.append((String) mapping.get("neutrallabel3"));
			m_textAreaUp.append("\n\n\n");
			m_textAreaUp.append((String) mapping.get("neutrallabel4"));
			m_textAreaUp.setBounds(35, 20, 480, 90);
			m_textAreaUp.setEditable(false);
			m_textAreaUp.setBackground(generalPanel.getBackground());
			m_textAreaUp.setLineWrap(true);
			m_textAreaUp.setWrapStyleWord(true);
			generalPanel.add(m_textAreaUp);
			m_textAreaDown = new JTextArea();
			m_textAreaDown.setFont(ConstantClass.T3FONT);
			m_textAreaDown.append((String) mapping.get("textareadownlabel1"));
			m_textAreaDown.setBounds(35, 160, 480, 65);
			m_textAreaDown.setEditable(false);
			m_textAreaDown.setBackground(generalPanel.getBackground());
			m_textAreaDown.setLineWrap(true);
			m_textAreaDown.setWrapStyleWord(true);
			generalPanel.add(m_textAreaDown);
			setHelpId(m_sMyAliasName_first_time);
		}
		else {
			// This branch describes the current connection when one is available, and otherwise
			// shows generic connect text.
			if (create) {
				m_JDialog.setTitle((String)mapping.get("currentpctitle"));
				isConnAvailable = StartupManager.getStartupManager().isConnectionAvailable();
				m_textAreaUp = new JTextArea();
				m_textAreaUp.setFont(ConstantClass.T3FONT);
				m_textAreaDown = new JTextArea();
				m_textAreaDown.setFont(ConstantClass.T3FONT);
				setHelpId(m_sMyAliasName_Connect);
				if (isConnAvailable) {   
					this.getLastBrandTerminalCombo();   
					m_textAreaUp.append((String) mapping.get("currentpclabel2"));
					m_textAreaUp.append(" ");
					// From here connName is the normalised value used for decisions, while
					// strConnName is the text shown to the user.
					connName = sessionInfo.getInterfaceType();
					strConnName = connName;
					// LAN and Ethernet are both treated as "Ethernet" and displayed with the
					// connName resource label.
					if (connName.equalsIgnoreCase("LAN") || connName.equalsIgnoreCase("Ethernet")) {
						connName = "Ethernet";
						strConnName = (String) mapping.get("connName");
					}
					tbrandname = sessionInfo.getBrandName();          
					m_textAreaUp.append(tbrandname);
					m_textAreaUp.append(" ");          
					m_textAreaUp.append((String) mapping.get("currentpclabel3"));
					m_textAreaUp.append(" ");
					LogController.getLogController();
					LogController.addLogMsg(
						"debug",
						"info",
						this.getClass().getName() + ":" +
						"Devon********* connName=" +
						connName +
						"<<<<<<<<<<<<<<"
						);
					// For brands containing "sabre" in any case, other than Bluetooth: when
					// s_naddValueUtMode is 0 and physicalInterface is non-empty, that value
					// replaces connName, and then USB is treated as Ethernet. Example: brand
					// "Sabre X" with interface "USB" becomes "Ethernet", so the IP and port are
					// shown. The displayed strConnName changes only in the USB case.
					if(tbrandname.toLowerCase().indexOf("sabre") >= 0 && 
					   !connName.equalsIgnoreCase("bluetooth")){
						if(EthernetConfigHelper.s_naddValueUtMode == 0 &&
								ConstantClass.physicalInterface.length() > 0)
							connName = ConstantClass.physicalInterface;
						if (connName.equalsIgnoreCase("USB")) {
							connName = "Ethernet";
							strConnName = (String) mapping.get("connName");
						}
					}	
					m_textAreaUp.append(strConnName);
					m_textAreaUp.append(" ");          
					// Network interfaces show the last IP and port; any other interface, for
					// example a serial one, shows the last serial port.
					if (connName.equalsIgnoreCase("Ethernet") || connName.equalsIgnoreCase("WiFi") || connName.equalsIgnoreCase("LAN")) {
						strLastIP = sessionInfo.getLastIP();
						strLastIPPort = sessionInfo.getLastIPPort();
						m_textAreaUp.append((String) mapping.get("currentpclabel4"));
						m_textAreaUp.append(" ");
						m_textAreaUp.append(strLastIP);
						m_textAreaUp.append(" ");
						m_textAreaUp.append((String) mapping.get("currentpclabel5"));
						m_textAreaUp.append(strLastIPPort);
					}
					else {
						strLastCOMPort = sessionInfo.getLastSerialPort();
						m_textAreaUp.append((String) mapping.get("currentpclabel4"));
						m_textAreaUp.append(" ");
						m_textAreaUp.append(strLastCOMPort);
					}
					
					m_textAreaUp.append("\n\n");
					m_textAreaUp.append((String) mapping.get("currentpclabel6"));
					m_textAreaUp.setBounds(35, 20, 480, 90);
					m_textAreaUp.setEditable(false);
					m_textAreaUp.setBackground(generalPanel.getBackground());
					m_textAreaUp.setLineWrap(true);
					m_textAreaUp.setWrapStyleWord(true);
					generalPanel.add(m_textAreaUp);
					m_textAreaDown.append((String) mapping.get("textareadownlabel2"));
					m_textAreaDown.setBounds(35, 160, 480, 65);
					m_textAreaDown.setEditable(false);
					m_textAreaDown.setBackground(generalPanel.getBackground());
					m_textAreaDown.setLineWrap(true);
					m_textAreaDown.setWrapStyleWord(true);
					generalPanel.add(m_textAreaDown);
					LogController.getLogController();
					LogController.addLogMsg(
						"debug",
						"info",
						this.getClass().getName() + ":" +
						"The brand is, and interface is GGGGGGGGGGGGGGGGGG" +
						sessionInfo.getBrandName() + sessionInfo.getInterfaceType()
					);
					// Preselects the session's brand and interface in the combos filled by
					// getLastBrandTerminalCombo above.
					terminalCombo.setSelectedItem(sessionInfo.getBrandName());
					interfaceCombo.setSelectedItem(sessionInfo.getInterfaceType());				
				}
				else {
					// No current connection: the combos are still filled, but the upper text is a
					// single resource label.
					this.getLastBrandTerminalCombo();
					m_textAreaUp.append((String) mapping.get("currentpclabel1"));
					m_textAreaUp.setBounds(35, 20, 480, 90);
					m_textAreaUp.setEditable(false);
					m_textAreaUp.setBackground(generalPanel.getBackground());
					m_textAreaUp.setLineWrap(true);
					m_textAreaUp.setWrapStyleWord(true);
					generalPanel.add(m_textAreaUp);
					m_textAreaDown.append((String) mapping.get("textareadownlabel1"));
					m_textAreaDown.append((String) mapping.get("textareadownlabel2"));
					m_textAreaDown.setBounds(35, 160, 480, 65);
					m_textAreaDown.setEditable(false);
					m_textAreaDown.setBackground(generalPanel.getBackground());
					m_textAreaDown.setLineWrap(true);
					m_textAreaDown.setWrapStyleWord(true);
					generalPanel.add(m_textAreaDown);
				}		
			}
			else {
				// Last-connected layout: the text names tbrandname and the interface currently
				// selected in ConnectionHelper.
				LogController.getLogController();
				LogController.addLogMsg(
					"debug",
					"info",
					this.getClass().getName() + ":" +
					"in las connected $$$$$$$$$$$$$$$$$$$$" +
					tbrandname
				);
				// Must run before the text is built, because it fills tbrandname from the profile
				// when tbrandname is empty.
				this.getLastBrandTerminalCombo();
				LogController.getLogController();
				LogController.addLogMsg(
					"debug",
					"info",
					this.getClass().getName() + ":" +
					"in las connected $$$$$$$$$$$$$$$$$$$$" +
					tbrandname
				);
				m_textAreaUp = new JTextArea();
				m_textAreaUp.setFont(ConstantClass.T3FONT);
				m_textAreaUp.append((String) mapping.get("textareauplabel1"));
				m_textAreaUp.append(tbrandname);
				m_textAreaUp.append(" ");
				m_textAreaUp.append((String) mapping.get("textareauplabel2"));
				m_textAreaUp.append(" ");
				// Stored in the static field, so other instances see the interface shown here.
				interfaceName = conHelper.getSelectedInterface();
				LogController.getLogController();
				LogController.addLogMsg(
					"debug",
					"info",
					this.getClass().getName() + ":" +
					"the interface is *******************" +
					interfaceName
				);
				m_textAreaUp.append(interfaceName);
				m_textAreaUp.append(" ");
				m_textAreaUp.append((String) mapping.get("textareauplabel3"));
				m_textAreaUp.append(" ");
				m_textAreaUp.append((String) mapping.get("textareauplabel4"));
				m_textAreaUp.append("\n\n");
				m_textAreaUp.append((String) mapping.get("textareauplabel5"));
				m_textAreaUp.setBounds(35, 20, 480, 90);
				m_textAreaUp.setEditable(false);
				m_textAreaUp.setBackground(generalPanel.getBackground());
				m_textAreaUp.setLineWrap(true);
				m_textAreaUp.setWrapStyleWord(true);
				generalPanel.add(m_textAreaUp);
				m_textAreaDown = new JTextArea();
				m_textAreaDown.setFont(ConstantClass.T3FONT);
				m_textAreaDown.append((String) mapping.get("textareadownlabel1"));
				m_textAreaDown.append(" ");
				m_textAreaDown.append((String) mapping.get("textareadownlabel2"));
				m_textAreaDown.setBounds(35, 160, 480, 65);
				m_textAreaDown.setEditable(false);
				m_textAreaDown.setBackground(generalPanel.getBackground());
				m_textAreaDown.setLineWrap(true);
				m_textAreaDown.setWrapStyleWord(true);
				generalPanel.add(m_textAreaDown);
				setHelpId(m_sMyAliasName_Connect);
			}
		}
		// The general panel fills the top 240 pixels, and the button row sits below it inside the
		// 320-pixel dialog.
		generalPanel.setBounds(0, 0, 590, 240);
		okPanel.setBounds(10, 240, 590, 40);
		// searchPanel is added after the text areas, holding the combos and the search button
		// placed by the fill methods.
		generalPanel.add(searchPanel);  
		mainPanel.add(generalPanel);    
		mainPanel.add(okPanel);    
		m_JDialog.getContentPane().add(mainPanel);
		// The help id is set in every branch above, so HelpListener can read it through getHelpId.
		helpButton.addActionListener(new HelpListener(this));
		// Being modal, this call blocks the display thread until the dialog is closed or disposed.
		m_JDialog.setVisible(true);
	}

	/**
	 * setLocation- centers the dialog on the screen
	 *
	 */
	public static void setLocation(JDialog dialog) {
		Toolkit toolkit = null;
		Dimension dimension = null;
		toolkit = Toolkit.getDefaultToolkit();
		dimension = toolkit.getScreenSize();
		// Centres by halving the leftover space. Example: a 1920x1080 screen and the 600x320
		// dialog give (660, 380); a dialog larger than the screen gets negative coordinates.
		int nScreenHeight = (int) dimension.getHeight();
		int nScreenWidth  = (int) dimension.getWidth();
		int nFrameHeight  = dialog.getHeight();
		int nFrameWidth   = dialog.getWidth();
		dialog.setLocation(((nScreenWidth - nFrameWidth) / 2), ((nScreenHeight - nFrameHeight) / 2));

	}

	/**
	 * sendInterfaceList- refills the interface combo and selects the currently selected interface
	 * 
	 */
	public void sendInterfaceList(List interfacelist) {
		// Replaces every entry, then selects the interface currently recorded in ConnectionHelper.
		m_InterfaceComboBox.removeAllElements();     
		for(int i = 0; i < interfacelist.size(); i++) {
			String tempInterfaceName  = (String)interfacelist.get(i);
			m_InterfaceComboBox.addElement(tempInterfaceName);   
		}
		tintername = conHelper.getSelectedInterface();
		m_InterfaceComboBox.setSelectedItem(tintername);
	}

	/**
	 * disposeMainScreen- disposes the dialog
	 * 
	 */
	public void disposeMainScreen() {
		m_JDialog.dispose();
	}

	/**
	 * removeDuplication- adds the brand name to the unique brand names list
	 *                    if it is in the given list and not already present
	 * 
	 */
	public void removeDuplication(List l1, String brandName) {
		// Adds the trimmed name only when it matches an entry of l1 (ignoring case), is not
		// already in uniqueBrandList, and is not "Default". Example: ["Alpha","alpha","Default"]
		// leaves uniqueBrandList as ["Alpha"]. The break stops after the first match in l1, so
		// found is checked only once per call.
		String key = brandName.trim();
		boolean found = false;
		for(int i = 0; i < l1.size(); i++) {
			if(key.equalsIgnoreCase((String)l1.get(i))) {
				for(int j = 0; j < uniqueBrandList.size(); j++) {
					if(key.equalsIgnoreCase((String)uniqueBrandList.get(j))) {
						found = true;
					}
				}
				if(!found && !("Default").equalsIgnoreCase(key)) {
					uniqueBrandList.add(key);
				}
				break;
			}
		}
	}

	/**
	 * getLastBrandTerminalCombo- fills the brand and interface combos and selects
	 *                            the last used brand name and interface
	 * 
	 */

	public void getLastBrandTerminalCombo() {  
		// Brand names come from ConnectionHelper. The loop below calls size() on the result
		// directly, so it is expected to be non-null.
		List m_brandnameList = getNewBrandList();
		List m_interfaceList = new ArrayList();
		String tempName = "";   
		String tempBrandName;
		SecurityManager securityManager1 = SecurityManager.getSecurityManager();
		SessionInfo sessionInfo1 =  securityManager1.getSessionInfo();
		tempBrandName = sessionInfo1.getUTName();
		String m_profileName = sessionInfo1.getUTProfileName();
		LogController.getLogController();
		LogController.addLogMsg(
			"debug",
			"info",
			this.getClass().getName() + ":" +
			"morgan brandname list init.." +
			m_brandnameList
		);
		// Each name is checked against the same list it came from, so all untrimmed names qualify,
		// and case variants collapse to the first one seen.
		for(int i = 0; i < m_brandnameList.size(); i++) {
			tempBrandName = (String)m_brandnameList.get(i);
			removeDuplication(m_brandnameList,tempBrandName);
		}
		LogController.getLogController();
		LogController.addLogMsg(
			"debug",
			"info",
			this.getClass().getName() + ":" +
			"morgan brandname list before........" +
			uniqueBrandList
		);
		// Natural String order is case-sensitive, so "Zeta" sorts before "alpha".
		Collections.sort(uniqueBrandList);
		LogController.getLogController();
		LogController.addLogMsg(
			"debug",
			"info",
			this.getClass().getName() + ":" +
			"morgan brandname list ...after............t.." +
			uniqueBrandList
		);
		for(int i = 0; i < uniqueBrandList.size(); i++) {
			String tempBrand = (String)uniqueBrandList.get(i);
			if(!tempBrand.equalsIgnoreCase("Default")){
				terminalCombo.addItem(tempBrand);               
			}
		}
		// With no brand recorded yet, the brand comes from the profile's general settings, and
		// ConnectionHelper receives the brand and the session connection name. Session brands
		// starting with "HNS" record "All Interfaces" instead.
		if(tbrandname.equalsIgnoreCase("") || tbrandname==null) {
			m_profileName = sessionInfo1.getUTProfileName();
			try {
				interfaceManager.init(m_profileName);
			} catch (ProfileNotFoundException pnfe) {
			}
			UTGeneral utGeneral = interfaceManager.getUTGeneral();
			tbrandname = utGeneral.getBrandName();
			tempName = sessionInfo.getConnectionName();
			if((sessionInfo.getBrandName()).startsWith("HNS"))
				tempName = "All Interfaces";
			LogController.getLogController();
			LogController.addLogMsg(
				"debug",
				"info",
				this.getClass().getName() + ":" +
				"the tempname is pppppppp" +
				tempName
			);
			conHelper.setSelectedInter(tempName);
			conHelper.setSelectedBrand(tbrandname);
		} else {
			tbrandname = conHelper.getSelectedBrand();
		}
		terminalCombo.setSelectedItem(tbrandname);
		// When the brand changes to anything but "Select Terminal", the listener maps that brand's
		// UTInterface objects to names and refills the interface combo through sendInterfaceList.
		terminalCombo.addActionListener(e -> { String brand = (String) terminalCombo.getSelectedItem(); if (!"Select Terminal".equalsIgnoreCase(brand)) { List names = new ArrayList(); List ifs = getNewInterfaceList(brand); if (ifs != null) for (Object o : ifs) names.add(((UTInterface) o).getName()); sendInterfaceList(names); } });
		terminalCombo.setMaximumSize(new Dimension(200, 25));
		terminalCombo.setVisible(true);
		searchPanel.add(terminalCombo);
		searchPanel.add(Box.createHorizontalStrut(10));   
		// The list may be null, in which case the interface combo stays empty. The entry equal to
		// ConnectionHelper's selected interface (ignoring case) is selected and stored in the
		// static interfaceName.
		m_interfaceList = getNewInterfaceList(tbrandname);
		if(m_interfaceList != null) { 
			for(int i = 0; i < m_interfaceList.size(); i++) {
				UTInterface utInterface = (UTInterface)m_interfaceList.get(i);
				tempName = utInterface.getName();
				interfaceCombo.addItem(tempName);
				if(tempName.equalsIgnoreCase(conHelper.getSelectedInterface())) {
					interfaceCombo.setSelectedItem(tempName);
					interfaceName = tempName;   
				}
			}
		}
		// Each interface choice is written back to ConnectionHelper, so sendInterfaceList and
		// later screens select it again.
		interfaceCombo.addActionListener(e -> { if (interfaceCombo.getSelectedItem() != null) ConnectionHelper.setSelectedInter((String) interfaceCombo.getSelectedItem()); });
		interfaceCombo.setMaximumSize(new Dimension(150, 25));
		searchPanel.add(interfaceCombo);
		interfaceCombo.setVisible(true);  
		searchPanel.add(Box.createHorizontalStrut(20));
		searchPanel.add(searchButton);
	}

	/**
	 * getNeutralBrandTerminalCombo- fills the brand and interface combos for the
	 *                               neutral profile, with a prompt entry selected
	 * 
	 */
	public void getNeutralBrandTerminalCombo() {   
		List m_brandnameList = getNewBrandList();   
		String tempBrandName = sessionInfo.getUTName();
		String tempName = "";
		int j = 0;
		LogController.getLogController();
		LogController.addLogMsg(
			"debug",
			"info",
			this.getClass().getName() + ":" +
			"morgan brandname list init.." +
			m_brandnameList
		);
		for(int i = 0; i < m_brandnameList.size(); i++) {
			tempBrandName = (String)m_brandnameList.get(i);
			removeDuplication(m_brandnameList,tempBrandName);
			LogController.getLogController();
			LogController.addLogMsg(
				"debug",
				"info",
				this.getClass().getName() + ":" +
				"the unique brandname list in  getNeutralbrand is" +
				uniqueBrandList
			);
		}
		LogController.getLogController();
		LogController.addLogMsg(
			"debug",
			"info",
			this.getClass().getName() + ":" +
			"morgan brandname list after.." +
			uniqueBrandList
		);
		Collections.sort(uniqueBrandList);
		LogController.getLogController();
		LogController.addLogMsg(
			"debug",
			"info",
			this.getClass().getName() + ":" +
			"morgan brandname list sorted.." +
			uniqueBrandList
		);
		// No "Default" filter is needed here, since removeDuplication never adds that name.
		for(int i = 0; i < uniqueBrandList.size(); i++) {   
			String tempBrand = (String)uniqueBrandList.get(i);
			terminalCombo.addItem(tempBrand);               
		}  
		// Resolves tbrandname the same way as getLastBrandTerminalCombo, but without the HNS case,
		// and it does not record the brand in ConnectionHelper.
		if (tbrandname.equalsIgnoreCase("") || tbrandname == null ) {
    		try {
    			interfaceManager.init(this.m_profileName);
    		} catch (ProfileNotFoundException pnfe) {
    			pnfe.printStackTrace();
    		}

    		UTGeneral utGeneral = interfaceManager.getUTGeneral();
			tbrandname = utGeneral.getBrandName();
			tempName = sessionInfo.getConnectionName();
			conHelper.setSelectedInter(tempName);     	
		} else {
			tbrandname = conHelper.getSelectedBrand();
		}
		// A prompt entry is inserted at index 0 and selected, so no real brand is chosen until the
		// user picks one.
		terminalCombo.insertItemAt((String) mapping.get("neutrallabel1"), 0);
		terminalCombo.setSelectedItem((String) mapping.get("neutrallabel1"));
		terminalCombo.addActionListener(e -> { String brand = (String) terminalCombo.getSelectedItem(); if (!"Select Terminal".equalsIgnoreCase(brand)) { List names = new ArrayList(); List ifs = getNewInterfaceList(brand); if (ifs != null) for (Object o : ifs) names.add(((UTInterface) o).getName()); sendInterfaceList(names); } });
		terminalCombo.setMaximumSize(new Dimension(200, 25));
		terminalCombo.setVisible(true);
		searchPanel.add(terminalCombo); 
		searchPanel.add(Box.createHorizontalStrut(10));  
		// The interface combo starts with only its prompt entry; the brand listener fills it once
		// a brand is chosen.
		interfaceCombo.insertItemAt((String) mapping.get("neutrallabel2"), 0);
		interfaceCombo.setSelectedItem((String) mapping.get("neutrallabel2"));
		interfaceCombo.addActionListener(e -> { if (interfaceCombo.getSelectedItem() != null) ConnectionHelper.setSelectedInter((String) interfaceCombo.getSelectedItem()); });
		interfaceCombo.setMaximumSize(new Dimension(200, 25));
		searchPanel.add(interfaceCombo);
		interfaceCombo.setVisible(true);  
		searchPanel.add(Box.createHorizontalStrut(20));
		searchPanel.add(searchButton);
	}

	/**
	 * getNewBrandList- returns the list of brand names
	 * 
	 */
	private static List getNewBrandList() {
		// Returns ConnectionHelper's brand list as given; the empty ArrayList is replaced at once.
		List tempBrandList = new ArrayList();
		ConnectionHelper connectionHelper = ConnectionHelper.getInstance();
		tempBrandList = connectionHelper.getBrandNames(); 
		return tempBrandList;
	}

	/**
	 * getNewInterfaceList- returns the interface list for a 
	 *                      particular brand
	 * 
	 */
	private static List getNewInterfaceList(String newBrandName) {
		// May return null; both callers check for null before iterating.
		List tempInterfaceList = new ArrayList();
		ConnectionHelper connectionHelper = ConnectionHelper.getInstance();
		tempInterfaceList = connectionHelper.getInterfaceofBrandName(newBrandName);
		return tempInterfaceList;
	}

	/**
	 * setHelpId- sets the help id value for Help Listener
	 * 
	 */
	private void setHelpId(String helpID) {
		// Holds one of the two alias names chosen in createUI.
		m_helpId = helpID;
	}

	/**
	 * getHelpId- get's the help id value for Help Listener
	 * 
	 */    
	public String getHelpId() {
		return m_helpId;
	}
}
