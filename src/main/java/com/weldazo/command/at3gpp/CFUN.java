package com.weldazo.command.at3gpp;

import com.weldazo.command.ATCommand;

/** AT+CFUN: functionality; set with startup.bo.ResetBO("1","1") sends AT+CFUN=1,1 (reset). Reply "OK". */
public class CFUN extends ATCommand {

	protected String getName() {
		return "+CFUN";
	}
}
