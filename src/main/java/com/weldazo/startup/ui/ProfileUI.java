package com.weldazo.startup.ui;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.event.ProfileUIListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Password change UI screen
 */
public class ProfileUI
{
    // ******************* Instance variables *************************
    private Map m_screenLabelsHashMap;
    private ProfileUIListener m_profileUIListener;
    private JPasswordField m_oldPasswordField, m_newPasswordField, 
						   m_confirmPasswordField;

    private JDialog m_profileUIDialog;
    private String m_strUserType;

    /**
     * Constructor for the class. This will create the profile listener and
     * load the Map of labels used for the profile UI
     */
    public ProfileUI(String userType)
    {
        // Store the User type
        m_strUserType = userType;

        // Instantiate the profile listener
        m_profileUIListener = new ProfileUIListener(this);
		
		// If loading fails the message is shown and the map stays empty; init() reads every label
		// from this map, so its labels are then blank.
		m_screenLabelsHashMap = new HashMap();
		try
		{
			// Load the map of UI labels
            m_screenLabelsHashMap = ScreenResourceManager.getScreenElements("profileUI");
		}
        catch (java.io.FileNotFoundException e)
        {
			// Display a message
			MessageHandler.getMessageHandler().displayMessage(e.getMessage());
        }
		catch(java.util.MissingResourceException mre)
        {
			// Display a message
			MessageHandler.getMessageHandler().displayMessage(mre.getMessage());
        }
    }

    /**
     * Initialise the UI component
     */
    public void init()
    {
		UIManager.getLookAndFeel();

        // Set the look and feel
		setNativeLookAndFeel();
        
        // Create a panel & set layout
        JPanel profilePanel = new JPanel(null);

        // Set Border to the panel
        profilePanel.setBorder(new CompoundBorder(new EmptyBorder(2,2,0,1), new EtchedBorder()));

        // Create all the components for profile UI
        JLabel oldPwdLabel, newPwdLabel, confirmPwdLabel;

        // Create the label
        oldPwdLabel = new JLabel((String)m_screenLabelsHashMap.get("oldPwd"));
        // The panel has a null layout, so every component needs explicit bounds. Rows sit 30
        // pixels apart at y = 10, 40 and 70, and labels are 170 wide starting at x 8.
        oldPwdLabel.setBounds(8,10,170,20);

        // Create the label
        newPwdLabel = new JLabel((String)m_screenLabelsHashMap.get("newPwd"));
        newPwdLabel.setBounds(8,40,170,20);

        newPwdLabel.getInsets(new Insets(0, 0, 0, 0));

        // Create the label
        confirmPwdLabel = new JLabel();
        confirmPwdLabel.setText((String)m_screenLabelsHashMap.get("confirmPwd"));
        confirmPwdLabel.setBounds(8,70,170,20);

        confirmPwdLabel.getInsets(new Insets(0, 0, 0, 0));

	// Create TextFields
	  m_oldPasswordField = new JPasswordField();
      // Each field shares its label's row. x 188 is the label's x 8 plus width 170 plus a 10 pixel
      // gap, and the right edge 318 stays inside the 330 wide dialog.
      m_oldPasswordField.setBounds(188, 10, 130, 20);
	  m_newPasswordField = new JPasswordField();
      m_newPasswordField.setBounds(188, 40, 130, 20);
	  m_confirmPasswordField = new JPasswordField();
      m_confirmPasswordField.setBounds(188, 70, 130, 20);

        // Create a panel for button
        JPanel buttonPannel = new JPanel();
        buttonPannel.setLayout(new BoxLayout(buttonPannel, BoxLayout.X_AXIS));
        buttonPannel.setPreferredSize(new Dimension(315, 40));
        buttonPannel.setBorder(new CompoundBorder(new EmptyBorder(0, 2, 1, 1), new EtchedBorder()));

        JButton refreshButton = new JButton((String)m_screenLabelsHashMap.get("cancel"));
        // All three buttons share one listener, so the action command is what tells them apart.
        refreshButton.setActionCommand("cancel");
        refreshButton.setMnemonic('R');
        refreshButton.addActionListener(m_profileUIListener);

        JButton okButton = new JButton((String)m_screenLabelsHashMap.get("ok"));
        okButton.setActionCommand("ok");
        okButton.setMnemonic('O');
        okButton.addActionListener(m_profileUIListener);

        JButton closeButton = new JButton((String)m_screenLabelsHashMap.get("close"));
        closeButton.setActionCommand("close");
        closeButton.setMnemonic('C');
        closeButton.addActionListener(m_profileUIListener);

        // The glue splits the spare width evenly, pushing cancel to the left, OK to the centre and
        // close to the right. The struts keep 1 and 2 pixel end margins.
        buttonPannel.add(Box.createHorizontalStrut(1));
        buttonPannel.add(refreshButton);
        buttonPannel.add(Box.createGlue());
        buttonPannel.add(okButton);
        buttonPannel.add(Box.createGlue());
        buttonPannel.add(closeButton);
        buttonPannel.add(Box.createHorizontalStrut(2));

      // Add components to JPanel
        profilePanel.add(oldPwdLabel);
        profilePanel.add(newPwdLabel);
		profilePanel.add(confirmPwdLabel);
        profilePanel.add(m_oldPasswordField);
        profilePanel.add(m_newPasswordField);
        profilePanel.add(m_confirmPasswordField);

        // The title depends on the user type. Only "USER", in any case, gets title1 and every
        // other value gets title2, so the user type must not be null here.
        m_profileUIDialog = new JDialog(LaunchPadUI.getLaunchPadUI().getMainFrame());
        System.out.println("user type = " + m_strUserType);
        if (m_strUserType.equalsIgnoreCase("USER"))
            m_profileUIDialog.setTitle((String)m_screenLabelsHashMap.get("title1"));
        else
            m_profileUIDialog.setTitle((String)m_screenLabelsHashMap.get("title2"));
        // Because the dialog is modal, setVisible(true) at the end blocks, and init() returns only
        // after the dialog is closed.
        m_profileUIDialog.setModal(true);
		m_profileUIDialog.setResizable(false);
        m_profileUIDialog.setSize(new Dimension(330, 162));
		// Center over the main frame
        m_profileUIDialog.setLocationRelativeTo(LaunchPadUI.getLaunchPadUI().getMainFrame());

        // All components are added before setVisible, since nothing after it runs until the modal
        // dialog closes.
        Container c = m_profileUIDialog.getContentPane();
        c.setLayout(new BorderLayout());
        c.add(profilePanel, BorderLayout.CENTER);
        c.add(buttonPannel, BorderLayout.SOUTH);
        m_profileUIDialog.setVisible(true);
    }

          /**
    * Get password from oldPassword field
    * @return String password
    */
    public String getOldPwd()
    {
        // getPassword returns a char array, and each call builds a new String from it.
        return new String(m_oldPasswordField.getPassword());
    }

		                  /**
    * Get new password from password field
    * @return String password
    */
    public String getNewPwd()
    {
        return new String(m_newPasswordField.getPassword());
    }
	
	/**
    * Get confirm password from password field
    * @return String password
    */
    public String getConfirmPwd()	{
       return new String(m_confirmPasswordField.getPassword());
    }

      /**
     * Get the User Type value
     * @return String User type
     */
    public String getUserType()
    {
        return m_strUserType;
    }
    /**
    * Returns the profileUI dialog
    * @return javax.swing.JDialog
    */
	public JDialog getProfileUIFrame(){
       return m_profileUIDialog;
    }

	/**
	 * Refresh data in fields
	 */
	public void refresh()
    {
        // Clear the text field for refresh
		m_oldPasswordField.setText("");
		m_newPasswordField.setText("");
		m_confirmPasswordField.setText("");
    }

    /**
	 * This method accepts one of the L&F and installs it
	 * @param lookAndFeel the look and feel to install
	 */
	public void setLookAndFeel(LookAndFeel lookAndFeel)
	{
		// If the look and feel cannot be installed, the current one stays in effect.
		try
		{
			UIManager.setLookAndFeel(lookAndFeel);
		}
		catch(Exception e)
		{
		}
    }
	
    /**
     * Install the system's native Look & Feel
     */
	public void setNativeLookAndFeel()
	{
		// Components created after this call use the system look and feel, so init() calls it
		// before building any of them.
		try
		{
			UIManager.setLookAndFeel(
				UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception e)
		{
		}
    }
}
