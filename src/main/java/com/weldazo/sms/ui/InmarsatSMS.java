package com.weldazo.sms.ui;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.startup.service.StartupManager;

/**
 * The SMS window: the message list of the SMS tab in a frame of its own.
 */
public class InmarsatSMS {

	private static JFrame s_frame;

	/** Opens the SMS window (on the event thread). */
	public InmarsatSMS() {
		s_frame = new JFrame("Text messages");
		s_frame.getContentPane().add(SMSTabUIHandler.createMessagePanel(
				StartupManager.getStartupManager().isConnectedToUT()));
		s_frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		s_frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				SMSManager.st_SMSState = 0;
				s_frame = null;
			}
		});
		s_frame.setSize(620, 300);
		s_frame.setLocationRelativeTo(null);
		s_frame.setVisible(true);
		SMSManager.st_SMSState = 1;
	}

	/** The open SMS window, or null. */
	public static Window getSMSPanel() {
		return s_frame;
	}

	/** Drops the cached messages and closes the window (the terminal brand changed). */
	public static void clearObject() {
		SMSDataModel.getObject().setMessages(new java.util.ArrayList<String>());
		if (s_frame != null) {
			s_frame.dispose();
		}
	}
}
