/*
 * Sends the CREG command and wraps the terminal's parsed reply in a UTResponse. A non-null
 * argument makes it a set request, and null leaves the initial mode. processRequest has two
 * polling phases sharing one budget from the "CREG" timeout setting. The first phase waits on
 * UTContext for an idle terminal and then registers "+CREG" and executes. The second waits on
 * ResponseProcessor for the reply, which the same CREG object parses.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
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
 * @see com.weldazo.commonlib.FunctionHandler
 */

public class NeraCREGFunctionHandler implements FunctionHandler 
{
	// Member Objects
	InterfaceManager interfaceManager = InterfaceManager.getInstance();
	/**
	 * Budget left for this call; it carries from the send phase into the receive phase rather than
	 * being reset between them.
	 */
	private int m_nTimeOut  = 0; 
	/**
	 * Sleep length per poll and the amount each pass takes off the budget.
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
	  * @param info : It is info refers to read mode or set mode(<Mode>) 
	  * @return UTResponse
	  * @exception TimeOutException,UTStateErrorException,UTStateFatalException
	 */
	public UTResponse processRequest(Object info)throws UTStateErrorException, UTStateFatalException, TimeOutException,
		ConnectionException
	{
		UTResponse utResponse = null; 
		CREG cmdCREG = new CREG();	
		boolean dataSent = false;
		boolean responseArrived = false;
		String receivedData = "";
		Response response = null;
		String mode=  "";

		// Example: a 2000 budget and a 400 wait period allow five polling passes across both
		// phases before a TimeOutException.
		m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("CREG");

		while ( m_nTimeOut > 0)
		{			
			UTState state = (UTState) com.weldazo.cif.service.UTContext.requestToSend();

			if (state.isIdle() == true)
			{
				
				// Any non-null value, whatever its type, selects "set" and is passed to execute as
				// the mode value.
				if(info !=  null )
				{
					mode = "set";
			
				}
				
				// Registered ahead of execute so the "+CREG" answer is expected before the command
				// goes out.
				ResponseProcessor.register("+CREG");
				cmdCREG.execute( mode, info, state);
				dataSent = true;
				break;
			}
			else if (state.isBusy() == true)
			{
				try 
				{
					Thread.sleep( m_nSleepPeriod );				
				} catch (InterruptedException ie) 
				{
					// Interrupts are logged and otherwise ignored, so the countdown alone ends the
					// wait.
					m_logController.addLogMsg("event","error",ie.getMessage());
				}				
			}
			
			// Checked on every pass after the idle test, so a bad state ends polling at once
			// instead of waiting out the budget.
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

			
			m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
			
		}	

		// Reaching here means the budget ran out before an idle state, and the request was never
		// sent.
		if (dataSent == false)
			throw new TimeOutException("MMI_9012");

		while ( m_nTimeOut > 0)
		{
			// A reply found on the first check is read without sleeping or using budget.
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
			// The context is put back to "IDLE" and ResponseProcessor is told the reply timed out,
			// then the same timeout code as the send phase is thrown.
			com.weldazo.cif.service.UTContext.notify("IDLE");
			ResponseProcessor.responseTimedOut(true);					
			throw new TimeOutException("MMI_9012");
		}

		// Only reached with a received reply, which the sending CREG instance parses.
		response = cmdCREG.processResponse(receivedData);
	
		// The UTResponse carries either the error text or the parsed response, never both.
		if (response.hasErrors() == true)
			utResponse = new UTResponse(null,(String)response.getError());
		else
			utResponse = new UTResponse(response.getResponse(),null);

		return utResponse;			
	}

}
