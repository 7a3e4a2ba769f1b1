/*
 * Lazily created single progress dialog owned by the launch pad's main frame. setVisible and
 * dispose are overridden to act on the event thread: directly when already on it, otherwise queued
 * with invokeLater.
 */
package com.weldazo.gps.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import com.weldazo.startup.ui.LaunchPadUI;

/**
 * Non-modal "registering" window shown while the registration watchdog waits. It may be shown
 * and disposed from any thread; the work is done on the event thread.
 */
public class RegistrationAnimationUI extends JDialog {

	private static final long serialVersionUID = 1L;
	private static RegistrationAnimationUI s_instance;

	private RegistrationAnimationUI() {
		super(LaunchPadUI.getLaunchPadUI().getMainFrame(), "Network registration", false);
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		JLabel label = new JLabel("Registering with the network, please wait...");
		label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		getContentPane().add(label, BorderLayout.CENTER);
		getContentPane().add(bar, BorderLayout.SOUTH);
		// Closing only hides the dialog, so the same instance can be shown again.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		pack();
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Synchronized so two threads cannot build two dialogs; the owner frame is fixed at this first
	 * call.
	 */
	public static synchronized RegistrationAnimationUI getRegistrationAnimationUI() {
		if (s_instance == null) {
			s_instance = new RegistrationAnimationUI();
		}
		return s_instance;
	}

	public void setVisible(final boolean visible) {
		if (SwingUtilities.isEventDispatchThread()) {
			super.setVisible(visible);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// Calls JDialog's own setVisible; calling setVisible here would re-enter this
					// override.
					RegistrationAnimationUI.super.setVisible(visible);
				}
			});
		}
	}

	public void dispose() {
		if (SwingUtilities.isEventDispatchThread()) {
			super.dispose();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					RegistrationAnimationUI.super.dispose();
				}
			});
		}
	}
}
