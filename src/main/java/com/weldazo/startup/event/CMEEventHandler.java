package com.weldazo.startup.event;

import com.weldazo.commonlib.EventHandler;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.util.service.StringUtilities;

/**
 * This class handles the CME event from the ttyUSB0
 * 
 * If there is a CME ERROR the error code is shown to the user
 * as the corresponding MMI_ message.
 * */
public class CMEEventHandler extends Thread implements EventHandler{

    private String m_strParsedResponse;
	private String m_strReceivedData;
	Object obj = null;
	/**
     * Constructor
     */
    public CMEEventHandler() {
	}
    
    /**
     * This function is used to process the event
     */
    public void processEvent(Object object){
    	this.obj = object;
    	// Thread.start() works once per instance, so every CME event needs a new handler.
    	start();
    }
    
    /**
     * run the thread method  
     * Parsing will be done in this class 
     * 
     */
    public void run() {
		m_strReceivedData = (String)this.obj;
		m_strParsedResponse = StringUtilities.removeBeginNewLine(m_strReceivedData);
		m_strParsedResponse = StringUtilities.removeEndNewLine(m_strParsedResponse);
		m_strParsedResponse = StringUtilities.removeEndOK(m_strParsedResponse);
		if ( m_strParsedResponse.startsWith("+CME ERROR: ")) {
			int beginIndex = m_strParsedResponse.indexOf("+CME ERROR: ");
			String parseStatus = m_strParsedResponse.substring(beginIndex + ("+CME ERROR: ").length());
			// The code text is appended unchanged, e.g. "+CME ERROR: 30" becomes "MMI_30".
			// Non-numeric text passes through the same way.
			parseStatus="MMI_"+parseStatus;
			MessageHandler.displayMessage(parseStatus);
		}
	}
}
