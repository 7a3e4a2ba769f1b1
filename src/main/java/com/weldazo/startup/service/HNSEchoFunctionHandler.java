package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.E;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

/**
 * Sends one E command once the unit is idle and polls for the "+E" reply. Both waits use the "E"
 * timeout budget.
 */
public class HNSEchoFunctionHandler implements FunctionHandler
{
    InterfaceManager interfaceManager = InterfaceManager.getInstance();
	private int m_nTimeOut = 0; 
	/**
	 * Read once per instance. A zero wait would never reduce the budget, so a busy unit would be
	 * retried without end.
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
* HNSEchoFunctionHandler - processRequest
* 
* @param Object Data needed to process the request; a non-null object
*               sends a set command.
* @return UTResponse Response for Configuration Commands.
* 
* @see com.weldazo.cif.service.InterfaceManager
* @see com.weldazo.cif.service.ResponseProcessor
* @see com.weldazo.cif.service.UTContext
* @see com.weldazo.commonlib.UTResponse
*/
	public UTResponse processRequest (Object info)
	throws UTStateErrorException,
			   UTStateFatalException, TimeOutException,ConnectionException 
	{

		UTResponse utResponse = null;
		E cmdE = new E();
		boolean dataSent = false; 				// true if the data has been sent
		boolean responseArrived = false;		// true if a response arrived
		String receivedData = ""; 				// stores the response string
		Response response = null;
		UTState state;
		String mode = "";

		m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("E");

		// The budget is in milliseconds. With a timeout of 2000 and a wait of 500, three busy
		// retries leave 500, which is one reply poll. A timeout of zero or less throws
		// TimeOutException without sending.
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
			            // The interrupt is only logged, and the loop continues as if the sleep had
			            // finished.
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

				// Busy and any other unhandled non-idle state both reach this line. Only busy
				// slept, but each costs one wait period.
				m_nTimeOut = (m_nTimeOut - m_nSleepPeriod);
				continue;
			}//endif
			
			// Null info keeps mode as the empty string. A non-null value sends set.
			if(info != null )
			{
				mode = "set";
			}
			
			// Registered ahead of execute, so the prefix is in place when the command is sent.
			ResponseProcessor.register("+E");
			cmdE.execute(mode,info,state);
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
			
			// Polling happens once per period. A reply that comes in during the final sleep is not
			// read.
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
			// IDLE is restored and the processor flagged before the throw ends the method.
			ResponseProcessor.responseTimedOut(true);
			throw new TimeOutException("MMI_9012");
		}

		//...process the received data wrt this command ...
		response = cmdE.processResponse(receivedData);
       
	    // create a UTResponse object
		if(response.hasErrors()){
			// The result carries either the error or the parsed response, not both.
			utResponse = new UTResponse(null,response.getError());
		}else{
			utResponse = new UTResponse(response.getResponse(),null);
		}

		return utResponse;
	}

}
