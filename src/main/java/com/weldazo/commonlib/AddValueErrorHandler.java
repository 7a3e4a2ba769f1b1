package com.weldazo.commonlib;

import com.weldazo.log.service.LogController;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Shows an error reported by an AddValue terminal (_IAERROR: code,text) in a warning dialog that
 * does not block the caller.
 */
public class AddValueErrorHandler {

	public void displayUI(final String strErrorCode, final String strErrorText) {
		LogController.getLogController().addLogMsg("event", "error", "_IAERROR " + strErrorCode + ": " + strErrorText);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Frame owner = null;
				for (Frame frame : Frame.getFrames()) {
					if (frame.isVisible()) {
						owner = frame;
						break;
					}
				}
				JOptionPane.showMessageDialog(owner, strErrorText.trim(), "Terminal error " + strErrorCode,
						JOptionPane.WARNING_MESSAGE);
			}
		});
	}
}
