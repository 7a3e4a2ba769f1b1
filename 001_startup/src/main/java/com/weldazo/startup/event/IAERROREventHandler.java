/*
 * Parses an unsolicited "_IAERROR: <code>,<text>" line on a worker thread and shows the error to
 * the user. processEvent stores the raw string and starts the thread. run strips newlines and a
 * trailing OK, splits at the first comma into code and text, and closes an open pairing dialog on
 * code 1081. It then passes both parts to AddValueErrorHandler. Since a Thread starts only once,
 * each instance handles one event.
 */
package com.weldazo.startup.event;

import com.weldazo.cif.ui.PairingRequestScreen;
import com.weldazo.commonlib.AddValueErrorHandler;
import com.weldazo.commonlib.EventHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.util.service.StringUtilities;

/**
 * This  class handles the IAERROR event shown in the ttyUSB0
 * */
public class IAERROREventHandler extends Thread implements EventHandler {

	private String m_strReceivedData;
	private String m_strParsedResponse;
	private String m_strReceiveErrorCode;
	private String m_strReceivedErrorText;
	LogController m_logController;

	Object obj = null;

	/**
	 * Default Constructor
	 */
	public IAERROREventHandler() {

	}

	
	public void processEvent(Object object) {
		m_logController = LogController.getLogController();
		// Set before start so run sees the payload; a non-String object fails the cast in run.
		this.obj = object;
		start();
	}

	/**
	 * run method of the thread
	 * Parsing will be done in this class 
	 * 
	 */
	public void run() {
		m_strReceivedData = (String) this.obj;
		m_strParsedResponse = StringUtilities.removeBeginNewLine(m_strReceivedData);
		m_strParsedResponse = StringUtilities.removeEndNewLine(m_strParsedResponse);
		m_strParsedResponse = StringUtilities.removeEndOK(m_strParsedResponse);
		m_strParsedResponse=m_strParsedResponse.trim();
		if (m_strParsedResponse.startsWith("_IAERROR: ")) {
			int beginIndex = m_strParsedResponse.indexOf("_IAERROR: ");
			// The prefix matched at position zero, so this keeps the rest, e.g. "1081,Pairing
			// failed".
			String parseStatus = m_strParsedResponse.substring(beginIndex + ("_IAERROR: ").length());
			beginIndex = parseStatus.indexOf(",");
			beginIndex = parseStatus.indexOf(",");
			// Without a comma nothing is logged or displayed.
			if (beginIndex != -1) {
				String firstParameter = parseStatus.substring(0, parseStatus.indexOf(","));
				this.m_strReceiveErrorCode = firstParameter.trim();
				
				String secondParameter = parseStatus.substring(parseStatus.indexOf(",") + 1);
				// indexOf of an empty string is zero, so the text is everything after the first
				// comma, untrimmed.
				this.m_strReceivedErrorText = secondParameter.substring(parseStatus.indexOf(""));
				m_logController.addLogMsg("event", "info", m_strReceivedErrorText);
				LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName()+":"+"n lastssssssssss firstParameter "+ firstParameter+" secondParameter "+m_strReceivedErrorText );
				// This compares the trimmed first parameter, so a space before the comma
				// still lets the pairing dialog be closed.
				if (this.m_strReceiveErrorCode.equals("1081") && PairingRequestScreen.s_JDialog != null) {
					PairingRequestScreen.s_JDialog.dispose();
					// Clearing the shared reference stops a later 1081 event from disposing this
					// dialog again.
					PairingRequestScreen.s_JDialog = null;
				}
				AddValueErrorHandler addValueHandler = new AddValueErrorHandler();
				addValueHandler.displayUI(this.m_strReceiveErrorCode, this.m_strReceivedErrorText);
			}
		}
	}

	
}
