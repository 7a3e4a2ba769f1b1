package com.weldazo.startup.event;

import com.weldazo.commonlib.EventHandler;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.util.service.StringUtilities;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Each event gets its own handler thread; Thread.start may run only once per instance, so
 * processEvent must be called once per object.
 */
public class IERROREventHandler extends Thread implements EventHandler {

	/**
	 * This variable is for the vector of _IERROR list
	 */
	Vector vectorListIERROR = null;

	StringTokenizer st = null;

	/**
	 * m_strReceiveErrorCode is the code of the error received from interface
	 */
	private String m_strReceiveErrorCode = "";

	/**
	 * m_strReceivedErrorText is the error text corresponding to m_strReceiveErrorCode
	 */
	private String m_strReceivedErrorText = "";

	/**
	 *m_strReceivedPID is the PID associated with the error code
	 */
	private String m_strReceivedPID = "";

	/**
	 * m_strParsedResponse is parsed response
	 */
	private String m_strParsedResponse;

	/**
	 * m_strReceivedData is Received response
	 */
	private String m_strReceivedData;
	
	
Object obj;
	
	
	/**
	 * This is the overridden method of class EventHandler
	 */
	public void processEvent(Object obj) {
		this.obj=obj;
		// Returns at once; stripping, parsing and display all happen in run on this thread.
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
		// Trim runs last so the prefix test sees the text with no leading blanks.
		m_strParsedResponse = m_strParsedResponse.trim();

		// Anything not starting with the prefix, trailing space included, is dropped without a log
		// entry or message.
		if (m_strParsedResponse.startsWith("_IERROR: ")) {

			LogController.getLogController().addLogMsg(
					"debug",
					"info",
					this.getClass().getName() + ":"
							+ "In the IERROREventHandler "
							+ m_strParsedResponse);

			/*
			 * store the index where the key word is present
			 */
			int nKeyWordIndex = m_strParsedResponse.indexOf("_IERROR: ");

			/* Return message is until the end */
			String parseStatus = m_strParsedResponse
					.substring(nKeyWordIndex + "_IERROR: ".length());

			LogController.getLogController().addLogMsg(
					"debug",
					"info",
					this.getClass().getName() + ":"
							+ "In the IERROREventHandler " + parseStatus);

			/*
			 * Parse the _IERROR message into its grouped fields
			 */
			vectorListIERROR = StringUtilities.getGroupedList(parseStatus);

			// Field 0 is the code, field 1 the text, field 2 the CID; only field 0 is always read.
			m_strReceiveErrorCode = (String) vectorListIERROR.get(0);

			m_strReceiveErrorCode = m_strReceiveErrorCode.trim();

			m_strReceiveErrorCode = StringUtilities
					.removeDoubleQuotes(m_strReceiveErrorCode);
			
			// With fields 12, Text and 7 the code becomes "_IERROR: 12" and the text "Text for the
			// CID: 7".
			m_strReceiveErrorCode = "_IERROR: " + m_strReceiveErrorCode;
			
			if (vectorListIERROR.size() > 1) {
				m_strReceivedErrorText = (String) vectorListIERROR.get(1);

				m_strReceivedErrorText = m_strReceivedErrorText.trim();

				m_strReceivedErrorText = StringUtilities
						.removeDoubleQuotes(m_strReceivedErrorText);

				if (vectorListIERROR.size() > 2) {
					m_strReceivedPID = (String) vectorListIERROR.get(2);

					m_strReceivedPID = m_strReceivedPID.trim();

					m_strReceivedPID = StringUtilities
							.removeDoubleQuotes(m_strReceivedPID);
					m_strReceivedErrorText = m_strReceivedErrorText + " "
							+ "for the CID: " + m_strReceivedPID;
				}

				MessageHandler.displayMessage(m_strReceiveErrorCode,
						m_strReceivedErrorText);

			} else {
				// With only a code field the one-argument display is used and the text and PID
				// stay empty.
				MessageHandler.displayMessage(m_strReceiveErrorCode);
			}

			LogController
					.getLogController()
					.addLogMsg(
							"debug",
							"info",
							this.getClass().getName() + ":"
									+ "m_strReceiveErrorCode"
									+ m_strReceiveErrorCode);

			LogController.getLogController().addLogMsg(
					"debug",
					"info",
					this.getClass().getName() + ":"
							+ "m_strReceivedErrorText"
							+ m_strReceivedErrorText);

			LogController.getLogController().addLogMsg(
					"debug",
					"info",
					this.getClass().getName() + ":"
							+ "m_strReceivedErrorType" + m_strReceivedPID);
		}

	}

}
