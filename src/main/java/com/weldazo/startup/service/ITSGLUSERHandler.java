/*
 * Asks the UT, via ITSGLUSERRequestProcessor, to switch to single user mode. Failures are shown
 * through MessageHandler rather than thrown.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateFatalException;

/**
 * This class handles commands related to ITSGLUSER(single user mode)
 * 
  */
public class ITSGLUSERHandler {

	UTResponse utResponse = null;
	ITSGLUSERRequestProcessor m_ITSGLUSERRequestProcessor = new ITSGLUSERRequestProcessor();

	/**
	 * This method is used to enable single user mode
	 * 
	 * @return the response text returned by the UT
	 */
	public String setSingleUserMode() {
		String commandMode_Enable = "1";
		String commandMode_Disable = "0";
		// A single space is returned when the request fails.
		String response = " ";
		utResponse = null;
		try {
			// Only the enable value "1" is sent.
			utResponse = m_ITSGLUSERRequestProcessor.process("ITSGLUSER", commandMode_Enable);
			response = (String) utResponse.getResponse();
		} catch (TimeOutException te) {
			MessageHandler.displayMessage("MMI_9012");
		} catch (ConnectionException ce) {
			MessageHandler.displayMessage("MMI_9004");
		} catch (UTStateFatalException uen) {
			MessageHandler.displayMessage("MMI_9011");
		} catch (ClassNotFoundException cnfe) {
			MessageHandler.displayMessage("MMI_9002");
		} catch (BusinessException be) {
		}
		// After any caught exception utResponse is null, so hasErrors raises NullPointerException,
		// which the catch below swallows.
		try {
			if (utResponse.hasErrors()) {
				String errorCode = (String) utResponse.getError();
				MessageHandler.displayMessage(errorCode);
			}
		} catch (NullPointerException npe) {
		}

		return response;
	}

}
