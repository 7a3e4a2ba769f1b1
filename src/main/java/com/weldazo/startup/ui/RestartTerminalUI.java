/*
 * Asks the user to confirm a terminal restart when the action fires. actionPerformed first loads
 * the screen's labels into the mapping field. For an AddValue session, it then refuses to go on
 * while any connection is still open. Only after these steps does createGUI build and show the
 * modal dialog, so createGUI must run after the load because it reads every text from mapping. The
 * dialog is kept in a static field, so each build replaces the one that getRestartDialog returns.
 */
package com.weldazo.startup.ui;

import com.weldazo.cnm.service.ConnectionManager;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.event.RestartTerminalCancelListener;
import com.weldazo.startup.event.RestartTerminalOKListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Action that asks for confirmation before restarting the terminal
 */
public class RestartTerminalUI extends AbstractAction
{
	/**
	 * serial Version UID
	 */
	private static final long serialVersionUID = 3709158506662587613L;

	/**
	 * instance of Jdialog
	 */
	private static JDialog s_JDialog;

	/**
	 * Map to hold all labels
	 */
	private Map mapping = null ;

	/**
	 * Returns the dialog built most recently by any instance, or null before the first build.
	 */
	public static JDialog getRestartDialog (){
		return s_JDialog;
	}

	public void createGUI() throws FileNotFoundException{
		 
		s_JDialog = new JDialog(LaunchPadUI.getLaunchPadUI().getMainFrame());
		s_JDialog.setTitle((String)mapping.get("title"));
		// Make the dialog modal
		s_JDialog.setResizable(false);
		s_JDialog.setModal(true);
		// The size must be set before centring, because setLocation reads the dialog's width and
		// height.
		s_JDialog.setSize(new Dimension(360, 130));
		 
		// Set the location to middle of the screen
		setLocation(s_JDialog);
		 
		// create and add main Panel.
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(new EmptyBorder(2,2,0,1));
		 
		// create generalPanel and label
		JPanel generalPanel = new JPanel();
		FlowLayout objFlowLayout = new FlowLayout(FlowLayout.CENTER);
		generalPanel.setLayout(objFlowLayout);
		objFlowLayout.setVgap(18);
		generalPanel.setBorder(new EtchedBorder());
		JLabel confirmLabel = new JLabel((String)mapping.get("label1"));
		confirmLabel.setFont(ConstantClass.T3FONT);
		generalPanel.add(confirmLabel);
		 
		// create button Panel with OK & Cancel buttons		 
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.setBorder(new EtchedBorder());
		JButton okButton = new JButton((String)mapping.get("label2"));
		okButton.setFont(ConstantClass.T3FONT);
		okButton.addActionListener(new RestartTerminalOKListener());
		buttonPanel.add(Box.createGlue());
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createHorizontalStrut(0));
		 
		JButton cancelButton = new JButton((String)mapping.get("label3"));
		cancelButton.setFont(ConstantClass.T3FONT);
		cancelButton.addActionListener(new RestartTerminalCancelListener());
		buttonPanel.add(cancelButton);
		buttonPanel.add(Box.createHorizontalStrut(1));
		 
		mainPanel.add(generalPanel, BorderLayout.CENTER);
		generalPanel.setPreferredSize(new Dimension(351, 58));
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.setPreferredSize(new Dimension(351, 40));
		 
		s_JDialog.getContentPane().add(mainPanel);
		// As the dialog is modal, this call blocks until the dialog is closed.
		s_JDialog.setVisible(true); 
	}
	 

	/**
	 * Centres on the whole screen rather than on the main frame; on a 1280x1024 screen a 360x130
	 * dialog goes to (460, 447).
	 */
	private void setLocation(JDialog dialog){
		Toolkit toolkit = null ;
		Dimension dim = null ;
		toolkit = Toolkit.getDefaultToolkit();
		dim = toolkit.getScreenSize();
		int nHeight = (int) dim.getHeight();
		int nWidth = (int) dim.getWidth();
		int nDialogHeight = dialog.getHeight();
		int nDialogWidth = dialog.getWidth();
		dialog.setLocation((nWidth-nDialogWidth)/2, (nHeight-nDialogHeight)/2);
	}

	public void actionPerformed(ActionEvent e)	{
		try{

			// Any failure while loading only prints the exception and returns, so no dialog
			// appears.
			mapping =  ScreenResourceManager.getScreenElements("RestartTerminalScreen");

		}catch(Exception exception){
			System.out.println(exception.toString());
			return;
		}
		// An empty map is only reported; the dialog is still built, with null for its title and
		// button and label texts.
		if(mapping.isEmpty()){
			System.out.println("No map entries found");
		}
		String utName = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getUTName();
		// The connection check runs only for an AddValue session, matched ignoring case; other
		// sessions go straight to the dialog.
		if (utName.equalsIgnoreCase("AddValue"))
		{
			boolean connStatus = ConnectionManager.newInstance().isAllConnectionsClosed();
			if (!(connStatus))
			{
				JOptionDialog.showMessageDialog(LaunchPadUI.getLaunchPadUI().getMainFrame(), (String)mapping.get("connectionCheck"));
				return;
			}
		}
		try{
			createGUI();
		}catch(FileNotFoundException fnfe){
			System.out.println(fnfe.toString());
		}
	}
}
