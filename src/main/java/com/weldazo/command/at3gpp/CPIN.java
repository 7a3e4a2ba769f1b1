package com.weldazo.command.at3gpp;

import com.weldazo.command.ATCommand;

/**
 * AT+CPIN: SIM PIN. read sends AT+CPIN? and gives the status text ("READY", "SIM PIN",
 * "SIM PUK" ...); set with a List [pin] or [puk, newpin] sends AT+CPIN="pin" or
 * AT+CPIN="puk","newpin" and gives "OK".
 */
public class CPIN extends ATCommand {

	protected String getName() {
		return "+CPIN";
	}

	protected String params(Object info) {
		String value = super.params(info);
		return value.startsWith("\"") ? value : "\"" + value + "\"";
	}
}
