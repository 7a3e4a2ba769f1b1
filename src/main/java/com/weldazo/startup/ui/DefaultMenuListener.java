/*
 * Shows a message dialog over the launch pad frame for a menu action. It loads the "Common" screen
 * strings into the public mapping and switches to the system look and feel while the dialog is
 * open, then restores the previous one. Both setters swallow any exception, so a failed switch
 * leaves the current look in place.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.MenuItemListener;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.service.StartupManager;

import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class DefaultMenuListener implements MenuItemListener {

	public Map mapping = null;

	public void init(ActionEvent evnt) {
		try {
			// If the resources are missing, a message code is shown and the method returns before
			// any look-and-feel change, so there is nothing to restore.
			mapping = ScreenResourceManager.getScreenElements("Common");
		} catch (FileNotFoundException fnfEx) {
			MessageHandler.displayMessage("MMI_9001"); return;
		}
		// The current look and feel is captured before the switch so it can be put back once the
		// modal dialog closes.
		LookAndFeel launchPadLookAndFeel = UIManager.getLookAndFeel(); setNativeLookAndFeel();
		// The message is label3, then the action command, then label4; showMessageDialog blocks
		// until the user dismisses it.
		JOptionPane.showMessageDialog(
			LaunchPad.getLaunchPadFrame(),
			mapping.get("label3").toString() + evnt.getActionCommand() + mapping.get("label4").toString());
		setLookAndFeel(launchPadLookAndFeel);
	}

	/**
	 * Sets the look and feel.
	 * 
	 * @param lnf
	 *            the look and feel to be loaded.
	 */
	public void setLookAndFeel(LookAndFeel lnf) {
		try {
			UIManager.setLookAndFeel(lnf);
		} catch (Exception ex) {
			;
		}
	}

	/**
	 * Sets the native look and feel.
	 */
	public void setNativeLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			;
		}
	}
}
