package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.inmarsat.IBALARM;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

/** HNSIBALARMFunctionHandler - processRequest
* 
* @param Object Data needed to process the request; null sends an exec command.
* @return UTResponse Response for IBALARM Commands.
* 
* @see com.weldazo.cif.service.InterfaceManager
* @see com.weldazo.cif.service.ResponseProcessor
* @see com.weldazo.cif.service.UTContext
* @see com.weldazo.commonlib.UTResponse
*/
public class HNSIBALARMFunctionHandler implements FunctionHandler{
	InterfaceManager interfaceManager = InterfaceManager.getInstance();
	private int m_nTimeOut = 0; 
	/**
	 * Read at construction. It must be positive: zero leaves the budget unchanged, so a busy unit
	 * loops forever.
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
	 * Sends IBALARM once the unit is idle and polls for the "_IBALARM" reply. Both waits draw on
	 * the IBALARM timeout.
	 */
	public UTResponse processRequest (Object info)
	throws UTStateErrorException,
			   UTStateFatalException, TimeOutException,ConnectionException {

		UTResponse utResponse = null;
		IBALARM cmdIBALARM = new IBALARM();
		boolean dataSent = false; 				// true if the data has been sent
		boolean responseArrived = false;		// true if a response arrived
		String receivedData = ""; 				// stores the response string
		Response response = null;
		UTState state;
		String mode = "";

		m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("IBALARM");

		// The budget is in milliseconds. With a timeout of 2500 and a wait of 500, two busy
		// retries leave 1500, allowing three reply polls. A timeout of zero or less throws before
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
			            // The interrupt is logged and otherwise ignored.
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
				// slept, yet both are charged one wait period.
				m_nTimeOut = (m_nTimeOut - m_nSleepPeriod);
				continue;
			}//endif
			
			// Null sends exec. Any non-null value leaves mode as the empty string.
			if(info == null )
			{
				mode = "exec";
			}
			
			// Registered before execute, so the prefix is in place when the command goes out.
			ResponseProcessor.register("_IBALARM");
			cmdIBALARM.execute(mode,info,state);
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
			
			// A reply that arrives during the final sleep is not read. The budget reaches zero and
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
			// The context is reset and the processor flagged before the throw, which ends the
			// method.
			ResponseProcessor.responseTimedOut(true);
			throw new TimeOutException("MMI_9012");
		}

		//...process the received data wrt this command ...
		response = cmdIBALARM.processResponse(receivedData);
       
	    // create a UTResponse object
		if(response.hasErrors()){
			// Exactly one of response or error is passed.
			utResponse = new UTResponse(null,(String)response.getError());
		}else{
			utResponse = new UTResponse(response.getResponse(),null);
		}

		return utResponse;
	}
}
