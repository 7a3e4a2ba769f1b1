/*
 * Sends the E command in the 3GPP set, using the same "E" timeout key and "+E" prefix as the E0
 * handler. Here only a non-null argument selects "set" mode. processRequest waits for UTContext to
 * report an idle terminal, registers the prefix, executes, then polls ResponseProcessor for the
 * reply. Send wait and reply wait draw on one countdown. The parsed reply or its error is returned
 * in a UTResponse.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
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
 * @see com.weldazo.commonlib.FunctionHandler
 */

public class NeraEchoFunctionHandler implements FunctionHandler 
{
	// Member Objects
	InterfaceManager interfaceManager = InterfaceManager.getInstance();
	/**
	 * Budget for this call; the receive loop starts from whatever value the send loop left here.
	 */
	private int m_nTimeOut  = 0; 
	/**
	 * Interval taken from InterfaceManager at construction.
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
		E cmdE = new E();	
		boolean dataSent = false;
		boolean responseArrived = false;
		String receivedData = "";
		Response response = null;
		String mode=  "";

		// Example: a 2500 budget and a 500 period yield five charged passes shared by both loops
		// before a TimeOutException.
		m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("E");

		while ( m_nTimeOut > 0)
		{			
			UTState state = (UTState) com.weldazo.cif.service.UTContext.requestToSend();

			if (state.isIdle() == true)
			{
				
				// With null the initial mode is kept; any other value selects "set" and is passed
				// to execute.
				if(info !=  null )
				{
					mode = "set";
			
				}

				
				// The prefix is registered before execute so the reply is expected before the
				// command is sent.
				ResponseProcessor.register("+E");
				cmdE.execute( mode, info, state);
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
					// An interrupt does not stop the handler; it is logged and polling continues.
					m_logController.addLogMsg("event","error",ie.getMessage());
				}				
			}
			
			// These checks run every pass, including after a busy sleep, so a state that turns bad
			// ends the call promptly.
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

			
			// A pass with a state that is neither idle nor busy is charged without sleeping.
			m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
			
		}	

		// Budget ran out without an idle state; nothing was sent.
		if (dataSent == false)
			throw new TimeOutException("MMI_9012");

		while ( m_nTimeOut > 0)
		{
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
			// On reply timeout the context returns to "IDLE" and ResponseProcessor is told the
			// reply timed out before the exception is thrown.
			com.weldazo.cif.service.UTContext.notify("IDLE");
			ResponseProcessor.responseTimedOut(true);					
			throw new TimeOutException("MMI_9012");
		}

		// The same E object that sent the request parses the raw reply.
		response = cmdE.processResponse(receivedData);
	
		// A parse error goes into the UTResponse error field; otherwise the parsed response is
		// returned.
		if (response.hasErrors() == true)
			utResponse = new UTResponse(null,(String)response.getError());
		else
			utResponse = new UTResponse(response.getResponse(),null);

		return utResponse;			
	}

}
