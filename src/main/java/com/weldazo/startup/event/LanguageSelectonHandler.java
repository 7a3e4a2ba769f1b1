/*
 * Turns a language choice in the selector dialog into a stored language code followed by a
 * shutdown. When the selector's action fires, actionPerformed loads the conversion switch and the
 * screen labels, picks which map lists the language display names, and finds the code whose
 * display name equals the selected combo item. It then asks the user to confirm, and on yes writes
 * the code to ConstantClass.strlanguageCode and calls ShutDownLanguage.shutDown. The static
 * LoadPropertiesFile reads a named properties file from the resourcemgt package into a map, and is
 * used here for both the conversion switch and the full language list.
 */
package com.weldazo.startup.event;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.resource.SecurityResourceManager;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.sht.service.ShutDownLanguage;
import com.weldazo.startup.ui.LanguageSelector;
import com.weldazo.startup.ui.LaunchPad;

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

/**
 * LanguageSelectonHandler handles the language selection: it looks up the code of the
 * language chosen in the selector and, once the user confirms, stores it and shuts the
 * application down so that it restarts in the new language.
 */
public class LanguageSelectonHandler implements ActionListener

{
    LanguageSelector languageSelector ;
    LogController  logController ;
    SecurityManager objSecMan = SecurityManager.getSecurityManager();
    SessionInfo objSession = null;
    public Map mapping = null;
    /**
     * Maps language code to display name and is what the selection is matched against; it is
     * filled from one of two sources depending on the conversion switch.
     */
    public Map mapping1 = null;
    public Map map_langConv = null;
    SecurityResourceManager securityResourceManager;        
    SecurityResourceManager srm = new SecurityResourceManager();        
    public static Properties getLanguageCodeProperty =null;
    private String strlanguageCode;
	public LanguageSelectonHandler(LanguageSelector languageSelector1)
    {
    	languageSelector  =   languageSelector1;
       
    }
    
        
   public void actionPerformed(ActionEvent actionEvent)    
    {
        
        try {
			 
			  // A missing or empty file surfaces as FileNotFoundException, which is caught below
			  // to show message MMI_9001 and abandon the click.
			  map_langConv = LoadPropertiesFile("LanguageConversion");
            mapping = ScreenResourceManager.getScreenElements("StartupScreen");
            if(map_langConv == null){
            	System.out.println("MAP NULL");
            }else{
            	System.out.println("MAP not NULL");
            }
            // Only a conversionON value of true, in any case, switches to the AllLanguageDisplay
            // file. If the key is absent, get returns null and toString throws, and the general
            // catch turns that into a printed trace and an early return.
            if((map_langConv.get("conversionON")).toString().equalsIgnoreCase("true") ){
            	 
            	 System.out.println("Conversion ON");
            	 mapping1 =  LoadPropertiesFile("AllLanguageDisplay");
            	 
			}else{
	            mapping1 = ScreenResourceManager.getScreenElements("LanguageDisplay");
			}
        }
        catch(FileNotFoundException e1) {
        	MessageHandler.displayMessage("MMI_9001");
        	return;
            
        }
        catch(Exception ex) {
        	        	System.out.println("Exception");	
        	ex.printStackTrace();
        	return;
        }
        
        ImageIcon  icon = new ImageIcon( ClassLoader.getSystemClassLoader().getResource("com/weldazo/startup/resource/images/Alert.gif"));
        Object objKey;
        
        actionEvent.getSource();
        System.out.println("SessionInfo ...LanguageCode:");

        objSession = SecurityManager.getSecurityManager().getSessionInfo();
        
        
        System.out.println(languageSelector.m_languageCombo.getSelectedObjects() + "");
        System.out.println(languageSelector.m_languageCombo.getSelectedItem());
        
           String s_item = (String) languageSelector.m_languageCombo.getSelectedItem();
        if (s_item != null) {
        	
			// Keys and values are walked side by side, which pairs them correctly only when both
			// views iterate in the same order, as they do for a HashMap. When several keys share
			// the selected display name, the last one visited wins.
			Iterator iterator = mapping1.values().iterator();
			Iterator iteratorKey = mapping1.keySet().iterator();
			
				// find the language code whose display name matches the selection
				for (int i = 0; i < mapping1.size(); i++) {
					objKey = iteratorKey.next();
			
					if (((String)iterator.next()).equals(s_item)) {
						strlanguageCode = (String)objKey;
					}
					
				}
				
			}
        
        
	        // With no match the code stays unset, so the user sees the label10 message over the
	        // selector and nothing is stored.
	        if (strlanguageCode == null) 
	            {
	        		JOptionPane.showMessageDialog(languageSelector.s_JDialog, (String) mapping.get("label10"));
	                    
			}else {
				int i = 0;
				LanguageSelector.getS_JDialog().dispose();
		        // The launch pad frame owns this dialog because the selector was just disposed.
		        // With YES_NO_OPTION the result is 0 for yes, 1 for no and -1 when the dialog is
		        // closed.
		        i  = JOptionPane.showConfirmDialog(LaunchPad.getLaunchPadFrame(), (String) mapping.get("label12"), (String) mapping.get("label11"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, icon);
		        // i is 0 when the user chooses the yes option
				if(i==0 )
				 { 	
					 try {
						 ConstantClass.strlanguageCode =  strlanguageCode ;
					        
					} catch (Exception e) {
						
						e.printStackTrace();
					}
						LanguageSelector.getS_JDialog().dispose();
					
					// The code is stored before shutDown is called, so it is already set when the
					// shutdown runs.
					ShutDownLanguage objShutDown =  new ShutDownLanguage();
					objShutDown.shutDown();
			     }
			}
	}
	


/**
 * Loads a properties file from the resource manager package into a map.
 *
 * @param s_fileName name of the properties file without extension
 * @return the map of keys to values
 * @throws FileNotFoundException
 */
public  static Map LoadPropertiesFile(String s_fileName) throws FileNotFoundException {
	System.out.println("Entering LoadPropertiesFile");
    Map map = new HashMap();
    // Example: "LanguageConversion" becomes LanguageConversion.properties and is looked up as
    // com/weldazo/resourcemgt/LanguageConversion.properties through the system class loader.
    s_fileName += ".properties";
    InputStream screenResource = ClassLoader.getSystemClassLoader().getResourceAsStream("com/weldazo/resourcemgt/"+s_fileName);
    System.out.println("File name = "+s_fileName);
    Properties properties = new Properties();

    try {
    	System.out.println("b4 load");
    	if(screenResource == null){
    		System.out.println("screenResource NULL");
    		throw new FileNotFoundException("MMI_9001");
    	}
        properties.load(screenResource);
        System.out.println("after load");
        Enumeration enumeration = properties.keys();

        // A file with no keys is treated as not found, so a returned map always has at least one
        // entry.
        if (!enumeration.hasMoreElements()) {
            throw new FileNotFoundException("MMI_9001");
        }
        String item = enumeration.nextElement().toString();
        map.put(item, properties.get(item));
        while (enumeration.hasMoreElements()) {
            item = enumeration.nextElement().toString();
            System.out.println(item);
            map.put(item, properties.get(item));
        }
    } catch (IOException e) {
    	System.out.println("IO Exception");
        throw new FileNotFoundException("MMI_9001");
    } finally {
        // The stream is closed on success and on every thrown path; a failure to close is only
        // printed.
        if (screenResource != null) {
            try {
                screenResource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    System.out.println("Returning Map");
    return map;
	
}
}
