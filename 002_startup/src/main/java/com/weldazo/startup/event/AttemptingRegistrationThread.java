/*
 * Runs one background thread, reached through a lazily created shared instance, that shows the
 * registration animation and polls the UT connection and registration state every 100 ms for up to
 * 100 seconds. A disconnect, a registration or leaving pointing mode ends the loop early;
 * otherwise the animation gives way to the attempt-registration dialog. The finally block clears
 * the shared reference, so the next getInstance call builds a new thread instead of returning one
 * that has ended and cannot be started again.
 */
package com.weldazo.startup.event;

import com.weldazo.gps.service.GPSManager;
import com.weldazo.gps.service.MapHandler;
import com.weldazo.gps.ui.PointingMainUI;
import com.weldazo.gps.ui.RegistrationAnimationUI;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.ui.AttemptRegistrationDialog;

/**
 * Shows the pointing mode dialog with animation. If registration happens then
 * it hides, else it shows the animation for some time.
 * 
 */
public class AttemptingRegistrationThread extends Thread {

	/**
	 * Remaining budget in milliseconds; each poll subtracts wait, so the loop runs at most 100000
	 * / 100 = 1000 times, and setting it to -1 is how the branches end the loop.
	 */
	private int timeOut = 100000; // 100 sec
	private int wait = 100; // 0.1 sec
	AttemptRegistrationDialog ard = null;
	RegistrationAnimationUI animationUI = null;
	private static AttemptingRegistrationThread registrationThread = null;

	private AttemptingRegistrationThread() {

	}

	public static synchronized AttemptingRegistrationThread getInstance() {
		if (registrationThread == null) {
			registrationThread = new AttemptingRegistrationThread();
		}
		return registrationThread;
	}

	/**
	 * initialize the thread
	 * 
	 */
	public void initialize() {
		if (registrationThread.isAlive()) {
			System.out.println("AttemptingRegistrationThread.initialize()------------------------Thread is alive and running-------------------");
		} else {
			registrationThread.start();
		}

	}

	/**
	 * Check for registered or UT disconnect and display the progress if timedout show the attempt Registration Dialog
	 */
	public void run() {
		System.err
				.println("Attempting Registration Thread started !!!!!!!!!");

		try {
			animationUI = RegistrationAnimationUI
					.getRegistrationAnimationUI();
			animationUI.setVisible(true);

			while (timeOut > 0) {

				if (StartupManager.getStartupManager().isConnectedToUT()) {

					if (MapHandler.getIsExitPointingFlag()
								|| GPSManager.getManager().isRegistered()) {
						System.err
								.println(" Exit Pointing Mode and Registered with Network ");

						animationUI.dispose();
						animationUI = null;
						// The sleep and subtraction below still run once more, leaving -101, which
						// also ends the loop.
						timeOut = -1;
					} else {
						PointingMainUI.m_RegisterNetworkButton.setEnabled(false);
					}
					Thread.sleep(wait);
					timeOut -= wait;
				} else {
					System.out.println(" UT Disconnected from LaunchPad ");
					animationUI.dispose();
					animationUI = null;
					timeOut = -1;
				}
			}

			// animationUI is still non-null only when the time ran out, because every early exit
			// disposes and nulls it.
			if (animationUI != null && !MapHandler.getIsExitPointingFlag()) {
				System.out.println(" Exit Pointing Mode and "
								+ "Attempting Registration timeout ");

				animationUI.dispose();
				animationUI = null;
				ard = AttemptRegistrationDialog
						.getAttemptRegistrationDialog();
				ard.setVisible(true);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.err
					.println("AttemptingRegistrationThread.run()--------end of the thread");

			this.animationUI = null;
			this.ard = null;
			timeOut = -1;
			registrationThread = null;
		}
	}

}
