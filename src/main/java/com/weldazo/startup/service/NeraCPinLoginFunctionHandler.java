/*
 * Sends the CPIN command and returns the terminal's parsed answer. A List argument makes it a set
 * request, and anything else makes it a read. processRequest first waits for UTContext to report
 * an idle terminal, then sends, then polls ResponseProcessor for the reply. All of this runs
 * within one timeout read for "CPIN", counted down in steps of the interface wait period. Timeouts
 * and bad terminal states end the call with an exception rather than a UTResponse.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CPIN;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

import java.util.List;

public class NeraCPinLoginFunctionHandler implements FunctionHandler 
{
	
	private InterfaceManager m_interfaceManager = InterfaceManager.getInstance();

	/**
	 * Countdown for the current call; starts from the "CPIN" timeout and drops by one wait period
	 * per polling pass in either loop.
	 */
	private int m_nTimeOut = 0;
	/**
	 * Poll interval taken from InterfaceManager when the handler is created.
	 */
	private int m_nSleepPeriod = m_interfaceManager.getWaitPeriod();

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
	public UTResponse processRequest(Object info) throws UTStateErrorException, 
		UTStateFatalException,TimeOutException,	ConnectionException
	{
		UTResponse utResponse=null; 
		UTState utState = null;
		// Created only once the terminal is idle, so it is non-null whenever the code reaches
		// processResponse.
		CPIN cmdCPIN = null;	
		
		boolean bDataSend = false;
		boolean bRespArrived = false;
		
		String strReceivedData = "";
		Response response = null;
		
		m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("CPIN");

		while ( m_nTimeOut > 0)
		{
			utState = (UTState) UTContext.requestToSend();

			if ( utState.isIdle() == true)
			{
				cmdCPIN = new CPIN();
				// A List carries the values for a set request. A String, null or any other object
				// gives a read, and the object is still passed to execute.
				if (info instanceof List )
				{
					// Registered before execute in both branches so the "+CPIN" reply is matched
					// however quickly it comes.
					ResponseProcessor.register("+CPIN");
					cmdCPIN.execute( "set", info,  utState);
				}
				else
				{
					ResponseProcessor.register("+CPIN");
					cmdCPIN.execute( "read", info,  utState);
				}
				bDataSend = true;
				break;
			}
			else if ( utState.isBusy() == true)
			{
				try 
				{
					// Busy terminal: wait one interval, then fall through to the state checks and
					// the budget decrement.
					Thread.sleep( m_nSleepPeriod );				
				} catch (InterruptedException ie) 
				{
					m_logController.addLogMsg("event","error",ie.getMessage());
				}				
			}
			
			// Asleep and error share one exception type and code; fatal has its own, so callers
			// can tell them apart.
			if ( utState.isAsleep() == true)
			{
				throw 	new UTStateErrorException ("MMI_9010");
			}
			else if(utState.isError() == true) 
			{
				throw new UTStateErrorException("MMI_9010");
			}
			else if ( utState.isFatal() == true)
			{
				throw new UTStateFatalException ("MMI_9011");
			}
			// Charged even when the state was neither idle nor busy and no sleep happened, so such
			// passes run back to back.
			m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
		}

		// No idle state was seen before the budget ran out; no prefix was registered and no
		// command was sent.
		if ( bDataSend == false)
		{
			throw new TimeOutException("MMI_9012");
		}

		// Continues on whatever budget the send loop left, possibly very little if the terminal
		// was busy for long.
		while ( m_nTimeOut > 0)
		{
			boolean hasResponseCome = ResponseProcessor.hasResponseCome();
			if (hasResponseCome == false)
			{
				try
				{
					Thread.sleep(m_nSleepPeriod);
				} 
				catch (InterruptedException ie) 
				{
					m_logController.addLogMsg("event","error",ie.getMessage());
				}
			}

			if ( hasResponseCome == true)
			{				
				strReceivedData = ResponseProcessor.getResponse();
				bRespArrived =  true;	
				break;
			}

			m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
			
		}

		if(bRespArrived == false)
		{	
			// On reply timeout the context goes back to "IDLE" and ResponseProcessor is told to
			// treat the pending reply as timed out.
			com.weldazo.cif.service.UTContext.notify("IDLE");
			ResponseProcessor.responseTimedOut(true);					
			throw new TimeOutException("MMI_9012");
		}

		// The CPIN object that built the request parses the raw reply text.
		response = (Response) cmdCPIN.processResponse(strReceivedData);
	
		// Parse errors come back inside the UTResponse instead of as an exception.
		if (response.hasErrors() == true)
		{
			utResponse = new UTResponse(null,(String)response.getError());
		}
		else
		{
			utResponse = new UTResponse(response.getResponse(),null);
		}

		return utResponse;				
	}
	
}
