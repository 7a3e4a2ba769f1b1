package com.weldazo.command.at3gpp;

import com.weldazo.command.ATCommand;

/** AT+CGMM: model of the terminal (the reply text). */
public class CGMM extends ATCommand {

	protected String getName() {
		return "+CGMM";
	}

	protected String emptyMode() {
		return "exec";
	}
}
