package com.weldazo.command.inmarsat;

import com.weldazo.command.ATCommand;

/** AT_IBALARM: active alarms of the terminal; the reply lines "_IBALARM: ..." without prefix, joined by "\n". */
public class IBALARM extends ATCommand {

	protected String getName() {
		return "_IBALARM";
	}

	protected String emptyMode() {
		return "exec";
	}
}
