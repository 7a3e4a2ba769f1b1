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
 * Sends the E command in set mode once the unit is idle, then polls for its reply.
 */
public class HNSE0FunctionHandler implements FunctionHandler{

	InterfaceManager interfaceManager = InterfaceManager.getInstance();
	/**
	 * processRequest always overwrites this with the "E" timeout, so this initial value never
	 * limits a request.
	 */
	private int m_nTimeOut = interfaceManager.getTimeOutPeriod(); 
	/**
	 * Fixed per instance. It must be positive, as it is the only amount taken off the budget in
	 * either loop.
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
/** HNSE0FunctionHandler - processRequest
* 
* Processes a request for the E command. This class creates an E object
* and executes it in set mode.
* <BR> 
* The received response string is passed to the E object's
* <i> processResponse </i>, and the result is returned as a UTResponse.
* <BR> 
* @param Object Data needed to process the request.
* @return UTResponse Response for Configuration Commands.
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
		E cmdE = new E();
		boolean dataSent = false; 				// true if the data has been sent
		boolean responseArrived = false;		// true if a response arrived
		String receivedData = ""; 				// stores the response string
		Response response = null;
		UTState state;
		String mode = "";

		m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("E");

		// The budget is in milliseconds and shared by both loops. With a timeout of 1500 and a
		// wait of 500, one busy retry leaves 1000, giving at most two reply polls. A timeout of
		// zero or less throws before sending.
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
			            // Logged only; an interrupt does not end the request.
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

				// Busy and any non-idle state not checked above both land here. Only busy has
				// slept, yet each loses one wait period.
				m_nTimeOut = (m_nTimeOut - m_nSleepPeriod);
				continue;
			}//endif
			
			// both cases send a set command
			if(info == null )
			{
				// info is passed to execute as given, null included.
				mode = "set";
			}
			else
			{
				mode = "set";
			}
			
			// Registered before execute, so the expected prefix exists before the command goes
			// out.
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
			
			// A reply that arrives during the last sleep is not read. The budget hits zero first
			// and the timeout branch runs.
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
			// The context goes back to IDLE and the processor is flagged before the throw, since
			// nothing follows it.
			ResponseProcessor.responseTimedOut(true);
			throw new TimeOutException("MMI_9012");
		}

		//...process the received data wrt this command ...
		response = cmdE.processResponse(receivedData);
       
	    // create a UTResponse object
		if(response.hasErrors()){
			// Only one of response or error is set in the result.
			utResponse = new UTResponse(null,response.getError());
		}else{
			utResponse = new UTResponse(response.getResponse(),null);
		}

		return utResponse;
	}

}
