package com.weldazo.startup.event;

import com.weldazo.cnm.service.CGEVEventHandlerHelper;
import com.weldazo.cnm.service.utility.NeraSoftwareVersionUtility;
import com.weldazo.commonlib.EventHandler;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.util.service.StringUtilities;

import java.util.Vector;

/**
 * This class handles the CGEV event shown in the ttyUSB0
 * 
 * The first token after the "CGEV:" tells about the action type whether it is
 * an activation, deactivation or modification event.
 * The event can be initiated by the network or by the MT. 
 * The activate,deactivate or modify may either be successful or may be failed.
 * 
 * Based on the action specified the UI is notified with string containing 
 * the corresponding error message
 * */
public class CGEVEventHandler extends Thread implements EventHandler {
    
	private String m_strReceivedData;
	private String m_strParsedResponse;
    CGEVEventHandlerHelper cgevHandler = new CGEVEventHandlerHelper(); 
    public static String warningMessage; 
    Object obj = null;

    /**
     * Constructor
     */
    public CGEVEventHandler() {
	}
	/**
     * This function is used to process the event
     */
    public void processEvent(Object object){
    	// Thread.start() may be called only once per instance, so each CGEV event needs a new
    	// handler; a second processEvent on the same object throws IllegalThreadStateException.
    	this.obj = object;
    	start();
    }

    /**
     * run method of the thread 
     * Parsing will be done in this class 
     *  
     */
    public void run() {
		// The event object must be a String, or this cast throws ClassCastException and the thread
		// ends without a popup.
		m_strReceivedData = (String)this.obj;
		m_strParsedResponse = StringUtilities.removeBeginNewLine(m_strReceivedData);
		m_strParsedResponse = StringUtilities.removeEndNewLine(m_strParsedResponse);
		m_strParsedResponse = StringUtilities.removeEndOK(m_strParsedResponse);
		LogController.getLogController().addLogMsg("debug", "info", 
				this.getClass().getName()+":"+m_strParsedResponse);
		// Lines not beginning with "+CGEV: " are ignored. Because of this check beginIndex below
		// is always 0.
		if ( m_strParsedResponse.startsWith("+CGEV: ")) {
			int beginIndex = m_strParsedResponse.indexOf("+CGEV: ");
			String parseStatus = m_strParsedResponse.substring(beginIndex + ("+CGEV: ").length());
			
			int nIndex = -1;
			String pdpType ="";
			String pdpAddr = "";
			String connType = "";
    		String [] searchToken = {"REJECT", "NW REACT", "ME DEACT", 
    				"NW DEACT", "NW DETACH", "ME DETACH", "NW CLASS", "ME CLASS","ME ACTIV"};
    		System.out.println("+++++++In CGEVEventHandler, the string to decide CGEV action is "+ parseStatus);
    		// Every pass tests the same trimmed text, so the first pass decides nIndex. nIndex is
    		// a position in searchToken, e.g. "NW DETACH" gives 4.
    		for(int index =0; index<searchToken.length; index++){
                parseStatus = parseStatus.trim();
                // REJECT is tested first. For ME and NW, DEACT is tested before DETACH and CLASS.
                // The search starts at offset 3, just past "ME " or "NW ".
                if(parseStatus.startsWith("REJECT")){
                	nIndex = 0;
                	break;
                }else if(parseStatus.startsWith("ME")){
                	if( parseStatus.indexOf("DEACT", 3) != -1){
                		nIndex = 2;
                		break;
                	}else if(parseStatus.indexOf("DETACH", 3) != -1){
                		nIndex = 5;
                		break;
                	}else if(parseStatus.indexOf("CLASS", 3) != -1){
                		nIndex = 7;
                		break;
                	}else if(parseStatus.indexOf("ACTIV", 3) != -1){
                		nIndex = 8;
                		break;
                	}
                }else if(parseStatus.startsWith("NW")){
                	if( parseStatus.indexOf("DEACT", 3) != -1){
                		nIndex = 3;
                		break;
                	}else if(parseStatus.indexOf("DETACH", 3) != -1){
                		nIndex = 4;
                		break;
                	}else if(parseStatus.indexOf("CLASS", 3) != -1){
                		nIndex = 6;
                		break;
                	}else if(parseStatus.indexOf("REACT", 3) != -1){
                		nIndex = 1;
                		break;
                	}
                }
    			LogController.getLogController().addLogMsg("debug", "info", 
    					this.getClass().getName()+":"+" ++++++In CGEVEventhHandler, the index is "+nIndex);
			}
			// If no action matched, nIndex stays -1 and no case runs. parseStatus then still holds
			// the trimmed event text, and that text is what the popup shows.
			switch(nIndex){
			case 0:
				// The remainder after "+CGEV: REJECT " must contain a comma. Without one,
				// substring(0, -1) throws and nothing is notified.
				parseStatus = m_strParsedResponse.substring(beginIndex + ("+CGEV: REJECT ").length());
				pdpType = parseStatus.substring(0, parseStatus.indexOf(","));
				pdpType = pdpType.trim();
				pdpType = StringUtilities.removeDoubleQuotes(pdpType);
				
				// pdpType is the text before the first comma and pdpAddr is everything after it,
				// so any further commas stay in the address.
				beginIndex = parseStatus.indexOf(",");
				pdpAddr = parseStatus.substring(beginIndex+1);
				pdpAddr = pdpAddr.trim();
				pdpAddr = StringUtilities.removeDoubleQuotes(pdpAddr);
				cgevHandler.notifyRejection(pdpType, pdpAddr);
				//If e.g. Dial-up IPv4 is selected "QStartIPV4" is sent to ECM, and REJECT is received.
				//MMI_5001 (Connection error)
				parseStatus = "MMI_5001";
				break;
			case 1:
				parseStatus = m_strParsedResponse.substring(beginIndex + ("+CGEV: NW REACT ").length());
				// The list needs at least two groups for get(1). connType stays "" when only two
				// are present.
				Vector list = StringUtilities.getGroupedList(parseStatus);
				LogController.getLogController().addLogMsg("debug", "info", 
						this.getClass().getName()+":"+ list);
				pdpType = (String)list.get(0);
                pdpType = pdpType.trim();
                pdpType = StringUtilities.removeDoubleQuotes(pdpType);
                
                pdpAddr = (String)list.get(1);
                pdpAddr = pdpAddr.trim();
                pdpAddr = StringUtilities.removeDoubleQuotes(pdpAddr);
                
                if(list.size() > 2){				
					connType = (String)list.get(2);
					connType = connType.trim();
					connType = StringUtilities.removeDoubleQuotes(connType);
                }
                cgevHandler.notifyNetworkReactivation(pdpType, pdpAddr, connType);
				//If QStartIPV4 has been activated (CGACT and CGPADDR), 
				//eg +CGEV: NW REACT "IP",""203.0.113.1""
				//Mo xyz (Session re-established)
                
                parseStatus = "MMI_5002";
                break;
			case 2:
				parseStatus = m_strParsedResponse.substring(beginIndex + ("+CGEV: ME DEACT ").length());
				System.out.println("In CGEVEventHandler, the unsolic response is "+parseStatus);
				// Only the "Nera" terminal type takes the version check. All others use the
				// grouped format.
				if(com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getUTName().equalsIgnoreCase("Nera")){
					NeraSoftwareVersionUtility neraversion = new NeraSoftwareVersionUtility();
				    String neraCGEVCorrectSWVersion = neraversion.getSoftwareVersion();
				    // 11200 is the default when the version string is not a number, which sends
				    // that case to the grouped branch.
				    int neraSWVersion = 11200;
				    try{
				    	neraSWVersion = Integer.parseInt(neraCGEVCorrectSWVersion); 
				    }catch(NumberFormatException numbExp){}
				    
					if(neraSWVersion < 11200)
	                {
	                    // older Nera software sends "IP <address>,<connection>" without grouping
	                    String trimmedStatus = parseStatus.trim();
	                    // Here the remainder must also contain a comma, or substring(0, -1)
	                    // throws.
	                    int commaIndex = trimmedStatus.indexOf(",");
	                    String ipAddr = trimmedStatus.substring(0, commaIndex);
	                    int ipIndex = ipAddr.indexOf("IP");
	                    if(ipIndex != -1){       	
	                    	pdpType = "IP";
	                    	// Offset 3 skips "IP " (two letters and a space). When "IP" is absent,
	                    	// pdpType and pdpAddr stay "".
	                    	pdpAddr = ipAddr.substring(3);
	                    	
	                    }
	                    connType = trimmedStatus.substring(commaIndex + 1);
	                }
					else
					{
						list = StringUtilities.getGroupedList(parseStatus);
						LogController.getLogController().addLogMsg("debug", "info", 
								this.getClass().getName()+":"+ list);
						pdpType = (String)list.get(0);
		                pdpType = pdpType.trim();
		                pdpType = StringUtilities.removeDoubleQuotes(pdpType);
		                
		                pdpAddr = (String)list.get(1);
		                pdpAddr = pdpAddr.trim();
		                pdpAddr = StringUtilities.removeDoubleQuotes(pdpAddr);
		                
		                if(list.size() > 2){				
							connType = (String)list.get(2);
							connType = connType.trim();
							connType = StringUtilities.removeDoubleQuotes(connType);
		                }
					}
				}
				else
				{
					list = StringUtilities.getGroupedList(parseStatus);
					LogController.getLogController().addLogMsg("debug", "info", 
							this.getClass().getName()+":"+ list);
					pdpType = (String)list.get(0);
	                pdpType = pdpType.trim();
	                pdpType = StringUtilities.removeDoubleQuotes(pdpType);
	                
	                pdpAddr = (String)list.get(1);
	                pdpAddr = pdpAddr.trim();
	                pdpAddr = StringUtilities.removeDoubleQuotes(pdpAddr);
	                
	                if(list.size() > 2){				
						connType = (String)list.get(2);
						connType = connType.trim();
						connType = StringUtilities.removeDoubleQuotes(connType);
	                }
				}

                cgevHandler.notifyMEDeactivation(pdpType.trim(), pdpAddr.trim(), connType.trim());
				//If e.g. Dial-up IPv4 is active and CGACT is received thus PDP contexts are de-activated,
				//the quick start will also be stopped
                parseStatus = "MMI_5003 ";
                 break;
			case 3:
				LogController.getLogController().addLogMsg("debug", "info", 
						this.getClass().getName()+":"+"In the NW deact");
				parseStatus = m_strParsedResponse.substring(beginIndex + ("+CGEV: NW DEACT ").length());
				list = StringUtilities.getGroupedList(parseStatus);
				LogController.getLogController().addLogMsg("debug", "info", 
						this.getClass().getName()+":"+ list);
				
				pdpType = (String)list.get(0);
                pdpType = pdpType.trim();
                pdpType = StringUtilities.removeDoubleQuotes(pdpType);
                
                pdpAddr = (String)list.get(1);
                pdpAddr = pdpAddr.trim();
                pdpAddr = StringUtilities.removeDoubleQuotes(pdpAddr);
                
                if(list.size() > 2){				
					connType = (String)list.get(2);
					connType = connType.trim();
					connType = StringUtilities.removeDoubleQuotes(connType);
                }
                cgevHandler.notifyNetworkDeactivation(pdpType, pdpAddr, connType);
				//If e.g. Dial-up IPv4 is active and NW deactivates the PDP context(s),
				//the quick start will also be stopped
                parseStatus = "MMI_5004";
                 break;
			case 4:
				LogController.getLogController().addLogMsg("debug", "info", 
						this.getClass().getName()+":"+"In the NW DETACH");
				// Detach and class events carry no parameters that are used, so only the
				// notification and the key are set.
				cgevHandler.notifyNetworkDetach();
				//If e.g. Dial-up IPv4 is active and NW detaches the PDP context(s),
				//the quick start will also be stopped
                //NW detach/reattach(if detached)
                parseStatus = "MMI_5005";
                 break;
			case 5:
				LogController.getLogController().addLogMsg("debug", "info", 
						this.getClass().getName()+":"+"In the ME DETACH");
				cgevHandler.notifyMEDetach();
				//If e.g. QStartIPV4 is ongoing and the dial-up connection ends, the timer function ends
				//the Quick start(i.e. stopping QSTARTIPV4 and ending session).
                //dis-connection/re-connection(if disconnected)
				parseStatus = "MMI_5006";
                break;
			case 6:
                //Re-attach and resume
                parseStatus = "MMI_5007";
                 break;
			case 7:
				parseStatus ="MMI_5008";
                 break;
			case 8:
				// This prefix has no trailing space, so the remainder passed to getGroupedList
				// begins with the separator space.
				parseStatus = m_strParsedResponse.substring(beginIndex + ("+CGEV: ME ACTIV").length());
				System.out.println("In CGEVEventHandler, the unsolic response is "+parseStatus);
				list = StringUtilities.getGroupedList(parseStatus);
				LogController.getLogController().addLogMsg("debug", "info", 
						this.getClass().getName()+":"+ list);			
				pdpType = (String)list.get(0);
                pdpType = pdpType.trim();
                pdpType = StringUtilities.removeDoubleQuotes(pdpType);
                
                pdpAddr = (String)list.get(1);
                pdpAddr = pdpAddr.trim();
                pdpAddr = StringUtilities.removeDoubleQuotes(pdpAddr);
                
                if(list.size() > 2){				
					connType = (String)list.get(2);
					connType = connType.trim();
					connType = StringUtilities.removeDoubleQuotes(connType);
                }
                cgevHandler.notifyMEActiv(pdpType.trim(), pdpAddr.trim(), connType.trim());
				//The ME has activated a PDP context
                parseStatus = "MMI_5003 ";
                 break;
			}
			// The helper notifications above are made in every case. Only the popup depends on
			// this static flag.
			if(CGEVEventHandlerHelper.m_bDisplayPOPUP)
			    MessageHandler.displayMessage(parseStatus);
		}
	}
}
