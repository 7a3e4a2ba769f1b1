package com.weldazo.command.inmarsat;

import com.weldazo.cif.bo.SleepMode;
import com.weldazo.command.ATCommand;

/** AT_ISLEEP: sleep mode; set with SleepMode("1","","") sends AT_ISLEEP=1. */
public class ISLEEP extends ATCommand {

	protected String getName() {
		return "_ISLEEP";
	}

	protected String params(Object info) {
		return info instanceof SleepMode ? ((SleepMode) info).toParameterString() : super.params(info);
	}
}
