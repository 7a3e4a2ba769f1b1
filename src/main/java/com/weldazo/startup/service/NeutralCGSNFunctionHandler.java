package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CGSN;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

/**
 * Sends +CGSN to the UT and waits for its reply. One timeout budget covers both waiting for an
 * idle UT and waiting for the response.
 */
public class NeutralCGSNFunctionHandler implements FunctionHandler {
	
	InterfaceManager interfaceManager = InterfaceManager.getInstance();
	/**
	 * Held per instance and reset at the start of every processRequest call.
	 */
	private int m_nTimeOut = 0;
	private int m_nSleepPeriod = interfaceManager.getWaitPeriod();
	private static LogController m_logController = getLogger();
	
	/**
	 * Returns the shared LogController.
	 * @return - The LogController object.
	 */
	private static LogController getLogger()
	{
		LogController logCont = null;
		logCont = LogController.getLogController();
		return logCont;
	}

	public UTResponse processRequest(Object info) throws UTStateErrorException,UTStateFatalException, TimeOutException, ConnectionException{
		
		UTResponse utResponse = null;
		//create the CGSN command object.
		CGSN cmdCGSN = new CGSN();
		//assume that no data has been sent to the UT.
		boolean dataSent = false;
		//assume that the UT has not responded.
		boolean responseArrived = false;
		//assume that no data has been received from the UT.
		String receivedData = "";
		Response response = null;

		String mode = "";
		
		// Budget example: a timeout of 5000 with a wait period of 500 allows at most ten passes in
		// total, shared by both loops below.
		m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("CGSN");
		while(m_nTimeOut > 0)
		{
			//request permission to send data to the UT.
			UTState state = UTContext.requestToSend();
			//if the state is not IDLE, keep waiting till it is, up to the timeout period.
			if(!state.isIdle())
			{
				// Only BUSY sleeps. Any other non-idle state that does not throw still uses up one
				// wait period per pass without sleeping.
				if(state.isBusy())
				{
					try {
						Thread.sleep(m_nSleepPeriod);
					} catch (InterruptedException ie) {
						m_logController.addLogMsg("event", "error", ie.getMessage());
					}
				}
				//if the UT state is ASLEEP, throw the UTStateErrorException
				if(state.isAsleep())
				{
					// ASLEEP and ERROR both end the call with the same message id.
					throw new UTStateErrorException("MMI_9010");
				}
				else if(state.isError())
				{
					throw new UTStateErrorException("MMI_9010");
				}
				if (state.isFatal())
				{
					throw new UTStateFatalException("MMI_9011");
				}
				m_nTimeOut-=m_nSleepPeriod;
				continue;
			}

			// With no info the command runs in "exec" mode; otherwise the mode stays empty.
			if(info == null)
			{
				mode="exec";
			}
			
			//register to receive data solely for the +CGSN command.
			ResponseProcessor.register("+CGSN");
			//Execute the CGSN command.
            cmdCGSN.execute(mode,info,state);
			//change the flag since the command has been sent to the UT.
			dataSent = true;
			//break out from the loop.
			break;
		}
		//if the CGSN command could not be sent to the UT. it can only be so if it timed out.
		if(!dataSent)
		{
			//throw the TimeOutException.
			throw new TimeOutException("MMI_9012");
		}
		//wait till a response has been received.
		while(m_nTimeOut>0)
		{
			//check whether any response has arrived from the UT.
			boolean hasResponseCome = ResponseProcessor.hasResponseCome();
			// An interrupt only cuts this sleep short; the countdown continues as usual.
			if(!hasResponseCome)
			{
				//wait for the response to arrive.
				try {
					Thread.sleep(m_nSleepPeriod);
				} catch (InterruptedException ie) {
					//log the exception.
					m_logController.addLogMsg("event", "error", ie.getMessage());
				}
			}
			if(hasResponseCome)
			{
				//get the response from the UT.
				receivedData = ResponseProcessor.getResponse();
				//change the flag since a response has come.
				responseArrived = true;
				//break out from the loop.
				break;
			}
			// This loop only has what the send loop left of the budget. On timeout the UT is set
			// back to IDLE and response detection is disabled before the exception is thrown.
			m_nTimeOut-=m_nSleepPeriod;
		}
		//if a response did not arrive,then timeout must have occurred.
		if(!responseArrived)
		{
			//set back to IDLE state.
			UTContext.notify("IDLE");
			//disable the response detection flag to stop checking for further responses from the UT.
			ResponseProcessor.responseTimedOut(true);
			//throw the TimeOutException.
			throw new TimeOutException("MMI_9012");
		}
		//process the response and get the encapsulated response object.
		response = cmdCGSN.processResponse(receivedData);
		//check whether any errors flagged.
        if(response.hasErrors())
        {
               //create the UTResponse object.
                utResponse = new UTResponse(null,(String)((String)response.getError()));
        }
        else
        { 
              //create the UTResponse object.
                utResponse = new UTResponse(response.getResponse(),null);
        }

		// The UTResponse holds either the response or the error id; the other is always null.
		return utResponse;
	
	}

}
