/*
 * Asks the user to confirm a terminal restart in a modal OK/Cancel dialog whose texts come from
 * the screen resources stored under "RestartTerminalScreen". init is the entry point: it loads
 * those texts into mapping, and for an "AddValue" session it shows a message and stops if any
 * connection is still open. Otherwise init calls createGUI, which builds the dialog, centres it
 * and shows it. Separate OK and Cancel listener objects handle the button clicks. mapping must be
 * loaded before createGUI runs, because every text is read from it.
 */
package com.weldazo.startup.ui;

import com.weldazo.cnm.service.ConnectionManager;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MenuItemListener;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.event.RestartTerminalCancelListener;
import com.weldazo.startup.event.RestartTerminalOKListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * <code>RestartTerminalScreen</code> class is the container class for Restart Terminal Screen.
 * It implements MenuItemListener interface. This class provides methods for creating the 
 * restart dialog for terminal.
 *
 */
public class RestartTerminalScreen implements MenuItemListener 
{
   //The restart confirmation dialog.
   public static JDialog s_JDialog = null;
   
   /**
    * Holds the texts loaded by init; createGUI reads the title, the message and both button
    * captions from it.
    */
   Map mapping = null;
     
   
   public RestartTerminalScreen()
   {
   }
   
   //Initialize the dialog.. the dialog displays a message along with Ok button and Cancel button.
   //If user clicks OK then call the event of RestartTerminalOKListener
   //else if user clicks cancel then call the event of RestartTerminalCancelListener
   public void init(ActionEvent actionEvent) 
   {
     ScreenResourceManager screenResourceManager = new ScreenResourceManager();
     
     try 
     {
       // A failure here is ignored, and mapping keeps whatever value it held before.
       mapping = screenResourceManager.getScreenElements("RestartTerminalScreen");
     } 
     catch(Exception e) 
     {
     }
     // An empty map is only logged; the dialog is still built, with no texts.
     if (mapping.isEmpty() == true) 
     {
       LogController logController    = LogController.getLogController();
                 logController.addLogMsg("debug", "info", getClass().getName() + ":" + "No map entries found");
     }
     String utName = com.weldazo.security.service.SecurityManager.getSecurityManager().
                       getSessionInfo().getUTName();
     // The connection check applies only when the session's UT name equals "AddValue", ignoring
     // case.
     if ( utName.equalsIgnoreCase( "AddValue" ) )
     {
     boolean connStatus = ConnectionManager.newInstance().isAllConnectionsClosed();
     if( connStatus == false )
     {
        // If any connection is still open, the message from "connectionCheck" is shown and no
        // restart dialog is created.
        JOptionPane.showMessageDialog(LaunchPad.getLaunchPadFrame(), 
                                    (String)mapping.get("connectionCheck"));
        return;
     }
     }
    
     try
     {
          createGUI();
     } 
     catch (FileNotFoundException fnfe)
     {
         LogController logController    = LogController.getLogController();
                       logController.addLogMsg("debug", "info", 
                                              this.getClass().getName() + ":" + fnfe.toString());
     }
   }

   /**
    * Create GUI dialog box to confirm restarting of terminal.. this box
    * displays a message along with OK button and CANCEL button.
    *
    */
   public void createGUI() throws FileNotFoundException
   {
	   // Each call replaces the public static dialog, which is reachable without a reference to
	   // this object.
	   s_JDialog = new JDialog(LaunchPad.getLaunchPadFrame());
	   s_JDialog.setTitle((String)mapping.get("title"));
	   s_JDialog.setResizable(false);
       s_JDialog.setModal(true);
       // The size is set before setLocation, because the centring uses the dialog's current size.
       s_JDialog.setSize(new Dimension(360,130));
       setLocation(s_JDialog);
       JPanel mainPanel = new JPanel();
       // With a null layout, the two panels below keep their exact bounds: the message on top at
       // 360x65, and the buttons below at y 65.
       mainPanel.setLayout(null);
	
       JPanel generalPanel = new JPanel();
       generalPanel.setLayout(new BorderLayout());
       EmptyBorder empty = new EmptyBorder(10,10,10,10);
       EtchedBorder etched = new EtchedBorder(EtchedBorder.LOWERED);
       // A 10 px blank margin surrounds a lowered etched line.
       CompoundBorder compound = new CompoundBorder(empty,etched);
       generalPanel.setBorder(compound);
       
       generalPanel.setBounds(0,0,360,65);
       
       
       JLabel label = new JLabel((String)mapping.get("label1"));
       label.setFont(ConstantClass.T3FONT);
       // A blank label in the west slot indents the message from the border.
       JLabel jl = new JLabel("   ");
       jl.setFont(ConstantClass.T3FONT);
       generalPanel.add(jl, BorderLayout.WEST);
       generalPanel.add(label, BorderLayout.CENTER);
       
       JPanel generalPanel1 = new JPanel();
       generalPanel1.setLayout( new BoxLayout( generalPanel1, BoxLayout.X_AXIS ) );
       generalPanel1.setBounds(10,65,360,30); 
       
       JButton ButtonOK = new JButton((String)mapping.get("label2"));
       ButtonOK.setFont(ConstantClass.T3FONT);
       ButtonOK.addActionListener(new RestartTerminalOKListener());
       // The glue pushes both buttons to the right; they are 10 px apart, with a 20 px margin on
       // the right.
       generalPanel1.add(Box.createGlue());
       generalPanel1.add(ButtonOK);
       generalPanel1.add(Box.createHorizontalStrut(10));
       JButton ButtonCancel = new JButton((String)mapping.get("label3"));
       ButtonCancel.setFont(ConstantClass.T3FONT);
       ButtonCancel.addActionListener(new RestartTerminalCancelListener());
       generalPanel1.add(ButtonCancel); 
       generalPanel1.add(Box.createHorizontalStrut(20));
       mainPanel.add(generalPanel);
       mainPanel.add(generalPanel1);
       s_JDialog.getContentPane().add(mainPanel);
       // Because the dialog is modal, this call blocks until a listener or the user hides it.
       s_JDialog.setVisible(true);
       
   } //end createGUI

   /**
    * This method will set the location of the dialog 
    *
    */
   private void setLocation(JDialog dialog)
   {
        int nScreenHeight = 0;
        int nScreenWidth = 0;
        int nFrameHeight = 0;
        int nFrameWidth = 0;
        Toolkit toolkit = null;
        Dimension dimension = null;
    
        toolkit = Toolkit.getDefaultToolkit();
        dimension = toolkit.getScreenSize();
        nScreenHeight = (int)dimension.getHeight();
        nScreenWidth = (int)dimension.getWidth();

        nFrameHeight = dialog.getHeight();
        nFrameWidth = dialog.getWidth();
        // For example, a 360x130 dialog on a 1920x1080 screen goes to (780, 475).
        dialog.setLocation((nScreenWidth - nFrameWidth)/ 2, (nScreenHeight -  nFrameHeight)/2);
   }   
         
   
}//end class RestartTerminalScreen
