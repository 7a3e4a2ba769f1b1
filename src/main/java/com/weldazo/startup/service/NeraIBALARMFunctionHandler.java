/*
 * Sends the IBALARM command from the inmarsat command set and returns its parsed reply in a
 * UTResponse. Unlike the 3GPP handlers, it registers "_IBALARM" as the reply prefix.
 * processRequest waits for UTContext to report an idle terminal and then executes the command. A
 * null argument gives "exec" mode. It then waits for ResponseProcessor to deliver the reply, with
 * the "IBALARM" timeout as the combined budget for both waits.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.inmarsat.IBALARM;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

/**
 * @see com.weldazo.commonlib.FunctionHandler
 */

public class NeraIBALARMFunctionHandler implements FunctionHandler 
{
	// Member Objects
	InterfaceManager interfaceManager = InterfaceManager.getInstance();
	/**
	 * Countdown of this call's budget; it is not reset between the send wait and the reply wait.
	 */
	private int m_nTimeOut  = 0; 
	/**
	 * Polling interval, fixed when the handler is constructed.
	 */
	private int m_nSleepPeriod = interfaceManager.getWaitPeriod(); 
	private static LogController m_logController = getLogger();
	
	private static LogController getLogger() 
	{
		LogController logCont = null;
		logCont = LogController.getLogController();
		
		return logCont;
	}	
	
	/**
	  * This function Process the request by sending command to Equipment
	  * @param info : It is any Object either List or string which should  be sent to the command
	  * @return UTResponse
	  * @exception TimeOutException,UTStateErrorException,UTStateFatalException
	 */
	public UTResponse processRequest(Object info)throws UTStateErrorException, UTStateFatalException, TimeOutException,
		ConnectionException
	{
		UTResponse utResponse = null; 
		IBALARM cmdIBALARM = new IBALARM();	
		boolean dataSent = false;
		boolean responseArrived = false;
		String receivedData = "";
		Response response = null;
		String mode=  "";

		// Example: a 4000 budget with a 1000 wait period allows four charged passes across both
		// loops.
		m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("IBALARM");

		while ( m_nTimeOut > 0)
		{			
			UTState state = (UTState) com.weldazo.cif.service.UTContext.requestToSend();

			if (state.isIdle() == true)
			{
				
				// Null selects "exec"; any other argument keeps the initial mode and is passed to
				// execute as the command data.
				if(info == null )
				{
					mode = "exec";
			
				}
				
				// Registered before execute so the "_IBALARM" reply is already expected when it
				// arrives.
				ResponseProcessor.register("_IBALARM");
				cmdIBALARM.execute( mode, info, state);
				dataSent = true;
				break;
			}
			else if (state.isBusy() == true)
			{
				try 
				{
					// Busy terminal: sleep one interval; an interrupt is logged and the pass still
					// counts against the budget.
					Thread.sleep( m_nSleepPeriod );				
				} catch (InterruptedException ie) 
				{
					m_logController.addLogMsg("event","error",ie.getMessage());
				}				
			}
			
			// Asleep and error raise the error exception, fatal raises the fatal one; no command
			// is sent in these cases.
			if ( state.isAsleep() == true)
			{
				throw 	new UTStateErrorException ("MMI_9010");
			}
			else if(state.isError() == true) 
			{
				throw new UTStateErrorException("MMI_9010");
			}
			else if ( state.isFatal() == true)
			{
				throw new UTStateFatalException ("MMI_9011");
			}

			
			// The pass that sends breaks out before this line, so sending itself costs no budget.
			m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
			
		}	

		// No idle state was seen before the budget ran out.
		if (dataSent == false)
			throw new TimeOutException("MMI_9012");

		while ( m_nTimeOut > 0)
		{
			// A reply found at once is read without sleeping.
			boolean hasResponseCome = ResponseProcessor.hasResponseCome();
			if (hasResponseCome == false)
			{
				try 
				{
					Thread.sleep( m_nSleepPeriod );
					
				} 
				catch (InterruptedException ie) 
				{

					m_logController.addLogMsg("event","error",ie.getMessage());
				}
			}

			if ( hasResponseCome == true)
			{				
				receivedData = ResponseProcessor.getResponse();
				responseArrived =  true;	
				break;
			}

			m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
			
		}

		if ( responseArrived == false)
		{		
			// The context is set back to "IDLE" and the pending reply is marked timed out before
			// the timeout exception leaves.
			com.weldazo.cif.service.UTContext.notify("IDLE");
			ResponseProcessor.responseTimedOut(true);					
			throw new TimeOutException("MMI_9012");
		}

		// Parsed by the same IBALARM object that sent the request.
		response = cmdIBALARM.processResponse(receivedData);
	
		// One UTResponse field is set: the error text if parsing reported errors, otherwise the
		// response.
		if (response.hasErrors() == true)
			utResponse = new UTResponse(null,(String)response.getError());
		else
			utResponse = new UTResponse(response.getResponse(),null);

		return utResponse;			
	}

}
