package com.weldazo.startup.event;

import com.weldazo.log.service.LogController;
import com.weldazo.startup.service.ConnnectionController;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.ui.NeutralProfileScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class which handles the connect manually button click functionlity
 * 
 *
 */
public class ConnectManuallyListener implements ActionListener {
	
	public static boolean m_isManualClicked=false;
	
	
	/**
	 * Static, so other classes can read the result of the last attempt. It is overwritten on every
	 * click.
	 */
	public static boolean bisConnectionAvailable=false;
	NeutralProfileScreen neutralscreen=null;
	ConnnectionController connectioncontroller=null;
	
	StartupManager startupmanager = null;
	/**
	 * constructor contains the reference of the neutral profile screen
	 * @param neutral: reference of the neutral profile screen
	 */
	public ConnectManuallyListener(NeutralProfileScreen neutral){
		this.neutralscreen=neutral;
		
	}
	/**
	 * Action performed method disposes the neutral screen and tries the manual connection.
	 * If the connection is available the manual status zone is updated.
	 */
	public void actionPerformed(ActionEvent arg0) {			
		connectioncontroller=  new ConnnectionController();
		// The neutral screen is disposed before the attempt, so it is gone even when the
		// connection fails.
		neutralscreen.disposeMainScreen();
		// actionPerformed runs on the AWT event thread, so the UI waits until tryManualConnection
		// returns.
		bisConnectionAvailable= connectioncontroller.tryManualConnection();
		
		LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName()+":"+"the trymanual connection status is ddddddddddddddd"+bisConnectionAvailable);
		
		startupmanager =  StartupManager.getStartupManager();
		if(bisConnectionAvailable){
			LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName()+":"+"in ");
		startupmanager.loadMatchingProfile();
		
		}
		
	}

}
