/*
 * Shows a modal dialog that describes a connected unit (manufacturer, model, port and profile file
 * name) and reports whether the user pressed the button to go on and fetch the profile. start
 * makes the dialog modal, then calls the builder method of the same name as the class. The builder
 * loads the screen's labels, lays out fixed-position panels, applies the Windows look and feel,
 * centres the dialog and shows it. Because the dialog is modal, show returns only after the dialog
 * is hidden. The profile button sets the shared statusFlag to true before hiding, so the value
 * returned afterwards tells the caller how the dialog was closed.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.help.service.IMDHelpBroker;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * <code>ProfileFetcherUI</code> is a dialog that shows the details of the connected UT
 * and gives the option to the user to locate the profile file.
 *
 */
public class ProfileFetcherUI extends JDialog
{
    /**
     * The main panel gets a null layout in the builder, so each child keeps exactly the bounds it
     * is given.
     */
    private JPanel                m_mainJPanel = new JPanel();
    private JLabel		  m_pdpJLabel;
    private JLabel                msgSearchProfile;
    private JLabel                msgSearchProfileAddl;
    private JLabel                msgSearchTerminal;
    private JLabel                deviceDetails;
    private JLabel                profileName;
    private JLabel                manufacturerName;
    private JLabel                modelName;
    private JLabel                connectionDetails;
    private JLabel                manufacturerNameFromUT;
    private JLabel                modelNameFromUT;
    private JLabel                connectionDetailsFromUT;
    private JLabel                profileForTheUT;
    private JButton               m_profileFileJButton;
    private JButton               m_searchTerminalJButton;
    private JButton               m_helpJButton;
    private JPanel                m_BoxButtonPanel;
    private JPanel                m_BoxTermianlDetailsPanel;
    private JPanel                m_panel1;
    private JPanel                m_panel2;
    private JPanel                m_panel3;
    private JPanel                m_panel4;
    /**
     * Holds the result that the builder and start return; only the profile button sets it to true,
     * and nothing in this class sets it back to false.
     */
    boolean                       statusFlag = false;
    /**
     * Passed to the help broker as the key for this screen's help.
     */
    private String                m_smyAliasName = "ProfileFetcherUI";
    ScreenResourceManager         m_srm;
    /**
     * Maps keys such as "title" and "label1" to display text; get returns null for any key the map
     * does not hold.
     */
    HashMap                       m_hmScreenLabels = null;

    public ProfileFetcherUI()
    {
        // The dialog is owned by the launch pad frame.
        super(LaunchPad.getLaunchPadFrame());
    }


    /**
     * Builds and shows the <code>ProfileFetcherUI</code> dialog screen.
     * There are two buttons: one shows the help, the other lets the user
     * go on to get the profile file.
     *
     * @param utProfileName The name of the UT profile.
     * @param port The port on which the UT is connected.
     * @param modelNumber The model of the UT.
     * @return true if the user chose to get the profile file.
     * @throws FileNotFoundException
     */
    public boolean ProfileFetcherUI(String utProfileName, String port, String modelNumber)
            throws FileNotFoundException
    {
        m_mainJPanel.setLayout(null);
        // The labels map must be loaded before any of the get calls below. Any exception while
        // loading is logged, and the map is left empty so the screen is still built.
        getScreenMap();
        // The button row spans 455 px at y 235; BorderLayout puts help at the west end and the
        // profile button at the east end.
        m_BoxButtonPanel = new JPanel(new BorderLayout());
        m_BoxButtonPanel.setBounds(20, 235, 455, 25);
        // One row for each label and value pair; the rows share the 80 px height less three 10 px
        // gaps, about 12 px each.
        m_BoxTermianlDetailsPanel = new JPanel(new GridLayout(4, 1, 10, 10));
        m_BoxTermianlDetailsPanel.setBounds(40, 70, 435, 80);
        
        setTitle((String) m_hmScreenLabels.get("title"));
        m_pdpJLabel = new JLabel((String)m_hmScreenLabels.get("label1"));
        m_pdpJLabel.setFont(ConstantClass.T3FONT);
        m_pdpJLabel.setBounds(20, 20, 455, 20);
        m_mainJPanel.add(m_pdpJLabel);
        
        deviceDetails = new JLabel((String)m_hmScreenLabels.get("deviceDetails"));
        deviceDetails.setFont(ConstantClass.T3FONT);
        deviceDetails.setBounds(20, 40, 455, 20);
        m_mainJPanel.add(deviceDetails);
        
        manufacturerName = new JLabel((String)m_hmScreenLabels.get("manufacturerName"));
        manufacturerName.setFont(ConstantClass.T3FONT);
        
	/*
	 * The manufacturer is taken from the profile file name; the TT profiles
	 * are shown with the full manufacturer name.
	 */
	String utName = utProfileName;
	// Cuts the name at the first ".xml", so "ABC.xml" becomes "ABC"; a name without ".xml" is kept
	// whole, and a null name throws NullPointerException here.
	int endIndex = utName.indexOf(".xml");
	if (endIndex >= 0)
	    utName = utName.substring(0,endIndex);
	// The match ignores case, so "tt.xml" is also shown with the fixed full name.
	if((utName.equalsIgnoreCase("TT")) || (utName.equalsIgnoreCase("TT1")))
	    utName = "Thrane & Thrane";
		
        manufacturerNameFromUT = new JLabel(utName);
        manufacturerNameFromUT.setFont(ConstantClass.T3FONT_BOLD);
        
        // Each pair panel runs along the x axis: caption, a 10 px gap, then the bold value.
        m_panel1 = new JPanel();
        m_panel1.setLayout( new BoxLayout( m_panel1, BoxLayout.X_AXIS ) );
        m_panel1.add(manufacturerName);
        m_panel1.add(Box.createHorizontalStrut(10));
        m_panel1.add(manufacturerNameFromUT);
        
        modelName = new JLabel((String)m_hmScreenLabels.get("modelName"));
        modelName.setFont(ConstantClass.T3FONT);
        
        modelNameFromUT = new JLabel(modelNumber);
        modelNameFromUT.setFont(ConstantClass.T3FONT_BOLD);
        
        m_panel2 = new JPanel();
        m_panel2.setLayout( new BoxLayout( m_panel2, BoxLayout.X_AXIS ) );
        m_panel2.add(modelName);
        m_panel2.add(Box.createHorizontalStrut(10));
        m_panel2.add(modelNameFromUT);
        
        connectionDetails = new JLabel((String)m_hmScreenLabels.get("connectionDetails"));
        connectionDetails.setFont(ConstantClass.T3FONT);
        
        connectionDetailsFromUT = new JLabel(port);
        connectionDetailsFromUT.setFont(ConstantClass.T3FONT_BOLD);
        
        m_panel3 = new JPanel();
        m_panel3.setLayout( new BoxLayout( m_panel3, BoxLayout.X_AXIS ) );
        m_panel3.add(connectionDetails);
        m_panel3.add(Box.createHorizontalStrut(10));
        m_panel3.add(connectionDetailsFromUT);
        
        profileName = new JLabel((String)m_hmScreenLabels.get("profileName"));
        profileName.setFont(ConstantClass.T3FONT);
        
        // Unlike the manufacturer row, this row shows the file name unchanged, including ".xml".
        profileForTheUT = new JLabel(utProfileName);
        profileForTheUT.setFont(ConstantClass.T3FONT_BOLD);
        
        m_panel4 = new JPanel();
        m_panel4.setLayout( new BoxLayout( m_panel4, BoxLayout.X_AXIS ) );
        m_panel4.add(profileName);
        m_panel4.add(Box.createHorizontalStrut(10));
        m_panel4.add(profileForTheUT);
        
        // The order of these adds sets the row order: manufacturer, model, port, then profile.
        m_BoxTermianlDetailsPanel.add(m_panel1);
        m_BoxTermianlDetailsPanel.add(m_panel2);
        m_BoxTermianlDetailsPanel.add(m_panel3);
        m_BoxTermianlDetailsPanel.add(m_panel4);
        m_mainJPanel.add(m_BoxTermianlDetailsPanel);
        
        msgSearchProfile = new JLabel((String)m_hmScreenLabels.get("label5"));
        msgSearchProfile.setFont(ConstantClass.T3FONT);
        msgSearchProfile.setBounds(20, 160, 455, 20);
        m_mainJPanel.add(msgSearchProfile);
        
        msgSearchProfileAddl = new JLabel((String)m_hmScreenLabels.get("label6"));
        msgSearchProfileAddl.setFont(ConstantClass.T3FONT);
        msgSearchProfileAddl.setBounds(20, 180, 450, 20);
        m_mainJPanel.add(msgSearchProfileAddl);
        
        m_helpJButton = new JButton((String)m_hmScreenLabels.get("buttonHelp"));
        m_BoxButtonPanel.add(m_helpJButton,BorderLayout.WEST);
        m_helpJButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            IMDHelpBroker helpBroker = IMDHelpBroker.getIMDHelpBroker();
            helpBroker.displayHelpInMainWindow(ProfileFetcherUI.this, m_smyAliasName);
            }
        });
        
        m_profileFileJButton = new JButton((String)m_hmScreenLabels.get("buttonProfile"));
        m_BoxButtonPanel.add(m_profileFileJButton, BorderLayout.EAST );
        m_profileFileJButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
        // The flag must be set before hiding, because hiding the modal dialog lets show return and
        // the builder then returns statusFlag at once.
        statusFlag = true;
        setVisible(false);
        }
        });
        m_mainJPanel.add(m_BoxButtonPanel);
    
        // This replaces the 700x250 size that start sets.
        m_mainJPanel.setSize(480, 300);
        setSize(500, 300);
        getContentPane().add(m_mainJPanel);
        // The look and feel changes after the components already exist, so updateComponentTreeUI
        // is needed to restyle them.
        setLookFeel();
        // The dialog is centred again because its size has just changed.
        setLocation(this);
        SwingUtilities.updateComponentTreeUI(this);
        // When start has set the dialog modal, this call blocks until the dialog is hidden.
        show();
        return statusFlag;
    }//end ProfileFetcherUI

    public boolean start(String utProfileName, String port, String modelNumber)
            throws FileNotFoundException
    {
        // Modal must be set before the builder calls show; otherwise show would return at once
        // with statusFlag still false.
        setSize(new Dimension(700,250));
        setLocation(this);
        setResizable(false);
        setModal(true);
        statusFlag = ProfileFetcherUI(utProfileName, port, modelNumber);
        return statusFlag;
        
    }

    /**
    * To set the look and feel. Currently, windows look and feel is set.
    */
    public void setLookFeel()
    {

        try
        {
            // UIManager holds one look and feel for the whole application, so this also affects
            // components created later elsewhere.
            UIManager.setLookAndFeel(new WindowsLookAndFeel());
        }
        catch (UnsupportedLookAndFeelException ex)
        {
            String msg = "Windows Look and Feel not supported";
            LogController logController    = LogController.getLogController();
                    logController.addLogMsg("debug", "info", getClass().getName() + ":" + msg);
        }
    }

    //-------------------------------------------------------------------
    // Function:    setLocation
    // Description: sets the location of the dialog box
    //-------------------------------------------------------------------
     public void setLocation(JDialog dialog)
     {
        // Centres the dialog from its current size, so that size must be set first; for example, a
        // 500x300 dialog on a 1920x1080 screen goes to (710, 390).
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
        dialog.setLocation((nScreenWidth - nFrameWidth)/ 2, (nScreenHeight -  nFrameHeight)/2);
     }//end setLocation

    //-------------------------------------------------------------------
    // Function:    getScreenMap
    // Description: Gets all the Screen Element labels of this screen
    //              from the ScreenResourceManager
    //-------------------------------------------------------------------
     private void getScreenMap()
     {
          try
          {
           // A ClassCastException from this cast is caught by the same handler as any failure in
           // the lookup.
           m_hmScreenLabels = (HashMap) m_srm.getScreenElements("ProfileFetcher");
         } catch (Exception e) {
            LogController logController = LogController.getLogController();
            logController.addLogMsg("debug", "info", getClass().getName() + ":" + e);
            // An empty map leaves every label text null, so the dialog still builds but shows no
            // captions.
            m_hmScreenLabels = new HashMap();
        }

    }//end getScreenMap 

    
}//end class ProfileFetcherUI
