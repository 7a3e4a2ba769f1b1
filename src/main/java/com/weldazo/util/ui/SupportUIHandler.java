/*
 * Builds the support tab from one eagerly created instance. With a terminal link, four AT queries
 * (manufacturer, model, firmware, serial number) run on a background thread and are listed. A Help
 * button below the text opens the Support help page in the main window.
 */
package com.weldazo.util.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import com.weldazo.commonlib.ComponentUIHandler;
import com.weldazo.help.service.IMDHelpBroker;
import com.weldazo.util.service.ATCommand;

/**
 * The "support" tab: the terminal's identity (for a support call) and the help.
 */
public class SupportUIHandler extends TabUIHandler {

	private static final SupportUIHandler s_instance = new SupportUIHandler();

	private SupportUIHandler() {
		super("support", true);
	}

	public static ComponentUIHandler getSupportUIHandler() {
		return s_instance;
	}

	protected JPanel buildPanel(boolean available) {
		JTextArea area = textArea();
		if (available) {
			// Each ATCommand.info call is a round trip to the terminal, so fill keeps all four off
			// the event thread.
			fill(area, new Callable<String>() {
				public String call() {
					return "Manufacturer: " + ATCommand.info("AT+CGMI", "CGMI")
							+ "\nModel: " + ATCommand.info("AT+CGMM", "CGMM")
							+ "\nFirmware: " + ATCommand.info("AT+CGMR", "CGMR")
							+ "\nSerial number: " + ATCommand.info("AT+CGSN", "CGSN");
				}
			});
		} else {
			area.setText("No terminal connection.");
		}
		JButton help = new JButton("Help");
		help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				IMDHelpBroker.getIMDHelpBroker().displayHelpInMainWindow("Support");
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		buttons.add(help);
		// titled lays out with a BorderLayout, so the button row can go at SOUTH beside the
		// scrolled text in CENTER.
		JPanel panel = titled("Support", scroll(area));
		panel.add(buttons, BorderLayout.SOUTH);
		return panel;
	}
}
