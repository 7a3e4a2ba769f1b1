/*
 * Starts a background search for the terminal chosen on the neutral profile screen.
 * actionPerformed records the terminal and interface selections in ConnectionHelper and in its own
 * fields, and rejects the placeholder entries with an information dialog. Otherwise it closes the
 * screen, shows a searching status and launches a thread. That thread searches for the UT with the
 * two names, loads the matching profile, and waits 2.5 seconds. It re-enables the search button
 * whether or not those steps failed.
 */
package com.weldazo.startup.event;

import com.weldazo.log.service.LogController;
import com.weldazo.startup.service.CancelclickTracer;
import com.weldazo.startup.service.ConnectionHelper;
import com.weldazo.startup.service.ConnnectionController;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.ui.LaunchPad;
import com.weldazo.startup.ui.NeutralProfileScreen;
import com.weldazo.startup.ui.StatusZone;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * SearchAgainListener handles the Search button click in the Neutral Profile Screen.
 * It collects the brand and interface selected by the user and, if both are selected,
 * starts connecting to the UT in a separate thread; otherwise it shows a message
 * asking the user to select them.
 */
public class SearchAgainListener implements ActionListener {

	private ClassLoader classLoader= this.getClass().getClassLoader();

    NeutralProfileScreen m_neutralprofilescreen;

    /**
     * The status zone is captured when the listener is built, and the search thread uses this
     * reference; the click handler instead fetches LaunchPad.getStatusZone() afresh.
     */
    StatusZone statuszone = LaunchPad.getStatusZone();

    String str_SelectedBrandName = "";

    String str_SelectedInterfaceName = "";

    /**
     * The shared connection helper.
     */
    ConnectionHelper conHelper = ConnectionHelper.getInstance();
    
    ConnnectionController conController = new ConnnectionController();
    

    // Keeps the screen whose selections are read on search.
    public SearchAgainListener(NeutralProfileScreen neutralprofilescreen) {
        m_neutralprofilescreen = neutralprofilescreen;
    }

    
    public void actionPerformed(ActionEvent e) {
        
        // ConnectionHelper receives the raw selections, so it still sees "all Interfaces" even
        // when the search below is narrowed to Ethernet.
        ConnectionHelper.setSelectedBrand((String)m_neutralprofilescreen.terminalCombo.getSelectedItem());
        ConnectionHelper.setSelectedInter((String)m_neutralprofilescreen.interfaceCombo.getSelectedItem());
        final ImageIcon searchingicon=new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Searching_term.gif"));

        // Collecting of SelectedBrandName and SelectedInterfaceName selected
        // by User.
        str_SelectedBrandName = (String) m_neutralprofilescreen.terminalCombo.getSelectedItem();
        str_SelectedInterfaceName = (String) m_neutralprofilescreen.interfaceCombo.getSelectedItem();

        // If either combo is still on its placeholder entry, compared ignoring case, the search is
        // blocked; message type 1 is JOptionPane's information type.
        if (str_SelectedBrandName.equalsIgnoreCase("Select Terminal")
                || str_SelectedInterfaceName.equalsIgnoreCase("Select Interface")) {

            JOptionPane.showMessageDialog(LaunchPad
                    .getLaunchPadFrame(), NeutralProfileScreen.selectterminal,
                    NeutralProfileScreen.alert, 1,
                    new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Info.gif")));

        } else

        {
        	// The all-interfaces choice is searched as Ethernet only.
        	if(str_SelectedInterfaceName.equalsIgnoreCase("all Interfaces")){
        		LogController.getLogController();
				LogController.addLogMsg("debug","info", this.getClass().getName()+":"+"in looppppppppppppppppppppppppp");
        		str_SelectedInterfaceName = "Ethernet";
        	}
        	m_neutralprofilescreen.disposeMainScreen();
       	    conController.isNeutralFlag = true;
            LaunchPad.getStatusZone().refreshStatusZone(false);
            String strlabel = (String)LaunchPad.s_stScreenMap.get("searchingstatus");
            LaunchPad.getStatusZone().setStatusInfo(searchingicon, strlabel);
            
            // The search runs off the Swing event thread, so the status zone can repaint while it
            // works; the thread reads the selection fields at the moment it runs.
            Thread connectThread = new Thread() {
            	public void run()
            	{
                	try{
                		statuszone.enableSearchButton(false);
                		statuszone.setCancelHelpButton(true);

                	    // The cancel flag is cleared before searching, so a cancel left over from
                	    // an earlier search does not stop this one.
                	    CancelclickTracer.setCancelClicked(false); 
                        System.out.println("CancelClicked flag is reset on the click of Search of the pop-up "+CancelclickTracer.cancelclicked);

                		StartupManager startupmanager = StartupManager
                			.getStartupManager();
                		com.weldazo.cif.service.connection.ConnectionHandler.searchUT(str_SelectedBrandName,
                			str_SelectedInterfaceName); startupmanager.loadMatchingProfile();
                		try {
                            // This gives a 2500 ms pause after the profile load, before the
                            // finally block re-enables the search button.
                            Thread.sleep(2500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                	}
                	finally{
                		statuszone.enableSearchButton(true);
                	}
            	}
            };
            connectThread.start();
            
        }
    }
}
