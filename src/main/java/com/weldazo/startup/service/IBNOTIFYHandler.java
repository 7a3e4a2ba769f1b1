package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.startup.bo.IBNOTIFYInfo;

/**
 * This class handles commands related to IBNOTIFY(set unsolicited information)
 * 
 */
public class IBNOTIFYHandler {

	UTResponse utResponse = null;
	IBNOTIFYRequestProcessor m_IBNOTIFYReqProcessor = new IBNOTIFYRequestProcessor();

	/**
	 * This method is used to set unsolicited code and return updated status
	 * 
	 * @param code the unsolicited code to enable
	 * @return the response text returned by the UT
	 */
	public String setUnsolicitedCode(String code) {

		String commandCode = code;
		// Status "1" asks the UT to enable the given unsolicited code.
		String commandStatus = "1";

		IBNOTIFYInfo ibnotifyInfo = new IBNOTIFYInfo(commandCode, commandStatus);

		// This single space is returned unchanged when the request throws before a response is
		// read.
		String response = " ";
		utResponse = null;
		try {
			utResponse = m_IBNOTIFYReqProcessor.process("IBNOTIFY", ibnotifyInfo);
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
		// Errors carried inside the response are displayed after any exception message. The
		// NullPointerException catch covers a utResponse that was never set.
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
