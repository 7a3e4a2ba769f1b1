/*
 * Handles the Register button: it disables the button, shows progress text, then leaves pointing
 * mode and registers on a daemon thread, which keeps the terminal exchange off the event thread.
 */
package com.weldazo.gps.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.weldazo.gps.service.GPSManager;
import com.weldazo.gps.ui.PointingMainUI;
import com.weldazo.ut.UTDetails;

/**
 * The home tab's "Register with network" button: leaves pointing mode and registers.
 */
public class ExitPointingListener implements ActionListener {

	public void actionPerformed(ActionEvent e) {
		PointingMainUI.m_RegisterNetworkButton.setEnabled(false);
		PointingMainUI.setStatusText("Registering with the network...");
		final boolean pointing = UTDetails.getDetails().isPointingModeSupport();
		Thread thread = new Thread("ExitPointing") {
			public void run() {
				GPSManager.getManager().registerWithNetwork(pointing);
			}
		};
		// Daemon, so a registration still running does not keep the program from exiting.
		thread.setDaemon(true);
		thread.start();
	}
}
