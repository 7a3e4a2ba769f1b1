/*
 * Handles the language confirmation on the startup screen. It maps the selected language name to a
 * code by using it as a key in a properties resource, stores that code in the current session
 * info, writes the session through SecurityResourceManager and then disposes the screen. A missing
 * selection or an unmapped name shows a dialog instead.
 */
package com.weldazo.startup.event;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.resource.SecurityResourceManager;
import com.weldazo.startup.ui.StartupScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JOptionPane;

public class LanguageComboOkListener implements ActionListener {

    StartupScreen startupScreen;

    LogController logController;

    com.weldazo.security.service.SecurityManager objSecMan = com.weldazo.security.service.SecurityManager
            .getSecurityManager();

    SessionInfo objSession;

    String languageCode;

    SecurityResourceManager srm = new SecurityResourceManager();

    public static Properties getLanguageCodeProperty = null;

    public LanguageComboOkListener(StartupScreen startupScreen1) {
        startupScreen = startupScreen1;
        
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        actionEvent.getSource();
        System.out.println("SessionInfo ...LanguageCode:");
        // The session is fetched again on each action, so the code is written into the current
        // session.
        objSession = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo();
        System.out.println(startupScreen.m_languageCombo.getSelectedObjects() + "");
        System.out.println(startupScreen.m_languageCombo.getSelectedItem());
        String languageCode = null;
        if (startupScreen.m_languageCombo.getSelectedItem() != null) {
            try {
                // The same _en properties file is read whatever language is selected; its keys are
                // the names shown in the combo.
                String resourceName = "com/weldazo/resourcemgt/screen/languagecode_en.properties";
                InputStream screenResource = ClassLoader.getSystemClassLoader().getResourceAsStream(resourceName);
                getLanguageCodeProperty = new Properties();
                // The static Properties is rebuilt on every click and replaces the one left by any
                // earlier click.
                getLanguageCodeProperty.load(screenResource);
                screenResource.close();
                // getProperty returns null for a name with no entry, which leads to the dialog
                // below.
                languageCode = getLanguageCodeProperty
                        .getProperty((String) startupScreen.m_languageCombo.getSelectedItem());
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null here covers no selection, an unmapped name and a failed load.
        if (languageCode == null) {
            JOptionPane.showMessageDialog(startupScreen.m_mainPanel, "Please select Language from the Drop Down");
        }
        else {
            objSession.setLanguageCode(languageCode);
            try {
                srm.writeSessionInfo(objSession);
            }
            catch (Exception e) {
                e.printStackTrace();
                // On a write failure the MMI_9006 message is shown and the method returns before
                // dispose.
                MessageHandler.displayMessage("MMI_9006");
                return;
            }
            // The screen closes only after the session info was written; if writing fails, the
            // screen stays open.
            startupScreen.dispose();
        }
    }
    
}
