/*
 * Builds the telephony call panel from one set of static components that every panel made by
 * createPanel shares. The static block wires each button once: Call and Hang up update CallMonitor
 * and send ATD or ATH, and Mute flips a stored flag and sends AT+CMUT. send shows a busy text,
 * runs the command through ATCommand on a daemon thread, and reports the result through
 * setStatusText. Mute starts disabled and is enabled only after a dial succeeds.
 */
package com.weldazo.telephony.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.weldazo.telephony.service.CallMonitor;
import com.weldazo.util.service.ATCommand;
import com.weldazo.util.ui.TabUIHandler;

/**
 * The call panel of the telephony tab: number, Call (ATD), Hang up (ATH) and Mute (AT+CMUT).
 * The call and mute buttons are also driven by the _ICSEV/_IASYNCH events.
 */
public class TelephoneCallUI {

	public static final JButton m_callButton = new JButton("Call");
	public static final JButton m_muteButton = new JButton("Mute");
	private static final JButton s_hangUp = new JButton("Hang up");
	private static final JTextField s_number = new JTextField(20);
	private static final JLabel s_status = new JLabel(" ");
	private static boolean s_muted;

	static {
		m_muteButton.setEnabled(false);
		m_callButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only digits, +, * and # are kept, so "+44 (20) 555-1" becomes "+44205551"; input
				// with none of them gives an empty string and nothing is sent.
				final String number = s_number.getText().replaceAll("[^0-9+*#]", "");
				if (number.length() > 0) {
					CallMonitor.setCalled(true);
					send("ATD" + number + ";", "ATD", "Calling " + number + "...", "Call to " + number);
				}
			}
		});
		s_hangUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CallMonitor.setCalled(false);
				send("ATH", "ATH", "Hanging up...", "Hang up");
			}
		});
		m_muteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The flag and the label flip before the command is sent and are not turned back
				// when it fails.
				s_muted = !s_muted;
				m_muteButton.setText(s_muted ? "Unmute" : "Mute");
				send("AT+CMUT=" + (s_muted ? 1 : 0), "CMUT", " ", s_muted ? "Mute" : "Unmute");
			}
		});
	}

	/** Sends the command off the event thread and shows how it went. */
	private static void send(final String command, final String timeoutKey, String busyText, final String what) {
		s_status.setText(busyText);
		Thread thread = new Thread("Telephony") {
			public void run() {
				boolean ok = ATCommand.isOK(ATCommand.send(command, timeoutKey));
				setStatusText(what + (ok ? " done." : " failed."));
				if (ok && command.startsWith("ATD")) {
					m_muteButton.setEnabled(true);
				}
			}
		};
		// A daemon thread does not keep the JVM running at exit.
		thread.setDaemon(true);
		thread.start();
	}

	public static void setStatusText(final String text) {
		// invokeLater moves the update onto the event thread, so the worker thread in send can
		// call this.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				s_status.setText(text);
			}
		});
	}

	/** The panel; the static components move into each new panel. */
	public static JPanel createPanel(boolean available) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEADING));
		row.add(new JLabel("Number:"));
		row.add(s_number);
		row.add(m_callButton);
		row.add(s_hangUp);
		row.add(m_muteButton);
		m_callButton.setEnabled(available);
		s_hangUp.setEnabled(available);
		// Mute keeps its current state here, and the status text changes only when there is no
		// connection.
		if (!available) {
			s_status.setText("No terminal connection.");
		}
		JPanel panel = TabUIHandler.titled("Telephony", row);
		panel.add(s_status, BorderLayout.SOUTH);
		return panel;
	}
}
