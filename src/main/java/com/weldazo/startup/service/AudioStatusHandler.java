package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.ErrorMessageDisplayer;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.startup.bo.CSILInfo;
import com.weldazo.startup.ui.AudioScreen;

/**
 * This class handles the pre-configuration and the retrieval of the audio status.
 */
public class AudioStatusHandler {
	
	
	/*instance variable declarations*/
	
	
	private PDPRequestProcessor m_pdpRequestProcessor;
	/**
	 * The screen given at construction is refreshed with the CSIL data fetched by
	 * handleConfiguration.
	 */
	private AudioScreen m_audioScreen;

	
	/*constructor*/
	
	
	public AudioStatusHandler(AudioScreen audioScreen) {
		m_audioScreen = audioScreen;
		
	}
	
	/**
	 * This method fetches the CSIL details from the terminal and initiates refreshing of the audio screen.
	 */
	public void handleConfiguration() {
		
		String utName = "";
		String errorCode = "";
		
		/*initializing the instance variable*/
		m_pdpRequestProcessor = new PDPRequestProcessor();
		
		
		/*getting the current UT name for which the Audio status is to be displayed, from the session manager*/
		utName = getCurrentUTName();
		
		try{
			/*pushing a new request to fetch the audio status configuration*/
			UTResponse utResponse = m_pdpRequestProcessor.processRequest(utName, "CSIL");
			
			// There are three outcomes. An error is displayed, a CSILInfo refreshes the screen,
			// and any other response is only logged.
			if(utResponse.hasErrors()) {
				errorCode = (String) utResponse.getError();
				ErrorMessageDisplayer.displayMessage(errorCode);
			}
			else if (utResponse.getResponse() instanceof CSILInfo) {//If the response object is of the correct type
			CSILInfo csilInfo = (CSILInfo) utResponse.getResponse();
			m_audioScreen.refresh(csilInfo);
			}
			else {
				LogController.getLogController().addLogMsg(
						"debug",
						"info",
						this.getClass().getName()
								+ ":"
								+ "Response of AT_CSIL?"
								+ utResponse.getResponse());

			}
		} catch (UTStateFatalException ufe) {
			// Every failure is shown as a message and none is rethrown, so the caller cannot tell
			// success from failure.
			MessageHandler.displayMessage("MMI_9011");
		} catch (TimeOutException toe) {
			MessageHandler.displayMessage("MMI_9012");
		} catch (ConnectionException ce) {
			MessageHandler.displayMessage(ce.getMessage());
		} catch (BusinessException be) {
			MessageHandler.displayMessage(be.getMessage());
		}
	}
		
	
	
	/**
	 * This method gets the UT Name from the session manager.
	 * @return the name of the current UT
	 */
	private String getCurrentUTName() {
		
		String name = "";
		com.weldazo.security.service.SecurityManager securityManager = com.weldazo.security.service.SecurityManager
		.getSecurityManager();
		SessionInfo sessionInfo = securityManager.getSessionInfo();
		// The session info is used without a null check.
		name = sessionInfo.getUTName();
	return name;
}
}
