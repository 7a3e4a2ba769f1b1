package com.weldazo.commonlib;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Option dialogs of the launch pad: JOptionPane dialogs centred on their owner (or the screen
 * when the owner is null), with a default title when none is given.
 */
public class JOptionDialog {

	private JOptionDialog() {
	}

	/**
	 * Asks a question with the given JOptionPane option type (YES_NO_OPTION, OK_CANCEL_OPTION...).
	 *
	 * @return the JOptionPane result (YES_OPTION/OK_OPTION = 0, NO_OPTION = 1, CANCEL_OPTION = 2,
	 *         CLOSED_OPTION = -1)
	 */
	public static int showConfirmDialog(Object parent, String message, Object title, int optionType) {
		return showConfirmDialog(parent, message, title, optionType, JOptionPane.QUESTION_MESSAGE);
	}

	/**
	 * As {@link #showConfirmDialog(Object, String, Object, int)} with a JOptionPane message type;
	 * an unknown message type shows no icon.
	 */
	public static int showConfirmDialog(Object parent, String message, Object title, int optionType,
			int messageType) {
		return JOptionPane.showConfirmDialog(owner(parent), message, title(title), optionType, messageType);
	}

	/** Shows an information message and waits until it is closed. */
	public static void showMessageDialog(Window parent, String message) {
		JOptionPane.showMessageDialog(parent, message, title(null), JOptionPane.INFORMATION_MESSAGE);
	}

	private static Component owner(Object parent) {
		return parent instanceof Component ? (Component) parent : null;
	}

	private static String title(Object title) {
		return title != null ? title.toString() : UIManager.getString("OptionPane.titleText");
	}
}
