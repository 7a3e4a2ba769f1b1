/*
 * Sends a CMER command through CMERRequestProcessor with read value "1" and a mode chosen from the
 * session's UT name. It returns the response text and reports timeouts, connection failures, fatal
 * UT states and error responses through MessageHandler.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.startup.bo.CMERInfo;

public class CMERHandler {
	/**
	 * Holds the response of the latest setCBCUnsolic call; it is reset to null before each request
	 * so a thrown request never shows the error of an earlier response.
	 */
	UTResponse utResponse = null;

	CMERRequestProcessor m_CMERReqProcessor = new CMERRequestProcessor();

	public CMERHandler() {

	}

	public String setCBCUnsolic() {

		CMERInfo cmerInfo = null;
		String commandRead = "1";

		String commandMode = "1";

		com.weldazo.security.service.SecurityManager securityManager = com.weldazo.security.service.SecurityManager
				.getSecurityManager();
		SessionInfo sessionInfo = securityManager.getSessionInfo();
		sessionInfo = securityManager.getSessionInfo();
		String UTName = sessionInfo.getUTName();
		// A UT named "Nera", in any letter case, gets an empty mode and every other UT gets mode
		// "1"; getUTName must not return null.
		if (UTName.equalsIgnoreCase("Nera")) {
			cmerInfo = new CMERInfo(commandRead, "");
		} else {
			cmerInfo = new CMERInfo(commandRead, commandMode);
		}

		// A single space is returned when the request throws or yields no response object.
		String response = " ";
		utResponse = null;

		try {
			utResponse = m_CMERReqProcessor.process("CMER", cmerInfo);
			if (utResponse != null) {
				response = (String) utResponse.getResponse();
			}
		}

		catch (TimeOutException te) {
			MessageHandler.displayMessage("MMI_9012", "CMER Command");
		} catch (ConnectionException ce) {
			MessageHandler.displayMessage("MMI_9004");
		} catch (UTStateFatalException uen) {
			MessageHandler.displayMessage("MMI_9011");
		} catch (ClassNotFoundException cnfe) {
			MessageHandler.displayMessage("MMI_9002");
		} catch (BusinessException be) {

		}
		// Error codes are shown after the try block, so a response that has errors still returns
		// whatever getResponse gave.
		if (utResponse != null) {
			if (utResponse.hasErrors()) {
				String errorCode = (String) utResponse.getError();

				MessageHandler.displayMessage(errorCode);

			}
		}
		return response;

	}

}
