package com.weldazo.command.at3gpp;

import com.weldazo.command.ATCommand;

/** AT+CGMI: manufacturer of the terminal (the reply text). */
public class CGMI extends ATCommand {

	protected String getName() {
		return "+CGMI";
	}

	protected String emptyMode() {
		return "exec";
	}
}
