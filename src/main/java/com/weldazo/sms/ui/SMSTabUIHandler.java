package com.weldazo.sms.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import com.weldazo.commonlib.ComponentUIHandler;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.util.ui.TabUIHandler;

/**
 * The "sms" tab: the text messages stored in the terminal, re-read with "Refresh".
 */
public class SMSTabUIHandler extends TabUIHandler {

	private static final SMSTabUIHandler s_instance = new SMSTabUIHandler();

	private SMSTabUIHandler() {
		super("sms", true);
	}

	public static ComponentUIHandler getSMSTabUIHandler() {
		return s_instance;
	}

	protected JPanel buildPanel(boolean available) {
		return createMessagePanel(available);
	}

	/** The message list with its Refresh button; also used by the SMS window. */
	static JPanel createMessagePanel(boolean available) {
		final JTextArea area = textArea();
		JButton refresh = new JButton("Refresh");
		refresh.setEnabled(available);
		refresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				load(area, true);
			}
		});
		if (available) {
			load(area, false);
		} else {
			area.setText("No terminal connection.");
		}
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		buttons.add(refresh);
		JPanel panel = titled("Text messages", scroll(area));
		panel.add(buttons, BorderLayout.SOUTH);
		return panel;
	}

	/** Shows the messages: the cache filled at start-up when caching is on, else read anew. */
	private static void load(JTextArea area, final boolean refresh) {
		area.setText("Reading...");
		fill(area, new Callable<String>() {
			public String call() {
				List<String> messages = SMSDataModel.getObject().getMessages();
				if (refresh || !ConstantClass.isCachingON || messages.isEmpty()) {
					messages = SMSManager.getObj().readMessages();
				}
				return messages.isEmpty() ? "No messages." : String.join("\n", messages);
			}
		});
	}
}
