package com.weldazo.command.at3gpp;

import com.weldazo.command.ATCommand;

/** AT+CGREG: GPRS registration; set with CGREGInfo("1") sends AT+CGREG=1, read gives "n,stat". */
public class CGREG extends ATCommand {

	protected String getName() {
		return "+CGREG";
	}
}
