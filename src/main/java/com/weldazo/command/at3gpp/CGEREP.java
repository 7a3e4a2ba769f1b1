package com.weldazo.command.at3gpp;

import com.weldazo.command.ATCommand;

/** AT+CGEREP: packet domain event reporting; set with CGEREPInfo("2","0") sends AT+CGEREP=2,0. */
public class CGEREP extends ATCommand {

	protected String getName() {
		return "+CGEREP";
	}
}
