package com.weldazo.startup.event;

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

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * The Class handles the events in which an indication error needs to be displayed.
 * 
 */

/**
 * @see com.weldazo.commonlib.EventHandler
 * Implements EventHandler 
 */
public class IAERROREventHandler extends Thread  implements EventHandler{
	
	 private String m_strReceivedData;
	 private String m_strReceivedTimeDate;
	 private String m_strReceiveErrorCode; 
	 private String m_strParsedResponse;
	 /**
	  * Stays "3" unless a closing quote is found in the response.
	  */
	 private String m_strReceivedErrorType="3";
	
	 
	 Object obj;
	 StringTokenizer st=null;
	 /**
	  * Vector object 
	  */
	 Vector vectorListIAERROR=null;
	
	  
	 /* Method signature extended from EventHandler */
	/**
	 * @param  Object 
	 * @return void
	 * 
	 * This method is called on the event of the unsolicited responses that have to be processed by this class.
	 * The response is parsed, logged and displayed on this thread.
	 * 
	 */
	 
	public void processEvent(Object obj) {
		this.obj=obj;
		// Parsing runs on this thread. A Thread can start only once, so each instance can handle
		// only one event.
		start();

	}
   
	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		
		   try{
          	    m_strReceivedData=(String)obj;
                m_strParsedResponse=StringUtilities.removeBeginNewLine(m_strReceivedData);
                m_strParsedResponse=StringUtilities.removeEndNewLine(m_strParsedResponse);
                m_strParsedResponse=StringUtilities.removeEndOK(m_strParsedResponse);
                m_strParsedResponse=m_strParsedResponse.trim();
                 
                // Only prefixed responses are parsed. Any other response is displayed as it is,
                // with the time/date left as before, which is null on this instance.
                if(m_strParsedResponse.startsWith("_IAERROR: ")==true){
                	LogController.getLogController().addLogMsg("debug",
                			"info",getClass().getName()+":"+"In the IAERROREventHandler "+m_strParsedResponse);
    				int m_beginIndex=m_strParsedResponse.indexOf("_IAERROR: ");
    				// the part after the prefix: error code, quoted time/date, error type
    				int offset = "_IAERROR: ".length();
    				String strTmp = m_strParsedResponse.substring(m_beginIndex + offset);
    				LogController.getLogController().addLogMsg("debug","info",getClass().getName()+":"+"Response :"+strTmp);
    				m_beginIndex = strTmp.indexOf("\"");
    				// For "5 \"T\",2" the first quote is at 2, so the code is "5". This assumes
    				// one character before the quote. With no quote the whole text is the code,
    				// and with a quote at 0 the code is empty.
    				m_strReceiveErrorCode = (m_beginIndex == -1 ? strTmp
    						: strTmp.substring(0, Math.max(m_beginIndex-1, 0))).trim();
    				
    				int m_lastIndex= strTmp.indexOf("\"",m_beginIndex+1);
    				LogController.getLogController().addLogMsg("debug","info",getClass().getName()+":"+"Begin index :"+m_beginIndex);
    				LogController.getLogController().addLogMsg("debug","info",getClass().getName()+":"+"Last index :"+m_lastIndex);
    				
    				if (m_lastIndex != -1)
    				{ 
    					// In "5 \"T\",2" the closing quote is at 4, which gives the time/date "T".
    					m_strReceivedTimeDate = strTmp.substring(m_beginIndex + 1, m_lastIndex);
    					// the error type follows the closing quote; with nothing after it, it keeps its default
    					if (m_lastIndex+2 <= strTmp.length())
    						m_strReceivedErrorType = strTmp.substring(m_lastIndex+2, strTmp.length()).trim();
    				}
    				else if (m_beginIndex != -1) {
    					// With no closing quote, the rest after the opening quote is taken as the
    					// time/date.
    					m_strReceivedTimeDate = strTmp.substring(m_beginIndex + 1);
    			 	}
    				LogController.getLogController().addLogMsg("debug","info",getClass().getName()+":"+"m_strReceiveErrorCode : "+m_strReceiveErrorCode);
    				LogController.getLogController().addLogMsg("debug","info",getClass().getName()+":"+"m_strReceivedTimeDate : "+m_strReceivedTimeDate);
    				LogController.getLogController().addLogMsg("debug","info",getClass().getName()+":"+"m_strReceivedErrorType : "+m_strReceivedErrorType);
    				String strErrorText=getErrorText(m_strParsedResponse);
    				LogController.getLogController().addLogMsg("debug","info",getClass().getName()+":"+"Error Message : "+strErrorText);
    			}
            	   // Shown for every response, prefixed or not.
            	   MessageHandler.getMessageHandler().displayMessage(m_strParsedResponse,m_strReceivedTimeDate);
                
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}	 
	/**
	 * Returns null when no error info exists or the message lookup fails. Failures are only logged
	 * or printed.
	 */
	private String getErrorText(String strErrorCode){
		String strErrorMessage=null;
		MMIErrorInfo obj=ErrorMessageParser.getErrorInfo(strErrorCode);
		if(obj!=null){
        try {
        	LogController.getLogController().addLogMsg("debug","info",getClass().getName()+":"+"File name : "+obj.getFileName());
        	LogController.getLogController().addLogMsg("debug","info",getClass().getName()+":"+"Error Code :"+obj.getErrorCode());
			// NullCodeException and ResourceFileNotFoundException leave the message null without
			// logging.
			strErrorMessage=MessageController.getMessage(obj.getFileName(),obj.getErrorCode());
        } catch (NullCodeException e1) {
		} catch (InvalidKeyException e1) {
			try {
				LogController.getLogController().addLogMsg("debug","info",getClass().getName()+":"+"Error text is not present");
			} catch (RuntimeException e2) {
				e2.printStackTrace();
			}
		} catch (ResourceFileNotFoundException e) {
		
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		}
        try {
			LogController.getLogController().addLogMsg("debug","info",getClass().getName()+":"+"Error Message : "+strErrorMessage);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
        return strErrorMessage;
	}
	
}
