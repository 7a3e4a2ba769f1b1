/*
 * Shows a modeless dialog for switching the UT audio on or off, and builds all of it in the
 * constructor. Labels are loaded for the "AudioScreen" key. createGUI builds the On and Off radio
 * buttons and the Help, OK and Cancel buttons, and wires all five to one AudioScreenListener. It
 * then runs AudioStatusHandler.handleConfiguration and shows and centres the dialog. The listener
 * reads the package-visible radio button and dialog fields directly. refresh maps a CSILInfo
 * status onto the radio buttons and onto the static m_bolAudioStateFromUT, which all instances
 * share and getAudioStatusFromUT returns.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.bo.CSILInfo;
import com.weldazo.startup.service.AudioStatusHandler;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Screen to switch the UT audio on or off.
 * 
 */

public class AudioScreen {

	public JDialog m_audioDialog;

	private JPanel m_audioPanel;

	private JPanel m_bottomPanel;

	private JLabel m_audioLabel;

	JRadioButton m_onRadioButton;

	JRadioButton m_offRadioButton;

	private JButton m_okButton;

	private JButton m_helpButton;

	private JButton m_cancelButton;

	private Map m_audioMap;

	private AudioScreenListener m_audioScreenListener;
	
	// Audio state last reported by the UT
	private static boolean m_bolAudioStateFromUT;

	// CSIL info last received from the UT
	public CSILInfo m_csilInfo;

	// Constructor of the class
	public AudioScreen() {
		try {

			// Retrieve audio screen names from text and meta map
			ScreenResourceManager srm = new ScreenResourceManager();
			m_audioMap = srm.getScreenElements("AudioScreen");
		} catch (Exception e) {
			// If the labels fail to load for any reason, message MMI_9005 is shown and an empty
			// map is used instead. Every label and the title below then become null, and the
			// constructor still completes.
			MessageHandler.displayMessage("MMI_9005");
			m_audioMap = new HashMap();
		}

		createGUI();

	}

	// This method will create the GUI interface components
	public void createGUI() {

		// The listener receives this screen so its handlers can reach the radio buttons and
		// dispose the dialog.
		m_audioScreenListener = new AudioScreenListener(AudioScreen.this);

		m_audioDialog = new JDialog(LaunchPad.getLaunchPadFrame());
		Container c = m_audioDialog.getContentPane();

		c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));

		// m_audioPanel
		m_audioPanel = new JPanel();
		// With no layout manager, the label and radio buttons are placed by their setBounds
		// values. The fixed preferred, maximum and minimum sizes stop the vertical BoxLayout of
		// the content pane from stretching this panel.
		m_audioPanel.setLayout(null);
		m_audioPanel.setPreferredSize(new Dimension(270, 70));
		m_audioPanel.setMaximumSize(new Dimension(270, 70));
		m_audioPanel.setMinimumSize(new Dimension(270, 70));
		m_audioPanel.setFont(ConstantClass.T3FONT);

		m_audioLabel = new JLabel((String) m_audioMap.get("audio"));
		m_audioLabel.setBounds(25, 5, 200, 20);
		m_audioPanel.add(m_audioLabel);

		// audioOn :-> this Radio button let user to on audio

		m_onRadioButton = new JRadioButton((String) m_audioMap.get("on"));
		m_onRadioButton.setBounds(20, 35, 86, 20);
		m_onRadioButton.setFont(ConstantClass.T3FONT);
		m_audioPanel.add(m_onRadioButton);
		m_onRadioButton.setActionCommand("on");
		m_onRadioButton.addActionListener(m_audioScreenListener);

		// audioOff:-> this Radio button let user to off audio

		m_offRadioButton = new JRadioButton((String) m_audioMap.get("off"));
		m_offRadioButton.setBounds(110, 35, 80, 20);
		m_offRadioButton.setFont(ConstantClass.T3FONT);
		m_audioPanel.add(m_offRadioButton);
		m_offRadioButton.setActionCommand("off");
		m_offRadioButton.addActionListener(m_audioScreenListener);

		// To make buttons mutual exclusive
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add(m_onRadioButton);
		btnGroup.add(m_offRadioButton);

		// To Display MMI BottomPanel

		m_bottomPanel = new JPanel();
		BoxLayout box = new BoxLayout(m_bottomPanel, BoxLayout.X_AXIS);
		m_bottomPanel.setLayout(box);
		m_bottomPanel.setPreferredSize(new Dimension(320, 50));
		m_bottomPanel.setMaximumSize(new Dimension(320, 50));
		m_bottomPanel.setMinimumSize(new Dimension(320, 50));
		m_bottomPanel.setFont(ConstantClass.T3FONT);

		// m_okButton
		m_okButton = new JButton((String) m_audioMap.get("ok"));
		m_okButton.setFont(ConstantClass.T3FONT);
		m_okButton.setActionCommand("ok");
		m_okButton.addActionListener(m_audioScreenListener);

		// m_cancelButton
		m_cancelButton = new JButton((String) m_audioMap.get("cancel"));
		m_cancelButton.setActionCommand("cancel");
		m_cancelButton.setFont(ConstantClass.T3FONT);
		m_cancelButton.addActionListener(m_audioScreenListener);

		// m_helpButton
		m_helpButton = new JButton((String) m_audioMap.get("help"));
		m_helpButton.setFont(ConstantClass.T3FONT);
		m_helpButton.setActionCommand("help");
		m_helpButton.addActionListener(m_audioScreenListener);

		m_bottomPanel.add(Box.createHorizontalStrut(5));
		m_bottomPanel.add(m_helpButton);
		m_bottomPanel.add(Box.createHorizontalStrut(5));
		m_bottomPanel.add(m_okButton);
		m_bottomPanel.add(Box.createHorizontalStrut(5));
		m_bottomPanel.add(m_cancelButton);

		c.add(m_audioPanel);
		c.add(m_bottomPanel);

		// Calling AudioStatusHandler to configure Audio State
		AudioStatusHandler m_audioStatusHandler = new AudioStatusHandler(this);

		// This runs after every control exists and before the dialog is sized and shown.
		m_audioStatusHandler.handleConfiguration();

		m_audioDialog.setSize(350, 150);

		m_audioDialog.setResizable(false);

		m_audioDialog.setTitle((String) m_audioMap.get("title"));

		// The dialog is modeless, so setVisible returns at once and the centring below moves the
		// already visible window. At its 350 by 150 size on a 1280 by 1024 screen, it lands at
		// (465, 437).
		m_audioDialog.setVisible(true);

		setLocation(m_audioDialog);

	}

	// This method will locate the window in the center of the screen
	public void setLocation(JDialog frm) {

		Toolkit toolkit = null;
		Dimension screenSize = null;

		int nScreenHeight = 0;
		int nScreenWidth = 0;
		int nFrameWidth = 0;
		int nFrameHeight = 0;

		toolkit = Toolkit.getDefaultToolkit();
		screenSize = toolkit.getScreenSize();

		nScreenWidth = (int) screenSize.getWidth();
		nScreenHeight = (int) screenSize.getHeight();

		// The dialog's current size is used here, so this must be called after setSize.
		nFrameWidth = (int) frm.getWidth();
		nFrameHeight = (int) frm.getHeight();

		int x = (nScreenWidth - nFrameWidth) / 2;
		int y = (nScreenHeight - nFrameHeight) / 2;

		frm.setLocation(x, y);

	}

	public void refresh(CSILInfo csilinfo) {

		// The info is stored in the public field before it is read, so the last CSIL info stays
		// available after the call.
		m_csilInfo = csilinfo;
		LogController.getLogController().addLogMsg("debug", "info",
				this.getClass().getName() + ":" + "In audio screen refresh method very first>>>>>>>>>>>>>>>>>>" + csilinfo);

		String status = m_csilInfo.getStatus();
		LogController.getLogController().addLogMsg("debug", "info",
				this.getClass().getName() + ":" + "the value of status in refresh method of audio screen is" + status);
		
		// Status "1" means audio off and "0" means on, matching the values AudioScreenListener
		// sends. "1" is tested first, so a status containing both, such as "10", selects Off. A
		// status containing neither changes nothing. The status must not be null.
		if (status.contains("1")) {
			LogController.getLogController().addLogMsg("debug", "info",
					this.getClass().getName() + ":" + "In audio screen refresh method>>>>>>>>>>>>>>>>>>" + status);
			m_offRadioButton.setSelected(true);
			m_bolAudioStateFromUT=false;
		} else if (status.contains("0")) {
			m_onRadioButton.setSelected(true);
			m_bolAudioStateFromUT=true;
		}
	}
	
	// Returns the audio state last reported by the UT
	public static boolean getAudioStatusFromUT()
	{
		// Static, and false until some refresh sees a "0" without a "1".
		return m_bolAudioStateFromUT;
	}

}
