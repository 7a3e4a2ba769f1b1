package com.weldazo.sms.service;

import java.util.ArrayList;
import java.util.List;

import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.util.service.ATCommand;

/**
 * Reads the terminal's text messages (text mode, AT+CMGL="ALL") into the SMS cache and sets the
 * new-message indication (+CNMI) so that new messages are stored and announced with +CMTI.
 */
public class SMSManager {

	/** 1 while the SMS window is open, 0 otherwise. */
	public static int st_SMSState = 0;
	private static final SMSManager s_instance = new SMSManager();

	public static SMSManager getObj() {
		return s_instance;
	}

	/** Fills the cache and sets the indication on a background thread (caching is on). */
	public void start() {
		Thread thread = new Thread("SMSManager") {
			public void run() {
				readMessages();
				String newValue = modifyCNMIValue(ATCommand.value(ATCommand.send("AT+CNMI?", "CNMI"), "+CNMI:"));
				if (newValue.length() > 0) {
					ATCommand.send("AT+CNMI=" + newValue, "CNMI");
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Reads every message into the cache and returns it; each entry is
	 * "status, sender, time: text". Empty when the terminal has none or cannot list them.
	 */
	public List<String> readMessages() {
		List<String> messages = new ArrayList<String>();
		ATCommand.send("AT+CMGF=1", "CMGF");
		String reply = ATCommand.send("AT+CMGL=\"ALL\"", "CMGL");
		if (ATCommand.isOK(reply)) {
			String[] lines = reply.split("[\r\n]+");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].startsWith("+CMGL:")) {
					// index,stat,oa,alpha,scts; the next line is the text
					String[] f = ATCommand.fields(lines[i].substring(6));
					String next = i + 1 < lines.length ? lines[i + 1] : "+CMGL:";
					String text = next.startsWith("+CMGL:") || ATCommand.isOK(next) ? "" : lines[++i];
					messages.add((f.length > 1 ? f[1] : "") + ", " + (f.length > 2 ? f[2] : "")
							+ (f.length > 4 ? ", " + f[4] : "") + ": " + text);
				}
			}
		}
		SMSDataModel.getObject().setMessages(messages);
		return messages;
	}

	/**
	 * The +CNMI parameters to set so that new messages are indicated (mode 2, mt 1), keeping the
	 * other values; "" when the value already does that or cannot be read. The value may carry its
	 * "+CNMI: " prefix.
	 */
	public static String modifyCNMIValue(String cnmiValue) {
		if (cnmiValue == null || cnmiValue.trim().length() == 0) {
			return "";
		}
		String[] f = ATCommand.fields(cnmiValue.replaceFirst("^\\+CNMI:", "").trim());
		if (f.length >= 2 && f[0].equals("2") && f[1].equals("1")) {
			return "";
		}
		StringBuilder value = new StringBuilder("2,1");
		for (int i = 2; i < f.length; i++) {
			value.append(',').append(f[i]);
		}
		return value.toString();
	}
}
