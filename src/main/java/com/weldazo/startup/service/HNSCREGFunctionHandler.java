package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CREG;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

/**
 * Sends one CREG command once the unit is idle, then polls for the reply. Both waits share the
 * budget taken from the CREG timeout.
 */
public class HNSCREGFunctionHandler implements FunctionHandler{

	InterfaceManager interfaceManager = InterfaceManager.getInstance();
	private int m_nTimeOut = 0; 
	/**
	 * Read at construction only. It must be positive: with zero, the budget never shrinks and a
	 * busy unit is retried forever.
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
* HNSCREGFunctionHandler - processRequest
* 
* @param Object Data needed to process the request; a non-null object
*               sends a set command.
* @return UTResponse Response for CREG Command.
* 
* @see com.weldazo.cif.service.InterfaceManager
* @see com.weldazo.cif.service.ResponseProcessor
* @see com.weldazo.cif.service.UTContext
* @see com.weldazo.commonlib.UTResponse
*/
	public UTResponse processRequest (Object info)
	throws UTStateErrorException,
			   UTStateFatalException, TimeOutException,ConnectionException {

		UTResponse utResponse = null;
		CREG cmdCREG = new CREG();
		boolean dataSent = false; 				// true if the data has been sent
		boolean responseArrived = false;		// true if a response arrived
		String receivedData = ""; 				// stores the response string
		Response response = null;
		UTState state;
		String mode = "";

		m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("CREG");

		// The budget is in milliseconds. With a timeout of 3000 and a wait of 1000, one busy retry
		// leaves 2000, so at most two reply polls follow. A timeout of zero or less throws before
		// anything is sent.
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
			            // The interrupt is logged and ignored. The retry and the budget deduction
			            // still happen.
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

				// Reached for busy and for any other unhandled non-idle state. Only busy has
				// slept, but both are charged one wait period.
				m_nTimeOut = (m_nTimeOut - m_nSleepPeriod);
				continue;
			}//endif
			
			// Null info leaves mode as the empty string. Only a non-null value sends set.
			if(info != null )
			{
				mode = "set";
			}
			
			// The prefix is registered ahead of execute, so it is set before the command is sent.
			ResponseProcessor.register("+CREG");
			cmdCREG.execute(mode,info,state);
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
			
			// The reply is checked once per wait period. One arriving during the final sleep is
			// missed, and the timeout branch runs.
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
		response = cmdCREG.processResponse(receivedData);
       
	    // create a UTResponse object
		if(response.hasErrors()){
			// Either the error or the parsed response is passed, never both.
			utResponse = new UTResponse(null,response.getError());
		}else{
			utResponse = new UTResponse(response.getResponse(),null);
		}

		return utResponse;
	}

}
