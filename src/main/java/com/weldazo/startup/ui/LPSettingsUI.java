/*
 * Builds and shows a modal settings dialog for choosing single-user or multi-user mode, plus a
 * separately wired panel for enabling or disabling NAT. The mode choice sits in a tab that appears
 * only when UTDetails reports the data-connection option. Firing the action calls initialize,
 * which creates the two listeners, loads the label map and then builds the components through lazy
 * getters; each getter creates its component only while its field is null and reuses it
 * afterwards. Every getter that sets text reads the shared mapping field, so FetchLabels must run
 * before any of them, and the button getters attach listeners that must already exist. The current
 * mode from ConstantClass.singleUser is preselected before the dialog is shown.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.event.LPSettingsNATUIListener;
import com.weldazo.startup.event.LPSettingsUIListener;
import com.weldazo.ut.UTDetails;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Extends AbstractAction so that firing it runs actionPerformed, which builds and shows the
 * dialog.
 */
public class LPSettingsUI  extends AbstractAction {

	/**
	 * Owned by the launch pad's main frame, so constructing this class needs LaunchPadUI to be
	 * reachable; every initialize call reuses this same dialog object.
	 */
	private JDialog objDialog = new JDialog(LaunchPadUI.getLaunchPadUI().getMainFrame());
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel lblPrompt = null;
	private JRadioButton rbSingleUser = null;
	private JRadioButton rbMultiUser = null;
	private JPanel pnlButton = null;
	private JButton btnOK = null;
	private JButton btnCancel = null;
	private JPanel pnlPrompt = null;
	private JPanel pnlReserved2 = null;
	private ButtonGroup btnGroup = null;
	private LPSettingsUIListener lpListener = null;
	private LPSettingsNATUIListener objSettingsNATUIListener = null;
	/**
	 * Label map loaded by FetchLabels; keys read here include title, title1, lbl1, OK, Cancel,
	 * SingleUser, MultiUser, lblNat, pnlTitleNat, rbEnable and rbDisable.
	 */
	private Map mapping = null;
	private JPanel pnlDataConnection = null;
	private JTabbedPane tabLPServices = null;
	
	private JPanel pnlNatSettings = null;
	private JPanel pnlNatSetting = null;
	private JLabel lblNatSetting = null;
	private JRadioButton rbNatEnabled = null;
	private JRadioButton rbNatDisabled = null;
	private JPanel pnlButtonNat = null;
	private JButton btnOKNat = null;
	private JButton btnCancelNat = null;
	/**
	 * Last NAT state read by setRadioBtnStatus; it keeps its previous value, false at first, when
	 * the properties stream cannot be opened.
	 */
	private boolean bNatEnabled = false;
	
	
	/**
	 * This method initializes rbSingleUser
	 * 
	 * @return javax.swing.JRadioButton
	 */
	public JRadioButton getRbSingleUser() {
		if (rbSingleUser == null) {
			rbSingleUser = new JRadioButton();
			// String concatenation turns a missing key into the literal word null inside the HTML
			// wrapper rather than failing.
			rbSingleUser.setText("<HTML>"+mapping.get("SingleUser")+"</HTML>");
			
		}
		return rbSingleUser;
	}

	/**
	 * This method initializes rbMultiUser
	 * 
	 * @return javax.swing.JRadioButton
	 */
	public JRadioButton getRbMultiUser() {
		if (rbMultiUser == null) {
			rbMultiUser = new JRadioButton();
			rbMultiUser.setText("<HTML>"+mapping.get("MultiUser")+"</HTML>");
		}
		return rbMultiUser;
	}

	/**
	 * This method initializes pnlButton
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlButton() {
		if (pnlButton == null) {

			pnlButton = new JPanel();
			// The inner getPnlButton call returns the panel assigned just above, because the field
			// is no longer null, and BoxLayout needs that panel as its target.
			pnlButton.setLayout(new BoxLayout(getPnlButton(), BoxLayout.X_AXIS));
			pnlButton.setBorder(new EtchedBorder());
			pnlButton.setPreferredSize(new Dimension(70, 25));
			// One- and two-pixel struts pad the edges, and the glue between the buttons pushes
			// Cancel to the right end while OK stays at the left.
			pnlButton.add(Box.createHorizontalStrut(1));
			pnlButton.add(getBtnOK(), null);
			pnlButton.add(Box.createHorizontalGlue());
			pnlButton.add(getBtnCancel(), null);
			pnlButton.add(Box.createHorizontalStrut(2));
		}
		return pnlButton;
	}

	/**
	 * This method initializes btnOK
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnOK() {
		if (btnOK == null) {
		btnOK = new JButton();
		btnOK.setText((String) mapping.get("OK"));
		btnOK.setActionCommand("OK");
		btnOK.setHorizontalTextPosition(SwingConstants.LEADING);
	 	// lpListener is null until initialize creates it, so this getter must not run earlier; OK
	 	// and Cancel share this listener, and each button's action command travels with its event.
	 	btnOK.addActionListener(lpListener);
	
		}
		return btnOK;
	}

	/**
	 * This method initializes btnCancel
	 * 
	 * @return javax.swing.JButton
	 */

	private JButton getBtnCancel() {
		if (btnCancel == null) {
		btnCancel = new JButton();
		btnCancel.setText((String) mapping.get("Cancel"));
		btnCancel.setActionCommand("Cancel");
	
		btnCancel.addActionListener(lpListener);
		}
	
		return btnCancel;
	}

	/**
	 * This method initializes pnlPrompt
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlPrompt() {
		if (pnlPrompt == null) {
			// Three rows in column 0: row 0 holds the prompt label with a 15-pixel left and
			// 7-pixel bottom inset, row 1 holds multi-user and row 2 holds single-user, both
			// indented 10 pixels; weightx 1.0 with horizontal fill stretches each row to the panel
			// width.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.ipadx = 0;
			gridBagConstraints6.ipady = 4;
			gridBagConstraints6.weighty = 0.0D;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.gridheight = 1;
			gridBagConstraints6.gridy = 2;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.ipadx = 0;
			gridBagConstraints5.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridwidth = 1;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.weighty = 0.0D;
			gridBagConstraints5.ipady = 4;
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.gridy = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints4.insets = new Insets(0, 15, 7, 0);
			
			gridBagConstraints4.ipadx = 0;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.ipady = 4;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.weighty = 0.0D;
			gridBagConstraints4.gridheight = 1;
			gridBagConstraints4.gridwidth = 1;
			gridBagConstraints4.gridy = 0;
			pnlPrompt = new JPanel();
			pnlPrompt.setLayout(new GridBagLayout());
			// The group makes the two mode buttons mutually exclusive, which updateModeUI relies
			// on when it selects only one of them.
			btnGroup = new ButtonGroup();
		
			
			// lblPrompt is created by getJContentPane, so this method depends on that method
			// having run first.
			pnlPrompt.add(lblPrompt, gridBagConstraints4);
			pnlPrompt.add(getRbMultiUser(),gridBagConstraints5);
			pnlPrompt.add(getRbSingleUser(),gridBagConstraints6);
			btnGroup.add(getRbMultiUser());
			btnGroup.add(getRbSingleUser());
		}
		return pnlPrompt;
	}
	
	/**
	 * This method initializes pnlDataConnection	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getPnlDataConnection() {
		if (pnlDataConnection == null) {
			pnlDataConnection = new JPanel();
			pnlDataConnection.setLayout(new BoxLayout(getPnlDataConnection(), BoxLayout.Y_AXIS));
			pnlDataConnection.add(getPnlPrompt());
		}
		return pnlDataConnection;
	}

	/**
	 * This method initializes tabLPServices	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */    
	private JTabbedPane getTabLPServices() {
		if (tabLPServices == null) {
			DefaultSingleSelectionModel dss = new DefaultSingleSelectionModel();
			dss.setSelectedIndex(0);
			tabLPServices = new JTabbedPane();
			// The tab, and with it the prompt and both mode buttons, is added only when this
			// option is set; otherwise the pane has no tab, though updateModeUI still selects a
			// button in the group.
			if(UTDetails.getDetails().isDataConnOption() )
				tabLPServices.addTab((String) mapping.get("title1"),null,getPnlDataConnection(), null);
			}
		return tabLPServices;
	}
	
	/**
	 * This method initializes pnlNatSettings	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getPnlNatSettings() {
		if (pnlNatSettings == null) {
			pnlNatSettings = new JPanel();
			pnlNatSettings.setLayout(new BoxLayout(getPnlNatSettings(), BoxLayout.Y_AXIS));
			// The settings rows sit above their own OK and Cancel row, stacked vertically.
			pnlNatSettings.add(getPnlNatSetting(), null);
			pnlNatSettings.add(getPnlButtonNat(), null);
		}
		return pnlNatSettings;
	}
	
	/**
	 * This method initializes pnlNatSetting	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlNatSetting() {
		if (pnlNatSetting == null) {
			// Same three-row arrangement as the mode prompt: label in row 0, enable in row 1 and
			// disable in row 2, each indented 10 pixels with no internal padding.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridheight = 1;
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.ipadx = 0;
			gridBagConstraints7.ipady = 0;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.weighty = 0.0D;
			gridBagConstraints7.insets = new Insets(0, 10, 0, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints6.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints6.gridwidth = 1;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.ipadx = 0;
			gridBagConstraints6.ipady = 0;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.weighty = 0.0D;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			 
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.ipadx = 0;
			gridBagConstraints.ipady = 0;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 0.0D;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			lblNatSetting = new JLabel();
			lblNatSetting.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			lblNatSetting.setHorizontalAlignment(SwingConstants.LEFT);
			lblNatSetting.setHorizontalTextPosition(SwingConstants.LEFT);
			lblNatSetting.setText((String) mapping.get("lblNat"));
			lblNatSetting.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
			pnlNatSetting = new JPanel();
			pnlNatSetting.setLayout(new GridBagLayout());
			// Titled border with the pnlTitleNat text in bold 12-point Dialog font, drawn in dark
			// grey (51, 51, 51).
			pnlNatSetting.setBorder(BorderFactory.createTitledBorder(null, (String) mapping.get("pnlTitleNat"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			 
			pnlNatSetting.add(lblNatSetting, gridBagConstraints);
			pnlNatSetting.add(getRbNatEnabled(),gridBagConstraints6);
			pnlNatSetting.add(getRbNatDisabled(),gridBagConstraints7);
			
			// A new group replaces the field's reference, so the NAT pair is exclusive only
			// between its own two buttons; the mode buttons keep their earlier group.
			btnGroup = new ButtonGroup();
			btnGroup.add(getRbNatEnabled());
            btnGroup.add(getRbNatDisabled());
           
		}
		return pnlNatSetting;
	}
	
	/**
	 * This method initializes rbNatEnabled
	 * 
	 * @return javax.swing.JRadioButton
	 */
	public JRadioButton getRbNatEnabled() {
		if (rbNatEnabled == null) {
			rbNatEnabled = new JRadioButton();
			rbNatEnabled.setText("<HTML>"+mapping.get("rbEnable")+"</HTML>");
		}
		return rbNatEnabled;
	}
	
	/**
	 * This method initializes rbNatDisabled
	 * 
	 * @return javax.swing.JRadioButton
	 */
	public JRadioButton getRbNatDisabled() {
		if (rbNatDisabled == null) {
			rbNatDisabled = new JRadioButton();
			rbNatDisabled.setText("<HTML>"+mapping.get("rbDisable")+"</HTML>");
		}
		return rbNatDisabled;
	}
	
	/**
	 * This method initializes pnlButtonNat	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlButtonNat() {
		if (pnlButtonNat == null) {
			pnlButtonNat = new JPanel();
			pnlButtonNat.setLayout(new BoxLayout(getPnlButtonNat(), BoxLayout.X_AXIS));
			// Twenty-pixel struts at both ends with glue between them place OK and Cancel at
			// opposite sides.
			pnlButtonNat.add(Box.createHorizontalStrut(20),null);
			pnlButtonNat.add(getBtnOKNat(), null);
			pnlButtonNat.add(Box.createGlue());
			pnlButtonNat.add(getBtnCancelNat(), null);
			pnlButtonNat.add(Box.createHorizontalStrut(20),null);
		}
		return pnlButtonNat;
	}
	
	/**
	 * This method initializes btnOKNat	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnOKNat() {
		if (btnOKNat == null) {
			btnOKNat = new JButton();
			btnOKNat.setActionCommand("OK");
			btnOKNat.setText((String) mapping.get("OK"));
			btnOKNat.setHorizontalTextPosition(SwingConstants.LEADING);
			
			// NAT buttons report to the separate NAT listener rather than lpListener, using the
			// same OK and Cancel commands as the mode buttons.
			btnOKNat.addActionListener(objSettingsNATUIListener);			
		}
		return btnOKNat;
	}
	
	/**
	 * This method initializes btnCancelNat	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnCancelNat() {
		if (btnCancelNat == null) {
			btnCancelNat = new JButton();
			btnCancelNat.setActionCommand("Cancel");
			btnCancelNat.setText((String) mapping.get("Cancel"));
			btnCancelNat.addActionListener(objSettingsNATUIListener);
		}
		return btnCancelNat;
	}
	
	
	/**
	 * Standalone entry point that builds and shows the dialog without an action event; it still
	 * depends on LaunchPadUI through the dialog field's owner.
	 */
	public static void main(String[] args) {
		
		LPSettingsUI test = new LPSettingsUI();
		test.initialize();

	}
	
	public LPSettingsUI() {
		
		System.out.println("LPUserModeUI.LPUserModeUI()");
	}

	/**
	 * Order matters: listeners come before any button getter and labels before any text, the
	 * content pane is built before updateModeUI so the radio buttons are already grouped, and
	 * setVisible comes last because the modal dialog blocks here until it is closed.
	 */
	private void initialize() {
		
		lpListener = new LPSettingsUIListener(this);
		objSettingsNATUIListener = new LPSettingsNATUIListener(this);		
		try {
			// If the look and feel cannot be switched, the error is printed and the dialog is
			// still built with the current one.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		FetchLabels();
		objDialog.setModal(true);
		objDialog.setMinimumSize(new Dimension(300, 25));
		objDialog.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		objDialog.setSize(new Dimension(323, 200));
		// A null reference centers the dialog on the screen.
		objDialog.setLocationRelativeTo(null);
		objDialog.setTitle((String) mapping.get("title"));
		objDialog.setResizable(false);
		objDialog.setContentPane(getJContentPane());
		updateModeUI();
		objDialog.setVisible(true);
		
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
	// The prompt label is rebuilt on every call, before the null check, so getPnlPrompt finds it
	// when the tab is created below.
	lblPrompt = new JLabel();
	lblPrompt.setText((String)mapping.get("lbl1"));
	lblPrompt.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
	lblPrompt.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
	lblPrompt.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
	lblPrompt.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// As in getPnlButton, the inner call returns the panel just assigned.
			jContentPane.setLayout(new BoxLayout(getJContentPane(), BoxLayout.Y_AXIS));
			
			
		}
		// From top to bottom the pane holds a zero-height strut, the tab pane and the OK and
		// Cancel row; the 188 by 145 size sets the content area inside the 323 by 200 dialog.
		jContentPane.setMinimumSize(new Dimension (188, 145));
		jContentPane.setPreferredSize(new Dimension (188, 145));
		jContentPane.add(Box.createVerticalStrut(0), null);
		 
		jContentPane.add(getTabLPServices(), null);
		
		jContentPane.add(getPnlButton(), null);			
		jContentPane.add(Box.createVerticalStrut(0), null);
		return jContentPane;
	}
	 
	
	/**
	 * Each firing repeats initialize: listeners and labels are reloaded, while components already
	 * built are reused because their getters create them only when null.
	 */
	public void actionPerformed(ActionEvent arg0) {
		initialize();
	}
		
	public void dispose() {
		
		objDialog.dispose();
	}
		
	/**
	 * Mirrors the global ConstantClass.singleUser flag: true selects single-user and false selects
	 * multi-user, and the shared button group clears the other button.
	 */
	private void updateModeUI() {
		
		System.out.println("LPSettingsUI.updateModeUI()");
		if(ConstantClass.singleUser) {
			System.out.println("LPSettingsUI.updateModeUI() ===> ConstantClass.singleUser == true " );
			getRbSingleUser().setSelected(true);
		}
		else {
			System.out.println("LPSettingsUI.updateModeUI() ===> ConstantClass.singleUser == false" );
			getRbMultiUser().setSelected(true);
		}	
	}

/**
 * Loads the LPSettings label map; a FileNotFoundException is printed, and an empty map only logs a
 * debug message, so every label lookup then returns null.
 */
private void FetchLabels() {	
		
		ScreenResourceManager objScreenResMgr = new ScreenResourceManager();
		try {
			mapping = objScreenResMgr.getScreenElements("LPSettings");
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		if(mapping.isEmpty())
		{
			try {
				// A logging failure is printed rather than propagated, so building the dialog
				// continues.
				LogController.getLogController().addLogMsg( "debug", "info",getClass().getName() + ":" +
						"No map entries found");
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
}
/**
 * Sets the NAT radio pair from the natEnabled entry of UTConnection.properties; it reads the
 * button fields directly, so getRbNatEnabled and getRbNatDisabled must have run first.
 */
private void setRadioBtnStatus()
{
	  try{
	      Properties objProp = new Properties();
	      ResourceManager rmanager;
	      InputStream objInputStream;
	      String strFileName = "com/weldazo/cnm/resource/UTConnection.properties";
	     
	     rmanager = ResourceManager.getResourceManager();
	     objInputStream = rmanager.getResourceStream(strFileName);
	     if(objInputStream!=null)
	     {
	         objProp.load(objInputStream);
	         // parseBoolean yields true only for the text true in any letter case; any other
	         // value, such as yes or 1, counts as disabled.
	         bNatEnabled=(Boolean.parseBoolean(objProp.get("natEnabled").toString()));
	     }
	    // NAT disabled is the default
	      if(!bNatEnabled)
	      {
	    	  // Exactly one button ends up selected: with bNatEnabled false, disabled is set and
	    	  // enabled is cleared, and with true it is the reverse.
	    	  rbNatDisabled.setSelected(true);
	    	  rbNatEnabled.setSelected(bNatEnabled);
	         
	      }	      
	      else
	      {
	    	 rbNatDisabled.setSelected(false);
	    	 rbNatEnabled.setSelected(bNatEnabled);
	      } 
	      objInputStream.close();
	  }
	  catch(Exception e)
	  {
	          // Any exception is printed and ends the method at the step where it was thrown.
	          e.printStackTrace();
	  }
}
}
