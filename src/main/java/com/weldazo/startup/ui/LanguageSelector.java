/*
 * Shows a modal language-selection dialog holding a combo box of language names plus OK and Cancel
 * buttons that report to LanguageSelectionHandler. Firing the action reloads the StartupScreen
 * labels, then createGUI builds a new dialog and takes the language list either from a properties
 * file or from the LanguageDisplay screen map, depending on the conversionON flag. The dialog is
 * kept in a static field that is replaced on each build, and both the dialog and the combo box are
 * public.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.startup.event.LanguageSelectionHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * 
 * The main class to implement the Language Settings UI screen.
 * The screen resource values are read into a Map.
 */
public class LanguageSelector extends AbstractAction{
	
	LanguageSelector languageSelector;
	public static JDialog s_JDialog = null ;
	Map mapping=null;
	SessionInfo objSession;
	ScreenResourceManager srm;
		
	 
	// An object of JcomboBox
	public JComboBox m_languageCombo=null;
	private JButton cancelButton,okButton;
	private JPanel mainPanel;
	private String m_selectLang ;
	/**
	 * This method creates the language selection dialog and adds the components into it.
	 * 
     */
	public void createGUI() throws FileNotFoundException
	{	
		srm=new ScreenResourceManager();  
		//Retrieve messages
		try{
			// Retrieve all the values at one time. 
			mapping=ScreenResourceManager.getScreenElements("StartupScreen");
			
		}catch(Exception e)
		{
			e.printStackTrace();
			// Falling back to an empty map keeps later lookups from failing: the title and button
			// texts become null, and the prompt becomes an empty string.
			mapping = new HashMap();
		}
		m_languageCombo=null;
		s_JDialog = new JDialog(LaunchPadUI.getLaunchPadUI().getMainFrame());
		s_JDialog.setTitle((String) mapping.get("title1"));
		s_JDialog.setResizable(false);
		s_JDialog.setModal(true);
			
		s_JDialog.setSize(new Dimension(380, 86));
			
		// Runs after setSize because the centering uses the dialog's width and height.
		setLocation(s_JDialog);
			
		mainPanel= new JPanel();
		// With a null layout, the button panel is placed only by the explicit bounds set below.
		mainPanel.setLayout(null);
	
			
		m_selectLang = getMapValue(mapping,"s_lang"); 
			
		// To retriving the language conversion flag
		Map languageMapping = null;
		new ScreenResourceManager();
		Map map_langConv = null;
		try
		{
		map_langConv = LanguageSelectionHandler.LoadPropertiesFile("LanguageConversion");
		if(map_langConv == null)
			System.out.println("MAP NULL");
		else
			System.out.println("MAP not NULL");

		System.out.println("Value = " + map_langConv.get("conversionON").toString());
		// When conversionON equals true, ignoring case, the AllLanguageDisplay properties supply
		// the names; otherwise the LanguageDisplay screen map does.
		if((map_langConv.get("conversionON").toString()).equalsIgnoreCase("true"))
		{
				System.out.println("Conversion ON");
				languageMapping = LanguageSelectionHandler.LoadPropertiesFile("AllLanguageDisplay");
		}
		else
		{
				System.out.println("Conversion OFF");
				languageMapping=ScreenResourceManager.getScreenElements("LanguageDisplay");
		}		
		}
		catch (java.io.FileNotFoundException fnfe) 
		{
			fnfe.printStackTrace();
			// The missing-file error is printed and rethrown so that actionPerformed can log it.
			throw fnfe;
		}

		if(languageMapping.isEmpty())
			System.out.println("Mapping is Empty");			
		m_languageCombo = new JComboBox();
		m_languageCombo.setMaximumSize(new Dimension(200,25));
		m_languageCombo.setPreferredSize(new Dimension(200,25));
		m_languageCombo.setFont(ConstantClass.T3FONT);
		m_languageCombo.setBackground(Color.white);
		// The prompt text is always item 0, so the first real language is at index 1.
		m_languageCombo.addItem(m_selectLang);

		// Add each language name from the map
		Iterator langIter = languageMapping.values().iterator(); 
		// The iterator advances once per map entry, so the names appear in the map's iteration
		// order.
		for(int nIndex=0;nIndex<languageMapping.size();nIndex++)
		{
			m_languageCombo.addItem((String)langIter.next());
		}
		JPanel miscButtonPanel = new JPanel();
		miscButtonPanel.setLayout(new BoxLayout(miscButtonPanel, BoxLayout.X_AXIS));
		// Bounds of 3, 3, 374 by 58 fit the panel inside the 380 by 86 dialog.
		miscButtonPanel.setBounds(3, 3, 374, 58);
		miscButtonPanel.setBorder(new EtchedBorder());
		miscButtonPanel.add(Box.createHorizontalStrut(2));
		miscButtonPanel.add(m_languageCombo);
		
		miscButtonPanel.add(Box.createGlue());

		okButton = new JButton((String) mapping.get("ok"));
		okButton.setFont(ConstantClass.T3FONT);
		okButton.setActionCommand("Ok");
		miscButtonPanel.add(okButton);
		miscButtonPanel.add(Box.createHorizontalStrut(1));
		// Each button gets its own handler instance bound to this selector, and the action
		// commands Ok and Cancel travel with their events.
		okButton.addActionListener(new LanguageSelectionHandler(this));
			
		cancelButton = new JButton((String) mapping.get("cancel"));
		cancelButton.setFont(ConstantClass.T3FONT);
		cancelButton.setActionCommand("Cancel");
		miscButtonPanel.add(cancelButton);
		cancelButton.addActionListener(new LanguageSelectionHandler(this));
			
		miscButtonPanel.add(Box.createHorizontalStrut(2));
		mainPanel.add(miscButtonPanel);
		
		s_JDialog.getContentPane().add(mainPanel);
		// The dialog is modal, so createGUI returns only after the dialog is closed.
		s_JDialog.setVisible(true);
			
	} 
	
	/**
	 * Centers the dialog on the screen and then lifts it 125 pixels; for a 1920 by 1080 screen and
	 * the 380 by 86 dialog, x = (1920-380)/2 = 770 and y = (1080-86)/2 - 125 = 372.
	 */
	private void setLocation(JDialog a_mainDialog) {
		
		Toolkit kit = null;
		Dimension d = null;;
		kit = Toolkit.getDefaultToolkit();
		d = kit.getScreenSize();
		
		int h=(int)d.getHeight();
		int w=(int)d.getWidth();
		int h1=a_mainDialog.getHeight();
		int w1=a_mainDialog.getWidth();		
		
		int x=(w-w1)/2;
		int y=((h-h1)/2) - 125; //adding extra to display more at north
			
		a_mainDialog.setLocation(x,y);
	}
	
	/**
	 * Returns the value for the key, or an empty string when the key is absent, so the combo's
	 * first item is never null.
	 */
	private String getMapValue(Map map,String key)
	{
		String strMapValue="";
		strMapValue=(String)map.get(key);	
		if(strMapValue!=null)
		{
			System.out.println("Key :: "+key);
			System.out.println("Value :: "+strMapValue);
			return strMapValue;
		}
		else
			return "";
	}
	
	/**
	 * Loads StartupScreen only to log when it is missing or empty, ignoring load errors here, then
	 * builds the dialog; createGUI reloads the map itself, and a FileNotFoundException from it is
	 * logged rather than thrown.
	 */
	public void actionPerformed(java.awt.event.ActionEvent arg0)
	{
		//Retrieve messages
		new ScreenResourceManager();
		try
		{
			// Retrieve all the values at one time. 
						
			mapping = ScreenResourceManager.getScreenElements("StartupScreen");
						
		} catch (Exception e) {

		}
		if(mapping == null || mapping.isEmpty())
		{
			try {
			LogController.getLogController().addLogMsg( "debug", "info",getClass().getName() + ":" +
											"No map entries found");
			} catch (RuntimeException e) {
					e.printStackTrace();
			}
		}
		try {
			
			createGUI();
		} catch (FileNotFoundException fnfe){
			try {
				LogController.getLogController().addLogMsg( "debug", "info",getClass().getName() + ":" +
									fnfe.toString());
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
	public static JDialog getS_JDialog() {
		return s_JDialog;
	}
	
	
}
