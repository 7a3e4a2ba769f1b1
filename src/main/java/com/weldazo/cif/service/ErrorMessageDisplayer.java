package com.weldazo.cif.service;

import com.weldazo.commonlib.MessageHandler;

/** Shows the message text for an error code returned by a terminal request. */
public class ErrorMessageDisplayer {

	private ErrorMessageDisplayer() {
	}

	public static void displayMessage(String errorCode) {
		MessageHandler.displayMessage(errorCode);
	}
}
