/*
 * Builds the launch pad toolbar: a vertical panel wrapping one horizontal row of three rounded
 * white groups (home, control, utilities) separated by fixed gaps. Button labels and tooltips are
 * read from LaunchPad.s_stScreenMap, and each button gets its icon set as classpath paths.
 * createToolbarPanel must run first, because enableButtons, setServicesIcons and the getters use
 * the button and panel fields it assigns. The SMS button has its own click handler, guarded by the
 * shared Execute action-started flag, and a hover listener that swaps its icon. setServicesIcons
 * later swaps the services button to provider-specific icons, falling back to the generic set.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.Execute;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.RoundPanel;
import com.weldazo.gps.service.MapHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.ui.FrameBean;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.sms.ui.InvokeSMS;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.util.service.CRSMHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * This class provides Toolbar panel for Launchpad.
 */

public class ToolbarZone {
	/**
	 * Resolves every icon path as a classpath resource, both for the SMS hover icons and for the
	 * existence checks in setServicesIcons.
	 */
	private ClassLoader classLoader = this.getClass().getClassLoader();
	
    /**
     * Assigned only in createToolbarPanel; setServicesIcons repaints it, so calling that method
     * first would throw a NullPointerException.
     */
    private JPanel m_toolbarPanel;
    
    //Home Panel
    private JPanel m_connectionPanel = new JPanel();
    
    //Control Panel buttons
    private ToolbarButton m_homeButton;
    private ToolbarButton m_dataButton;
    private ToolbarButton m_smsButton;
    private ToolbarButton m_TelephonyButton;
    
    //Utilities Panel buttons
    private ToolbarButton m_usageButton;
    private ToolbarButton m_servicesButton;
    private ToolbarButton m_supportButton;
    /**
     * Shared singleton whose action-started flag lets the SMS click handler ignore clicks while an
     * earlier action is still marked as running.
     */
    private Execute m_Execute = Execute.getInstance();
    /**
     * Stays null (or keeps its earlier value) when loading the "LaunchPad" screen elements fails.
     */
    public Map mapping = null;
    
    /**
     * Creates Toolbar panel which will be displayed in vertical using Box
     * Layout.
     */
    public JPanel createToolbarPanel() {
	try{
	// A missing screen resource file only shows message MMI_9001; building the toolbar still goes
	// on.
	mapping = ScreenResourceManager.getScreenElements("LaunchPad");
	}catch (FileNotFoundException e1){
		MessageHandler.displayMessage("MMI_9001");
	}
	
		m_toolbarPanel = new JPanel();
		m_toolbarPanel.setOpaque(false);
		BoxLayout boxLayout = new BoxLayout(m_toolbarPanel, BoxLayout.Y_AXIS);
		m_toolbarPanel.setLayout(boxLayout);
		// Vertical struts put 6 pixels above and 5 below the button row.
		m_toolbarPanel.add(Box.createVerticalStrut(6));
		m_toolbarPanel.add(createHorizontalToolbarPanel());
		m_toolbarPanel.add(Box.createVerticalStrut(5));
		return m_toolbarPanel;
    }

    /** Creates the inner toolbar panel which will be displayed in horizontal using Box Layout.
     */
    private JPanel createHorizontalToolbarPanel(){
		JPanel jPanel = new JPanel();
		jPanel.setOpaque(false);
		BoxLayout boxLayout = new BoxLayout(jPanel, BoxLayout.X_AXIS);
		jPanel.setLayout(boxLayout); 

		// The 4-pixel end struts, the 80/256/256 group widths and the two 8-pixel gaps add up to
		// 616, so the 620-pixel preferred width leaves 4 pixels of slack.
		jPanel.add(Box.createHorizontalStrut(4));

		jPanel.add(createHomePanel());
		jPanel.add(getFixedComponent());
		jPanel.add(createControlPanel());
		jPanel.add(getFixedComponent());
		jPanel.add(createUtilityPanel());
		jPanel.add(Box.createHorizontalStrut(4));

		Dimension dimension = new Dimension(620, 80);
		jPanel.setPreferredSize(dimension);
		return jPanel;
	} 
        
    /** Creates Home Panel which will be displayed in horizontal using
     * Box Layout.
     */
    private JPanel createHomePanel() {
		RoundPanel homePanel = new RoundPanel();
		homePanel.setBackground(Color.white);
		homePanel.setBorder(new STTRoundBorder(0, 0, 0, 0, 10));

		BoxLayout boxLayout = new BoxLayout(homePanel, BoxLayout.X_AXIS);
		homePanel.setLayout(boxLayout);

		// Uses the six-argument ToolbarButton constructor with initial state "active" and no
		// unavailable icon, unlike the other control buttons.
		String strButtonName = (String) LaunchPad.s_stScreenMap.get("btnsetup");
		String strAvailIcon = "com/weldazo/startup/resource/images/Reg_unsel.gif";
		String strAvailRollIcon = "com/weldazo/startup/resource/images/Reg_roll.gif";
		String strActiveIcon = "com/weldazo/startup/resource/images/Reg_active.gif";
		String strActiveRollIcon = "com/weldazo/startup/resource/images/Reg_active_roll.gif";
		m_homeButton = new ToolbarButton(strButtonName, "active", strAvailIcon,
				strAvailRollIcon, strActiveIcon, strActiveRollIcon);
		// Only this listener is given the button it serves; it sends action command "register".
		m_homeButton.addActionListener(new ControlButtonsListener(m_homeButton));
		m_homeButton.setActionCommand("register");
		m_homeButton.setFont(ConstantClass.T3FONT);
		m_homeButton.setToolTipText((String) LaunchPad.s_stScreenMap.get("tooltiptxt1"));
	    homePanel.add(m_homeButton);
		// Setting preferred, minimum and maximum to the same 80x80 keeps BoxLayout from stretching
		// or shrinking the home group.
		Dimension dimension = new Dimension(80, 80);
		homePanel.setPreferredSize(dimension);
		homePanel.setMaximumSize(dimension);
		homePanel.setMinimumSize(dimension);
		return homePanel;
	}
    
    /** Creates Control Panel which will be displayed in horizontal using
     * Box Layout.
     */
    private JPanel createControlPanel() {
		RoundPanel controlPanel = new RoundPanel();
		controlPanel.setBackground(Color.white);
		controlPanel.setBorder(new STTRoundBorder(0, 0, 0, 0, 10));

		BoxLayout boxLayout = new BoxLayout(controlPanel, BoxLayout.X_AXIS);
		controlPanel.setLayout(boxLayout);

		String strDataButtonName = (String) LaunchPad.s_stScreenMap.get("btndata");
		String strUnavailIcon = "com/weldazo/startup/resource/images/Data_unavail.gif";
		String strAvailIcon = "com/weldazo/startup/resource/images/Data_unsel.gif";
		String strAvailRollIcon = "com/weldazo/startup/resource/images/Data_roll.gif";
		String strActiveIcon = "com/weldazo/startup/resource/images/Data_active.gif";
		String strActiveRollIcon = "com/weldazo/startup/resource/images/Data_active_roll.gif";
		// The seven-argument form takes the unavailable icon before the available, rollover,
		// active and active-rollover icons.
		m_dataButton = new ToolbarButton(strDataButtonName, "available",
				strUnavailIcon, strAvailIcon, strAvailRollIcon,
				strActiveIcon, strActiveRollIcon);
		m_dataButton.addActionListener(new ControlButtonsListener());
		m_dataButton.setFont(ConstantClass.T3FONT);
		m_dataButton.setActionCommand("data");
		m_dataButton.setToolTipText((String) LaunchPad.s_stScreenMap.get("tooltiptxt2"));
		controlPanel.add(m_dataButton);
  
		// Glue takes up spare width between buttons, so the three control buttons spread across
		// the fixed 256-pixel group.
		controlPanel.add(Box.createHorizontalGlue());

		String strSMSButtonName = (String) LaunchPad.s_stScreenMap.get("btnsms");
		strAvailIcon = "com/weldazo/startup/resource/images/SMS_unsel.gif";
		strUnavailIcon = "com/weldazo/startup/resource/images/SMS_unavail.gif";
		// The unselected icon is passed for the rollover, active and active-rollover slots, so the
		// SMS hover look comes from SMSMouseListener instead.
		m_smsButton = new ToolbarButton(strSMSButtonName, "available", strUnavailIcon, strAvailIcon, 
				strAvailIcon, strAvailIcon, strAvailIcon);
		m_smsButton.setFont(ConstantClass.T3FONT);
		m_smsButton.addActionListener(new ActionListener( ) {
					public void actionPerformed(ActionEvent e) {
						// Returns at once if another action is already marked as started; the flag
						// is set before any SMS window is opened.
						if(m_Execute.hasActionStarted())
							return;
						m_Execute.setActionStarted(true);
						
						if(StartupManager.getStartupManager().isConnectionAvailable())
						{
							// With a connection and the exit-pointing flag false, a new InvokeSMS
							// thread is started; in every other case an InmarsatSMS is
							// constructed. Either way an already open SMS frame (state 1) is just
							// restored.
							if (!MapHandler.getIsExitPointingFlag()) {
								// Only the restore-existing-frame branch clears the action-started
								// flag here; the branches that open a new SMS window leave it set.
								if (SMSManager.st_SMSState == 1) {
									FrameBean.getFrame().setExtendedState(Frame.NORMAL);
									FrameBean.getFrame().setVisible(true);
									m_Execute.setActionStarted(false);
								} else {
									System.out.println("in the if loop  invoke sms is called");
									new InvokeSMS().start();
								}
							}
							else{
								if (SMSManager.st_SMSState == 1) {
									FrameBean.getFrame().setExtendedState(Frame.NORMAL);
								FrameBean.getFrame().setVisible(true);
								m_Execute.setActionStarted(false);

								} else {
								new InmarsatSMS();
								}
							}
						}
						else
						{
							if (SMSManager.st_SMSState == 1) {
									FrameBean.getFrame().setExtendedState(Frame.NORMAL);
								FrameBean.getFrame().setVisible(true);
								m_Execute.setActionStarted(false);

							} else {
						new InmarsatSMS();
						    }    
						}
					}
		 });
		m_smsButton.addMouseListener(new SMSMouseListener());
		m_smsButton.setToolTipText((String) LaunchPad.s_stScreenMap.get("tooltiptxt3"));
	    
		String strTelephonyButtonName = (String) LaunchPad.s_stScreenMap.get("btnphone");
		strUnavailIcon = "com/weldazo/startup/resource/images/Tel_unavail.gif";
		strAvailIcon = "com/weldazo/startup/resource/images/Tel_unsel.gif";
		strAvailRollIcon = "com/weldazo/startup/resource/images/Tel_roll.gif";
		strActiveIcon = "com/weldazo/startup/resource/images/Tel_active.gif";
		strActiveRollIcon = "com/weldazo/startup/resource/images/Tel_active_roll.gif";
		// Telephony is created after SMS but added before it, so the on-screen order is data,
		// telephony, SMS.
		m_TelephonyButton = new ToolbarButton(strTelephonyButtonName,
				"available",
				strUnavailIcon, strAvailIcon, strAvailRollIcon,
				strActiveIcon, strActiveRollIcon);
		m_TelephonyButton.addActionListener(new ControlButtonsListener());
		m_TelephonyButton.setFont(ConstantClass.T3FONT);
		m_TelephonyButton.setActionCommand("telephony");
		m_TelephonyButton.setToolTipText((String) LaunchPad.s_stScreenMap.get("tooltiptxt4"));
		controlPanel.add(m_TelephonyButton);

		controlPanel.add(Box.createHorizontalGlue());

		// SMS is added last, after the second glue, making it the right-most control button.
		controlPanel.add(m_smsButton);

		// Fixed 256x80 like the utility group, so both groups keep their width inside the
		// 620-pixel row.
		Dimension dimension = new Dimension(256, 80);
		controlPanel.setPreferredSize(dimension);
		controlPanel.setMinimumSize(dimension);
		controlPanel.setMaximumSize(new Dimension(256, 80));
		return controlPanel;
	}

    /** Creates Utility Panel which will be displayed in horizontal using
     * Box Layout.
     */
    private JPanel createUtilityPanel(){
		RoundPanel utilityPanel = new RoundPanel();
		utilityPanel.setBackground(Color.white);
		utilityPanel.setBorder(new STTRoundBorder(0, 0, 0, 0, 10));

		BoxLayout boxLayout = new BoxLayout(utilityPanel, BoxLayout.X_AXIS);
		utilityPanel.setLayout(boxLayout);

		String strUsageButtonName = (String) LaunchPad.s_stScreenMap.get("btnusage");
		String strUnavailIcon = "com/weldazo/startup/resource/images/Usage_unavail.gif";
		String strAvailIcon = "com/weldazo/startup/resource/images/Usage_unsel.gif";
		String strAvailRollIcon = "com/weldazo/startup/resource/images/Usage_roll.gif";
		String strActiveIcon = "com/weldazo/startup/resource/images/Usage_active.gif";
		String strActiveRollIcon = "com/weldazo/startup/resource/images/Usage_active_roll.gif";
		m_usageButton = new ToolbarButton(strUsageButtonName, "available",
				strUnavailIcon, strAvailIcon, 
				strAvailRollIcon, strActiveIcon, strActiveRollIcon);
		m_usageButton.addActionListener(new ControlButtonsListener());
		m_usageButton.setFont(ConstantClass.T3FONT);
		m_usageButton.setActionCommand("usage");
		m_usageButton.setToolTipText((String) LaunchPad.s_stScreenMap.get("tooltiptxt5"));
		utilityPanel.add(m_usageButton);
		// Glue between usage, services and support spreads them over the 256-pixel group.
		utilityPanel.add(Box.createHorizontalGlue());

		String strServiceButtonName = (String) LaunchPad.s_stScreenMap.get("btnservices");
		// These generic "Gen" icons are the same set setServicesIcons falls back to when provider
		// icons are missing.
		strUnavailIcon = "com/weldazo/startup/resource/images/services_logos/Gen_unavail.gif";
		strAvailIcon = "com/weldazo/startup/resource/images/services_logos/Gen_unsel.gif";
		strAvailRollIcon = "com/weldazo/startup/resource/images/services_logos/Gen_roll.gif";
		strActiveIcon = "com/weldazo/startup/resource/images/services_logos/Gen_active.gif";
		strActiveRollIcon = "com/weldazo/startup/resource/images/services_logos/Gen_active_roll.gif";

		m_servicesButton = new ToolbarButton(strServiceButtonName, "available",
				strUnavailIcon, strAvailIcon, strAvailRollIcon, strActiveIcon, strActiveRollIcon);
		m_servicesButton.addActionListener(new ControlButtonsListener());
		m_servicesButton.setFont(ConstantClass.T3FONT);
		m_servicesButton.setActionCommand("services");
		m_servicesButton.setToolTipText((String) LaunchPad.s_stScreenMap.get("tooltiptxt6"));
		utilityPanel.add(m_servicesButton);

		utilityPanel.add(Box.createHorizontalGlue());

		String strSupportButtonName = (String) LaunchPad.s_stScreenMap.get("btnsupport");
		strAvailIcon = "com/weldazo/startup/resource/images/Sup_unsel.gif";
		strAvailRollIcon = "com/weldazo/startup/resource/images/Sup_roll.gif";
		strActiveIcon = "com/weldazo/startup/resource/images/Sup_active.gif";
		strActiveRollIcon = "com/weldazo/startup/resource/images/Sup_active_roll.gif";

		// Support has no unavailable icon and enableButtons never touches it, so it stays enabled
		// along with the home button.
		m_supportButton = new ToolbarButton(strSupportButtonName, 
				"available",strAvailIcon, strAvailRollIcon,
				strActiveIcon, strActiveRollIcon);
		m_supportButton.addActionListener(new ControlButtonsListener());
		m_supportButton.setFont(ConstantClass.T3FONT);
		m_supportButton.setActionCommand("support");
		m_supportButton.setToolTipText((String) LaunchPad.s_stScreenMap.get("tooltiptxt7"));
		utilityPanel.add(m_supportButton);

		Dimension dimension = new Dimension(256, 80);
		utilityPanel.setPreferredSize(dimension);
		utilityPanel.setMinimumSize(dimension);
		utilityPanel.setMaximumSize(new Dimension(256, 80));
		return utilityPanel;
	}
    
    /**
     * Returns a new 8-pixel strut on each call; one component can't be added to a container twice.
     */
    private Component getFixedComponent() { 
		return Box.createHorizontalStrut(8); 
	}
    
    public ToolbarButton getSMSButton() {
        return m_smsButton;
    }
    
    /**
     * Swaps the SMS icon between the rollover and unselected images on hover, and only while the
     * button is enabled, so a disabled button keeps its current icon.
     */
    class SMSMouseListener extends MouseAdapter {
		public void mouseExited(MouseEvent e) {
			if (m_smsButton.isEnabled()) {
				ImageIcon icon = new ImageIcon(classLoader.getResource(
				"com/weldazo/startup/resource/images/SMS_unsel.gif"));
				m_smsButton.setIcon(icon);
			}
		}

		public void mouseEntered(MouseEvent e) {
			if (m_smsButton.isEnabled()) {
				ImageIcon icon = new ImageIcon(classLoader.getResource(
				"com/weldazo/startup/resource/images/SMS_roll.gif"));
				m_smsButton.setIcon(icon);
			}
		}
	}
    
    /*
	 * Enables or disables the data, telephony, SMS, usage and services buttons.
	 * 
	 * @param bEnable - if bEnable is false the buttons are disabled
	 * if bEnable is true they are enabled
	 */
    public void enableButtons(boolean bEnable) {
		// Home and support are left out, so they stay usable while the rest are disabled.
		m_dataButton.setEnabled(bEnable);
		m_TelephonyButton.setEnabled(bEnable);
		m_smsButton.setEnabled(bEnable);
		
		m_usageButton.setEnabled(bEnable);
		m_servicesButton.setEnabled(bEnable);
	}
    
    /**
     * This method sets service provider specific icons.
     * If any issue occurs, then generic icon is set.
     */
    public void setServicesIcons () {
		// For example, a logo name "SERVICELOGO12.GIF" has no ".gif", so it is cut at ".GIF" to
		// "SERVICELOGO12", renamed to "ServiceLogo12", and the unselected icon path becomes
		// services_logos/ServiceLogo12_unsel.gif.
		CRSMHandler crsmHandler = new CRSMHandler();
		String strSPLogo = crsmHandler.getSPLogo();
		//Trim off the .gif/.GIF extension if the logo filename has one
		if (strSPLogo.indexOf(".gif") != -1 || strSPLogo.indexOf(".GIF") != -1)
		{
            // The lowercase extension is checked first, and substring cuts at its first
            // occurrence, so anything after the extension is dropped too.
            if (strSPLogo.indexOf(".gif") != -1)
			{
				int index = strSPLogo.indexOf(".gif");
				strSPLogo = strSPLogo.substring(0, index);
			}
			else if (strSPLogo.indexOf(".GIF") != -1)
			{
				int index = strSPLogo.indexOf(".GIF");
				strSPLogo = strSPLogo.substring(0, index);
			}
		}
		// Only the first, case-sensitive match is replaced; a name without "SERVICELOGO" passes
		// through unchanged.
		strSPLogo = strSPLogo.replaceFirst("SERVICELOGO","ServiceLogo");
		LogController.getLogController();
		LogController.addLogMsg("debug", "info", 
				new StringBuilder().append(this.getClass().getName())
									   .append(":")
									   .append("Service Icon base name= ")
									   .append(strSPLogo)
									   .toString());
		
		String strPath = "com/weldazo/startup/resource/images/services_logos/";
		String strUnselIcon =strPath+ strSPLogo + "_unsel.gif";
		String strRollIcon =strPath+ strSPLogo + "_roll.gif";
		String strActiveIcon =strPath+ strSPLogo + "_active.gif";
		String strActiveRollIcon =strPath+ strSPLogo + "_active_roll.gif";
		
		// The resources are looked up only to test whether each one exists on the classpath.
		URL file1 = classLoader.getResource(strUnselIcon);
        URL file2 = classLoader.getResource(strRollIcon);
        URL file3 = classLoader.getResource(strActiveIcon);
        URL file4 = classLoader.getResource(strActiveRollIcon);
		
		// All four icons must exist; if any one is missing, all four switch to the generic set, so
		// the button never mixes provider and generic images.
		if (file1 == null || file2 == null || file3 == null || file4 == null ) {
			//log this message
			LogController.getLogController();
			LogController.addLogMsg("debug", "info", 
					this.getClass().getName() + ":" 
	                + strPath+"Services icon(s) are missing: Setting Generic icons");
			
			String strMsg = new StringBuilder().append("Displaying Generic services Icons as required services icon(s) are not found on" +
					"  hard disk for ")
											   .append(strSPLogo)
											   .append(" provided by")
											   .append(
													" issuing CRSM command.")
											   .append("One on more of")
											   .append("the following icon(s) are found missing :-")
											   .append(" 1. ")
											   .append(strUnselIcon)
											   .append(" 2. ")
											   .append(strRollIcon)
											   .append(" 3. ")
											   .append(strActiveIcon)
											   .append(" 4. ")
											   .append(strActiveRollIcon)
											   .toString();
			LogController.getLogController();
			LogController.addLogMsg("debug", "info", 
					this.getClass().getName() + ":" + strMsg);
            LogController.getLogController();
            // The same text goes to the event log at error level as well as the debug log.
            LogController.addLogMsg("event", "error", strMsg);
			strSPLogo = "Gen"; //setting strSPLogo string to the generic icon string value.
			strUnselIcon = strPath + strSPLogo + "_unsel.gif";
			strRollIcon = strPath + strSPLogo + "_roll.gif";
			strActiveIcon = strPath + strSPLogo + "_active.gif";
			strActiveRollIcon = strPath + strSPLogo + "_active_roll.gif";
			LogController.getLogController();
			LogController.addLogMsg("debug", "info", 
					this.getClass().getName() + ":" 
                    + "**************strUnselIcon" + strUnselIcon);
		}
		//update the UI with icons ServiceButton
		m_servicesButton.setIconsPath(strUnselIcon, strRollIcon, strActiveIcon, strActiveRollIcon);
		
		//call repaint on the main panel/container
		m_toolbarPanel.repaint();
    }
    
    /**
     * Reads the label from the screen map each time rather than from the button, so it works even
     * before the toolbar is built.
     */
    public String getSMSButtonName() {
    	return (String) LaunchPad.s_stScreenMap.get("btnsms");
    }
    
    /**
     * Returns null until createToolbarPanel has created the home button.
     */
    public ToolbarButton getHomeButton() {
    	return m_homeButton;
    }
}
