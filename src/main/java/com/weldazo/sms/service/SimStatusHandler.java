package com.weldazo.sms.service;

import com.weldazo.security.model.SecurityModel;
import com.weldazo.util.service.ATCommand;

/**
 * Reads the SIM state (AT+CPIN?) into the SecurityModel: "READY", the PIN/PUK the SIM waits for
 * ("SIM PIN", "SIM PUK", ...), or "" when the SIM cannot be read (no SIM, SIM error, no reply).
 */
public class SimStatusHandler {

	/** +CME ERROR codes that some terminals give to AT+CPIN? instead of the PIN type. */
	private static final String[][] CME_PIN_TYPES = { { "5", "PH-SIM PIN" }, { "11", "SIM PIN" },
			{ "12", "SIM PUK" }, { "17", "SIM PIN2" }, { "18", "SIM PUK2" } };

	public void getSimStatus() {
		String reply = ATCommand.send("AT+CPIN?", "CPIN");
		String status = ATCommand.value(reply, "+CPIN:");
		if (status == null) {
			status = "";
			for (String[] pinType : CME_PIN_TYPES) {
				if (reply != null && reply.trim().endsWith("+CME ERROR: " + pinType[0])) {
					status = pinType[1];
				}
			}
		}
		ATCommand.log("SIM status: \"" + status + "\"");
		SecurityModel.getSecurityModel().setSimPinStatus(status);
	}
}
