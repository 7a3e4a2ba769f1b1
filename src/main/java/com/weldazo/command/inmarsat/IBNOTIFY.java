package com.weldazo.command.inmarsat;

import com.weldazo.command.ATCommand;

/** AT_IBNOTIFY: alarm notification; set with IBNOTIFYInfo(code,"1") sends AT_IBNOTIFY=code,1. */
public class IBNOTIFY extends ATCommand {

	protected String getName() {
		return "_IBNOTIFY";
	}
}
