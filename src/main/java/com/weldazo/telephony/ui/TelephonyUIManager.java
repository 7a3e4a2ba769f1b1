package com.weldazo.telephony.ui;

import java.util.List;

/**
 * Shows the terminal's asynchronous call-request notices (_IASYNCH) on the telephony tab.
 */
public class TelephonyUIManager {

	private static final TelephonyUIManager s_instance = new TelephonyUIManager();

	public static TelephonyUIManager getInstance() {
		return s_instance;
	}

	/**
	 * @param event the event code (String), or the list of fields when the event carries text;
	 *              field 1 is the notice text
	 */
	public void notifyIASYNCHRecieved(Object event) {
		String text;
		if (event instanceof List && ((List) event).size() > 1) {
			text = String.valueOf(((List) event).get(1)).replace("\"", "");
		} else {
			text = "Call request event " + event;
		}
		TelephoneCallUI.setStatusText(text);
	}
}
