package com.weldazo.command.inmarsat;

import com.weldazo.command.ATCommand;

/** AT_ISIG: signal strength reports; set with ISIGInfo("1") sends AT_ISIG=1 (then "_ISIG: n" lines). */
public class ISIG extends ATCommand {

	protected String getName() {
		return "_ISIG";
	}
}
