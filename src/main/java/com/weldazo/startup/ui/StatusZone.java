/*
 * Builds a fixed-size 620×90 status bar with three panels side by side: connection and battery
 * details on the left, status text with a Cancel button in the middle, and signal strength with
 * audio and graph buttons on the right. createStatusBarPanel must run before any other method,
 * because it creates every label, panel and button that the setters and update methods later write
 * to. refreshStatusZone moves the whole zone between connected and disconnected states. When
 * disconnected it clears the readouts and puts a search button where the interface name was. The
 * search and Cancel buttons share the static m_searchButton field and the CancelclickTracer flag.
 * The static m_bSignalGraphButtonFlag decides whether the more button opens the signal graph.
 */
package com.weldazo.startup.ui;

import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.connection.TestPinging;
import com.weldazo.cnm.ui.LaunchTab;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.RoundBorder;
import com.weldazo.commonlib.RoundButton;
import com.weldazo.commonlib.RoundPanel;
import com.weldazo.help.service.IMDHelpBroker;
import com.weldazo.log.service.LogController;
import com.weldazo.startup.event.ISIGEventHandler;
import com.weldazo.startup.service.AudioCardPresent;
import com.weldazo.startup.service.CancelclickTracer;
import com.weldazo.startup.service.ConnnectionController;
import com.weldazo.startup.service.StartupManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class StatusZone {

	/**
	 * Every GIF icon is loaded through this class loader by its classpath path.
	 */
	private ClassLoader classLoader = this.getClass().getClassLoader();
	/**
	 * Shared fixed size of the left and right panels. With the middle panel's preferred width of
	 * 255 the total is 180 + 255 + 180 = 615, which fits inside the 620-wide bar.
	 */
	private final Dimension SIDE_PANELS_DIMENSION = new Dimension(180, 90);
	private RoundPanel m_signalStrengthPanel;
	private RoundPanel m_batteryStatePanel;
	private RoundPanel m_StatusInfoPanel;
	private JPanel m_statusBarPanel;
	private JProgressBar m_signalStrengthProgressBar;
	private SignalBar m_SignalBar = null;

	private JLabel m_StatusInfoLabel;
	private JLabel m_interfaceLabel;
	private JLabel m_batteryInfoLabel;
	private JLabel m_gpsInfoLabel;
	private JLabel m_gpsStatusLabel;
	private JButton m_audioButton;
	/**
	 * Static, so other code sees the button from the most recently built status bar; each call to
	 * createSignalStrengthPanel replaces it.
	 */
	public static JButton m_moreButton;
	private Box m_connectionBox;
	/**
	 * Null whenever no search button is on screen. showSearchTerminalButton creates it or clears
	 * it, and every other method tests it for null before use.
	 */
	public static RoundButton m_searchButton;
	private JLabel m_alertInfoLabel;
	private JLabel m_tempInfoLabel;
	private JLabel m_gpsFreeInfoLabel;
	


	private ProgressValuePanel m_progressValuePanel;
	
	/**
	 * Although named for help, it is labelled from "btncancel". A JButton with no explicit action
	 * command reports its text, so its listener branches on the label ("Help" or "Cancel").
	 */
	public static JButton helpButton;

	private JLabel m_batteryInterface;
	/**
	 * These three fields hold the GPS icon and texts saved by hideGPSLabel or preloaded by
	 * setGPSStatusInfo; redisplayGPSLabel puts them back.
	 */
	private Icon m_oldGPSIcon;
	private String m_oldGPSStatusText = "";
	private String m_oldGPSText = "";
	/**
	 * Static, so it is shared by all instances. While it is true, the more button does not open
	 * the signal graph.
	 */
	private static boolean m_bSignalGraphButtonFlag = false;
	/**
	 * Topic key passed to the help broker when the button's command is "Help".
	 */
	private String m_smyAliasName = "StatusZone";

	/**
	 * Method for creating the layout of Status bar panel
	 * 
	 * @return m_statusBarPanel
	 */

	public JPanel createStatusBarPanel() {
		// Each call creates fresh panels and replaces the fields that the update methods write to.
		m_statusBarPanel = new JPanel();
		m_statusBarPanel.setOpaque(false);
		// The X-axis BoxLayout places children left to right in the order they are added below.
		BoxLayout boxLayout = new BoxLayout(m_statusBarPanel, BoxLayout.X_AXIS);
		m_statusBarPanel.setLayout(boxLayout);
		// Preferred, maximum and minimum sizes are all the same, so the layout cannot stretch or
		// shrink the bar.
		Dimension dimension = new Dimension(620, 90);
		m_statusBarPanel.setPreferredSize(dimension);
		m_statusBarPanel.setMaximumSize(dimension);
		m_statusBarPanel.setMinimumSize(dimension);

		// The order of these adds fixes the on-screen order: battery state, then status, then
		// signal strength.
		m_statusBarPanel.add(createBatteryStatePanel());
		m_statusBarPanel.add(createStatusPanel());
		m_statusBarPanel.add(createSignalStrengthPanel());
		return m_statusBarPanel;
	}

	/**
	 * Method for creating the layout of left side panel
	 * 
	 * @return m_batteryStatePanel
	 */
	private JPanel createBatteryStatePanel() {

		m_batteryStatePanel = new RoundPanel();
		m_batteryStatePanel.setBackground(Color.white);
		BoxLayout boxLayout = new BoxLayout(m_batteryStatePanel,
				BoxLayout.Y_AXIS);
		m_batteryStatePanel.setRightOpen();
		m_batteryStatePanel.setLayout(boxLayout);
		m_batteryStatePanel.setPreferredSize(SIDE_PANELS_DIMENSION);
		m_batteryStatePanel.setMaximumSize(SIDE_PANELS_DIMENSION);
		m_batteryStatePanel.setMinimumSize(SIDE_PANELS_DIMENSION);

		// The caption comes from the shared screen-text map and is cast to String.
		String strConnectedTo = (String) LaunchPad.s_stScreenMap
				.get("lblconnectedto");
		JLabel jLabel = new JLabel(strConnectedTo);
		jLabel.setFont(ConstantClass.T3FONT_BOLD);
		jLabel.setBorder(new EmptyBorder(0, 5, 0, 0));
		Box nameRow = Box.createHorizontalBox();
		nameRow.add(jLabel);
		nameRow.add(Box.createHorizontalGlue());

		m_interfaceLabel = new JLabel();
		m_interfaceLabel.setFont(ConstantClass.T3FONT);
		m_interfaceLabel.setBorder(new EmptyBorder(0, 10, 0, 0));
		// m_connectionBox first holds the interface name. showSearchTerminalButton later swaps its
		// contents for a search button and back.
		m_connectionBox = Box.createHorizontalBox();
		m_connectionBox.add(m_interfaceLabel);
		m_connectionBox.add(Box.createHorizontalGlue());

		// Temperature warning on the left; the glue pushes the alert label to the right edge of
		// the same row.
		Box tempRow = Box.createHorizontalBox();
		m_tempInfoLabel = new JLabel();
		m_tempInfoLabel.setFont(ConstantClass.T3FONT);
		m_tempInfoLabel.setBorder(new EmptyBorder(0, 0, 0, 0));
		tempRow.add(Box.createRigidArea(new Dimension(10, 18)));
		tempRow.add(m_tempInfoLabel);
		tempRow.add(Box.createHorizontalGlue());

		Dimension buttonDim = new Dimension(10, 18);
		tempRow.add(Box.createRigidArea(buttonDim));
		m_alertInfoLabel = new JLabel();
		m_alertInfoLabel.setFont(ConstantClass.T3FONT);
		m_alertInfoLabel.setBorder(new EmptyBorder(0, 0, 0, 0));
		
		tempRow.add(m_alertInfoLabel);

		// The battery label gets a fixed 50×18 slot so the GPS labels after it stay in place as
		// its text changes.
		m_batteryInfoLabel = new JLabel();
		m_batteryInfoLabel.setIconTextGap(2);
		m_batteryInfoLabel.setFont(ConstantClass.T3FONT);
		m_batteryInfoLabel.setBorder(new EmptyBorder(0, 0, 0, 0));
		
		m_gpsFreeInfoLabel = new JLabel();
		m_gpsFreeInfoLabel.setBorder(new EmptyBorder(0, 0, 0, 2));
		
		m_gpsInfoLabel = new JLabel();
		m_gpsInfoLabel.setIconTextGap(2);
		m_gpsInfoLabel.setBorder(new EmptyBorder(0, 0, 0, 2));

		m_gpsStatusLabel = new JLabel();
		m_gpsStatusLabel.setFont(ConstantClass.T3FONT);
		m_gpsStatusLabel.setBorder(new EmptyBorder(1, 0, 0, 0));

		// Info row, left to right: battery, a 20-pixel GPS-free icon slot, the GPS label, and the
		// GPS status text.
		JPanel infoPanel = new JPanel();
		BoxLayout infoBoxLayout = new BoxLayout(infoPanel, BoxLayout.X_AXIS);
		infoPanel.setLayout(infoBoxLayout);
		infoPanel.setBorder(new EmptyBorder(0,0,6,0));
		infoPanel.setBackground(Color.white);
		infoPanel.add(Box.createHorizontalStrut(5));
		m_batteryInfoLabel.setPreferredSize(new Dimension(50,18));
		m_batteryInfoLabel.setMinimumSize(new Dimension(50,18));
		m_batteryInfoLabel.setMaximumSize(new Dimension(50,18));
		infoPanel.add(m_batteryInfoLabel);
		m_gpsFreeInfoLabel.setPreferredSize(new Dimension(20,18));
		m_gpsFreeInfoLabel.setMinimumSize(new Dimension(20,18));
		m_gpsFreeInfoLabel.setMaximumSize(new Dimension(20,18));
		infoPanel.add(m_gpsFreeInfoLabel);
		infoPanel.add(m_gpsInfoLabel);
		infoPanel.add(m_gpsStatusLabel);
		infoPanel.add(Box.createHorizontalGlue());

		Box batteryRow = Box.createHorizontalBox();
		m_batteryInterface = new JLabel();
		m_batteryInterface.setFont(ConstantClass.T3FONT);
		m_batteryInterface.setBorder(new EmptyBorder(0, 0, 0, 0));
		batteryRow.add(Box.createHorizontalStrut(10));

		batteryRow.add(m_batteryInterface);
		batteryRow.add(Box.createHorizontalGlue());
		
		
		// The terminal name from the current session chooses which of the two row layouts below is
		// used.
		String interfaceName = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getUTName();
		
		// Only the "AddValue" terminal shows the battery interface row
		if(interfaceName.equalsIgnoreCase("AddValue"))
		{
			// The battery interface row is added only in this branch. In the other branch
			// setBatteryInterface still updates m_batteryInterface, but the label is not on
			// screen.
			m_batteryStatePanel.add(nameRow);
			m_batteryStatePanel.add(m_connectionBox);
			m_batteryStatePanel.add(tempRow);
			
			m_batteryStatePanel.add(infoPanel);
			m_batteryStatePanel.add(batteryRow);
			
		}else{
			// Without the battery row there is spare height, so vertical struts space out the rows
			// instead.
			m_batteryStatePanel.add(nameRow);
			m_batteryStatePanel.add(Box.createVerticalStrut(4));
			m_batteryStatePanel.add(m_connectionBox);
			m_batteryStatePanel.add(Box.createVerticalStrut(2));
			m_batteryStatePanel.add(tempRow);
			m_batteryStatePanel.add(Box.createVerticalStrut(2));
			m_batteryStatePanel.add(infoPanel);
		}
	
		return m_batteryStatePanel;
	}

	private JPanel createStatusPanel() {

		m_StatusInfoPanel = new RoundPanel();
		m_StatusInfoPanel.setBackground(Color.white);
		// Opening both sides lets this panel join its neighbours, which are open on the facing
		// side.
		m_StatusInfoPanel.setLeftOpen();
		m_StatusInfoPanel.setRightOpen();
		BoxLayout boxLayout = new BoxLayout(m_StatusInfoPanel, BoxLayout.Y_AXIS);
		m_StatusInfoPanel.setLayout(boxLayout);
		int width = 255;
		int height = 90;
		Dimension dimension = new Dimension(width, height);
		m_StatusInfoPanel.setPreferredSize(dimension);
		// Preferred width 255 with a maximum of 800 lets BoxLayout give this middle panel any
		// spare width while the side panels stay fixed.
		m_StatusInfoPanel.setMaximumSize(new Dimension(800, height));

		String strLabel = (String) LaunchPad.s_stScreenMap.get("lblstatus");
		JLabel jLabel = new JLabel(strLabel);
		jLabel.setFont(ConstantClass.T3FONT_BOLD);
		jLabel.setBorder(new EmptyBorder(0, 1, 0, 0));
		Box titleRow = Box.createHorizontalBox();
		titleRow.add(jLabel);
		titleRow.add(Box.createHorizontalGlue());
		m_StatusInfoPanel.add(titleRow);

		JPanel jStatePanel = new JPanel();
		BoxLayout stateBoxLayout = new BoxLayout(jStatePanel, BoxLayout.X_AXIS);
		jStatePanel.setLayout(stateBoxLayout);
		jStatePanel.setBackground(Color.white);
		jStatePanel.getInsets(new Insets(0, 0, 0, 0));
		jStatePanel.add(Box.createHorizontalStrut(5));
		// 90 - 36 = 54 px leaves room for the title row and the button row inside the 90 px panel.
		jStatePanel.setPreferredSize(new Dimension(width, height - 36));
		jStatePanel.setMaximumSize(new Dimension(width, height - 36));
		jStatePanel.setMinimumSize(new Dimension(width, height - 36));
		
		String text 		= "";
		// The label starts as empty HTML. HTML text in a JLabel wraps inside the label width,
		// which the multi-line status messages need.
		String strState = "<html>" + text + "</html>";

		
		m_StatusInfoLabel = new JLabel(strState, null, SwingConstants.LEFT);
		m_StatusInfoLabel.setIconTextGap(2);
		m_StatusInfoLabel.setFont(ConstantClass.T3FONT);
		m_StatusInfoLabel.setForeground(Color.black);
		// Top alignment makes wrapped status text start just under the title row.
		m_StatusInfoLabel.setVerticalAlignment(SwingConstants.TOP);
		m_StatusInfoLabel.setVerticalTextPosition(SwingConstants.CENTER);
		
		
		jStatePanel.add(m_StatusInfoLabel);
		jStatePanel.add(Box.createHorizontalGlue());
		m_StatusInfoPanel.add(jStatePanel);

		
		String strCancel = (String) LaunchPad.s_stScreenMap.get("btncancel");
		helpButton = new RoundButton(strCancel);
		helpButton.setBackground(new Color(237, 237, 237));
		helpButton.setBorder(new RoundBorder(0, 5, 0, 5, 5));
		helpButton.setFont(ConstantClass.T3FONT);
		helpButton.setFocusPainted(false);
		helpButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent ae) {

				// The "Help" command opens the help topic named by m_smyAliasName.
				if (ae.getActionCommand().equalsIgnoreCase("Help")) {
					IMDHelpBroker.getIMDHelpBroker().displayHelpInMainWindow(
							null, m_smyAliasName);
				}
				
				// The "Cancel" command stops the pinging, sets the cancel flag and enables the
				// search button again.
				if(ae.getActionCommand().equalsIgnoreCase("Cancel")){
				// Always true; it is only appended to the log message.
				boolean Clicked = true;
				
				LogController.getLogController().addLogMsg(
						"debug", "info",
						this.getClass().getName()
								+ ":"
								+ "Cancel is clicked"
								+ Clicked );
				
				TestPinging.stopProcess();
				
				LogController.getLogController().addLogMsg(
						"debug", "info",
						this.getClass().getName()
								+ ":"
								+ "Stopping the pinging process" );
				
				// SearchTerminalButtonListener resets this flag to false when a new search starts.
				CancelclickTracer.setCancelClicked(true);
				
				LogController.getLogController().addLogMsg(
						"debug", "info",
						this.getClass().getName()
								+ ":"
								+ "the status of cancel clicked in the when cancel is clicked"
								+ CancelclickTracer.cancelclicked );
				// Has no effect when no search button exists.
				enableSearchButton(true);
				
			}
			
			}
		});



		// The glue pushes the button to the right, and the 10-pixel strut keeps it off the rounded
		// edge.
		Box buttonRow = Box.createHorizontalBox();
		buttonRow.add(Box.createHorizontalGlue());
		buttonRow.add(helpButton);
		buttonRow.add(Box.createHorizontalStrut(10));
		m_StatusInfoPanel.add(buttonRow);
		
		return m_StatusInfoPanel;
	}

	private JPanel createSignalStrengthPanel() {
		m_signalStrengthPanel = new RoundPanel();
		m_signalStrengthPanel.setBackground(Color.white);
		BoxLayout boxLayout = new BoxLayout(m_signalStrengthPanel,
				BoxLayout.Y_AXIS);
		m_signalStrengthPanel.setLeftOpen();
		m_signalStrengthPanel.setLayout(boxLayout);
		m_signalStrengthPanel.setPreferredSize(SIDE_PANELS_DIMENSION);
		m_signalStrengthPanel.setMaximumSize(SIDE_PANELS_DIMENSION);
		m_signalStrengthPanel.setMinimumSize(SIDE_PANELS_DIMENSION);

		String strStatus = (String) LaunchPad.s_stScreenMap
				.get("lblsignalstrength");
		JLabel jLabel = new JLabel(strStatus);
		jLabel.setFont(ConstantClass.T3FONT);
		jLabel.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel.setBorder(new EmptyBorder(0, 5, 0, 0));
		Box titleRow = Box.createHorizontalBox();
		titleRow.add(jLabel);
		titleRow.add(Box.createHorizontalGlue());
		m_signalStrengthPanel.add(titleRow);

		Box progressValueRow = Box.createHorizontalBox();
		// Shows the value above the bar; setSignalValue and setMaxSignalProgressLabel set its
		// widths.
		m_progressValuePanel = new ProgressValuePanel();
		progressValueRow.add(m_progressValuePanel);
		m_signalStrengthPanel.add(progressValueRow);

		// Range 0–100. The bar's range model clamps out-of-range values, so getSignalValue always
		// returns a value from 0 to 100.
		m_signalStrengthProgressBar = new JProgressBar(0, 100);
		// This base UI is swapped for SignalProgressBarUI2 by updateSignalDisplayPanel, and
		// swapped back by revertSignalDisplayPanel and by refreshStatusZone(false).
		m_signalStrengthProgressBar.setUI(new SignalProgressBarUI());
		m_signalStrengthProgressBar.setOpaque(false);
		
		m_signalStrengthProgressBar.setBorder(new RoundBorder(0, 0, 0, 0, 10));
		

		JPanel jProgressPanel = new JPanel();
		BoxLayout boxLayoutP = new BoxLayout(jProgressPanel, BoxLayout.X_AXIS);
		jProgressPanel.setLayout(boxLayoutP);
		jProgressPanel.setBackground(Color.white);
		jProgressPanel.add(Box.createHorizontalStrut(9));

		final Icon iconOn = new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Audio_on.gif"));
		final Icon iconOff = new ImageIcon(classLoader
				.getResource("com/weldazo/startup/resource/images/Audio_off.gif"));
		m_audioButton = new JButton(iconOff);
		m_audioButton.setFont(ConstantClass.T3FONT);
		m_audioButton.setBackground(Color.white);
		m_audioButton.setBorder(BorderFactory.createEmptyBorder());
		// The action command holds the toggle state: "OFF" means sound is off. Icon and command
		// are always changed together.
		m_audioButton.setActionCommand("OFF");
		m_audioButton.setFocusPainted(false);
		
		final AudioSignal audioSignal = new AudioSignal();
		m_audioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {

				// The command is read once before either branch changes it, so one click flips the
				// state at most once. For example, "ON" becomes "OFF", and the second if still
				// sees "ON".
				String command = ((JButton) actionEvent.getSource())
						.getActionCommand();
				// Every click first enables the button or disables it according to the connection.
				// A click while disconnected greys the button out.
				m_audioButton.setEnabled(StartupManager.getStartupManager().isConnectionAvailable());
				// Turning sound off needs a connection. Without one the state stays "ON"; only the
				// button is disabled.
				if (command.equalsIgnoreCase("ON")&&StartupManager.getStartupManager().isConnectionAvailable()) {
					m_audioButton.setIcon(iconOff);
					m_audioButton.setHorizontalAlignment(SwingConstants.LEFT);
					m_audioButton.setActionCommand("OFF");
					m_audioButton
							.setHorizontalAlignment(SwingConstants.LEFT);
					audioSignal.stop();
				}

				if (command.equalsIgnoreCase("OFF")) {
					m_audioButton.setIcon(iconOn);
					m_audioButton.setHorizontalAlignment(SwingConstants.LEFT);
					m_audioButton.setActionCommand("ON");
					// The icon switches to on even without an audio card; only playback is
					// skipped.
					if (AudioCardPresent.getAudioCardFlag()) {
						audioSignal.play();
						// The control value scales with the current signal. For example, a signal
						// of 50 gives 0.06 × 50 = 3.0, and the full 0–100 range gives 0 to 6.0.
						float sampleRate = 0.06f * getSignalValue();
						if (AudioSignal.sampleControl != null)
							AudioSignal.sampleControl.setValue(sampleRate);
					}
				}
			}
		});
		
		
		m_moreButton = new JButton(
				new ImageIcon(classLoader
						.getResource("com/weldazo/startup/resource/images/More_info.gif")));
		m_moreButton.setBorder(BorderFactory.createEmptyBorder());
		m_moreButton.setFont(ConstantClass.T3FONT);
		m_moreButton.setContentAreaFilled(false);
		m_moreButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {

				
				try{
					
					// The graph opens only when connected and the static flag is false. The button
					// is then disabled until refreshStatusZone(true) enables it again.
					if (StartupManager.getStartupManager().isConnectionAvailable()) {
						if (!getSignalGraphButton()) {
							m_moreButton.setEnabled(false);
							SignalGraph.showGraph = true;
						}
					}
				}catch (Exception fnfEx) {
					MessageHandler
							.displayMessage(
									"MMI_9001",
									" SignalGraph_en.properties");
				}
			}
		});
		// Disabled from the start, until a connection is reported through refreshStatusZone(true).
		m_moreButton.setEnabled(false);
		jProgressPanel.add(m_audioButton);
		jProgressPanel.add(Box.createHorizontalStrut(4));
		jProgressPanel.add(m_moreButton);
		jProgressPanel.add(Box.createHorizontalStrut(6));
		jProgressPanel.add(m_signalStrengthProgressBar);
		jProgressPanel.add(Box.createHorizontalStrut(10));
		m_signalStrengthPanel.add(jProgressPanel);
		m_signalStrengthPanel.add(Box.createVerticalStrut(3));
		
		
		// A fixed logo row under the signal bar.
		Box inmarsatRow = Box.createHorizontalBox();
		Icon inmarsatIcon = new ImageIcon(classLoader
				.getResource("com/weldazo/startup/resource/images/Inmarsat.gif"));
		inmarsatRow.add(new JLabel(inmarsatIcon));
		m_signalStrengthPanel.add(inmarsatRow);
		m_signalStrengthPanel.add(Box.createVerticalStrut(4));
		return m_signalStrengthPanel;
	}

	/**
	 * Replaces any visible search button with the interface label and fills in the brand name. The
	 * panel is revalidated because its children changed.
	 */
	public void updateForUTConnection() {


			if (m_searchButton != null && m_searchButton.isVisible()) {
				showSearchTerminalButton(false);
			}

		// Empty when InterfaceManager has no UT general info.
		m_interfaceLabel.setText(initInterfaceName());
		m_batteryStatePanel.revalidate();
		m_batteryStatePanel.repaint();
	}

	/**
	 * Set by the first setSignalValue call and never reset in this class; package-private.
	 */
	boolean receivedFirstSignal;
	public void updateGPSLabel(Icon icon, String strGPSStatus) {
		
		/** Without an icon the label is indented instead of showing one. **/
		if(icon!= null){
			// A null icon skips setIcon, so any icon set earlier stays on the label; only the
			// indent changes.
			m_gpsInfoLabel.setBorder(new EmptyBorder(0, 0, 0, 2));
			m_gpsInfoLabel.setIcon(icon);
		}else{
			m_gpsInfoLabel.setBorder(new EmptyBorder(0, 18, 0, 2));
		}
			
		// The "GPS" caption is looked up again from the screen map on each call.
		String strGPS = (String) LaunchPad.s_stScreenMap.get("lblgps");
		m_gpsInfoLabel.setText(strGPS);		
		m_gpsStatusLabel.setText(strGPSStatus);
	}

	public void hideGPSLabel() {
		// Saves the current state before blanking it. A second call in a row saves the blanks, and
		// a later redisplay then restores empty labels.
		m_oldGPSIcon = m_gpsInfoLabel.getIcon();
		m_oldGPSText = m_gpsInfoLabel.getText();
		m_oldGPSStatusText = m_gpsStatusLabel.getText();
		m_gpsInfoLabel.setIcon(null);
		m_gpsInfoLabel.setText("");
		m_gpsStatusLabel.setText("");
	}

	public void redisplayGPSLabel() {
		// Restores only while the label is blank, so text set by updateGPSLabel after hiding is
		// not overwritten.
		if (m_gpsInfoLabel.getText().equalsIgnoreCase("")) {
			m_gpsInfoLabel.setIcon(m_oldGPSIcon);
			m_gpsInfoLabel.setText(m_oldGPSText);
			m_gpsStatusLabel.setText(m_oldGPSStatusText);
		}
	}

	public void setGPSStatusInfo(Icon icon, String gpsText) {
		// Only preloads the saved state and leaves the labels unchanged. The next
		// redisplayGPSLabel shows it if the label is blank. The caption here is fixed as "GPS:"
		// rather than read from the screen map.
		m_oldGPSIcon = icon;
		m_oldGPSStatusText = gpsText;
		m_oldGPSText = "GPS:";
	}

	public void updateSignalDisplayPanel() {
		// Switches to the brick display and the second bar UI. revertSignalDisplayPanel undoes
		// this.
		m_progressValuePanel.setBrickDisplay(true);
		SignalProgressBarUI2 signalBarUI2 = new SignalProgressBarUI2();
		if(signalBarUI2!=null){
		m_signalStrengthProgressBar.setUI(new SignalProgressBarUI2());
		}
		// Opacity is set again after every UI swap in this class.
		m_signalStrengthProgressBar.setOpaque(false);
	}

	public void setSignalValue(int nValue) {
		
		receivedFirstSignal=true;
		// The bar clamps the value but setWidth receives it unchanged. For example, 120 shows as
		// 100 on the bar and width 120 in the value panel.
		m_signalStrengthProgressBar.setValue(nValue);
		m_signalStrengthProgressBar.repaint();
		m_progressValuePanel.setWidth(nValue);
	}

	public synchronized void setStatusInfo(ImageIcon icon, String text) {
		
		// There are three cases. When connected, the given text is shown. When disconnected with
		// no search in progress, the arguments are ignored and the not-connected error is shown.
		// When disconnected during a search, the given text is shown once.
		if (StartupManager.getStartupManager().isConnectionAvailable()) {


			LogController.getLogController().addLogMsg(
					"debug",
					"info",
					getClass().getName()
							+ ":"
							+ "\n\n-------setting status info "
							+ text + "\n");
			
			
			m_StatusInfoLabel.setIcon(icon);
			m_StatusInfoLabel.setText("<html><body>"
					+ "<font face=Tahoma, Size=-1.7>" + text + "</font>"
					+ "</body></html>");
		} else {
			// The search flag is cleared when it is consumed, so only one message gets through per
			// time it is set; later calls fall back to the error message.
			if(!ConnnectionController.getSearchStatusFlag()){
			ImageIcon noUTIcon = new ImageIcon(
					classLoader
							.getResource("com/weldazo/startup/resource/images/Error.gif"));

			String strMsg = (String) LaunchPad.s_stScreenMap
					.get("bgannotconnected");
			
			
			LogController.getLogController().addLogMsg(
					"debug",
					"info",
					getClass().getName()
							+ ":"
							+ "\n\n-------setting status info when No terminal available "
							+ strMsg + "\n");
	
			
			m_StatusInfoLabel.setIcon(noUTIcon);
			m_StatusInfoLabel.setText("<html><body>"
					+ "<font face=Tahoma, Size=-1.7>" + strMsg + "</font>"
					+ "</body></html>");
			
			
			}else{
				ConnnectionController.setSearchStatusFlag(false);
				
				LogController.getLogController().addLogMsg(
						"debug",
						"info",
						getClass().getName()
								+ ":"
								+ "\n\n-------setting status info "
								+ text + "\n");
				

				m_StatusInfoLabel.setIcon(icon);
				
				m_StatusInfoLabel.setText("<html><body>"
						+ "<font face=Tahoma, Size=-1.7>" + text + "</font>"
						+ "</body></html>");
			}

		}
	}

	/**
	 * Method for setting the informational text and icon depending upon the
	 * incoming parameters
	 * 
	 * @param icon
	 *            Icon to add
	 * @param text1
	 *            First line of text
	 * @param text2
	 *            Second line of text
	 * @param text3
	 *            Third line of text
	 */
	public synchronized void setXSTREAMStatusInfo(ImageIcon icon, String text1,
			String text2, String text3) {
		
		// These labels come from LaunchTab's map, not from LaunchPad's screen map.
		String strXSTREAM   = (String) LaunchTab.getLaunchTab().m_screenLabelsMap
				.get("bgan_x_stream");
		String strTrademark = (String) LaunchTab.getLaunchTab().m_screenLabelsMap.get("trademark");
		
		// When connected, the brand name and a superscript trademark are put before text1, and the
		// three texts go on separate lines split by <br>.
		if (StartupManager.getStartupManager().isConnectionAvailable()) {


			LogController.addLogMsg(
					"debug",
					"info",
					getClass().getName()
							+ ":"
							+ "\n\n-------setting status info "
							+ text1 + " " + text2+ " "+ text3 + "\n");
			
			
			m_StatusInfoLabel.setIcon(icon);
			m_StatusInfoLabel.setText("<html><body>"
					+ "<font face=Tahoma, Size=-1.1>" + strXSTREAM + "<font face=Tahoma, Size=-3><sup>"+strTrademark+"</sup></font>" + " " + text1 +"</font>"
					+ "<br>"+ "<font face=Tahoma, Size=-1.1>" + text2 + "</font>" +"<br>"+ "<font face=Tahoma, Size=-1.1>" + text3 +"</font>"					
					+ "</body></html>");

		} else {
			if(!ConnnectionController.getSearchStatusFlag()){
			ImageIcon noUTIcon = new ImageIcon(
					classLoader
							.getResource("com/weldazo/startup/resource/images/Error.gif"));

			String strMsg = (String) LaunchPad.s_stScreenMap
					.get("bgannotconnected");
			
			
			LogController.addLogMsg(
					"debug",
					"info",
					getClass().getName()
							+ ":"
							+ "\n\n-------setting status info when No terminal available "
							+ strMsg + "\n");
	
			
			m_StatusInfoLabel.setIcon(noUTIcon);
			m_StatusInfoLabel.setText("<html><body>"
					+ "<font face=Tahoma, Size=-1.1>" + strMsg + "</font>"
					+ "</body></html>");
			
			
			}else{
				// During a search the three lines are shown without the brand prefix, and the
				// search flag is consumed as in setStatusInfo.
				ConnnectionController.setSearchStatusFlag(false);
				
				LogController.addLogMsg(
						"debug",
						"info",
						getClass().getName()
								+ ":"
								+ "\n\n-------setting status info "
								+ text1 + " " + text2+ " "+ text3 + "\n");
				

				m_StatusInfoLabel.setIcon(icon);
				
				m_StatusInfoLabel.setText("<html><body>"
						+ "<font face=Tahoma, Size=-1.1>" + text1 + "</font>"
						+ "<br>"+"<font face=Tahoma, Size=-1.1>" + text2 + "</font>"
						+"<br>"+ "<font face=Tahoma, Size=-1.1>" + text3 + "</font>"
						+ "</body></html>");
			}

		}
	}
	public void setBatteryInfo(String text) {
		m_batteryInfoLabel.setText(text);
	}

	public void setBatteryIcon(Icon icon) {
		m_batteryInfoLabel.setIcon(icon);
	}

	public void setBatteryInterface(String str) {
		// This label is visible only in the "AddValue" layout built by createBatteryStatePanel.
		m_batteryInterface.setText(str);
	}

	public void setInterfaceName(String interfaceName) {
		m_interfaceLabel.setText(interfaceName);
	}

	private String initInterfaceName() {
		// Returns the brand name, or an empty string when there is no UT general info.
		String strInterfaceName = "";
		if (InterfaceManager.getInstance().getUTGeneral() != null) {
			strInterfaceName = InterfaceManager.getInstance().getUTGeneral()
					.getBrandName();
		}
		return strInterfaceName;
	}

	public synchronized void showSearchTerminalButton(boolean bShow) {
		// Clears the box first so the interface label and search button are never shown together.
		m_connectionBox.removeAll();
		if (bShow) {
			String strMsg = (String) LaunchPad.s_stScreenMap
					.get("bgannotconnected");
			// Shows the not-connected error with the Error icon through the normal status path.
			setStatusInfo(new ImageIcon(classLoader
					.getResource("com/weldazo/startup/resource/images/Error.gif")),
					strMsg);
			// Enables the launch pad frame so the new search button can be clicked.
			LaunchPad.getLaunchPadFrame().setEnabled(true);
			String strBtnTitle = (String) LaunchPad.s_stScreenMap
					.get("btnsearchBGAN");
			// Each call to show builds a new button with its own listener and replaces the static
			// field.
			m_searchButton = new RoundButton(strBtnTitle);
			m_searchButton.setBackground(new Color(237, 237, 237));
			m_searchButton.setBorder(new RoundBorder(0, 0, 0, 0, 10));
			m_searchButton.setFont(ConstantClass.T3FONT);
			m_searchButton.setPreferredSize(new Dimension(160, 20));
			m_searchButton.setMaximumSize(new Dimension(160, 20));
			m_connectionBox.add(Box.createHorizontalStrut(5));
			m_connectionBox.add(m_searchButton);
			m_connectionBox.add(Box.createHorizontalGlue());
			m_searchButton.addActionListener(new SearchTerminalButtonListener());
			m_batteryStatePanel.revalidate();
			m_batteryStatePanel.repaint();
		} else {
			// The hide branch does not revalidate. updateForUTConnection does this afterwards.
			m_searchButton = null;
			m_connectionBox.add(m_interfaceLabel);
			m_connectionBox.add(Box.createHorizontalGlue());
		}

	}

	public void refreshStatusZone(boolean bConnectionAvailable) {
		// The audio button is updated through LaunchPad's status zone, not through this instance.
		LaunchPad.getStatusZone().setAudioButton(bConnectionAvailable);
		if (!bConnectionAvailable) {
			setInterfaceName("");
			setBatteryInfo("");
			setBatteryIcon(null);
			setBatteryInterface("");
			hideTempWarning();
			hideGPSLabel();
			hideGPSFreeIcon();
			// A search button is created only if none exists, so repeated disconnect refreshes do
			// not add duplicates.
			if (m_searchButton == null) {
				showSearchTerminalButton(true);
			}
			ImageIcon icon = new ImageIcon(classLoader
					.getResource("com/weldazo/startup/resource/images/Error.gif"));
			String strMsg = (String) LaunchPad.s_stScreenMap.get("bgannotconnected");
			setStatusInfo(icon, strMsg);
			// Resets the signal display to zero, the base UI and no brick display, and disables
			// the graph button.
			m_progressValuePanel.setBrickDisplay(false);
			m_signalStrengthProgressBar.setValue(0);
			m_moreButton.setEnabled(false);
			m_signalStrengthProgressBar.setUI(new SignalProgressBarUI());
			m_signalStrengthProgressBar.setOpaque(false);
		} else {
			
				// When connected, any visible search button is swapped back for the interface
				// label, and the graph button and brand name are enabled and filled in.
				if (m_searchButton != null && m_searchButton.isVisible()) {
					showSearchTerminalButton(false);
				}
			m_moreButton.setEnabled(true);
			setInterfaceName(initInterfaceName());
			new ImageIcon(classLoader
					.getResource("com/weldazo/startup/resource/images/Point.gif"));

		}
	}

	/**
	 * Runs each search on a new thread, so the listener returns at once.
	 */
	class SearchTerminalButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			
			
			final Thread t = new Thread() {

				public void run() {
					try {
						// The order of steps is: relabel the middle button as Cancel, disable
						// search, reset the cancel flag, run the search action, then wait 500 ms.
						setCancelHelpButton(true);
						enableSearchButton(false);
					
						CancelclickTracer.setCancelClicked(false);
						
						LogController.getLogController().addLogMsg(
								"debug","info",
								 getClass().getName()
										+ ":"
										+ "Cancel clicked flag is reset in Searchtermanal button of the status zone"
										+CancelclickTracer.cancelclicked);
										
											
					
						
						// Auto-search is turned on before the shared search action runs with the
						// original click event.
						com.weldazo.startup.event.SearchAgainAction.setAutoSearch(true); com.weldazo.startup.event.SearchAgainAction.getSearchAgainAction()
								.actionPerformed(e);
						try{
							Thread.sleep(500);
						}catch(InterruptedException ex) {
							ex.printStackTrace();
						}
					} finally {

						// In finally, so the search button is enabled again even if the search
						// action throws.
						enableSearchButton(true);
						
					}
				}
			};
			t.start();

		}
		

	}

	public int getSignalValue() {
		// The value the bar has already clamped to 0–100; the audio toggle uses it for its control
		// value.
		return m_signalStrengthProgressBar.getValue();
	}

	public void showTempWarning() {
		// Shows the hot icon with its "lblhot" caption; hideTempWarning blanks both.
		Icon warningIcon = new ImageIcon(classLoader
				.getResource("com/weldazo/startup/resource/images/hot.gif"));
		m_tempInfoLabel.setIcon(warningIcon);
		String strHot = (String) LaunchPad.s_stScreenMap.get("lblhot");
		m_tempInfoLabel.setText(strHot);
	}

	public void hideTempWarning() {
		m_tempInfoLabel.setIcon(null);
		m_tempInfoLabel.setText("");
	}

	public void showGPSFreeIcon() {
		// Fills the fixed 20-pixel slot in the info row; hideGPSFreeIcon empties it.
		Icon gpsFreeIcon = new ImageIcon(classLoader
				.getResource("com/weldazo/startup/resource/images/GPS_free.gif"));
		m_gpsFreeInfoLabel.setIcon(gpsFreeIcon);
		
	}
	
	public void hideGPSFreeIcon() {
		m_gpsFreeInfoLabel.setIcon(null);
	}

	public void setMaxSignalProgressLabel(int nWidth) {
		// Sets the maximum width of the value panel above the signal bar.
		m_progressValuePanel.setWMWidth(nWidth);
	}

	public void revertSignalDisplayPanel() {
		// Reverses updateSignalDisplayPanel: plain display and the base bar UI.
		m_progressValuePanel.setBrickDisplay(false);
		m_signalStrengthProgressBar.setUI(new SignalProgressBarUI());
		m_signalStrengthProgressBar.setOpaque(false);
	}

	public void enableSearchButton(boolean bEnable) {

		// Does nothing while no search button exists. Enabled buttons are grey (237, 237, 237) and
		// disabled ones white.
		if (m_searchButton != null) {
			if (bEnable) {

				m_searchButton.setBackground(new Color(237, 237, 237));
				m_searchButton.setEnabled(true);
			} else {

				m_searchButton.setBackground(Color.white);
				m_searchButton.setEnabled(false);

			}
		}
		

}
	
	
	public void setCancelHelpButton(boolean bSetCancel){
		
		// Only true has an effect. The label becomes the cancel text, which is also the action
		// command its listener tests for.
		if(bSetCancel==true){
		
			
			String strButtonName = (String) LaunchPad.s_stScreenMap.get("btncancel");
			helpButton.setText(strButtonName);
		
			
			LogController.getLogController().addLogMsg(
					"debug",
					"info",
					getClass().getName()
							+ ":"
							+ "in Set Cancel");

			
		}
	}
	
	public static void setSignalGraphButton(boolean signalGraphButton) {
		// Static, so it affects the more button of every instance.
		m_bSignalGraphButtonFlag = signalGraphButton;
	}

	private static boolean getSignalGraphButton() {
		return m_bSignalGraphButtonFlag;
	}
	
	public void setAudioButton(boolean status){
		// Setting this here does not change the audio button's on or off state.
		m_audioButton.setEnabled(status);
	}
}
