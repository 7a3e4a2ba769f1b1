/*
 * Opens a non-modal dialog where a typed command is sent over the terminal connection, and each
 * command and its reply are appended to a text area. createGUI, CreateGUI and actionPerformed all
 * build a new dialog. send runs on the event thread and disables Send. It hands the blocking
 * sendCommand to a new thread, whose result comes back through invokeLater to re-enable the
 * button.
 */
package com.weldazo.plugin.ui;

import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.connection.UTConnection;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * AT command test screen (Ctrl+Shift+T on the launch pad while connected): sends the typed
 * command to the terminal and shows the reply.
 */
public class ATCommandTestScreen implements ActionListener {

	/** Reply time out of one command, in ms. */
	public static final int TIMEOUT_MS = 5000;

	/**
	 * Set by createGUI. send and append rely on them, so they must not be called before a dialog
	 * is built.
	 */
	private JDialog m_dialog;
	private JTextField m_commandField;
	private JTextArea m_replyArea;
	private JButton m_sendButton;

	/** Builds and shows the screen. */
	public void createGUI() {
		Frame owner = null;
		Frame[] frames = Frame.getFrames();
		// The owner is the first visible frame in Frame.getFrames order, or null when none is
		// visible. With a null owner Swing uses a shared hidden frame, and setLocationRelativeTo
		// centres the dialog on screen.
		for (int i = 0; i < frames.length && owner == null; i++) {
			if (frames[i].isVisible()) {
				owner = frames[i];
			}
		}
		// false makes the dialog non-modal, so the launch pad stays usable while it is open.
		m_dialog = new JDialog(owner, "AT Command Test", false);
		m_commandField = new JTextField("AT", 30);
		m_sendButton = new JButton("Send");
		m_replyArea = new JTextArea(14, 50);
		m_replyArea.setEditable(false);
		m_replyArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));

		JPanel commandRow = new JPanel(new BorderLayout(6, 0));
		commandRow.add(new JLabel("Command:"), BorderLayout.WEST);
		commandRow.add(m_commandField, BorderLayout.CENTER);
		commandRow.add(m_sendButton, BorderLayout.EAST);
		JPanel content = new JPanel(new BorderLayout(0, 6));
		content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		content.add(commandRow, BorderLayout.NORTH);
		content.add(new JScrollPane(m_replyArea), BorderLayout.CENTER);

		ActionListener send = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				send();
			}
		};
		m_sendButton.addActionListener(send);
		// Enter in the command field fires this listener, so it sends just as the button does.
		m_commandField.addActionListener(send);
		m_dialog.setContentPane(content);
		m_dialog.getRootPane().setDefaultButton(m_sendButton);
		// Disposed on close, so the next opening builds a fresh dialog with an empty reply area.
		m_dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		m_dialog.pack();
		m_dialog.setLocationRelativeTo(owner);
		m_dialog.setVisible(true);
	}

	/** Same as createGUI (name used by the first launch pad). */
	public void CreateGUI() {
		createGUI();
	}

	/** Menu entry: opens the screen. */
	public void actionPerformed(ActionEvent e) {
		createGUI();
	}

	/** Sends the command on a worker thread and appends command and reply to the reply area. */
	private void send() {
		final String strCommand = m_commandField.getText().trim();
		// A blank command returns before the button is disabled, so nothing changes.
		if (strCommand.length() == 0) {
			return;
		}
		m_sendButton.setEnabled(false);
		append("> " + strCommand + "\n");
		new Thread(new Runnable() {
			public void run() {
				String strReply;
				// The connection is looked up on each send. A link that dropped after the dialog
				// opened therefore gives the not-connected text.
				UTConnection connection = UTContext.getConnection();
				if (connection == null) {
					strReply = "(not connected to a terminal)";
				} else {
					try {
						strReply = connection.sendCommand(strCommand, TIMEOUT_MS);
					} catch (Exception e) {
						// Errors show as the simple class name and message in parentheses. An
						// IOException with message "closed" becomes "(IOException: closed)", and
						// one with no message shows only the class name.
						strReply = "(" + e.getClass().getSimpleName()
								+ (e.getMessage() != null ? ": " + e.getMessage() : "") + ")";
					}
				}
				// A null reply becomes empty text, and the blank line separates one exchange from
				// the next.
				final String strText = (strReply == null ? "" : strReply.trim()) + "\n\n";
				// Swing components are only touched on the event thread, so appending and
				// re-enabling go through invokeLater.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						append(strText);
						m_sendButton.setEnabled(true);
						m_commandField.selectAll();
						m_commandField.requestFocusInWindow();
					}
				});
			}
		}, "ATCommandTest").start();
	}

	private void append(String strText) {
		m_replyArea.append(strText);
		// Moving the caret to the end makes the scroll pane follow the newest text.
		m_replyArea.setCaretPosition(m_replyArea.getDocument().getLength());
	}
}
