package com.weldazo.sms.ui;

import javax.swing.SwingUtilities;

/**
 * Opens the SMS window from any thread.
 */
public class InvokeSMS extends Thread {

	public void run() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new InmarsatSMS();
			}
		});
	}
}
