/*
 * Turns an _INERROR notification string into an alarm on its own thread. processEvent stores the
 * message and starts the thread. run strips the newlines and a trailing OK, then splits the text
 * after the keyword into an error code, a quoted time-date and an error type. It looks up display
 * text through getErrorText and hands an ActiveAlarm to the ActiveScreenHandler singleton. A
 * thread can be started only once, so each message needs its own handler instance; whatever the
 * prefix, run ends by passing the cleaned text to MessageHandler.
 */
package com.weldazo.startup.event;

import com.weldazo.cif.bo.ActiveAlarm;
import com.weldazo.cif.service.ActiveScreenHandler;
import com.weldazo.commonlib.ErrorMessageParser;
import com.weldazo.commonlib.EventHandler;
import com.weldazo.commonlib.MMIErrorInfo;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.exception.InvalidKeyException;
import com.weldazo.messaging.exception.NullCodeException;
import com.weldazo.messaging.exception.ResourceFileNotFoundException;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.util.service.StringUtilities;

import java.util.StringTokenizer;
import java.util.Vector;

public class INERROREventHandler extends Thread implements EventHandler {
	/**
	 * This variable is for the vector of _INERROR list
	 */
	Vector vectorListINERROR = null;
	StringTokenizer st = null;

	private String m_strReceiveErrorCode;

	private String m_strReceivedTimeDate;

	/**
	 * Error type kept when nothing follows the closing quote of the time-date field.
	 */
	private String m_strReceivedErrorType = "3";

	private boolean m_bSuccess = true;

	private String m_strErrorCode = "";

	private String m_strParsedResponse;

	private String m_strReceivedData;

	Object obj;
	
	/**
	 * This is the overridden method of class EventHandler
	 */
	public void processEvent(Object obj) {
		this.obj=obj;
		// Thread.start throws IllegalThreadStateException if this instance was already started, so
		// processEvent can succeed only once per handler.
		start();
		
	}
	
	public void run(){
		
		m_strReceivedData = (String) obj;

		m_strParsedResponse = m_strReceivedData;
		m_strParsedResponse = StringUtilities
				.removeBeginNewLine(m_strParsedResponse);
		m_strParsedResponse = StringUtilities
				.removeEndNewLine(m_strParsedResponse);
		m_strParsedResponse = StringUtilities.removeEndOK(m_strParsedResponse);
		m_strParsedResponse = m_strParsedResponse.trim();
		
		if (m_strParsedResponse.startsWith("_INERROR: ")) {

			LogController logController = LogController.getLogController();

			logController.addLogMsg("debug", "info",
					this.getClass().getName() + ":"
							+ "In the INERROREventHandler "
							+ m_strParsedResponse);

			// Store Starting Index of Acknowledgement Code

			int nKeyWordIndex = m_strParsedResponse.indexOf("_INERROR: ");

			String parseStatus = m_strParsedResponse
					.substring(nKeyWordIndex + "_INERROR: ".length());

			LogController.getLogController().addLogMsg(
					"debug",
					"info",
					this.getClass().getName() + ":" + "Response :"
							+ parseStatus);

			// Parse the ERROR Code

			int nBeginIndex = parseStatus.indexOf("\"");

			// The code ends one character before the first quote, which skips the separator before
			// it; for E12,"T",2 the quote is at index 4 and the code is E12. This step needs a
			// quote to be present.
			m_strReceiveErrorCode = parseStatus.substring(0, nBeginIndex - 1)
					.trim();

			// Searches only after the opening quote; in the example it finds the closing quote at
			// index 6.
			int nLastIndex = parseStatus.indexOf("\"", nBeginIndex + 1);

			LogController.getLogController().addLogMsg(
					"debug",
					"info",
					this.getClass().getName() + ":" + "Begin index :"
							+ nBeginIndex);
			LogController.getLogController().addLogMsg(
					"debug",
					"info",
					this.getClass().getName() + ":" + "Last index :"
							+ nLastIndex);
			if (nLastIndex != -1) {
				m_strReceivedTimeDate = parseStatus.substring(nBeginIndex + 1,
						nLastIndex);
				// The +2 skips the closing quote and the separator, so in the example the type
				// starts at index 8 and is 2. A message that ends right at the closing quote keeps
				// the earlier type value.
				if (nLastIndex + 2 <= parseStatus.length()) {
					m_strReceivedErrorType = parseStatus.substring(nLastIndex + 2,
							parseStatus.length()).trim();
				}
			} else { // Closing quote is absent, so no error type follows
				m_strReceivedTimeDate = parseStatus.substring(nBeginIndex + 1);
			}

			LogController.getLogController().addLogMsg(
					"debug",
					"info",
					this.getClass().getName() + ":"
							+ "m_strReceiveErrorCode : "
							+ m_strReceiveErrorCode);
			LogController.getLogController().addLogMsg(
					"debug",
					"info",
					this.getClass().getName() + ":"
							+ "m_strReceivedTimeDate : "
							+ m_strReceivedTimeDate);
			LogController.getLogController().addLogMsg(
					"debug",
					"info",
					this.getClass().getName() + ":"
							+ "m_strReceivedErrorType : "
							+ m_strReceivedErrorType);

			// The lookup key passed here is the whole cleaned response, not only the parsed code.
			String strErrorText = getErrorText(m_strParsedResponse);
			LogController.getLogController().addLogMsg("debug", "info",
					this.getClass().getName() + ":" + "Error Message : "
							+ strErrorText);

			ActiveAlarm objActiveAlarm = new ActiveAlarm(
					m_strReceiveErrorCode, m_strReceivedTimeDate, strErrorText,
					m_strReceivedErrorType);

			ActiveScreenHandler objActiveScrnHandler = ActiveScreenHandler
					.getInstance();

			objActiveScrnHandler.handleAlarm(objActiveAlarm);

		}

		// Runs for every message, including ones without the _INERROR prefix; in that case the
		// time-date is whatever the field already holds, null if nothing was parsed.
		MessageHandler.displayMessage(m_strParsedResponse,
				m_strReceivedTimeDate);

	}

	/*
	 * Looks up the error text for the received error
	 */
	private String getErrorText(String errorCode) {
		String strErrorMessage = null;
		// When no error info is found, the lookup is skipped and the method returns null.
		MMIErrorInfo errInfo = ErrorMessageParser.getErrorInfo(errorCode);
		if (errInfo != null) {
			try {
				LogController.getLogController().addLogMsg(
						"debug",
						"info",
						this.getClass().getName() + ":" + "File name : "
								+ errInfo.getFileName());
				LogController.getLogController().addLogMsg(
						"debug",
						"info",
						this.getClass().getName() + ":" + "Error Code :"
								+ errInfo.getErrorCode());
				// Each of the three caught exceptions leaves the result null; only a missing key
				// is logged.
				strErrorMessage = MessageController.getMessage(errInfo
						.getFileName(), errInfo.getErrorCode());
			} catch (NullCodeException nce) {

			} catch (InvalidKeyException ike) {
				LogController.getLogController().addLogMsg(
						"debug",
						"info",
						this.getClass().getName() + ":" + "Error text is not present"
					);
			} catch (ResourceFileNotFoundException rfe) {

			}
		}
		LogController.getLogController().addLogMsg(
				"debug",
				"info",
				this.getClass().getName() + ":" + "Error Message : "
						+ strErrorMessage);
		return strErrorMessage;
	}
}
