package com.weldazo.security.ui;

import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.connection.DisconnectManager;
import com.weldazo.cif.service.connection.UTConnection;
import com.weldazo.commonlib.ActionManager;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.sms.service.SimStatusHandler;
import com.weldazo.startup.service.AuthenticationHandler;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.ui.LaunchPadUI;
import com.weldazo.startup.ui.PINCancelScreen;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * SIM PIN / PUK entry of the launch pad (not modal). OK sends AT+CPIN="pin" (for a PUK type
 * AT+CPIN="puk","new pin") to the terminal; on OK the SIM status is read again and the start-up
 * manager continues (authenticate). A "+CME ERROR: n" / "+CMS ERROR: n" reply goes to
 * AuthenticationHandler.handleCMEError&lt;n&gt; / handleCMSError&lt;n&gt;; the dialog stays open, or,
 * when the handler closed it (PUK now required, wrong password), the status is read again and
 * the dialog comes back for the type the SIM now asks for. Cancel asks (PINCancelScreen) whether
 * to stay connected without the PIN or to disconnect.
 */
public class SimPinAuthenticationUI {

	/** Time out of AT+CPIN, in ms (the SIM can be slow). */
	public static final int CPIN_TIMEOUT_MS = 10000;
	/** Longest PIN / PUK accepted, as in the first launch pad. */
	public static final int MAX_PIN_LENGTH = 8;

	private static final Pattern ERROR_CODE = Pattern.compile("\\+(CME|CMS) ERROR:\\s*(\\d+)");
	private static final SimPinAuthenticationUI s_authenticationUI = new SimPinAuthenticationUI();

	private Map m_labels = new HashMap();
	private JDialog m_dialog;
	private JLabel m_pinLabel;
	private JPasswordField m_pinField;
	private JPanel m_newPinRow;
	private JPasswordField m_newPinField;
	private JLabel m_messageLabel;
	private JButton m_okButton;
	private JButton m_cancelButton;
	private String m_strPinType = "";
	/** Shown in the dialog the next time it opens (reason it was reopened). */
	private String m_strPendingMessage = "";
	private volatile boolean m_bShown = false;

	private SimPinAuthenticationUI() {
	}

	public static SimPinAuthenticationUI getAuthenticationUI() {
		return s_authenticationUI;
	}

	/** Opens (or updates) the dialog for a PIN type such as "SIM PIN", "SIM PUK", "PH-SIM PIN". */
	public void showAuthenticationDialog(final String strPinType) {
		m_bShown = true;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				show(strPinType);
			}
		});
	}

	/** Closes the dialog. */
	public void dispose() {
		m_bShown = false;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (m_dialog != null) {
					m_dialog.dispose();
				}
			}
		});
	}

	public boolean isShown() {
		return m_bShown;
	}

	private void show(String strPinType) {
		if (!m_bShown) {
			return;
		}
		if (m_dialog == null) {
			create();
		}
		m_strPinType = strPinType == null ? "" : strPinType.trim();
		boolean bAddValue = "AddValue".equalsIgnoreCase(SecurityManager.getSecurityManager().getSessionInfo().getUTName());
		m_dialog.setTitle(bAddValue && label("AddValueLabel", null) != null ? label("AddValueLabel", null)
				: label("title", "PIN Entry") + " - " + typeLabel(m_strPinType));
		m_pinLabel.setText(label("label1", "Enter the") + " " + typeLabel(m_strPinType) + ":");
		m_newPinRow.setVisible(m_strPinType.contains("PUK"));
		m_pinField.setText("");
		m_newPinField.setText("");
		m_messageLabel.setText(m_strPendingMessage);
		m_strPendingMessage = "";
		setBusy(false);
		m_dialog.pack();
		if (!m_dialog.isVisible()) {
			m_dialog.setLocationRelativeTo(m_dialog.getOwner());
			m_dialog.setVisible(true);
		}
		m_pinField.requestFocusInWindow();
	}

	private void create() {
		try {
			m_labels = ScreenResourceManager.getScreenElements("SimPinLogin");
		} catch (Exception e) {
			log("SimPinLogin labels missing: " + e);
		}
		m_dialog = new JDialog(LaunchPadUI.getLaunchPadUI().getMainFrame(), false);
		m_dialog.setResizable(false);
		m_dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		m_dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (m_cancelButton.isEnabled()) {
					cancel();
				}
			}
		});
		m_pinLabel = new JLabel();
		m_pinField = pinField();
		m_newPinField = pinField();
		m_newPinRow = row(new JLabel(label("label2", "New PIN:")), m_newPinField);
		m_messageLabel = new JLabel(" ");
		m_okButton = new JButton(label("btn_ok", "OK"));
		m_cancelButton = new JButton(label("btn_cancel", "Cancel"));
		m_okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ok();
			}
		});
		m_cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		JPanel fields = new JPanel(new GridLayout(0, 1, 0, 4));
		fields.add(row(m_pinLabel, m_pinField));
		fields.add(m_newPinRow);
		fields.add(m_messageLabel);
		JPanel buttons = new JPanel();
		buttons.add(m_okButton);
		buttons.add(m_cancelButton);
		JPanel content = new JPanel(new BorderLayout(0, 8));
		content.setBorder(BorderFactory.createEmptyBorder(10, 16, 8, 16));
		content.add(fields, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		m_dialog.setContentPane(content);
		m_dialog.getRootPane().setDefaultButton(m_okButton);
	}

	/** OK: an empty PIN (or new PIN for a PUK) is refused and the field gets the focus again. */
	private void ok() {
		final String strPin = new String(m_pinField.getPassword()).trim();
		final boolean bPuk = m_newPinRow.isVisible();
		final String strNewPin = new String(m_newPinField.getPassword()).trim();
		if (strPin.length() == 0 || (bPuk && strNewPin.length() == 0)) {
			Toolkit.getDefaultToolkit().beep();
			(strPin.length() == 0 ? m_pinField : m_newPinField).requestFocusInWindow();
			return;
		}
		setBusy(true);
		m_messageLabel.setText(" ");
		final String strCommand = bPuk ? "AT+CPIN=\"" + strPin + "\",\"" + strNewPin + "\"" : "AT+CPIN=\"" + strPin + "\"";
		new Thread(new Runnable() {
			public void run() {
				send(strCommand);
			}
		}, "SimPinAuthentication").start();
	}

	/** Worker thread: sends AT+CPIN and acts on the reply. */
	private void send(String strCommand) {
		UTConnection connection = UTContext.getConnection();
		if (connection == null) {
			keepOpen("Not connected to a terminal.");
			return;
		}
		String strReply;
		try {
			strReply = connection.sendCommand(strCommand, CPIN_TIMEOUT_MS);
		} catch (Exception e) {
			log("AT+CPIN failed: " + e);
			keepOpen("No answer from the terminal (" + e.getClass().getSimpleName() + ").");
			return;
		}
		strReply = strReply == null ? "" : strReply;
		Matcher matcher = ERROR_CODE.matcher(strReply);
		if (matcher.find()) {
			String strKind = matcher.group(1);
			int nCode = Integer.parseInt(matcher.group(2));
			String strText = "+" + strKind + " ERROR: " + nCode;
			log("PIN refused: " + strText);
			handleError(strKind, nCode);
			if (m_bShown) {
				keepOpen(strText);
			} else {
				// the handler closed the dialog: continue with what the SIM asks for now
				m_strPendingMessage = strText;
				continueStartup();
			}
		} else if (ActionManager.isOK(strReply)) {
			log("PIN accepted");
			dispose();
			continueStartup();
		} else {
			keepOpen(strReply.trim().length() > 0 ? strReply.trim() : "ERROR");
		}
	}

	/** Reads the SIM status again and lets the start-up manager go on (or ask again). */
	private void continueStartup() {
		try {
			new SimStatusHandler().getSimStatus();
			StartupManager.getStartupManager().authenticate();
		} catch (Exception e) {
			log("after PIN entry: " + e);
			MessageHandler.displayMessage("MMI_9999");
		}
	}

	/** Hands the error code to AuthenticationHandler.handleCMEError&lt;n&gt; / handleCMSError&lt;n&gt;. */
	private void handleError(String strKind, int nCode) {
		try {
			Method handler = AuthenticationHandler.class.getMethod("handle" + strKind + "Error" + nCode);
			handler.invoke(null);
		} catch (NoSuchMethodException e) {
			log("no handler for +" + strKind + " ERROR: " + nCode);
		} catch (Exception e) {
			log("error handler failed: " + e);
		}
	}

	private void keepOpen(final String strMessage) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				m_messageLabel.setText(strMessage);
				m_pinField.setText("");
				m_newPinField.setText("");
				setBusy(false);
				m_pinField.requestFocusInWindow();
			}
		});
	}

	/** Cancel as in the first launch pad: stay connected without the PIN, or disconnect. */
	private void cancel() {
		PINCancelScreen cancelScreen = new PINCancelScreen(m_dialog, typeLabel(m_strPinType));
		boolean bDisconnect = cancelScreen.isDisconnectionState();
		AuthenticationHandler.authenticated = false;
		dispose();
		log("PIN entry cancelled" + (bDisconnect ? ", disconnecting" : ""));
		if (bDisconnect) {
			new Thread(new Runnable() {
				public void run() {
					DisconnectManager.getDisconnectManager().notifyAllActors();
				}
			}, "SimPinCancel").start();
		}
	}

	private void setBusy(boolean bBusy) {
		m_okButton.setEnabled(!bBusy);
		m_cancelButton.setEnabled(!bBusy);
		m_pinField.setEnabled(!bBusy);
		m_newPinField.setEnabled(!bBusy);
	}

	/** Display text of a PIN type from the SimPinLogin labels ("SIM PUK" -&gt; key simpuk). */
	private String typeLabel(String strPinType) {
		String strKey = strPinType.toLowerCase().replace("-", "").replace(" ", "");
		return label(strKey, strPinType);
	}

	private String label(String strKey, String strDefault) {
		Object value = m_labels == null ? null : m_labels.get(strKey);
		return value != null ? value.toString() : strDefault;
	}

	private static JPanel row(JLabel label, JPasswordField field) {
		JPanel row = new JPanel(new BorderLayout(8, 0));
		row.add(label, BorderLayout.CENTER);
		row.add(field, BorderLayout.EAST);
		return row;
	}

	private static JPasswordField pinField() {
		JPasswordField field = new JPasswordField(10);
		field.setDocument(new PlainDocument() {
			public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
				if (str != null && getLength() + str.length() <= MAX_PIN_LENGTH) {
					super.insertString(offs, str, a);
				} else {
					Toolkit.getDefaultToolkit().beep();
				}
			}
		});
		return field;
	}

	private static void log(String msg) {
		try {
			LogController.getLogController();
			LogController.addLogMsg("debug", "info", "SimPinAuthenticationUI:" + msg);
		} catch (Exception e) {
			System.out.println("SimPinAuthenticationUI:" + msg);
		}
	}
}
