package com.weldazo.gps.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.weldazo.gps.event.ExitPointingListener;
import com.weldazo.gps.event.MapListener;
import com.weldazo.gps.service.GPSManager;
import com.weldazo.util.ui.TabUIHandler;

/**
 * The home tab's pointing and registration view: registration and pointing state, GPS position,
 * network selection and the "Register with network" button.
 */
public class PointingMainUI {

	public static final JComboBox m_ComboBox = new JComboBox(new String[] { "Automatic network selection" });
	public static final JButton m_RegisterNetworkButton = new JButton("Register with network");
	public static final MapListener mapListener = new MapListener();
	private static final JLabel s_status = new JLabel(" ");
	private static final JLabel s_position = new JLabel(" ");

	static {
		m_RegisterNetworkButton.addActionListener(new ExitPointingListener());
		setUTConnected(false);
	}

	/** The view; the static components move into each new panel. */
	public static JPanel getMainPanel() {
		JPanel rows = new JPanel(new GridLayout(2, 1, 4, 4));
		rows.add(s_status);
		rows.add(s_position);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		buttons.add(m_ComboBox);
		buttons.add(m_RegisterNetworkButton);
		JPanel panel = TabUIHandler.titled("Pointing and registration", rows);
		panel.add(buttons, BorderLayout.SOUTH);
		refresh();
		return panel;
	}

	/** Enables the controls only while a terminal is connected. */
	public static void setUTConnected(boolean connected) {
		m_ComboBox.setEnabled(connected);
		m_RegisterNetworkButton.setEnabled(connected);
		if (connected) {
			refresh();
		} else {
			setStatusText("No terminal connection.");
		}
	}

	public static void setStatusText(final String text) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				s_status.setText(text);
			}
		});
	}

	/** Shows the current pointing/registration state and GPS position. */
	public static void refresh() {
		GPSManager gps = GPSManager.getManager();
		setStatusText(gps.isRegistered() ? "Registered with the network."
				: gps.getExitPointingStatus() == 0 ? "Pointing mode: point the antenna for the best signal."
						: "Not registered.");
		final String position = "GPS: " + gps.getGpsStatus() + ", " + gps.getLatLongInfo();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				s_position.setText(position);
			}
		});
	}
}
