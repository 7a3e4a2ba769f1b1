/*
 * Exports a stored user profile to a folder the user picks, and builds the export dialog. init
 * loads every user name through ProfileResourceManager and constructs ExportProfileDialog under
 * the system look and feel, then puts back the previous one. exportProfile streams the profile
 * resource byte by byte into a new file and reports failures through MessageHandler message codes.
 */
package com.weldazo.startup.service;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.resourcemgt.ProfileResourceManager;
import com.weldazo.startup.ui.ExportProfileDialog;

import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

/**
 * This class contains the basic operations which Export a User Profile to some
 * external storage.
 */
public class ExportProfileHandler implements com.weldazo.commonlib.MenuItemListener
{
    /**
     * The folder where the userprofiles are traced.
     */
     private final String PROFILE_PATH = "com/weldazo/userprofiles";


     /**
      * The event is not read; only the menu action itself triggers the dialog.
      */
     public void init( ActionEvent e )
     {
         ProfileResourceManager profileResourceManager = new ProfileResourceManager();
         List m_userNamesList = profileResourceManager.getAllUsers();

         // The current look and feel is saved so it can be restored afterwards. Swing components
         // pick up their UI delegates when created, so the dialog takes on the native look.
         javax.swing.LookAndFeel launchPadLookAndFeel = javax.swing.UIManager.getLookAndFeel(); setNativeLookAndFeel();
          ExportProfileDialog exportProfileDialog =
               new ExportProfileDialog( m_userNamesList );
          setLookAndFeel( launchPadLookAndFeel );

     }


     /**
      * Copies a stored profile to the given folder. For example, profileFile "a/b/alice" with
      * strNewFilePath "D:\out" reads "com/weldazo/userprofiles/a/b/alice.xml" and writes
      * "D:\out\alice.xml". A missing source or target is reported as MMI_9001, and other failures
      * as MMI_9006, both naming the target.
      */
     public boolean exportProfile( String profileFile, String strNewFilePath  )
     {
          java.io.InputStream fileInputStream   = null;
          FileOutputStream fileOutputStream     = null;
          boolean bProfileSaved                 = false;
          String strNewFile                     = null;

          // With no "/" in the name, lastIndexOf gives -1 and substring(0) keeps the whole name,
          // so "alice" becomes "alice.xml".
          int nIndex = profileFile.lastIndexOf( "/" );
          strNewFile = strNewFilePath + java.io.File.separator + profileFile.substring( nIndex + 1 ) + ".xml";
          profileFile = PROFILE_PATH + "/" + profileFile + ".xml";

          try
          {

               // A null stream means no such resource. It is turned into FileNotFoundException so
               // it is reported under MMI_9001.
               fileInputStream = com.weldazo.resourcemgt.ResourceManager.getResourceManager().getResourceAsStream( profileFile ); if ( fileInputStream == null ) throw new FileNotFoundException( profileFile );
               fileOutputStream = new FileOutputStream( strNewFile );

               int readByte   = -1;
               while ( ( readByte = fileInputStream.read() ) != -1 )
               {
                    fileOutputStream.write( readByte );
               }

               // Set only after the whole stream has been copied. Any exception before this point
               // leaves the result false.
               bProfileSaved = true;
          }
          catch ( FileNotFoundException fnfEx )
          {
               MessageHandler.displayMessage( "MMI_9001", strNewFile );
          }
          catch ( Exception ie )
          {
               MessageHandler.displayMessage( "MMI_9006", strNewFile );
          }
          finally
          {
               // Both streams are closed here on every path. A failure while closing shows
               // MMI_9006 but does not change the returned flag.
               try
               {
                    if ( fileInputStream != null )
                    {
                         fileInputStream.close();
                    }
                    if ( fileOutputStream != null )
                    {
                         fileOutputStream.close();

                    }
               }
               catch ( Exception ex )
               {
                    MessageHandler.displayMessage( "MMI_9006", strNewFile );
               }
          }

          return bProfileSaved;
   }


    /**
     * Failures, such as an unsupported look and feel, are ignored and nothing is shown.
     */
    public void setLookAndFeel( javax.swing.LookAndFeel lookAndFeel )
     {
          try
          {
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


}
