package com.weldazo.command.at3gpp;

import com.weldazo.command.ATCommand;

/** AT+CGMR: software revision of the terminal (the reply text). */
public class CGMR extends ATCommand {

	protected String getName() {
		return "+CGMR";
	}

	protected String emptyMode() {
		return "exec";
	}
}
