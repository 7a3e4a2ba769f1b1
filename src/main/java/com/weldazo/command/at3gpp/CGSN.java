package com.weldazo.command.at3gpp;

import com.weldazo.command.ATCommand;

/** AT+CGSN: serial number of the terminal (the reply text). */
public class CGSN extends ATCommand {

	protected String getName() {
		return "+CGSN";
	}

	protected String emptyMode() {
		return "exec";
	}
}
