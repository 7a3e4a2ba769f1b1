/*
 * Shows the registration animation and then polls in 100 ms steps for up to 100 s until the
 * connection drops or pointing mode ends. Either of those closes the animation and ends the loop.
 * If the time runs out while the animation is still open and the exit flag is unset, the animation
 * is replaced by the attempt-registration dialog. The finally block clears the fields whatever the
 * outcome.
 */
package com.weldazo.startup.event;

import com.weldazo.gps.service.MapHandler;
import com.weldazo.gps.ui.AttemptRegistrationDialog;
import com.weldazo.gps.ui.PointingMainUI;
import com.weldazo.gps.ui.RegistrationAnimation;
import com.weldazo.startup.service.StartupManager;

/**
 * Class used for invoking the Attempt Registration UI.
 */
public class AttemptingRegistrationThread implements Runnable
{
	
	/**
	 * Remaining wait in milliseconds; at 100 ms per step the loop runs at most 1000 rounds, and -1
	 * ends it at once.
	 */
	private int timeOut  = 100000;

	private int wait = 100;

	RegistrationAnimation ra = null;
	
	AttemptRegistrationDialog ard = null;

	public void run()
	{
		System.err.println("Attempting Registration Thread started !!!!!!!!!");
		
		try
		{
			ra  = RegistrationAnimation.getRegistrationAnimation();

			ra.setVisible(true);

			while(timeOut > 0 )
			{
				if(StartupManager.isConnectionAvailable())
				{
					if( !MapHandler.getIsExitPointingFlag() && MapHandler.getUTExitPointingMode() )
					{
						// Still in pointing mode without the exit flag, so the register button
						// stays disabled and polling continues.
						PointingMainUI.m_RegisterNetworkButton.setEnabled(false);
					}
					else
					{	
						System.err.println(" Exit Pointing Mode and Registered with Network ");
						ra.dispose();
						ra = null;
						timeOut = -1;
					}
					
					// Runs even after the else branch above sets timeOut to -1, so that path still
					// waits one more step before the loop ends.
					Thread.sleep(wait);
					
					timeOut -= wait;
				}
				else
				{
					// Lost connection ends the wait with ra set to null, so the timeout dialog
					// below is not shown.
					System.err.println(" UT Disconnected from LaunchPad ");
					ra.dispose();
					ra = null;
					timeOut = -1;
				}
			}
			
			// Still animating after the timeout: show the attempt registration dialog
			if(ra != null && !MapHandler.getIsExitPointingFlag())
			{
				System.err.println(" Exit Pointing Mode and Attempting Registration timeout ");
				ra.dispose();
				ra = null;
				ard = AttemptRegistrationDialog.getAttemptRegistrationDialog();
				ard.setVisible(true);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		finally
		{
			System.err.println("AttemptingRegistrationThread.run()--------end of the thread");
			ra = null;
			ard = null;
			timeOut = -1;
		}
	}	
}
