package com.weldazo.startup.event;

import com.weldazo.commonlib.EventHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.telephony.service.CallMonitor;
import com.weldazo.telephony.ui.TelephoneCallUI;
import com.weldazo.util.service.StringUtilities;

/**
 *   This class handles the ICSEV event shown in the ttyUSB0
 *  	 The event is occured whenever the state changes to ringing, Connected, Do_Not_Disturb,voice mail server deflection.
 *  	 The event can be after Connected i.e state = PROCEEDING, DIALING
 */
public class ICSEVEventHandler implements EventHandler {

	private String m_strReceivedData;
	private String m_strParsedResponse;

	/**
	 * Default Constructor
	 */
	public ICSEVEventHandler() {
		
	}

	/**
	 * Parses the ICSEV event and updates the call and mute buttons
	 * according to the reported call status.
	 *      
	 */
	public void processEvent(Object object) {
		m_strReceivedData =(String) object;
		m_strParsedResponse = StringUtilities.removeBeginNewLine(m_strReceivedData);
        m_strParsedResponse = StringUtilities.removeEndNewLine(m_strParsedResponse);
		if ( m_strParsedResponse.startsWith("_ICSEV:")) {
			int beginIndex = m_strParsedResponse.indexOf(":");
			// +2 skips the colon and the following space.
			String parseStatus = m_strParsedResponse.substring(beginIndex + 2);
			// A comma is required. Without one, substring(0, -1) throws and no button changes.
			String parseLevel = parseStatus.substring(0, parseStatus.indexOf(","));
			parseLevel=parseLevel.trim();
 
			// Everything after the first comma of the full response is the status, e.g. "_ICSEV:
			// 1,6" gives 6. Any extra field makes parseInt fail.
			beginIndex = m_strParsedResponse.indexOf(",");
			parseStatus = m_strParsedResponse.substring(beginIndex + 1);
			parseStatus=parseStatus.trim();
			// An unparsable status leaves nStatus at -1, so no button changes.
			int nStatus =-1;
			try{
				nStatus = Integer.parseInt(parseStatus);
			}catch(NumberFormatException nfex){
				LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName()+":"+nfex.getMessage());
			}
			LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName()+":"+"nStatus: " + nStatus );
			// Status 0 disables call and enables mute. Status 6 does the reverse and clears the
			// called flag. Other values change nothing.
			if(nStatus == 0){
				TelephoneCallUI.m_callButton.setEnabled(false);
				TelephoneCallUI.m_muteButton.setEnabled(true);
			}
			if(nStatus == 6){
				TelephoneCallUI.m_callButton.setEnabled(true);
				TelephoneCallUI.m_muteButton.setEnabled(false);
				CallMonitor.setCalled(false);
			}
		}
		
	}
}
