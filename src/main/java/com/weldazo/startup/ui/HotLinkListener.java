/*
 * Makes error labels behave like links. Hovering turns a label blue with a hand cursor, and
 * leaving restores its saved colour and the default cursor. A click logs a message and opens the
 * "error" help topic in the main help window.
 */
package com.weldazo.startup.ui;

import com.weldazo.help.service.IMDHelpBroker;
import com.weldazo.log.service.LogController;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

public class HotLinkListener implements MouseListener {
	ErrorDisplayUI m_errorDisplayUI;
	/**
	 * The colour is saved on enter and restored on exit; ErrorDisplayUI gives each label its own
	 * listener, so colours saved for different labels never mix.
	 */
	Color color;
	public HotLinkListener(ErrorDisplayUI errorDisplayUI) {
		m_errorDisplayUI = errorDisplayUI;
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	// Opens the error help topic in the main help window
	public void mouseClicked(MouseEvent e) {
		Color color = null;

		LogController logController = LogController.getLogController();
		logController.addLogMsg(
			"debug",
			"info",
			getClass().getName()
				+ ":"
				+ "the error is displayed");
		IMDHelpBroker imdHelpBroker = IMDHelpBroker.getIMDHelpBroker();
		imdHelpBroker.displayHelpInMainWindow(null, "error");
	}

	public void mouseEntered(MouseEvent e) {
		// The cast assumes this listener is only ever attached to JLabel components.
		JLabel label = (JLabel) e.getSource();
		color = label.getForeground();
		label.setCursor(new Cursor(Cursor.HAND_CURSOR));
		label.setForeground(Color.blue);
	}

	public void mouseExited(MouseEvent e) {
		JLabel label = (JLabel) e.getSource();
		label.setForeground(color);
		label.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

}
