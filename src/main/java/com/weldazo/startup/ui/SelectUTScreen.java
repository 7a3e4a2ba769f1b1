/*
 * Builds and shows a modal dialog where the user picks a terminal brand and its interface, then
 * searches again, connects manually, opens help or cancels. The constructor loads a key-to-text
 * map from the "NeutralProfileScreen" resources, and createUI takes its labels from it. show() is
 * the entry point: when the static visible flag is false, it enables the search and cancel actions
 * and calls createUI. createUI turns off auto-search, fills both combo boxes, chooses its text by
 * whether the launch pad is connected, and then blocks in the modal dialog. The dialog, interface
 * combo, text map and visible flag are static so other classes reach them through static getters,
 * and dispose() and the window-close handler both clear the flag and turn auto-search back on.
 */
package com.weldazo.startup.ui;

import com.weldazo.cif.exception.ProfileNotFoundException;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.help.service.IMDHelpBroker;
import com.weldazo.model.KeyValuePair;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.event.BrandNameComboBoxListener;
import com.weldazo.startup.event.CancelSearchAction;
import com.weldazo.startup.event.ConnectManuallyAction;
import com.weldazo.startup.event.InterfaceNameComboBoxListener;
import com.weldazo.startup.event.SearchAgainAction;
import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.ut.UTDetails;
import com.weldazo.ut.UTProfileManager;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

public class SelectUTScreen
{
	/**
	 * Holds the instance most recently made by getSelectUTScreen; every call replaces it.
	 */
	private static SelectUTScreen		selectUTScreen		= null;

	/**
	 * Starts null and is set by each createUI, so dispose() and getJDialog only have a dialog to
	 * work on after createUI has run at least once.
	 */
	private static JDialog m_JDialog;

	private static DefaultComboBoxModel m_InterfaceComboBox = new DefaultComboBoxModel();

	/**
	 * Static and shared by every instance, so it keeps items and listeners from earlier openings;
	 * createUI clears both before refilling it.
	 */
	private static JComboBox interfaceCombo = new JComboBox(m_InterfaceComboBox);

	/**
	 * Replaced by each constructor call; if loading fails, the previous map stays, and lookups of
	 * missing keys return null.
	 */
	private static Map mapping = new HashMap();

	private JPanel generalPanel;

	private JPanel pnlOK;

	/**
	 * True from show() until dispose or window close; show() checks it so a second dialog is not
	 * built while one is open.
	 */
	private static boolean visible = false;

	/**
	 * Left offset of the text areas and horizontal gap between the search-row components.
	 */
	private static int gen_Panel_X = 10;

	/**
	 * Dialog width is this plus 2, giving 561 pixels.
	 */
	private static int gen_Panel_Width = 559;

	/**
	 * Combo boxes get this plus 5, a height of 25 pixels.
	 */
	private static int component_Width = 20;

	/**
	 * Interface names to offer; createUI fills it from the loaded profile, or with only the
	 * placeholder text when no branded profile applies.
	 */
	private List<String> interfacesList = new ArrayList<String>();

	/**
	 * Read once when the instance is built; null, empty or "Neutral" (any case) makes createUI
	 * load the neutral profile.
	 */
	private String m_strBrandName = com.weldazo.security.service.SecurityManager.getSecurityManager()
			.getSessionInfo().getBrandName();

	private DefaultComboBoxModel m_TerminalComboBox = new DefaultComboBoxModel();

	/**
	 * Brand combo: item 0 is the placeholder text, followed by each brand from the startup manager
	 * in list order.
	 */
	private JComboBox terminalCombo = new JComboBox(m_TerminalComboBox);

	private JButton searchButton;

	private JButton btnHelp;

	private JButton cancelButton;

	private JButton connectManuallyButton;

	private JTextArea m_textAreaUp;

	private JTextArea m_textAreaDown;

	private LaunchPadModel launchPadModel = LaunchPadModel.getLaunchPadModel();

	// JPanel to set the help button
	private JPanel pnlHelp = null;

	// JPanel to set the connect manually button
	private JPanel pnlConnectManually = null;

	// JPanel to set the search again button and component
	private JPanel pnlSearch = null;

	/**
	 * Clears the flag and re-enables auto-search before closing, the same resets the window-close
	 * handler makes, so show() can build the screen again.
	 */
	public static void dispose()
	{
		visible = false;
		SearchAgainAction.setAutoSearch(true);
		m_JDialog.dispose();
	}

	/**
	 * Changes only the flag; the dialog is neither shown nor hidden.
	 */
	public static void setVisible(boolean state)
	{
		visible = state;
	}

	/**
	 * Gets the list of interfaces for selected brand name specified
	 * 
	 * @param strBrandName
	 *            Contains the brand name of the device
	 * @return list Contains the interface list
	 */
	public static List<String> getInterfaceListForSelectedBrandName(String strBrandName)
	{
		// Loads the brand's profile so UTDetails holds its interfaces; if no profile is found the
		// error is printed and the list is still read from UTDetails, which was then not reloaded
		// for this brand.
		try
		{
			UTProfileManager.getProfileManager()
					.loadUTProfile(strBrandName);
		}
		catch (ProfileNotFoundException e)
		{

			e.printStackTrace();
		}
		return UTDetails.getDetails().getInterfaceList();
	}

	public static JDialog getJDialog()
	{
		return m_JDialog;
	}

	/**
	 * Placeholder text for the interface combo; in the neutral case it is the only entry.
	 */
	public static String getMappingforSelectInterfaceLabel()
	{
		return (String) mapping.get("neutrallabel2");
	}

	/**
	 * Placeholder text that createUI puts at index 0 of the brand combo.
	 */
	public static String getSelectTer()
	{
		return (String) mapping.get("neutrallabel1");
	}

	/**
	 * Every call runs the private constructor, which reloads the static text map, and stores the
	 * new instance.
	 */
	public synchronized static SelectUTScreen getSelectUTScreen()
	{

		selectUTScreen = new SelectUTScreen();
		return selectUTScreen;
	}

	public static boolean isVisible()
	{
		return visible;
	}

	/**
	 * Centres the dialog on the screen; for example, a 1920x1080 screen and a 561x310 dialog give
	 * (1359/2, 770/2) = (679, 385). A dialog larger than the screen gets negative coordinates.
	 */
	public static void setLocation(JDialog dialog)
	{
		Toolkit toolkit = null;
		Dimension dimension = null;
		toolkit = Toolkit.getDefaultToolkit();
		dimension = toolkit.getScreenSize();
		int nScreenHeight = (int) dimension.getHeight();
		int nScreenWidth = (int) dimension.getWidth();
		int nFrameHeight = dialog.getHeight();
		int nFrameWidth = dialog.getWidth();
		dialog.setLocation((nScreenWidth - nFrameWidth) / 2, (nScreenHeight - nFrameHeight) / 2);

	}

	/**
	 * 
	 * The constructor is made private
	 */
	private SelectUTScreen()
	{
		try {
			// Overwrites the static map, so static getters see the text from the latest
			// construction.
			mapping = ScreenResourceManager.getScreenElements("NeutralProfileScreen");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Builds every component, chooses the initial selections and shows the dialog last; because
	 * the dialog is modal, setVisible(true) blocks until it closes, so all setup must come before
	 * that call.
	 */
	private void createUI()
	{

		String strConnName = "";

		boolean isConnAvailable = false;

		StartupManager manager = StartupManager.getStartupManager();
		// A new dialog owned by the main frame is made on each call and replaces the static
		// reference.
		m_JDialog = new JDialog(LaunchPadUI.getLaunchPadUI().getMainFrame(), true);

		m_JDialog.setTitle((String) mapping.get("title1"));
		m_JDialog.setResizable(false);
		m_JDialog.setModal(true);
		m_JDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		// Closing from the window frame makes the same resets as dispose(), keeping the flag and
		// auto-search consistent.
		m_JDialog.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)

			{
				super.windowClosing(e);
				SearchAgainAction.setAutoSearch(true);
				visible = false;
			}
		});

		// 561 x 310 pixels; the panels below are placed with absolute bounds inside this size.
		m_JDialog.setSize(new Dimension(gen_Panel_Width + 2, 310));

		setLocation(m_JDialog);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(null);

		generalPanel = new JPanel();
		generalPanel.setLayout(null);
		generalPanel.setBorder(new EtchedBorder());

		pnlOK = new JPanel();
		pnlOK.setLayout (new BoxLayout(pnlOK,BoxLayout.X_AXIS));

		pnlHelp = new JPanel(new FlowLayout (FlowLayout.LEFT, 1, 7));
		
		// Right-aligned buttons with a 1-pixel horizontal gap and a 7-pixel vertical gap.
		FlowLayout objFlowLayout = new FlowLayout (FlowLayout.RIGHT, 1, 7);
		
		pnlConnectManually = new JPanel (objFlowLayout);		
		btnHelp = new JButton((String) mapping.get("label1"));		
		btnHelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				IMDHelpBroker.getIMDHelpBroker().displayHelpInMainWindow("CURR_PCTER_INTERFACE", true); 
			}
		});
		
		btnHelp.setFont(ConstantClass.T3FONT);
		
		pnlHelp.add(btnHelp);

		// Search
		FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
		pnlSearch = new JPanel(flowLayout);
		flowLayout.setHgap(gen_Panel_X);
		// Absolute bounds are needed because generalPanel has a null layout.
		pnlSearch.setBounds(2, 102, 540, 50);

		// set brandName
		List<KeyValuePair> brandNameList = manager.getBrandList();
		Iterator<KeyValuePair> terminalIterator = brandNameList.iterator();
		terminalCombo.setFont(ConstantClass.T3FONT);
		// Inserting the placeholder first shifts each brand to combo index 1 and up; brandIndex
		// below comes from the pair's key, not from this position.
		terminalCombo.insertItemAt((String) mapping.get("neutrallabel1"), 0);
		terminalCombo.setSelectedItem((String) mapping.get("neutrallabel1"));
		// Stays 0 when no brand matches the session brand.
		int brandIndex = 0;
		while (terminalIterator.hasNext())
		{
			KeyValuePair keyValuePair = terminalIterator.next();
			// Compare brand Name with current brand name and remember its index
			if (m_strBrandName != null && m_strBrandName.equalsIgnoreCase(keyValuePair.getValue()))
			{
				// The key must be numeric, or parseInt throws NumberFormatException.
				brandIndex = Integer.parseInt(keyValuePair.getKey());
			}
			terminalCombo.addItem(keyValuePair.getValue());
		}

		// Added after filling, so the inserts and the placeholder selection above do not reach it;
		// the selections made below do.
		terminalCombo.addItemListener(new BrandNameComboBoxListener());

		//Check for Profile Name fetched is Neutral or Not

		if (m_strBrandName != null && !m_strBrandName.equalsIgnoreCase("")
				&& !(m_strBrandName.equalsIgnoreCase(("Neutral")))){

			// Stores the matched key as the selected brand index, then selects the model's
			// selected brand name and takes the interfaces from the profile currently in
			// UTDetails.
			StartupManager.getStartupManager().setSelectedUTBrandIndex(
					brandIndex);
			terminalCombo.setSelectedItem(launchPadModel.getSelectedUTBrandName());
			interfacesList = UTDetails.getDetails().getInterfaceList();
		}
		else
		{

			try {
				// Neutral case: loads the neutral profile, offers only the placeholder interface
				// and returns the brand combo to its placeholder.
				UTProfileManager.getProfileManager().loadNeutralUTProfile();
			} catch (ProfileNotFoundException e1) {

				e1.printStackTrace();
			}
			interfacesList.add(getMappingforSelectInterfaceLabel());
			terminalCombo.setSelectedIndex(0);
		}
		pnlSearch.add(terminalCombo);
		terminalCombo.setPreferredSize(new Dimension(200, component_Width + 5));
		interfaceCombo.setPreferredSize(new Dimension(150, component_Width + 5));
		interfaceCombo.setFont(ConstantClass.T3FONT);
		// The static combo still holds items from an earlier opening, so it is emptied first.
		interfaceCombo.removeAllItems();

		// Removes any listener left by an earlier opening so repeated openings do not stack
		// duplicate handlers.
		for (ItemListener listener : interfaceCombo.getItemListeners())
		{
			if (listener instanceof InterfaceNameComboBoxListener)
			{
				interfaceCombo.removeItemListener(listener);
			}
		}
		interfaceCombo.addItemListener(new InterfaceNameComboBoxListener());
		// Position in interfacesList of the previous session's interface, compared against raw
		// names; stays 0 when nothing matches.
		int interfaceIndex = 0;
		for (String str : interfacesList){
			if(str.equalsIgnoreCase(manager.getSelectedInterfaceFromPreviousSession())){
				interfaceIndex =  interfacesList.indexOf(str);
			}
			// "Ethernet" is shown with the connName text; it is still one item per entry, so list
			// and combo indexes line up.
			if(str.equalsIgnoreCase("Ethernet")){
				interfaceCombo.addItem((String)mapping.get("connName"));
			} else {
				interfaceCombo.addItem(str);	
			}

		}
		// Selects by the previous session's raw name; on a non-editable JComboBox a value that is
		// not an item, such as "Ethernet" after its text was replaced, leaves the selection
		// unchanged.
		if(null != manager.getSelectedInterfaceFromPreviousSession()){
			interfaceCombo.setSelectedItem(manager.getSelectedInterfaceFromPreviousSession());
		} else {
			// The placeholder is an item only in the neutral case; otherwise this call leaves the
			// selection unchanged.
			interfaceCombo.setSelectedItem(getMappingforSelectInterfaceLabel());
		}
		StartupManager.getStartupManager().setSelectedInterfaceIndex(interfaceIndex);
		pnlSearch.add(interfaceCombo);
		searchButton = new JButton((String) mapping.get("label2"));
		searchButton.setEnabled(true);

		// performs search again actions on clicking search button
		SearchAgainAction searchAgainAction = SearchAgainAction
				.getSearchAgainAction();

		// Auto-search stays off while the dialog is open; dispose() and the close handler turn it
		// back on.
		SearchAgainAction.setAutoSearch(false);
		searchButton.addActionListener(searchAgainAction);
		searchButton.setFont(ConstantClass.T3FONT);
		pnlSearch.add(searchButton);
		generalPanel.add(pnlSearch);

		cancelButton = new JButton((String) mapping.get("label3"));
		cancelButton.setFont(ConstantClass.T3FONT);
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Resets the main frame's cursor only when no terminal is connected, then closes
				// through dispose() so the flag and auto-search are reset.
				if (!LaunchPadModel.getLaunchPadModel().isConnectedToUT())
				{
					LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(
							new Cursor(Cursor.DEFAULT_CURSOR));
				}

				dispose();

			}
		});

		connectManuallyButton = new JButton(
				(String) mapping.get("label4"));
		connectManuallyButton.setEnabled(true);
		connectManuallyButton.setFont(ConstantClass.T3FONT);
		ConnectManuallyAction connectManuallyAction = ConnectManuallyAction
				.getConnectManuallyAction();
		connectManuallyButton.addActionListener(connectManuallyAction);

		pnlConnectManually.add(connectManuallyButton);
		pnlConnectManually.add(cancelButton);
		pnlConnectManually.setFont(ConstantClass.T3FONT);

		pnlOK.add(pnlHelp);
		pnlOK.add(pnlConnectManually);

		launchPadModel.getCurrentProfileName();

		// When not connected, the dialog shows neutral status text; otherwise it describes the
		// current brand, interface and address.
		if (!launchPadModel.isConnectedToUT())
		{

			m_JDialog.setTitle((String) mapping.get("neutralstatustitle"));

			m_textAreaUp = new JTextArea();
			m_textAreaUp.setFont(ConstantClass.T3FONT);

			m_textAreaUp
				.append((String) mapping.get("neutrallabel3"));
			// Blank lines separate the two neutral messages.
			m_textAreaUp.append("\n\n\n");

			m_textAreaUp.append((String) mapping.get("neutrallabel4"));
			m_textAreaUp.setBounds(gen_Panel_X, 20, 540, 80);
			m_textAreaUp.setEditable(false);
			m_textAreaUp.setBackground(generalPanel.getBackground());
			m_textAreaUp.setLineWrap(true);
			m_textAreaUp.setWrapStyleWord(true);
			generalPanel.add(m_textAreaUp);

			m_textAreaDown = new JTextArea();
			m_textAreaDown.setFont(ConstantClass.T3FONT);

			m_textAreaDown.append((String) mapping.get("textareadownlabel1"));
			m_textAreaDown.setBounds(gen_Panel_X, 160, 540, 65);
			m_textAreaDown.setEditable(false);
			m_textAreaDown.setBackground(generalPanel.getBackground());
			m_textAreaDown.setLineWrap(true);
			m_textAreaDown.setWrapStyleWord(true);
			generalPanel.add(m_textAreaDown);
		}
		else
		{
			m_JDialog.setTitle((String) mapping.get("currentpctitle"));

			isConnAvailable = launchPadModel.isConnectionAvailable();

			// display current profile details
			m_textAreaUp = new JTextArea();
			m_textAreaUp.setFont(ConstantClass.T3FONT);

			m_textAreaDown = new JTextArea();
			m_textAreaDown.setFont(ConstantClass.T3FONT);
				m_textAreaUp
						.append((String) mapping.get("currentpclabel2"));
			m_textAreaUp.append("");

			// get connection name to display depending on interface type
			String connName = com.weldazo.security.service.SecurityManager.getSecurityManager()
					.getSessionInfo().getInterfaceType();
			// The raw session interface type is shown unless it is one of the four types mapped
			// below; it must be non-null here, or equalsIgnoreCase throws.
			strConnName = connName;
			// LAN and Ethernet collapse to "Ethernet" shown as the connName text, and USB and
			// Serial collapse to "USB"; for example, "Serial" is displayed as USB, while "WiFi"
			// passes through unchanged.
			if (connName.equalsIgnoreCase("LAN")
					|| connName.equalsIgnoreCase("Ethernet"))
			{
				connName = "Ethernet";
				strConnName = (String) mapping.get("connName");
			}
			else if (connName.equalsIgnoreCase("USB")
					|| connName.equalsIgnoreCase("Serial"))
			{
				connName = "USB";
				strConnName = connName;
			}
			m_textAreaUp.append(launchPadModel.getBrandName());
			m_textAreaUp.append(" ");
			m_textAreaUp
				.append((String) mapping.get("currentpclabel3"));
			m_textAreaUp.append(" ");
			m_textAreaUp.append(strConnName);
			m_textAreaUp.append(" ");
			// Network types show the model's last IP and port; any other type shows the session's
			// last serial port.
			if (connName.equalsIgnoreCase("Ethernet")
					|| connName.equalsIgnoreCase("WiFi")
					|| connName.equalsIgnoreCase("LAN"))
			{
				String strLastIP = launchPadModel.getLastIP();
				String strLastIPPort = launchPadModel.getLastPortNumber();
				m_textAreaUp
						.append((String) mapping.get("currentpclabel4"));
				m_textAreaUp.append(" ");
				m_textAreaUp.append(strLastIP);
				m_textAreaUp.append(" ");
				m_textAreaUp
						.append((String) mapping.get("currentpclabel5"));
				m_textAreaUp.append(strLastIPPort);
			}
			else
			{
				m_textAreaUp
						.append((String) mapping.get("currentpclabel4"));
				m_textAreaUp.append(" ");
				m_textAreaUp.append(com.weldazo.security.service.SecurityManager.getSecurityManager()
						.getSessionInfo().getLastSerialPort());
			}

			m_textAreaUp.append("\n\n");
			m_textAreaUp.append((String) mapping.get("currentpclabel6"));

			// 90 pixels tall here, against 80 in the neutral layout, to fit the longer
			// description.
			m_textAreaUp.setBounds(gen_Panel_X, 20, 540, 90);
			m_textAreaUp.setEditable(false);
			m_textAreaUp.setBackground(generalPanel.getBackground());
			m_textAreaUp.setLineWrap(true);
			m_textAreaUp.setWrapStyleWord(true);
			generalPanel.add(m_textAreaUp);

			m_textAreaDown.append((String) mapping.get("textareadownlabel2"));
			m_textAreaDown.setBounds(gen_Panel_X, 160, 540, 65);
			m_textAreaDown.setEditable(false);
			m_textAreaDown.setBackground(generalPanel.getBackground());
			m_textAreaDown.setLineWrap(true);
			m_textAreaDown.setWrapStyleWord(true);
			generalPanel.add(m_textAreaDown);

		}

		// generalPanel covers y 1 to 244, and pnlOK starts just below it at y 246 with a height of
		// 42.
		generalPanel.setBounds(1, 1, 560, 244);
		pnlOK.setBounds(1, 246, 560, 42);
		pnlOK.setBorder(new EtchedBorder());
		mainPanel.add(generalPanel);
		mainPanel.add(pnlOK);
		m_JDialog.getContentPane().add(mainPanel);

		// Set before setVisible because the modal call blocks until the dialog closes.
		visible = true;

		m_JDialog.setVisible(true);

	}

	public JComboBox getInterfaceCombo()
	{
		return interfaceCombo;
	}

	/**
	 * Returns -1 when nothing is selected, the JComboBox convention.
	 */
	public int getSelectedInterfaceIndex()
	{
		return interfaceCombo.getSelectedIndex();
	}

	/**
	 * Index 0 is the placeholder, so brands start at 1.
	 */
	public int getSelectedUTBrandIndex()
	{
		return terminalCombo.getSelectedIndex();
	}

	public JComboBox getTerminalCombo()
	{
		return terminalCombo;
	}

	/**
	 * Does nothing while the flag is set; otherwise it resets the cursor, sets the flag, enables
	 * the search and cancel actions, and builds the screen, which blocks until the dialog closes.
	 */
	public void show()
	{
		System.out.println ("SelectUTScreen.show() " + visible);
		if (!visible)
		{
			LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(
					new Cursor(Cursor.DEFAULT_CURSOR));
			System.out.println (".run() Creating select UT screen");
			visible = true;
			SearchAgainAction.getSearchAgainAction().setEnabled(true);
			CancelSearchAction.getCancelSearchAction().setEnabled(true);
			createUI();
		}
	}
}
