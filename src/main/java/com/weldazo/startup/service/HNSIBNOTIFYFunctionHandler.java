package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.inmarsat.IBNOTIFY;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

/** HNSIBNOTIFYFunctionHandler - processRequest
* 
* @param Object Data needed to process the request; a non-null object
*               sends a set command.
* @return UTResponse Response for IBNOTIFY Commands.
* 
* @see com.weldazo.cif.service.InterfaceManager
* @see com.weldazo.cif.service.ResponseProcessor
* @see com.weldazo.cif.service.UTContext
* @see com.weldazo.commonlib.UTResponse
*/
public class HNSIBNOTIFYFunctionHandler implements FunctionHandler{
	InterfaceManager interfaceManager = InterfaceManager.getInstance();
	private int m_nTimeOut = 0; 
	/**
	 * Fixed at construction. It must be positive, since it is all that is subtracted from the
	 * budget. With zero, a busy unit is retried forever.
	 */
	private int m_nSleepPeriod = interfaceManager.getWaitPeriod();
    private static LogController m_logController = getLogger();

	/**fetches LogController object */
    private static LogController getLogger()
    {
        LogController logCont = null;
        logCont = LogController.getLogController();
        return logCont;
    }
	/**
	 * Sends IBNOTIFY once the unit is idle and polls for the "_IBNOTIFY" reply. Both waits share
	 * the IBNOTIFY timeout.
	 */
	public UTResponse processRequest (Object info)
	throws UTStateErrorException,
			   UTStateFatalException, TimeOutException,ConnectionException {

		UTResponse utResponse = null;
		IBNOTIFY cmdIBNOTIFY = new IBNOTIFY();
		boolean dataSent = false; 				// true if the data has been sent
		boolean responseArrived = false;		// true if a response arrived
		String receivedData = ""; 				// stores the response string
		Response response = null;
		UTState state;
		String mode = "";

		m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("IBNOTIFY");

		// The budget is in milliseconds. With a timeout of 2000 and a wait of 1000, one busy retry
		// leaves 1000, which is a single reply poll. A timeout of zero or less throws without
		// sending.
		while(m_nTimeOut > 0)
		{
			//... get the UTContext utility. Check validity and proceed.			
			state = UTContext.requestToSend(); 
			
			//... if not in IDLE state check again later 
			if(!state.isIdle())
			{ 
				if (state.isBusy())
				{				
					try{
						Thread.sleep(m_nSleepPeriod);
					}catch(InterruptedException ie)
					{
			            // Only logged; an interrupt does not stop the request.
			            m_logController.addLogMsg("event", "error", ie.getMessage());    
					}		
				}
				//...If NOT IDLE state else throw UTStateErrorException ...
				if (state.isAsleep())			
					throw new UTStateErrorException("MMI_9010");
				else if (state.isError())
					throw new UTStateErrorException("MMI_9010");
				else if (state.isFatal())
					throw new UTStateFatalException("MMI_9011");

				// Busy and any non-idle state not matched above both get here. Only busy slept,
				// but each loses one wait period.
				m_nTimeOut = (m_nTimeOut - m_nSleepPeriod);
				continue;
			}//endif
			
			// A non-null value sends set. Null leaves mode as the empty string.
			if(info != null )
			{
				mode = "set";
			}
			
			// The prefix is registered ahead of execute, so it exists before the command is sent.
			ResponseProcessor.register("_IBNOTIFY");
			cmdIBNOTIFY.execute(mode,info,state);
			dataSent = true;				
			break;

		}//end of while()

		/*If after trying all the timeout iterations still the data has not 
		* been sent then throw a TimeOutException.
		*/
		if(!dataSent) throw new TimeOutException("MMI_9012");

		/*Now wait for the response to arrive from MS */
		while(m_nTimeOut > 0)
		{
			/* loop and check until a response is received or..
			* poll the ResponseProcessor to see if a response has been
			* received.
			*/
			boolean bRespCome = ResponseProcessor.hasResponseCome();			
			if(!bRespCome) // no need to go to sleep if already met
			{
				try{
					Thread.sleep(m_nSleepPeriod);
				}catch(InterruptedException ie)
				{
		            m_logController.addLogMsg("event", "error", ie.getMessage());     
				}	
			}
			
			// The reply is checked once per period. One landing in the last sleep is missed, and
			// the timeout branch runs.
			if(bRespCome)
			{		
				receivedData = ResponseProcessor.getResponse();
				responseArrived = true;
				break;
			}else{				
				m_nTimeOut = (m_nTimeOut - m_nSleepPeriod);
				continue;
			}			

		}//end of while()

		/*If after trying all of the below timeout iterations, if still no response
		* is received, throw TimeOutException.
		*/
		if (!responseArrived)
		{
			// if you have thrown away the response, 
			// then set the mode to idle.
			UTContext.notify("IDLE");
			// IDLE is restored and the processor flagged before throwing, as the throw ends the
			// method.
			ResponseProcessor.responseTimedOut(true);
			throw new TimeOutException("MMI_9012");
		}

		//...process the received data wrt this command ...
		response = cmdIBNOTIFY.processResponse(receivedData);
       
	    // create a UTResponse object
		if(response.hasErrors()){
			// The result holds either the error or the parsed response, never both.
			utResponse = new UTResponse(null,(String)response.getError());
		}else{
			utResponse = new UTResponse(response.getResponse(),null);
		}

		return utResponse;
	}
}
