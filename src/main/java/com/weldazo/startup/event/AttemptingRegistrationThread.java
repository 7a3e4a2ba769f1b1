/*
 * Runs one background thread that shows a registration animation and polls every 100 ms until the
 * unit disconnects, pointing mode is exited, registration succeeds, or the time budget runs out.
 * Only the timeout path replaces the animation with a retry dialog and re-enables the register
 * button. The finally block clears the singleton, so the next getInstance builds a fresh thread.
 */
package com.weldazo.startup.event;

import com.weldazo.gps.service.GPSManager;
import com.weldazo.gps.service.MapHandler;
import com.weldazo.gps.ui.PointingMainUI;
import com.weldazo.gps.ui.RegistrationAnimationUI;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.ui.AttemptRegistrationDialog;

public class AttemptingRegistrationThread extends Thread {	
	
	/**
	 * Read once at construction and used as milliseconds, since each poll sleeps wait ms and
	 * subtracts it; a 3000 budget gives about 30 polls.
	 */
	private int timeOut = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getRegistrationTimeout();
	private int wait = 100;
	
	AttemptRegistrationDialog ard = null;
	RegistrationAnimationUI animationUI = null;
	
	private static AttemptingRegistrationThread registrationThread = null;
	
	private AttemptingRegistrationThread(){		
		
	}
	
	public static synchronized AttemptingRegistrationThread getInstance(){
		if(registrationThread == null){
				registrationThread = new AttemptingRegistrationThread();
		}
		return registrationThread;
	}
	
	public void initialize(){
		if(registrationThread.isAlive()){
			System.out.println("AttemptingRegistrationThread.initialize()------------------------Thread is alive and running-------------------");
		}
		else {
			registrationThread.start();			
		}
	}
	
	public void run() {
		System.err.println("Attempting Registration Thread started !!!!!!!!!");
		try {	
			animationUI = RegistrationAnimationUI.getRegistrationAnimationUI();			
			animationUI.setVisible(true);				
			while(timeOut>0)
			{
				if(StartupManager.getStartupManager().isConnectedToUT()){
					if(MapHandler.getIsExitPointingFlag() || GPSManager.getManager().isRegistered()){
						System.err.println(" Exit Pointing Mode and Registered with Network ");
						animationUI.dispose();
						animationUI = null;
						// Setting -1 ends the loop after this pass's sleep and leaves animationUI
						// null, so the timeout block below is skipped.
						timeOut = -1;
					}else{
						PointingMainUI.m_RegisterNetworkButton.setEnabled(false);							
					}					
					Thread.sleep(wait);
					timeOut = timeOut-wait;
				}
				else{
					System.out.println(" UT Disconnected from LaunchPad ");
					animationUI.dispose();
					animationUI = null;
					timeOut = -1;
				}
			}
			// The animation is still open here only when the budget reached zero without success
			// or disconnect.
			if(animationUI != null && !MapHandler.getIsExitPointingFlag()){
				System.out.println(" Exit Pointing Mode and Attempting Registration timeout ");
				animationUI.dispose();
				animationUI = null;
				ard = AttemptRegistrationDialog.getAttemptRegistrationDialog();
				ard.setVisible(true);
				PointingMainUI.m_RegisterNetworkButton.setEnabled(true);
			}			
		} 
		catch (Exception e) {
			e.printStackTrace();		
		}finally{
			System.err.println("AttemptingRegistrationThread.run()--------end of the thread");
			animationUI = null;
			ard = null;
			timeOut = -1;
			// A finished Thread cannot be started again, so dropping the singleton lets initialize
			// start a new one.
			registrationThread = null;
		}
		
	}
}
