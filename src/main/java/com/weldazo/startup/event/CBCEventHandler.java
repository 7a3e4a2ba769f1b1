/*
 * Turns a battery charge response from the UT into a list of fields, hands it to UnsolicManager
 * and then asks StartupManager to refresh the battery status.
 */
package com.weldazo.startup.event;

import com.weldazo.commonlib.EventHandler;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.UnsolicManager;
import com.weldazo.log.service.LogController;
import com.weldazo.sms.service.StringUtilities;
import com.weldazo.startup.service.StartupManager;

import java.io.IOException;
import java.util.ArrayList;

/**
 * This is an implementation class of com.weldazo.commonlib.EventHandler for CBC
 * event (Battery Charge Level).
 * 
 */

public class CBCEventHandler implements EventHandler {
	
	private static LogController s_logController=null;
	
	/**
	 * If LogController cannot be obtained, the error text is shown to the user and s_logController
	 * stays null.
	 */
	static
	{
		try {
			s_logController=LogController.getLogController();
		} catch (RuntimeException e) {
			MessageHandler.getMessageHandler();
			MessageHandler.displayMessage(e.getMessage());
		}
	}

	/**
	 * Processes the battery level response.
	 * 
	 * @param res
	 *            data received from the UT
	 */
	public void processEvent(Object res) {

		String strEventResponse = (String) res;
		
		strEventResponse = StringUtilities.removeBeginNewLine(strEventResponse);
		
		strEventResponse = StringUtilities.removeEndNewLine(strEventResponse);
		
		strEventResponse = StringUtilities.oldReplace(strEventResponse, "+CBC: ", "");
		
		// A response such as +CBC: 0,85 with surrounding newlines becomes 0,85 and splits into two
		// fields; fewer than two fields makes the next lines throw ArrayIndexOutOfBoundsException.
		String[] splittedData = strEventResponse.split(",");
		
		ArrayList<String> data = new ArrayList<String>();
		data.add(splittedData[0]);
		data.add(splittedData[1]);
		
		// A third field is kept only when exactly three arrived and the session's UT name equals
		// AddValue ignoring case; otherwise the list has two entries.
		if(splittedData.length == 3) {
			String strUTName = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getUTName();
			if(strUTName.equalsIgnoreCase("AddValue")) {
				data.add(splittedData[2]);
			}
		}
		
		UnsolicManager.getFactory().setData(data);
		
		StartupManager.getStartupManager().updateForBatteryStatus();
	}
}
