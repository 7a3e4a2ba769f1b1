package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.event.ExportProfileAction;
import com.weldazo.userprofiles.service.ProfileResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * The ExportProfileDialog is for exporting user profiles. 
 *
 */
public class ExportProfileDialog extends JDialog implements ActionListener {

    /**
     * The Combo box - profile list
     */
    private JComboBox profileComboBox;

    /**
     * The text box which displays the selected folder
     */
    private JTextField profileTextField;   

    /**
     * File selected
     */
    private File selectedDir;

    /**
     * The Browse button
     */
    private JButton browseButton;

    /**
     * The copy button
     */
    private JButton copyButton;

    /**
     * The Cancel button
     */
    private JButton cancelButton;

    /**
     * Whether value in location text box is set or not.
     */
    private boolean isTextFieldValueSet = false;


    /**
     * Shared instance, built on first request. Profile names are read only in the constructor, so
     * this instance keeps the list from its first creation. The constructor stays public, so
     * separate instances can still be made.
     */
    private static ExportProfileDialog exportProfileDialog = null;

    /**
     * Returns the Instance of ExportProfileDialog
     * @return the shared dialog instance
     */
    public static ExportProfileDialog getExportProfileDialog()
    {
         if(exportProfileDialog == null)
         {
            exportProfileDialog = new ExportProfileDialog();
         }
         return exportProfileDialog;
    }
    /**
     * Constructor for creating the dialog
     */
    public ExportProfileDialog() {
        super(LaunchPadUI.getLaunchPadUI().getMainFrame());
        // Modal and owned by the main frame, so input to that frame is blocked while the dialog
        // shows. The fixed 410 by 173 size holds the 110 px main panel plus the 40 px button panel
        // (150 px), leaving the rest for the title bar and borders.
        this.setModal(true);
        this.setSize(410, 173);
        setLocationRelativeTo(LaunchPadUI.getLaunchPadUI().getMainFrame());
        this.setResizable(false);

        //Read the profile names using ProfileResourceManager.
        try {

            final ProfileResourceManager profileResourceManager = ProfileResourceManager.getManager();
            final List m_userNamesList = profileResourceManager.getAllUserNames();
            // If reading the names throws FileNotFoundException, createGUI never runs and the
            // dialog is left with no title, fields or buttons. Only the message is shown.
            createGUI(m_userNamesList);

    } catch (FileNotFoundException fnfEx) {
        MessageHandler messageHandler = MessageHandler.getMessageHandler();
        messageHandler.displayMessage(fnfEx.getMessage());
    }
    }


    /**
     * CreateGUI for displaying the interface
     * @param usersProfileList profile names shown in the combo box
     * @throws FileNotFoundException File Not Found Ex
     */
    private void createGUI(final List usersProfileList)
        throws FileNotFoundException {

        //Main Panel
        final JPanel mainPanel = new JPanel();
        mainPanel.setPreferredSize(new Dimension(380,110));
        mainPanel.setBorder(new CompoundBorder(new EmptyBorder(2,2,0,1), new EtchedBorder()));
        mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.X_AXIS));
        mainPanel.setFont(ConstantClass.T3FONT);

        //Screen Resource Manager
        new ScreenResourceManager();
        // Every label, every button text and the title come from this map and are cast to String.
        // A missing key gives null text.
        Map screenMap = ScreenResourceManager.getScreenElements("ExportProfile");

        //Title of the Dialog
        setTitle((String)screenMap.get("title"));

        //LeftPanel
        // Left panel contains labels
        final JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BoxLayout(leftPanel,BoxLayout.Y_AXIS ));       

        //Center Panel
        // middle panel contains Edit Boxes
        final JPanel centrePanel = new JPanel();
        centrePanel.setLayout(new BoxLayout(centrePanel,BoxLayout.Y_AXIS ));

        //Right Panel
        // Right panel contains Buttons
        final JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new BoxLayout(rightPanel,BoxLayout.Y_AXIS  ));
        
        //Left Column
        //The select profile label
        final String strProfileLbl = (String)screenMap.get("lblselectprofile");
        final JLabel profileLabel = new JLabel(strProfileLbl);
        profileLabel.setBounds(20,20,100,25);
        profileLabel.setFont(ConstantClass.T3FONT);
        leftPanel.add(Box.createVerticalGlue());
        leftPanel.add(profileLabel);        
        leftPanel.add(Box.createVerticalGlue());

        //Middle Column
        //The combo box displays profile names
        profileComboBox = new JComboBox(usersProfileList.toArray());        
        profileComboBox.setPreferredSize(new Dimension(150,25));
        // BoxLayout stretches children up to their maximum size, so this cap keeps the combo box
        // 25 px high instead of filling the column.
        profileComboBox.setMaximumSize(new Dimension(150,25));
        profileComboBox.setMinimumSize(new Dimension(100,25));        
        centrePanel.add(Box.createVerticalGlue());
        centrePanel.add(profileComboBox);
        centrePanel.add(Box.createVerticalGlue());        

        String strLocationLbl = (String)screenMap.get("lblselectlocation");;
	    final JLabel locationLabel = new JLabel(strLocationLbl);
	    locationLabel.setBounds(20,55,110,25);
	    locationLabel.setFont(ConstantClass.T3FONT);
	    leftPanel.add(locationLabel);
        leftPanel.add(Box.createGlue());


	    //Middle Column
        // The Text box which displays the selected folder.
        profileTextField = new JTextField();
        profileTextField.setPreferredSize(new Dimension(150,25));
        // Same cap as the combo box, keeping the field one row high.
        profileTextField.setMaximumSize(new Dimension(150,25));
        profileTextField.setMinimumSize(new Dimension(150,25));
        profileTextField.setFont(ConstantClass.T3FONT);
        centrePanel.add(profileTextField);       
        centrePanel.add(Box.createGlue());


        //Right Column
        //The Browse button
        final String strBrowseBtnName = (String)screenMap.get("btnbrowse");
    	browseButton = new JButton(strBrowseBtnName);        
        browseButton.addActionListener(this);
        browseButton.setFont(ConstantClass.T3FONT);
        browseButton.setMnemonic('B');
        rightPanel.add(Box.createVerticalGlue());
        rightPanel.add(browseButton);        
        rightPanel.add(Box.createVerticalStrut(16));
       

        //pack the spaces to the main panel
        mainPanel.add(Box.createHorizontalStrut(5));

        // First column - left panel added to main panel
        mainPanel.add(leftPanel);
        mainPanel.add(Box.createHorizontalGlue());

        // Second Column - middle panel
        mainPanel.add(centrePanel);
        mainPanel.add(Box.createGlue());

        // Third column - right panel
        mainPanel.add(rightPanel);       
        mainPanel.add(Box.createHorizontalStrut(0));

        //Add the mainPanel to North container of the dialog
        getContentPane().add(mainPanel, BorderLayout.NORTH);

        //Panel contains buttons
        final JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(new CompoundBorder(new EmptyBorder(0,2,1,1), new EtchedBorder()));
        buttonPanel.setPreferredSize(new Dimension(380,40));
        buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));


        //The copy button
        final String strCopyBtnName = (String)screenMap.get("btncopy");
        copyButton = new JButton(strCopyBtnName);
        copyButton.setMnemonic('E');
        copyButton.setFont(ConstantClass.T3FONT);
        copyButton.addActionListener(this);
        buttonPanel.add(Box.createGlue());
        buttonPanel.add(copyButton);


        //The Cancel button
        final String strCancelBtnName = (String)screenMap.get("btncancel");
        cancelButton = new JButton(strCancelBtnName);
        cancelButton.setMnemonic('C');
        cancelButton.setFont(ConstantClass.T3FONT);
        cancelButton.addActionListener(this);
        buttonPanel.add(Box.createHorizontalStrut(1));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalStrut(2));

        //add button panel to South Container of dialog
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
     * )
     */
    public void actionPerformed(final ActionEvent actionEvent) {

        // The three source checks are separate ifs, not else-if, and each event matches at most
        // one button.
        if (actionEvent.getSource().equals(browseButton)) {            
            isTextFieldValueSet = false;     
            JFileChooser jFileChooser = new JFileChooser();
            jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            int nfileChooserOP = 0;
            nfileChooserOP = jFileChooser.showOpenDialog(this);
            // On cancel, selectedDir keeps any earlier choice, and the block below writes that
            // earlier path back into the text field, replacing text typed since.
            if (nfileChooserOP == JFileChooser.APPROVE_OPTION) {
                if ((jFileChooser.getSelectedFile()) != null) {
                    selectedDir = jFileChooser.getSelectedFile();
                }
            }               
            if(selectedDir != null) {                
                profileTextField.setText(selectedDir.getAbsolutePath());           
            }

        }       

        if (actionEvent.getSource().equals(copyButton)) {

            // With an empty profile list there is no selection, so this is null. It is passed to
            // exportProfile as is.
            String strSelectedFile = (String)profileComboBox.getSelectedItem();
            String strSelectedPath = profileTextField.getText();
            // Only an empty field is refused. Any other text, typed or picked through Browse, is
            // passed on as the export target.
            if((strSelectedPath.length() != 0) && (!strSelectedPath.equals(""))) {
                System.out.println("ExportProfileDialog.actionPerformed()=== Export path =" + strSelectedPath);
                ExportProfileAction  exportProfileAction = ExportProfileAction.getExportProfileAction();
                exportProfileAction.exportProfile(strSelectedFile,strSelectedPath);
                // Closes once exportProfile returns. Its outcome is not checked here.
                this.dispose();             
            }
            else {
                // The dialog stays open so a location can still be chosen. The message is shown by
                // its key.
                System.out.println("ExportProfileDialog.actionPerformed()=== Export path BLANK");
                MessageHandler messageHandler = MessageHandler.getMessageHandler();
                messageHandler.displayMessage("STT_0009");
            }
        }

        if (actionEvent.getSource().equals(cancelButton)) {
            this.dispose();
        }
    }         
}
