package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.startup.bo.UTInfoObject;

/**
 * This class gathers and holds the information about the UT.
 * 
 *
 */
public class InfoHandler {
	/**
	 * Shared by all instances and replaced on every run of getUTInfo(), whether the run completes
	 * or ends early.
	 */
	private static UTInfoObject s_stutInfoObject = null;
	com.weldazo.security.service.SecurityManager securityManager = com.weldazo.security.service.SecurityManager.getSecurityManager();
	SessionInfo sessionInfo = securityManager.getSessionInfo();
	/**
	 * This method is used to get the information about UT
	 * 
	 */
	public UTInfoObject getUTInfo() {

		/*
		 * Short delay before the UT info gathering starts.
		 */
		try {
			// Pause of one second before the first command is sent.
			Thread.sleep(1000);
		} catch (Exception e) {
			e.printStackTrace();
		}

		/*
		 * Clean the previous response
		 */
		if (ResponseProcessor.hasResponseCome()) {
			System.err.println(ResponseProcessor.getResponse());
		}
		
		/*
		 * Turning ECHO off
		 */
		getUTInfo("E0");

		
		sessionInfo.getUTName();
		
		String strManufacture = getUTInfo("CGMI");
		// An empty manufacturer string ends gathering early. The stored info then holds only empty
		// fields, and no further command is sent.
		if (strManufacture.equalsIgnoreCase("")) {
			s_stutInfoObject = new UTInfoObject(strManufacture, "", "", "", "");
			return s_stutInfoObject;
		}
		
		sessionInfo.setLastCGMIResponse(strManufacture);
		
		
		String strModel = getUTInfo("CGMM");
		sessionInfo.setLastCGMMResponse(strModel);
		String strRevision = getUTInfo("CGMR");

		String strSINo = getUTInfo("CGSN");
		// The subscriber id is always left empty here.
		String strSubsId = "";
		s_stutInfoObject = new UTInfoObject(strManufacture, strModel, strRevision, strSINo,strSubsId);
		return s_stutInfoObject;
	}
	
	/**
	 * This method will return the UT info last obtained from the device
	 * 
	 * @return UTInfoObject holding data as follows:
	 * 
	 * manufacturer, model, revision, serial number, subscriber id
	 */
	public static UTInfoObject getCurrentUTInfo(){
		return s_stutInfoObject;
	}
	
	/**
	 * This method will set the UT info
	 * @param info sets the argument information
	 */
	
	public static void setCurrentUTInfo(UTInfoObject info){
		s_stutInfoObject = info;
	}

	/**
	 * This method is used to request command for UT Info.
	 * 
	 * @param serviceName of the command
	 * @return gets command specific UT info
	 */
	public String getUTInfo(String serviceName) {
		// Returns an empty string on any error, a null response or a BusinessException. Errors are
		// logged with the service name in front.
		StartupServiceProcessor startupServiceProcessor = new StartupServiceProcessor();
		UTResponse utResponse = null;
		String strResponse = "";
		String strError = null;

		try {
			utResponse = startupServiceProcessor.process(serviceName, null);
			if (utResponse != null) {
				if (utResponse.hasErrors()) {
					strError = (String) utResponse.getError();
				} else {
					strResponse = (String) utResponse.getResponse();
				}
			}
		} catch (UTStateFatalException utsfEx) {
			strError = utsfEx.getMessage();
		} catch (TimeOutException toEx) {
			strError = toEx.getMessage();
		} catch (ConnectionException cEx) {
			strError = cEx.getMessage();
		} catch (BusinessException be) {
			strError = be.getMessage();
		}
		if (strError != null) {
			// Failures while building or writing the log message are ignored.
			try {
				String strErrorMessage = serviceName + ": " + MessageController.getMessage(strError);
				LogController.getLogController();
				LogController.addLogMsg("event","error",strErrorMessage);
			} catch (Exception e) {
			}
		}
		return strResponse;
	}
}
