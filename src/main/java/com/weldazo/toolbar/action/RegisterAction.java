package com.weldazo.toolbar.action;

import com.weldazo.gps.service.GPSManager;
import com.weldazo.ut.UTDetails;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Toolbar "Register" action: asks the terminal to attach to the satellite network. Enabled by the
 * start-up manager while the terminal is connected but not registered.
 */
public class RegisterAction extends AbstractAction {

	private static final RegisterAction s_registerAction = new RegisterAction();

	private RegisterAction() {
		putValue(ACTION_COMMAND_KEY, "register");
		setEnabled(false);
	}

	public static RegisterAction getRegisterAction() {
		return s_registerAction;
	}

	/**
	 * Starts the network attach off the event thread (it waits for the terminal); a terminal with
	 * pointing mode leaves it first.
	 */
	public void actionPerformed(ActionEvent e) {
		new Thread(new Runnable() {
			public void run() {
				GPSManager.getManager().registerWithNetwork(UTDetails.getDetails().isPointingModeSupport());
			}
		}, "RegisterAction").start();
	}
}
