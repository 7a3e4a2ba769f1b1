package com.weldazo.startup.service;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.resourcemgt.ProfileResourceManager;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.resourcemgt.exception.AuthenticationException;
import com.weldazo.resourcemgt.exception.NoSuchUserException;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.startup.resource.PasswordResourceManager;
import com.weldazo.startup.ui.LoginDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * This class contains the core functionality of the LoginHandler.
 */
public class CorporateLoginHandler
{
     /**
     * The folder where the userprofiles are traced.
     */
     private final String USER_PROFILE_FOLDER = "com/weldazo/userprofiles/";

     /**
     * String to store the Administrator user name.
     */
     private final String ADMIN_UNAME = "Admin";

     /**
     * Flag to store the value of checkbox checking for Password remember
     */
     boolean m_bRememberPassword = false;

     private List m_userNamesList = null;

     /**
     * The API operation to perform login requirements.
     */
     public void login()
     {
          ProfileResourceManager profileResourceManager = new ProfileResourceManager();
          m_userNamesList = profileResourceManager.getAllUsers();
          // With no stored profiles the user may browse for one. If that is declined or cancelled,
          // or the copy fails, the application exits here, so the login dialog is only reached
          // with at least one profile saved.
          if ( m_userNamesList == null || m_userNamesList.isEmpty() )
          {
               boolean bProfileSaved         = false;
               String strMessage             = null;

               try
               {
                    // If the message lookup itself fails, the literal text below is shown instead.
                    strMessage = MessageController.getMessage( "STT_0001" );
               }
               catch ( Exception ex )
               {
                    strMessage = "Predefined User Profile is not available. "
                         + "Do you want to browse for finding a User Profile?";

               }

               int nOption = JOptionPane.showConfirmDialog( null, strMessage, null, JOptionPane.YES_NO_OPTION );
               if ( nOption == JOptionPane.YES_OPTION )
               {
                    JFileChooser jFileChooser   = new JFileChooser();
                    int nfileChooserOption      = jFileChooser.showOpenDialog( null );
                    if ( nfileChooserOption == JFileChooser.APPROVE_OPTION )
                    {
                         File selectedFile      = jFileChooser.getSelectedFile();
                         if ( selectedFile != null )
                         {
                              bProfileSaved = saveProfile( selectedFile );
                         }

                    }
               }

               if ( bProfileSaved == false )
               {
                    MessageHandler.displayMessage( "STT_0002" );
                    System.exit( 0 );
               }
               else
               {
                    // The user list is read again so that it includes the profile just copied in.
                    profileResourceManager = new ProfileResourceManager();
                    m_userNamesList = profileResourceManager.getAllUsers();
               }
          }


          // Only the login dialog is built under the native look and feel. The launchpad look is
          // restored after setVisible returns.
          setNativeLookAndFeel();
          LoginDialog loginDialog = new LoginDialog( this );
          loginDialog.setVisible( true );
          setLookAndFeel( StartupManager.LAUNCHPAD_LOOKANDFEEL );


     }

     /**
      * Copies the chosen profile into the userprofiles folder under its own file name, for example
      * a selected "alice.xml" becomes "com/weldazo/userprofiles/alice.xml". The path is relative, so
      * it resolves against the working directory. Returns false after showing MMI_9006 if any step
      * throws.
      */
     private boolean saveProfile( File profileFile )
     {
          boolean bProfileSaved         = false;
          String strFileName            = profileFile.getName();
          String newFile                = USER_PROFILE_FOLDER + strFileName;
          try
          {
               File destFile = new File( newFile );
               if ( !destFile.getParentFile().exists() )
               {
                    destFile.getParentFile().mkdir();
               }

               FileInputStream fileInputStream = new FileInputStream( profileFile );
               // An existing file of the same name is overwritten.
               FileOutputStream fileOutputStream = new FileOutputStream( newFile );

               int readByte   = -1;
               while ( ( readByte = fileInputStream.read() ) != -1 )
               {
                    fileOutputStream.write( readByte );
               }

               fileInputStream.close();
               fileOutputStream.close();
               bProfileSaved = true;
          }
          catch ( Exception ie )
          {
               MessageHandler.displayMessage( "MMI_9006", " LaunchPad is unable to save the file "
                    + strFileName + " in the default userprofiles folder."
                    + " Either the default userprofiles folder is missing"
                    + " from hard disk or does not have necessary write"
                    + " permissions." );

          }
          return bProfileSaved;
     }

     /**
     * The API operation to authenticate the user with given user name and password.
     *
     * @param userName the user name.
     * @param password the password.
     * @param isUserEnteredPwd true if password is entered by user, false otherwise.
     *
     * @return boolean flag True if the user name and password matches else False.
     */
     public boolean authenticate( String userName, String password, boolean isUserEnteredPwd )
     {
          boolean bAuthenticate = false;
          SecurityManager secManager = SecurityManager.getSecurityManager();
          ProfileResourceManager profileResManager = new ProfileResourceManager();
          try
          {
               boolean bAdminPwd   = false;
               String strStoredPass = null;

               // Only the exact, case-sensitive name "Admin" marks the login as admin.
               if ( userName.equals( ADMIN_UNAME ) )
               {
                    bAdminPwd = true;
               }

               strStoredPass = profileResManager.getUserPassword( userName );
               bAuthenticate =  secManager.authenticate( password, strStoredPass, isUserEnteredPwd );
               // The session user ID is set and saved only when the password matches.
               if ( bAuthenticate )
               {
                    profileResManager.isAuthenticated( userName, bAdminPwd );
                    secManager.getSessionInfo().setUserID( userName );

                    secManager.saveSessionInfo();

               }
          }
          catch ( NoSuchUserException nsuEx )
          {
               // An unknown user or a failed check shows a message and returns false. A missing
               // configuration file or any other exception ends the application, and a null
               // userName lands in that path too.
               MessageHandler.displayMessage( nsuEx.getMessage() );
          }
          catch ( AuthenticationException aEx )
          {
               MessageHandler.displayMessage( aEx.getMessage() );
          }
          catch ( FileNotFoundException fileNotFoundException )
          {
               /**
               * If the configuration file is not available, system exits
               */
               MessageHandler.displayMessage( "MMI_9001", "event" );
               System.exit( 0 );
          }
          catch ( Exception ex )
          {
               MessageHandler.displayMessage( "MMI_9999", "event" );
               System.exit( 0 );
          }
          return bAuthenticate;
     }

     /**
     * The API operation to save the given user name and password in to a file.
     *
     * @param userName the user name.
     * @param password the password.
     */
     public void savePassword( String userName, String password )
     {
          try
          {
               // What is stored is the value from getStoredPassword, not the password as passed
               // in. A failure only shows STT_0004.
               String strEncPassword = SecurityManager.getSecurityManager().getStoredPassword( password );
               PasswordResourceManager passResManager = new PasswordResourceManager();
               passResManager.savePassword( userName, strEncPassword );
          }
          catch ( Exception ex )
          {
               MessageHandler.displayMessage( "STT_0004" );
          }
     }

     /**
     * The API operation to retrieve the password for given user name.
     *
     * @param userName the user name.
     *
     * @return String password.
     */
     public String getPassword( String userName )
     {
          String strPwd = null;
          try
          {
               // Any failure is treated the same as no stored password.
               PasswordResourceManager passResManager = new PasswordResourceManager();
               strPwd = passResManager.getPassword( userName );
          }
          catch( Exception ex )
          {
          }

          // This also sets the remember-password flag, true only when a password was found.
          if ( strPwd != null )
          {
               m_bRememberPassword = true;
          }
          else
          {
               m_bRememberPassword = false;
          }
          return strPwd;
     }
     /**
     * The API operation to retrieve the user id for the current session.
     *
     * @return String user name of current session.
     */
     public String getUserID()
     {
          SecurityManager secManager = SecurityManager.getSecurityManager();
          return secManager.getSessionInfo().getUserID();
     }

     /**
     * The API operation to retrieve the list of all users available in the
     * repository.
     *
     * @return List list of user names.
     */
     public List getAllUserNames()
     {
          // Holds the list captured in login(). It is null until login() has run.
          return m_userNamesList;
     }

     /**
     * Fetches the hash map value corresponding to the ui element.
     *
     * @return Map the map value.
     */
     public Map getScreenMap( String uiName )
     {
          Map map = null;
          try
          {
               map = ScreenResourceManager.getScreenElements( uiName );
          }
          catch( FileNotFoundException e )
          {
               // When the screen file is missing, a message is shown and null is returned.
               MessageHandler.displayMessage( e.getMessage(), uiName );

          }
          return map;
     }

     /**
     * Sets the Look and Feel of the LaunchPad
     */
     public void setLookAndFeel( javax.swing.LookAndFeel lookAndFeel )
     {
          try
          {
               // A failure is ignored and the current look and feel stays in place.
               javax.swing.UIManager.setLookAndFeel( lookAndFeel );
          }
          catch ( Exception e )
          {
          }
     }


      public void setNativeLookAndFeel()
     {
          try
          {
               javax.swing.UIManager.setLookAndFeel( javax.swing.UIManager.getSystemLookAndFeelClassName() );
          }
          catch ( Exception e )
          {
          }
     }

    /**
     * The API operation to remove the user password.
     *
     * @param userName user name of current session.
     */
     public void removePassword( String userName )
    {
     try
     {
         PasswordResourceManager passResManager = new PasswordResourceManager();
         // A failure is ignored silently.
         passResManager.removePassword( userName );
     }
     catch( Exception ex )
     {
     }
    }

}
