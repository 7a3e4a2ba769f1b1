/*
 * Builds a modal Swing dialog that prefills its fields from the saved session, checks the entry
 * and stores it in ConnectionConfigHolder. display() creates every widget again on each call and
 * blocks until the dialog is disposed. In connecting mode, onConnect hands the link attempt to a
 * worker thread. On success that thread saves the session through saveSession. On failure it
 * queues a task on the event thread that re-enables the dialog. The static cancel flag is shared
 * by all instances and is reset at the start of each display.
 */
package com.weldazo.cif.ui;

import com.weldazo.cif.bo.ConnectionConfig;
import com.weldazo.cif.service.ConnectionConfigHolder;
import com.weldazo.cif.service.connection.ConnectionHandler;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.startup.service.StartupManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.net.URL;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Modal dialog for a manual connection: type LAN (Ethernet address and TCP port) or Serial (port
 * device). The screen from getScreen() connects on Connect through ConnectionHandler, saves the
 * connection in the session and loads the matching profile; when no terminal answers it says so
 * and stays open. A screen made with new ConnectionConfigScreen() only collects the values into
 * ConnectionConfigHolder (m_bIsCancelClicked tells whether the user cancelled).
 */
public class ConnectionConfigScreen {

	/**
	 * Set true when display() starts and false only once an entry passes the checks in onConnect.
	 * Closing the window or pressing Cancel therefore leaves it true. Being static, it reflects
	 * the last dialog shown by any instance.
	 */
	public static boolean m_bIsCancelClicked = false;

	/**
	 * Connecting instance created lazily by getScreen(); the synchronized getter keeps two threads
	 * from creating two of them.
	 */
	private static ConnectionConfigScreen s_screen = null;

	/**
	 * False means collect only, true means connect after Connect; it is fixed for the life of the
	 * instance.
	 */
	private final boolean m_bConnect;

	/**
	 * Localized texts of the screen; null when loading fails, and label() then returns the English
	 * text.
	 */
	private Map m_labels = null;

	private JDialog m_dialog;

	private JComboBox m_typeCombo;

	private JTextField m_addressField;

	private JTextField m_portField;

	private JButton m_connectButton;

	private JButton m_cancelButton;

	public ConnectionConfigScreen() {
		this(false);
	}

	private ConnectionConfigScreen(boolean connect) {
		m_bConnect = connect;
	}

	public static synchronized ConnectionConfigScreen getScreen() {
		if (s_screen == null) {
			s_screen = new ConnectionConfigScreen(true);
		}
		return s_screen;
	}

	/** Shows the dialog and returns when it is closed. */
	public void display() {
		m_bIsCancelClicked = true;
		try {
			m_labels = ScreenResourceManager.getScreenElements("ConnectionConfigScreen");
		} catch (Exception e) {
			m_labels = null;
		}
		SessionInfo session = SecurityManager.getSecurityManager().getSessionInfo();
		// matches() needs the whole lowercased string, so only "serial" or "usb" in any case
		// preselects Serial; null or anything else preselects LAN.
		boolean serial = session.getInterfaceType() != null
				&& session.getInterfaceType().toLowerCase().matches("serial|usb");

		m_dialog = new JDialog((java.awt.Frame) null, label("title", "Connect manually"), true);
		m_typeCombo = new JComboBox(new String[] { "LAN", "Serial" });
		m_addressField = new JTextField(16);
		m_portField = new JTextField(6);
		// With the listener in place, a later change of type refills the fields; the direct call
		// below fills them for the preselected type.
		m_typeCombo.addActionListener(e -> fillFromSession());
		m_typeCombo.setSelectedItem(serial ? "Serial" : "LAN");
		fillFromSession();

		JPanel fields = new JPanel(new GridLayout(3, 2, 6, 6));
		fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
		fields.add(new JLabel(label("lbl_type", "Connection type")));
		fields.add(m_typeCombo);
		fields.add(new JLabel(label("lbl_address", "IP address / serial port")));
		fields.add(m_addressField);
		fields.add(new JLabel(label("lbl_port", "TCP port")));
		fields.add(m_portField);

		m_connectButton = new JButton(label("btn_connect", "Connect"));
		m_cancelButton = new JButton(label("btn_cancel", "Cancel"));
		m_connectButton.addActionListener(e -> onConnect());
		m_cancelButton.addActionListener(e -> m_dialog.dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(m_connectButton);
		buttons.add(m_cancelButton);

		m_dialog.getContentPane().add(fields, BorderLayout.CENTER);
		m_dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		// Pressing Enter in either text field triggers Connect.
		m_dialog.getRootPane().setDefaultButton(m_connectButton);
		m_dialog.pack();
		m_dialog.setResizable(false);
		m_dialog.setLocationRelativeTo(null);
		// Because the dialog is modal, this call returns only after the dialog is disposed.
		m_dialog.setVisible(true);
	}

	/**
	 * Overwrites both fields with the session's last values for the selected type, so typed text
	 * is lost when the type changes; for Serial the port field is emptied and disabled.
	 */
	private void fillFromSession() {
		SessionInfo session = SecurityManager.getSecurityManager().getSessionInfo();
		boolean lan = "LAN".equals(m_typeCombo.getSelectedItem());
		m_addressField.setText(nvl(lan ? session.getLastIP() : session.getLastSerialPort()));
		m_portField.setText(lan ? nvl(session.getLastIPPort()) : "");
		m_portField.setEnabled(lan);
	}

	private void onConnect() {
		final String type = (String) m_typeCombo.getSelectedItem();
		final boolean lan = "LAN".equals(type);
		final String address = m_addressField.getText().trim();
		final String port = m_portField.getText().trim();
		// The address must not be blank, and for LAN the port must be one to five digits: "8080"
		// passes, while "" or "80a" fail and the dialog stays open.
		if (address.length() == 0 || (lan && !port.matches("\\d{1,5}"))) {
			JOptionPane.showMessageDialog(m_dialog, label("message5", "Enter the address and port of the terminal."),
					label("message4", "Connection error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The holder gets the entry before any connect attempt, with an empty port for Serial.
		ConnectionConfigHolder.setConnectionConfig(new ConnectionConfig(type, address, lan ? port : ""));
		m_bIsCancelClicked = false;
		// A collect-only instance closes here without contacting the terminal.
		if (!m_bConnect) {
			m_dialog.dispose();
			return;
		}
		m_connectButton.setEnabled(false);
		m_cancelButton.setEnabled(false);
		// Closing and both buttons stay disabled while the attempt runs, so the dialog cannot be
		// closed or submitted twice.
		m_dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		new Thread("ManualConnection") {
			public void run() {
				// The attempt runs off the event thread so the dialog keeps painting; for Serial
				// the address field's text goes in as the port, with no address.
				boolean connected = lan ? ConnectionHandler.connectToUT("Ethernet", address, port)
						: ConnectionHandler.connectToUT("Serial", null, address);
				if (connected) {
					// The session is saved before the dialog is disposed; the profile is then
					// loaded on this worker thread, not on the event thread.
					saveSession(lan, address, port);
					SwingUtilities.invokeLater(() -> m_dialog.dispose());
					StartupManager.getStartupManager().loadMatchingProfile();
				} else {
					SwingUtilities.invokeLater(() -> {
						// Back on the event thread, closing and both buttons are restored so the
						// user can edit and retry.
						m_dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
						m_connectButton.setEnabled(true);
						m_cancelButton.setEnabled(true);
						URL icon = getClass().getClassLoader().getResource("com/weldazo/startup/resource/images/Error.gif");
						JOptionPane.showMessageDialog(m_dialog,
								label("message1", "No terminal was found at this address."),
								label("message4", "Connection error"), JOptionPane.ERROR_MESSAGE,
								icon == null ? null : new ImageIcon(icon));
					});
				}
			}
		}.start();
	}

	/**
	 * Stores the LAN or Serial values in the session and saves it; a save failure is only shown as
	 * a message.
	 */
	private void saveSession(boolean lan, String address, String port) {
		SecurityManager securityManager = SecurityManager.getSecurityManager();
		SessionInfo session = securityManager.getSessionInfo();
		if (lan) {
			session.setInterfaceType("Ethernet");
			session.setConnectionName("Ethernet");
			session.setLastIP(address);
			session.setLastIPPort(port);
		} else {
			session.setInterfaceType("Serial");
			session.setConnectionName("Serial");
			session.setLastSerialPort(address);
		}
		try {
			securityManager.saveSessionInfo();
		} catch (Exception e) {
			MessageHandler.displayMessage(e.getMessage());
		}
	}

	private String label(String key, String english) {
		Object text = m_labels == null ? null : m_labels.get(key);
		return text == null ? english : text.toString();
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}
}
