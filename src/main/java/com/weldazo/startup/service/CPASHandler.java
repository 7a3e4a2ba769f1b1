/*
 * Runs the CPAS command through a new StartupServiceProcessor and returns its response text,
 * showing any error code or exception message through MessageHandler.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;

public class CPASHandler {
	/**
	 * This method will call the CPAS command in the UT.
	 * Implementation will be done in process method in StartupServiceProcessor.
	 * 
	 */
    public String cpasExecute() {
		UTResponse utResponse = null;
		// Stays empty on an error response or any caught exception; a BusinessException is caught
		// without showing a message.
		String strResponse = "";
		StartupServiceProcessor startupServiceProcessor = new StartupServiceProcessor();
		try {
			utResponse = startupServiceProcessor.process("CPAS", null);
			// An error response takes precedence: its error code is shown and the response text is
			// never read.
			if (utResponse.hasErrors()) {
				String strError = (String) utResponse.getError();
				MessageHandler.displayMessage(strError);
			} else {
				strResponse = (String) utResponse.getResponse();
			}
		} catch (UTStateErrorException utseEx) {
			MessageHandler.displayMessage(utseEx.getMessage());
		} catch (UTStateFatalException utsfEx) {
			MessageHandler.displayMessage(utsfEx.getMessage());
		} catch (TimeOutException toEx) {
			MessageHandler.displayMessage(toEx.getMessage());
		} catch (ConnectionException cEx) {
			MessageHandler.displayMessage(cEx.getMessage());
		} catch (BusinessException bEx) {

		}
        return strResponse;
	}

}
