package com.weldazo.command.at3gpp;

import com.weldazo.command.ATCommand;

/** AT+CPAS: phone activity status, e.g. "0" (ready). */
public class CPAS extends ATCommand {

	protected String getName() {
		return "+CPAS";
	}

	protected String emptyMode() {
		return "exec";
	}
}
