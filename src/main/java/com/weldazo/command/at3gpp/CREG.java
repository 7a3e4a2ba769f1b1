package com.weldazo.command.at3gpp;

import com.weldazo.command.ATCommand;

/** AT+CREG: network registration; set with CREGInfo("1") sends AT+CREG=1, read gives "n,stat". */
public class CREG extends ATCommand {

	protected String getName() {
		return "+CREG";
	}
}
