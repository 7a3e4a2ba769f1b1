/*
 * Handles the language dialog's Ok and Cancel buttons. On Ok it loads the LanguageConversion map
 * and the StartupScreen elements, then picks the map of display names: AllLanguageDisplay when
 * conversionON is true, otherwise the LanguageDisplay screen elements. It finds the language code
 * whose display name matches the combo selection. A match stores the code in ConstantClass and
 * starts shutdown; no match shows the label10 text. Cancel logs and disposes the static dialog.
 */
package com.weldazo.startup.event;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.sht.service.ShutdownManager;
import com.weldazo.startup.ui.LanguageSelector;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class LanguageSelectionHandler implements ActionListener {

	/**
	 * Selector whose m_languageCombo gives the chosen display name.
	 */
	LanguageSelector languageSelector = null;

	LogController logController; 

	com.weldazo.security.service.SecurityManager objSecMan = com.weldazo.security.service.SecurityManager.getSecurityManager();

	SessionInfo objSession = null;

	/**
	 * StartupScreen elements; only label10 is read, as the text shown when no language matches.
	 */
	public Map mapping = null;
	
	/**
	 * Display name keyed by language code, searched by value for the selected name.
	 */
	public Map mapping1 = null;
	
	/**
	 * Expected to hold a conversionON entry that decides which display-name map is used.
	 */
	public Map map_langConv =null; 
	
	public static Properties getLanguageCodeProperty;
	
	/**
	 * Never reset, so a code found on an earlier Ok click is kept when a later selection matches
	 * no name.
	 */
	private String strlanguageCode;
	
    private  SessionInfo sessionInfo = null;
    /**
     * Static flag set to true just before shutDown is called; nothing here sets it back.
     */
    public static boolean isShutDownReq=false;
	public LanguageSelectionHandler(LanguageSelector languageSelector) {
		super();
		this.languageSelector = languageSelector;
	}

	public void actionPerformed(ActionEvent event) {
		
		System.out.println("Action Event :: "+event.getSource().toString());

		if (event.getActionCommand().equals("Ok")) {
			
			try {
				
				
				// LoadPropertiesFile returns a map or throws, so map_langConv is never null past
				// this line.
				map_langConv = LanguageSelectionHandler.LoadPropertiesFile("LanguageConversion");
                mapping = ScreenResourceManager.getScreenElements("StartupScreen");
                
                if(map_langConv==null)
                	System.out.println("MAP NULL");
                else
                	System.out.println("MAP not NULL");
                
                // A missing conversionON entry makes get return null and toString throw
                // NullPointerException, which the generic catch below prints before returning.
                if(map_langConv.get("conversionON").toString().equalsIgnoreCase("true"))
                {
                	System.out.println("Conversion ON");
                	mapping1 = LanguageSelectionHandler.LoadPropertiesFile("AllLanguageDisplay");
                }
                else
                	mapping1 = ScreenResourceManager.getScreenElements("LanguageDisplay");
			} catch (FileNotFoundException e1) {

				// A load failure is reported as MMI_9001. Any other exception is only printed. In
				// both cases the method returns.
				MessageHandler.getMessageHandler().displayMessage(
						"MMI_9001");
				return;
			} catch (Exception e) {
				System.out.println("Exception");
				return;
			}




			
			ImageIcon ii = null;
			ii = new ImageIcon(ClassLoader.getSystemClassLoader().getResource(
					"com/weldazo/startup/resource/images/Alert.gif"));
			 event.getSource();
			 
			 System.out.println("SessionInfo ...LanguageCode:");
			objSession = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo();
			 
			
			 System.out.println(languageSelector.m_languageCombo.getSelectedObjects()+"");

			  System.out.println(languageSelector.m_languageCombo.getSelectedItem());
			  
			  
			  // Null when nothing is selected; the search is then skipped.
			  String s_item = (String) languageSelector.m_languageCombo.getSelectedItem();
			  
			  if(s_item != null)
			  {
			  // Find the language code whose display name matches the selection
			  Iterator iterator = mapping1.values().iterator();
			  // Keys and values are walked in step, which pairs them as long as both views iterate
			  // in the same order, as a HashMap's do. With {en=English, de=Deutsch} and selection
			  // Deutsch, the code becomes "de"; if several codes share a name, the last match
			  // wins.
			  Iterator iteratorKey = mapping1.keySet().iterator();
			  for(int i = 0; i < mapping1.size(); i++)
			  {
			  Object objKey = iteratorKey.next();
			  if(((String)iterator.next()).equals(s_item))
			  {
			  strlanguageCode = (String) objKey ;
			  }
			  }
			  }


				
			if(strlanguageCode==null)
			JOptionPane.showMessageDialog(LanguageSelector.s_JDialog,
					(String) mapping.get("label10"));
			else{
			
			isShutDownReq = true;
			// The code is stored before shutDown is called.
			ConstantClass.strlanguageCode = strlanguageCode;
			ShutdownManager.getShutdownManager().shutDown();
			}
		}
		
		if(event.getActionCommand().equals("Cancel"))
		{
			try {
				LogController.getLogController().addLogMsg("debug", "info",
						getClass().getName() + ":"
								+ "Cancel button");
			} catch (RuntimeException e1) {
				e1.printStackTrace();
			}
			// Cancel closes the shared static dialog.
			LanguageSelector.getS_JDialog().dispose();
		}
	}
	/**
	 * Loads com/weldazo/resourcemgt/<name>.properties through the system class loader into a new
	 * HashMap. An IOException is rethrown as a FileNotFoundException with message MMI_9001, which
	 * the caller shows through the message handler.
	 */
	public static Map LoadPropertiesFile(String s_fileName) throws FileNotFoundException {
		System.out.println("Entering LoadPropertiesFile");
	Map map = new HashMap();
	InputStream fileInputStream;
	// "LanguageConversion" becomes "com/weldazo/resourcemgt/LanguageConversion.properties" below.
	s_fileName = s_fileName + ".properties";
	 fileInputStream = ClassLoader.getSystemClassLoader().getResourceAsStream("com/weldazo/resourcemgt/"+s_fileName);
	 System.out.println("File name = "+s_fileName);

	
	 Properties properties = new Properties();
	
		try {
			System.out.println("b4 load");
			if(fileInputStream==null)
			{
	        	System.out.println("screenResource NULL");
	        	// FileNotFoundException is an IOException, so this is caught by the catch below
	        	// and thrown again as a new FileNotFoundException with the same MMI_9001 message.
	        	throw new FileNotFoundException("MMI_9001");
			}
			properties.load(fileInputStream);
			System.out.println("after load");
			Enumeration enumeration = properties.keys();
			// A file with no entry is reported as MMI_9001 too.
			if (!enumeration.hasMoreElements()) {
				throw new FileNotFoundException("MMI_9001");
			}
			// The first key is copied before the loop and the rest inside it, so every entry ends
			// up in the map.
			String label = enumeration.nextElement().toString();
			map.put(label, properties.get(label));
			while (enumeration.hasMoreElements()) {
				label = enumeration.nextElement().toString();
				 System.out.println(label);
				map.put(label, properties.get(label));
			}

		} catch (IOException e) {
			System.out.println("IO Exception");
			throw new FileNotFoundException(
					"MMI_9001");
		} finally {
			// A null stream is skipped here, so a missing resource reaches the caller only as the
			// MMI_9001 exception.
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					System.out.println("IO Exception");
				}
			}
		}
		System.out.println("Returning Map");
	return map;
	}


}
