package com.weldazo.startup.ui;

import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.log.service.LogController;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * <code>ProfileSelectionUI</code> displays a Profile File Chooser for the User to 
 * select the profile file and gives access to the selected profile name and path.
 *
 */
public class ProfileSelectionUI extends JFrame
{

    JFileChooser  m_chooser;
    private String m_strfilename;
    private String  m_pathName;
    int				m_nOption;
    int				m_nString;
    
    //------------------------------------------------------------------------
    // Function 		: 	selectProfile
    // Description 		: 	Shows the file chooser from which user selects the profile file.
    //                          Returns 1 if a file was chosen, else 0.
    //------------------------------------------------------------------------
    public int selectProfile()
    {
    	// The result stays 1 unless the chooser returns something other than APPROVE_OPTION.
    	int status =1;
    	
    	// The look and feel is set before the chooser is created so the chooser is built with it.
    	setLookFeel();
	m_chooser 		 = new JFileChooser();
	// Closing this frame ends the whole application, not just the frame.
	setDefaultCloseOperation(EXIT_ON_CLOSE);
	// Selecting "." starts the chooser in the current working directory.
	m_chooser.setSelectedFile(new File("."));
	// This blocks until the user approves, cancels, or the chooser fails.
	m_nOption 		 = m_chooser.showOpenDialog(this);
	if(m_nOption 	 == JFileChooser.APPROVE_OPTION)
	{
            File file = m_chooser.getSelectedFile();
            if ( file != null )
            {
               LogController logController    = LogController.getLogController();
                    logController.addLogMsg("debug", "info", getClass().getName() + ":" + "The selected file is: " +
                                            file.getName());
            }
            else
            {
                LogController logController    = LogController.getLogController();
                    logController.addLogMsg("debug", "info", getClass().getName() + ":" + "The selected file is null");
            }
	    
            // The path and name are set only on approval. Otherwise they keep their earlier
            // values, null if no file was ever chosen.
            m_pathName = m_chooser.getSelectedFile().getAbsolutePath();
	    m_strfilename=m_chooser.getSelectedFile().getName();
	}
	else
	{
            // No file chosen: close the open connection.
            InterfaceManager.getInstance().closeConnection();
            status = 0;
	}
	return status;
    }
   
   /**
    * Returns the name of the profile file selected by the User.
    */
    public String getProfileName()
    {
        return m_strfilename;
    }

    /**
    * Returns the path of the profile file selected by the User.
    */
    public String getProfilePathName()
    {
	return m_pathName;
    }

    /**
    * To set the look and feel. Currently, windows look and feel is set.
    */
    public void setLookFeel()
    {
        try
        {
            UIManager.setLookAndFeel(new WindowsLookAndFeel());
        }
        catch (UnsupportedLookAndFeelException ex)
        {
            String msg = "Windows Look and Feel not supported";
            LogController logController    = LogController.getLogController();
                    logController.addLogMsg("debug", "info", getClass().getName() + ":" + msg);
        }
    }
}// End of Class
