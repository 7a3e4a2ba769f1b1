package com.weldazo.startup.event;

import com.weldazo.commonlib.EventHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.ui.LaunchPad;
import com.weldazo.telephony.service.CallMonitor;
import com.weldazo.telephony.ui.HeadsetDiallingPanel;
import com.weldazo.telephony.ui.TelephoneCallUI;
import com.weldazo.telephony.ui.TelephonyUIManager;
import com.weldazo.util.service.StringUtilities;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This Class is used to handle the events getting from the ttyUSB0
 * 
 * The various IASYNCH events handled are as follows:
 * 1.AT+IASYNCH=5 OK
  +IASYNC: 1,"Your request has been queued.","","7831002","IASYNCH"
 * 2.AT+IASYNCH=5 OK.

 +IASYNC: 2,"Your request has replaced a previous queued request.","","","IASYNCH"

 * 3.AT+IASYNCH=5 OK.

 +IASYNC: 3,"Your request has replaced the active request.","","","IASYNCH"
 * 5.AT+IASYNCH=5 OK.

 +IASYNC: 5

 * 6.AT+IASYNCH=6 OK

 +IASYNC: A queued requeust has been lost in CMU.

 *7.AT+IASYNCH=6 OK.

 +IASYNC: The active referset has been lost in CMU.

 * 8.AT+IASYNCH=6 OK.

 +IASYNC: A queued request and active referset have been lost.
 * 
 * */
public class IASYNCHEventHandler implements EventHandler {

	private Map m_mapper;
	private List m_ItemsList=new Vector();
	/**
	 * Not a thread: this runs on the caller's thread, and the modal dialog below blocks it until
	 * dismissed.
	 */
	public void processEvent(Object object) {
		String m_strReceivedData;
		String m_strParsedResponse;
		int eventInt=0;
		m_strReceivedData =(String) object;
		m_strParsedResponse = StringUtilities.removeBeginNewLine(m_strReceivedData);
        m_strParsedResponse = StringUtilities.removeEndNewLine(m_strParsedResponse);
        String eventType="";
        // The list field is reused and cleared at the start of every event before it is refilled.
        m_ItemsList.clear();
        if ( m_strParsedResponse.startsWith("_IASYNCH:")) {
        	int colonIndex=m_strParsedResponse.indexOf(":");
        	// colonIndex+2 skips the colon and one space, e.g. "_IASYNCH: 2" leaves "2".
        	String parsedResponse=m_strParsedResponse.substring(colonIndex+2);
        	// This splits at every comma, including those inside quoted text, and skips empty
        	// fields. E.g. '1,"Your request has been queued.","","7831002","IASYNCH"' yields five
        	// items, the first being "1".
        	StringTokenizer strTokenizer = new StringTokenizer(parsedResponse, ",");
        	String items = null;
    		while (strTokenizer.hasMoreTokens()) {
    			items = (String) strTokenizer.nextToken();
    			m_ItemsList.add(items);
    		}
        	
        	eventType=((String)m_ItemsList.get(0));
        }
		// The first field must be a bare integer. Without the prefix eventType is "" and parseInt
		// throws NumberFormatException, which is not caught here.
		eventInt=Integer.parseInt(eventType);
		// With more than one field the whole list is passed on. Otherwise only the code string is
		// passed.
		if(m_ItemsList.size() > 1){
			TelephonyUIManager.getInstance().notifyIASYNCHRecieved(m_ItemsList);
		}else{
			TelephonyUIManager.getInstance().notifyIASYNCHRecieved(eventType);
		}
		LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName()+":"+"IN IASYNCHEVENTHANDLER EVENT ISSSSSSSSSSS "+eventInt +" button state " + TelephoneCallUI.m_callButton ); 	
		// Event 3 disables the headset call button. Event 2 re-enables it and clears the called
		// flag.
		if(eventInt == 3){
			if(HeadsetDiallingPanel.m_btnCall != null)
				HeadsetDiallingPanel.m_btnCall.setEnabled(false);
		}
		if(eventInt == 2){
			if(HeadsetDiallingPanel.m_btnCall != null)
				HeadsetDiallingPanel.m_btnCall.setEnabled(true);
			
			CallMonitor.setCalled(false);
		}
		
		 ScreenResourceManager resourceObj = new ScreenResourceManager();
		 try{
	        	// Messages are reloaded on every event. If the file is missing, m_mapper keeps the
	        	// map from an earlier event, or null if none was loaded.
	        	m_mapper = resourceObj.getScreenElements("Messages");
	        }
	        catch(FileNotFoundException exp){
	        	String message2 = "Please click of refresh button to refresh contact list.";
	        }
		
		// events 6, 7 and 8 report lost requests in the CMU
		if(eventInt==6
				||eventInt==7 || eventInt==8)
			JOptionPane.showMessageDialog(LaunchPad.getLaunchPadFrame(),(String)m_mapper.get("message2"),(String)m_mapper.get("title1"),
					JOptionPane.INFORMATION_MESSAGE);
		
		
	}
}
