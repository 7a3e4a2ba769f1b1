/*
 * Shows a modal registration prompt that offers two choices, opening help or continuing.
 * Continuing moves the UI into pointing mode when a UT is connected. The constructor switches to
 * the system look and feel only while its components are built, then restores the previous one.
 * Labels come from the "AttemptRegistrationDialog" screen resource map.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.ActionManager;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.gps.service.GPSManager;
import com.weldazo.gps.ui.PointingMainUI;
import com.weldazo.help.service.IMDHelpBroker;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.toolbar.ui.ToolbarZoneUI;
import com.weldazo.ut.UTDetails;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class AttemptRegistrationDialog extends JDialog{
	
	private static final long serialVersionUID = -7590158754108138301L;
	JPanel m_mainPanel;
	JLabel m_label1, m_label2,m_label3,m_label4;
	JRadioButton m_helpOption, m_continueOption;
	JButton m_OKButton;
	ScreenResourceManager m_srm;
	HashMap m_hmScreenLabels;
	JPanel m_labelPanel, m_radioPanel, m_buttonPanel;
	private String m_smyAliasName = "AttemptRegistrationDialog";
	/**
	 * Holds the most recent dialog; each call to the factory replaces it with a new instance.
	 */
	private static AttemptRegistrationDialog attemptRegistrationDialog = null;
	
	/**
	 * Builds a new dialog on every call rather than reusing the one stored.
	 */
	public static AttemptRegistrationDialog getAttemptRegistrationDialog(){
		attemptRegistrationDialog = new AttemptRegistrationDialog();
		return attemptRegistrationDialog;
	}
	
	private AttemptRegistrationDialog(){
		super(LaunchPadUI.getLaunchPadUI().getMainFrame());
		m_srm = new ScreenResourceManager(); 
		// The current look and feel is saved so that only the components created below get the
		// native look; it is restored at the end of the constructor.
		LookAndFeel oldLookAndFeel = UIManager.getLookAndFeel();
		setNativeLookAndFeel();
		// Components must exist before createUI lays them out and addListeners attaches to the OK
		// button.
		initializeComponents();
		createUI();
		addListeners();
		setModal(true);
		setLookAndFeel(oldLookAndFeel);
	}
	
	/**
	 * Method to initialize all Components of the Dialog.
	 */
	private void initializeComponents() {
		m_hmScreenLabels = null;
		// The label reads below depend on this lookup filling m_hmScreenLabels.
		getScreenMap(); // Get the Labels
		m_mainPanel = new JPanel();
		m_labelPanel = new JPanel();
		m_radioPanel = new JPanel();
		m_buttonPanel = new JPanel();
		// Wrapping the text in html lets the label wrap it across lines inside its fixed 310x70
		// bounds.
		m_label1 = new JLabel(	"<html>"+(String) m_hmScreenLabels.get("label1")+"</html>");
		m_label1.setFont(ConstantClass.T3FONT);
		// Using HTML Tags to change Label Fonts.
		m_helpOption = new JRadioButton();
		m_helpOption.setText("<html><FONT FACE=\"TAHOMA\" SIZE=1></FONT>" + (String)m_hmScreenLabels.get("help")+"</html>"); 
		m_helpOption.setFocusable(false);
		m_continueOption = new JRadioButton();
		m_continueOption.setText("<html><FONT FACE=\"TAHOMA\" SIZE=1></FONT>" +(String) m_hmScreenLabels.get("continue")+"</html>");
		m_continueOption.setFocusable(false);
		m_OKButton = new JButton((String) m_hmScreenLabels.get("ok"));
		m_OKButton.setFont(ConstantClass.T3FONT);
	}
	
	private void createUI() {
		setResizable(false); //To disable Maximization Requirement. 
		setSize(new Dimension(344,227));
		setTitle((String) m_hmScreenLabels.get("title"));
		// The main and label panels use no layout manager, so every child is placed by the
		// setBounds calls inside the fixed 344x227 dialog.
		m_mainPanel.setLayout(null);
		m_labelPanel.setLayout(null);
		m_radioPanel.setLayout(new GridLayout(2,1,2,4));
		m_buttonPanel.setLayout(new FlowLayout(FlowLayout.TRAILING));
		
		m_labelPanel.add(m_label1);
		m_label1.setBounds(0,0,310,70);
		m_labelPanel.setBounds(15,8,310,70);
		m_mainPanel.add(m_labelPanel);
		
		ButtonGroup group = new ButtonGroup();
		group.add(m_helpOption);
		group.add(m_continueOption);
		// Help starts selected, so pressing OK right away opens help.
		m_helpOption.setSelected(true);	//Help Option is selected by default.
		m_radioPanel.add(m_helpOption);
		m_radioPanel.add(m_continueOption);
		m_radioPanel.setBounds(8,80,300,80);
		m_mainPanel.add(m_radioPanel);
		
		m_buttonPanel.add(m_OKButton);
		m_buttonPanel.setBounds(8,164,300,40);
		m_mainPanel.add(m_buttonPanel);
		
		getContentPane().add(m_mainPanel);
		// The window's close button does nothing; only OK with "continue" selected disposes the
		// dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// Centring reads the dialog size, so it must run after setSize.
		setLocation(this);
	}
	
	private void setLocation(JDialog dialog) {
		Toolkit toolkit = null;
		Dimension dimension = null;

		toolkit = Toolkit.getDefaultToolkit();
		dimension = toolkit.getScreenSize();
		int nScreenHeight = (int) dimension.getHeight();
		int nScreenWidth = (int) dimension.getWidth();
		int nFrameHeight = dialog.getHeight();
		int nFrameWidth = dialog.getWidth();
		// For example, a 1280x1024 screen and this 344x227 dialog give a location of (468, 398).
		dialog.setLocation((nScreenWidth - nFrameWidth) / 2, (nScreenHeight - nFrameHeight) / 2);

	}
	
	private void setLookAndFeel(LookAndFeel lookAndFeel) {
		try {
			// A failure to restore the look and feel is ignored, and the previous setting stays in
			// effect.
			UIManager.setLookAndFeel(lookAndFeel);
		} catch (Exception exLookAndFeel) {
		}
	}

	
	private void setNativeLookAndFeel() {

		try {
			UIManager
					.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		} catch (Exception ex) {
			System.out
					.println("AttemptRegistrationDialog.setNativeLookAndFeel()===>"
							+ ex.getMessage());
		}

	}//setNativeLookAndFeel
	
	private void getScreenMap() {
		try {

			m_hmScreenLabels = (HashMap) ScreenResourceManager.getScreenElements("AttemptRegistrationDialog");

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (m_hmScreenLabels == null) {
			System.out
					.println("AttemptRegistrationDialog.getScreenMap()===> m_hmScreenLabels is null ");
		}
	}//getScreenMap
	
	private void addListeners() {

		m_OKButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Continue disables the network register button and, if a UT is connected, enters
				// pointing mode when supported, then updates the pointing UI and shows the toolbar
				// register button. The dialog closes whether or not a UT is connected.
				if (m_continueOption.isSelected()) {

					PointingMainUI.m_RegisterNetworkButton.setEnabled(false);
					
					if(StartupManager.getStartupManager().isConnectedToUT()) {
						if(UTDetails.getDetails().isPointingModeSupport()){
							// The exit-pointing status is reset to 0 before the "enter_pointing"
							// action runs.
							GPSManager.getManager().setExitPointinStatus(0);
							ActionManager.getActionManager().performAction("enter_pointing");	
						}
						GPSManager.getManager().setPointingModeUIStatus();
						
						ToolbarZoneUI.getToolbarZoneUI().showRegisterButton(true);
						
					}
					dispose();
				}
				// Help opens the topic for this dialog's alias and leaves the dialog open, so the
				// user can still choose continue.
				if (m_helpOption.isSelected()) {

					IMDHelpBroker.getIMDHelpBroker().displayHelpInMainWindow(m_smyAliasName);

				}

			}

		});
	}//addListeners

}
