package com.weldazo.startup.event;

import com.weldazo.commonlib.EventHandler;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.startup.ui.LaunchPad;
import com.weldazo.util.service.StringUtilities;

/**
 * One-shot thread like the other handlers: one instance per _ITEMP event.
 */
public class ITEMPEventHandler extends Thread implements EventHandler{
	
	/**
	 * m_strReceivedData is Data received from Application
	 */
	private String m_strReceivedData = null;
	
	/**
	 * m_strParsedResponse is the string after removal of prefix and postfix characters
	 */
	private String m_strParsedResponse = null;
	
    Object obj;
	
    public static String warningMessage;
	
	/**
	 * Used to handle consecutive temp status i.e., 2 -> 3, 2 -> 1
	 */
	private static int s_stnPrevTempStatus = 0;
	
	/**
	 * This is the overridden method of class EventHandler
	 * on arrival of _ITEMP notification this method is responsible
	 * to update the status bar of Launch pad Screen
	 * @param Object obj corresponding to received object 
	 */
	@Override
	public void processEvent(Object obj)
	{
		this.obj=obj;
		start();
	}
	
	public void run()
	{	
		m_strReceivedData = (String) obj;
		m_strParsedResponse = m_strReceivedData;
		m_strParsedResponse = StringUtilities.removeBeginNewLine(m_strParsedResponse);
		
		m_strParsedResponse = StringUtilities.removeEndNewLine(m_strParsedResponse);
		
		m_strParsedResponse = StringUtilities.removeEndOK(m_strParsedResponse);
		
		m_strParsedResponse = m_strParsedResponse.trim();
		
		if (m_strParsedResponse.startsWith("_ITEMP: "))
		{
			final String TEMP_KEYWORD = "_ITEMP: ";
			int nTempKeyWordIndex = m_strParsedResponse.indexOf(TEMP_KEYWORD);		
			String parseStatus = 	m_strParsedResponse.substring
									(nTempKeyWordIndex + TEMP_KEYWORD.length());
			
			int nFirstIndex = parseStatus.indexOf(",");
			
			int nLastIndex;
			
			if ((nLastIndex = parseStatus.indexOf(",")) != -1)
			{
				// Only the text before the first comma is the status; "2,45" gives "2".
				parseStatus = parseStatus.substring(0, parseStatus.indexOf(","));
			}
			
			parseStatus = parseStatus.trim();
			
			handleTempStatus(parseStatus);
			
		}
	}
	
	/**
	 * This method is responsible to handle _ITEMP response
	 * the received paramter is integer indicates temp received from
	 * the application
	 * @param strTempStatus temperature status received from the application
	 */
	public void handleTempStatus(String strTempStatus)
	{
	 /* Each change of the temperature status builds an error code from the previous
	  * and the new status; an unchanged status displays nothing
	  */
		
		 try
		 {
			 int nStatus = (Integer.parseInt(strTempStatus));
			 
			 String strErrorCode = null;
			
			 synchronized (ITEMPEventHandler.class)
			 {
	 		 if(nStatus < s_stnPrevTempStatus)
	 		 {
	 			 // The code uses the neighbouring status, not the stored one. 1 to 0 gives
	 			 // "TEMP_10"; 3 to 2 gives "TEMP_32".
	 			 strErrorCode = "TEMP_" + (nStatus + 1) + nStatus;
	 		 }
			 else if (nStatus > s_stnPrevTempStatus)
			 {
				 // A jump from 0 to 3 still gives "TEMP_23", not "TEMP_03".
				 strErrorCode = "TEMP_" + (nStatus - 1) + nStatus;
			 }
			 else
			 {
				 // An unchanged status shows nothing and leaves the stored status as it is.
				 return;
			 }
			 // Stored even when no status zone exists. A status that does not parse shows MMI_9008
			 // and keeps the old value.
			 s_stnPrevTempStatus = nStatus;
			 }
			 
			 
		 	if (strErrorCode.equalsIgnoreCase("TEMP_10"))
		 	{
		 		if (LaunchPad.getStatusZone() != null)
		 		{
		 			/* Temperature status is OK hence temp warning icon need to hidden
		 			 * and temperature warning message no need to be displayed on the status bar 
		 			 */
		 			LaunchPad.getStatusZone().hideTempWarning();
		 			LaunchPad.getStatusZone().setStatusInfo(null, "");
		 		}
		 	}
		 	else if(strErrorCode.equalsIgnoreCase("TEMP_32")||strErrorCode.equalsIgnoreCase("TEMP_21"))
		 	{
        if (LaunchPad.getStatusZone() != null)
        	{
		 		    LaunchPad.getStatusZone().setStatusInfo(null, "");
		 			MessageHandler.displayMessage(strErrorCode);
        	}
		 	}	
		 	else
		 	{
		 		if (LaunchPad.getStatusZone() != null)
		 		{
		 			/* Peripheral devices are over heated and temperature warning icon need to displayed
		 			 * allong with the temperature warning message need to be displayed on the status bar 
		 			 */
		 			LaunchPad.getStatusZone().showTempWarning();
					MessageHandler.displayMessage(strErrorCode);
		 		}
		 	}
			 
			
		 }
		 catch (NumberFormatException nfEx)
		 {	/*
		 	 * If the received character is not valid need to display error
		 	 */
			MessageHandler.displayMessage("MMI_9008");

		 }
	}
}
