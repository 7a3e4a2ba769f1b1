/*
 * Builds and shows a modal dialog for choosing a display language over the launch pad frame. init
 * loads the "StartupScreen" text map and logs failures, then calls createGUI. createGUI reads that
 * map again and checks the "LanguageConversion" properties file's conversionON flag to decide
 * where the language names come from. It fills a combo box with a prompt entry followed by every
 * language value, and wires OK to a LanguageSelectonHandler and Cancel to disposing the dialog.
 * The window actually shown is the static s_JDialog, not this instance.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MenuItemListener;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.resource.SecurityResourceManager;
import com.weldazo.startup.event.LanguageSelectonHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Implementing MenuItemListener with an implicit no-argument constructor lets
 * LaunchPadMenuItemListener create this class by name and call init.
 */
public class LanguageSelector extends JDialog implements MenuItemListener {
	LanguageSelector languageSelector;
	/**
	 * Static so the anonymous cancel listener can dispose it; each createGUI call replaces it with
	 * a new dialog.
	 */
	public static JDialog s_JDialog;
	Map mapping = null;
	SessionInfo objSession;

	ScreenResourceManager srm;
	SecurityResourceManager securityResourceManager;
	/**
	 * Index 0 holds the prompt text and later indexes hold language names; public so code holding
	 * this selector can read the choice.
	 */
	public JComboBox m_languageCombo = null;
	public void init(ActionEvent actionEvent) {
		ScreenResourceManager scrRsrcMgr = new ScreenResourceManager();
		try {
			mapping = ScreenResourceManager.getScreenElements("StartupScreen");
		} catch (Exception Ex) {
			LogController.getLogController().addLogMsg("debug",
					"info", this.getClass().getName() + ":" + Ex.toString());
		}
		// Only logs; createGUI still runs and loads its own copy of the map.
		if (mapping == null || mapping.isEmpty()) {
			LogController.getLogController().addLogMsg("debug",
					"info", this.getClass().getName() + ":"
							+ "No map entries found");
		}
		try {
			// The FileNotFoundException comes from loading the conversion properties; it is logged
			// here and no dialog is shown.
			createGUI();
		} catch (FileNotFoundException fnfe) {
			LogController.getLogController().addLogMsg("debug",
					"info", this.getClass().getName() + ":"+fnfe.toString());
		}
	}


	public void createGUI() throws FileNotFoundException {
		srm = new ScreenResourceManager();
		try {
			mapping = srm.getScreenElements("StartupScreen");
		} catch (Exception Ex) {
			LogController.getLogController().addLogMsg("debug",
					"info", this.getClass().getName() + ":" + Ex.toString());
			// Returns only when the load fails and no earlier call has set mapping; otherwise the
			// previous map is reused.
			if (mapping == null)
				return;
		}
	    
		m_languageCombo = null;
		s_JDialog = new JDialog(LaunchPad.getLaunchPadFrame());
		
        
		s_JDialog.setTitle((String) mapping.get("title1"));
		s_JDialog.setResizable(false);
		// To disable all windows.
		s_JDialog.setModal(true);
		s_JDialog.setSize(new Dimension(380, 100));
		// Must follow setSize, because centering reads the dialog's current size; on a 1280x1024
		// screen the 380x100 dialog lands at (450, 462).
		setLocation(s_JDialog);

		JPanel mainPanel = new JPanel();
		// With a null layout, buttonPanel appears only because setBounds positions it explicitly.
		mainPanel.setLayout(null);
		// getMapValue gives "" for a missing key, so the first combo item is never null.
		String m_selectLang = getMapValue(mapping, "s_lang");
		Map mapping1 = null;
		ScreenResourceManager srm = new ScreenResourceManager();
		
		Map map_langConv=null;
		try{
			map_langConv=LanguageSelectonHandler.LoadPropertiesFile("LanguageConversion");
			
			if(map_langConv==null)
				System.out.println("MAP NULL");
				else
					System.out.println("MAP not NULL");
			
			System.out.println("Value = "+map_langConv.get("conversionON").toString());
			// Case-insensitive, so "TRUE" and "true" both pick the AllLanguageDisplay properties;
			// any other value uses the LanguageDisplay screen elements.
			if(map_langConv.get("conversionON").toString().equalsIgnoreCase("true"))
			{
				System.out.println("Conversion ON");
				mapping1 = LanguageSelectonHandler.LoadPropertiesFile("AllLanguageDisplay");
			}
			else
			{
				System.out.println("Conversion OFF");
				mapping1 = srm.getScreenElements("LanguageDisplay");
			}
			
		}
		catch (FileNotFoundException fnfe) {
			
			// Rethrown so that init, the caller, logs it.
			throw fnfe;
		}
		

		

		if (mapping1.isEmpty())
			System.out.println("Mapping is Empty");
		m_languageCombo = new JComboBox();
		m_languageCombo.setMaximumSize(new Dimension(150, 25));
		m_languageCombo.setPreferredSize(new Dimension(150, 25));
		m_languageCombo.setFont(ConstantClass.T3FONT);
		m_languageCombo.setBackground(Color.white);
		m_languageCombo.addItem(m_selectLang);
		// Items follow the map's iteration order; bounding the loop by size makes next() run
		// exactly once per entry.
		Iterator iterator = mapping1.values().iterator();
		for (int i = 0; i < mapping1.size(); i++) {

			m_languageCombo.addItem((String) iterator.next());

		}
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.setBounds(5, 13, 365, 50);
		buttonPanel.setBorder(new EtchedBorder());
		buttonPanel.add(Box.createHorizontalStrut(10));// this is added to
		// introduce spacing.
		buttonPanel.add(m_languageCombo);
		buttonPanel.add(Box.createHorizontalStrut(10));
		JButton okButton = new JButton((String) mapping.get("ok"));
		okButton.setFont(ConstantClass.T3FONT);
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createHorizontalStrut(10));
		// The handler receives this selector, giving it access to m_languageCombo.
		okButton.addActionListener(new LanguageSelectonHandler(this));
		JButton cancelButton = new JButton((String) mapping.get("cancel"));
		cancelButton.setFont(ConstantClass.T3FONT);
		buttonPanel.add(cancelButton);
		buttonPanel.add(Box.createHorizontalStrut(10));
	


		LogController.getLogController().addLogMsg("debug", "info",
				this.getClass().getName() + ":"
						+ "Cancel button");
		s_JDialog.dispose();
		cancelButton.addActionListener(new java.awt.event.ActionListener() {

						public void actionPerformed(ActionEvent e) {
							LogController.getLogController().addLogMsg(
									"debug", "info",
									this.getClass().getName() + ":"
											+ "Cancel button");
							
							LanguageSelector.s_JDialog.dispose();
							System.out.println("Select language screen disposed");
						}

					});
		mainPanel.add(buttonPanel);
		
		
		s_JDialog.getContentPane().add(mainPanel);
		// The dialog is modal, so this call blocks until it is disposed.
		s_JDialog.setVisible(true);


	}
	/**
	 * Centres the dialog on the screen using its current size: x = (screen width - dialog width) /
	 * 2, and likewise for y.
	 */
	private void setLocation(JDialog dialog){
		Toolkit toolkit = null;
		Dimension dimension = null;
		int nScreenWidth,nScreenHeight,nFrameHeight,nFrameWidth;
		toolkit = Toolkit.getDefaultToolkit();
		dimension = toolkit.getScreenSize();
		nScreenHeight = (int)dimension.getHeight();
		nScreenWidth = (int)dimension.getWidth();
		nFrameHeight = dialog.getHeight();
		nFrameWidth = dialog.getWidth();
		dialog.setLocation((nScreenWidth - nFrameWidth) / 2, (nScreenHeight - nFrameHeight) / 2);
	}
	/**
	 * Returns "" instead of null when the key is absent or maps to null.
	 */
	private String getMapValue(Map languageMap, String key) {
		String value = (String) languageMap.get(key);
		if (value != null)
			return value;
		return "";
	}
}// end of class.
