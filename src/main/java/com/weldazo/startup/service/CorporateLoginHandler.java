/*
 * Makes sure at least one user profile exists, then shows the login dialog and answers its
 * credential and password calls. login fills m_userNamesList from ProfileResourceManager; if that
 * list is empty, the user may pick a profile file, which is copied into com/mmi/userprofiles under
 * the working directory, otherwise the program exits. authenticate compares the typed password
 * with the profile's stored one through SecurityManager and records the user ID in its session
 * info. Remembered passwords are read, written and removed through PasswordResourceManager, which
 * rewrites the whole StoredPasswords.properties file on each change.
 */
package com.weldazo.startup.service;

import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.resourcemgt.exception.NoSuchUserException;
import com.weldazo.startup.ui.LoginDialog;
import com.weldazo.userprofiles.service.ProfileResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * A LoginHandler class.
 * 
 * 
 */
public class CorporateLoginHandler {

    private String m_strFileSeperator = File.separator;

    private final String ADMIN_UNAME = "Admin";

    /**
     * Starts and ends with the separator, e.g. "/com/weldazo/userprofiles/" on Unix, so appending it
     * to the working directory path and a file name gives a full destination path.
     */
    private final String USER_PROFILE_FOLDER = 
        m_strFileSeperator + "com" + m_strFileSeperator + "mmi"
        + m_strFileSeperator + "userprofiles" + m_strFileSeperator;

    /**
     * Filled by login and returned by getAllUserNames; it stays null until login runs.
     */
    private List m_userNamesList = null;

    public CorporateLoginHandler() {
    }

    public void login() {
        ProfileResourceManager profileResourceManager = ProfileResourceManager.getManager();
        m_userNamesList = profileResourceManager.getAllUserNames();
        
        // No user profile available: let the user browse for one or quit
        if(m_userNamesList == null || m_userNamesList.isEmpty()) {
            String strMessage = null;
                String STT_0001 = "STT_0001";
                String STT_0002 = "STT_0002";
                try {
                // Any failure to look up the message key falls back to the built-in English
                // question below.
                strMessage = MessageController.getMessage(STT_0001);
            } catch (Exception ex) {
                //do nothing, use default
                strMessage = "Predefined User Profile is not available. Do you want to browse for " +
                    "finding a User Profile?";
            }
            boolean bProfileSaved = false;
            int nOption = JOptionDialog.showConfirmDialog(null, strMessage, null, JOptionPane.YES_NO_OPTION);
            if(nOption == JOptionPane.YES_OPTION) {
                JFileChooser jFileChooser = new JFileChooser();
                int nfileChooserOption = jFileChooser.showOpenDialog(null);
                if(nfileChooserOption == JFileChooser.APPROVE_OPTION) {
                    File selectedFile = jFileChooser.getSelectedFile();
                    if(selectedFile != null) {
                        bProfileSaved = saveProfile(selectedFile);
                    }
                }
            }
            // Reached when the user answers No, cancels the chooser or the copy fails; the program
            // then ends with status 0.
            if(!bProfileSaved) {
                MessageHandler.displayMessage(STT_0002);
                System.exit(0);
            } else {
                // Reads the names again so the dialog lists the profile that was just copied in.
                m_userNamesList = profileResourceManager.getAllUserNames();
            }
        }
        // The dialog gets this handler so it can call authenticate and the password methods.
        LoginDialog loginDialog = new LoginDialog(this);
        loginDialog.setVisible(true);
    }

    /**
     * Copies the given profile file into the default userprofiles folder.
     * 
     * @param profile the profile file chosen by the user
     * @return true if the profile was copied
     */
    private boolean saveProfile(File profile) {
        boolean bProfileSaved = false;
        String strFileName = profile.getName();
        // With working directory /app on Unix and a chosen file a.xml, the destination becomes
        // /app/com/mmi/userprofiles/a.xml.
        String newFile = USER_PROFILE_FOLDER + strFileName;
        // An empty path resolves to the working directory when getAbsolutePath is called.
        File currentDir = new File("");

        try {
            File destFile = new File(currentDir.getAbsolutePath() + newFile);
            System.out.println("CorporateLoginHandler.saveProfile() " + currentDir.getAbsolutePath()
                + newFile);

            // mkdir creates only the last folder, so if com/mmi is also missing, createNewFile
            // throws and the IOException branch shows its message.
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdir();
                destFile.createNewFile();
            }

            FileInputStream fileInputStream = new FileInputStream(profile);
            try {
                // Opening the output truncates any profile already saved under the same name, so
                // it is overwritten.
                FileOutputStream fileOutputStream = new FileOutputStream(destFile);
                try {
                    int i = -1;

                    // Copies one byte per call until read returns -1 at end of file.
                    while ((i = fileInputStream.read()) != -1) {
                        fileOutputStream.write(i);
                    }
                } finally {
                    // The nested finally blocks close both streams even when the copy throws part
                    // way.
                    fileOutputStream.close();
                }
            } finally {
                fileInputStream.close();
            }
            bProfileSaved = true;
        } catch (IOException ie) { 
            MessageHandler.getMessageHandler().displayMessage("MMI_9006", 
                    " LaunchPad is unable to save the file "
                    + strFileName + " in the default userprofiles folder."
                    + " Either the default userprofiles folder is missing" + " from hard disk or does not have necessary write"
                    + " permissions.");
        }
        return bProfileSaved;
    }

    public boolean authenticate(String userName, String password, boolean isUserEnteredPwd) {
        boolean bAuthenticate = false;
        com.weldazo.security.service.SecurityManager secManager = com.weldazo.security.service.SecurityManager.getSecurityManager();
        // The user ID is set before checking, so the session holds the attempted name even when
        // authentication fails.
        secManager.getSessionInfo().setUserID(userName);
        ProfileResourceManager profileResManager = ProfileResourceManager.getManager();
        try {
            boolean bAdminPwd = false;
            String strStoredPass = null;

           if (userName.equals(ADMIN_UNAME)) {
                bAdminPwd = true;
            }

           // Throws NoSuchUserException for an unknown name; that case shows its message and
           // returns false.
           strStoredPass = profileResManager.getUserPassword(userName);
            bAuthenticate = secManager.authenticate(password, strStoredPass, isUserEnteredPwd);
            if (bAuthenticate) {
                secManager.getSessionInfo().setUserID(userName);
                secManager.saveSessionInfo();
            }

        } catch (NoSuchUserException nsuEx) {     
            MessageHandler.displayMessage(nsuEx.getMessage());
        } catch (FileNotFoundException fileNotFoundException) {
            MessageHandler.getMessageHandler().displayMessage(
                    "MMI_9001", "event");
            System.exit(0);
        } catch (IOException ioException) {
            MessageHandler.getMessageHandler().displayMessage(
                    "MMI_9999", "event");
            System.exit(0);
        }

        return bAuthenticate;
    }

    public void savePassword(String userName, String password) {
        try {
            // Stores the value returned by getStoredPassword, not the text the user typed.
            String strEncPassword = com.weldazo.security.service.SecurityManager.getSecurityManager().getStoredPassword(
                    password);
            PasswordResourceManager passResManager = PasswordResourceManager
                    .getPasswordResourceManager();
            passResManager.savePassword(userName, strEncPassword);
        } catch (IOException ioException) {
            MessageHandler.displayMessage("STT_0004");
        }
    }

    public String getPassword(String userName) {
        String strPwd = null;
        try {
            PasswordResourceManager passResManager = PasswordResourceManager
                    .getPasswordResourceManager();
            // Returns null when no entry exists for the user or when the file cannot be read,
            // because the IOException is ignored.
            strPwd = passResManager.getPassword(userName);
        } catch (IOException ioException) {
           
        }
        return strPwd;
    }

    public String getUserID() {
        com.weldazo.security.service.SecurityManager secManager = com.weldazo.security.service.SecurityManager.getSecurityManager();
        return secManager.getSessionInfo().getUserID();
    }

    public List getAllUserNames() {
        return m_userNamesList;
    }

    /**
     * Removes the password from the StoredPasswords.properties file
     *  
     */
    public void removePassword(String userName) {
        try {
            PasswordResourceManager passResManager = PasswordResourceManager
                    .getPasswordResourceManager();
            // A missing or unreadable password file is ignored, so removing a password never
            // reports an error.
            passResManager.removePassword(userName);
        } catch (IOException ioException) {
        }
    }
}
