package com.weldazo.command.at3gpp;

import com.weldazo.command.ATCommand;

/**
 * ATE: command echo. set without info sends ATE0 (echo off), set with an info ("0"/"1")
 * sends ATE&lt;info&gt;, the empty mode without info sends ATE1 (echo on). Reply "OK".
 */
public class E extends ATCommand {

	protected String getName() {
		return "E";
	}

	public String build(String mode, Object info) {
		if (info != null) {
			return "ATE" + params(info);
		}
		return "set".equals(mode) ? "ATE0" : "ATE1";
	}
}
