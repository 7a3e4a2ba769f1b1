/*
 * Sends the CGSN command and parses the terminal's reply into a UTResponse, under a time budget
 * fetched from InterfaceManager for "CGSN" on each call. The first loop waits through UTContext
 * for an idle state, registers "+CGSN" with ResponseProcessor and sends the command. The second
 * loop polls ResponseProcessor for the reply. Both loops draw on the same instance field
 * m_nTimeOut, which each call overwrites at the start.
 */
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

public class AddValueCGSNFunctionHandler implements FunctionHandler
{
	
	InterfaceManager interfaceManager = InterfaceManager.getInstance();
	private int m_nTimeOut = 0;
	/**
	 * Set once at construction; each non-breaking pass sleeps or deducts this many units.
	 */
	private int m_nSleepPeriod = interfaceManager.getWaitPeriod();  
	private static LogController m_logController = getLogger();
	/**
	 * Description:getLogger(). Method to retrieve a reference of LogController.  @see  com.weldazo.log.service.LogController  
	 *
	 * @return the log controller
	 */
	private static LogController getLogger(){
		LogController logCont = null;
		logCont = LogController.getLogController();
		return logCont;
	}
	
	/**
	 * Description:processRequest(Object)  Method to process the request  @see  com.weldazo.commonlib.UTResponse  
	 *
	 * @param info
	 * @return the UT response
	 * @throws UTStateFatalException 
	 * @throws UTStateErrorException 
	 * @throws ConnectionException 
	 */
	@Override
	public UTResponse processRequest(Object info) throws UTStateErrorException, UTStateFatalException,
	TimeOutException, ConnectionException {
		UTResponse utResponse  = null;
		CGSN cmdCGSN = new CGSN();
		boolean dataSent = false;
		boolean responseArrived = false;
		String receivedData = "";
		Response response = null;
		String mode = "";
		// Both loops share this budget, and a value of zero or less leads straight to
		// TimeOutException.
		m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("CGSN");
		
		// Wait for the terminal to become idle, then send the command
		while (m_nTimeOut > 0 )
		{
			UTState state = UTContext.requestToSend();
			
			if(state.isIdle()){
				// Only null info sets exec mode; non-null info reaches execute with mode
				// unchanged.
				if(info == null) mode = "exec";
				// Registered ahead of execute, so ResponseProcessor is already waiting for +CGSN.
				ResponseProcessor.register("+CGSN");
				cmdCGSN.execute(mode, info , state);
				dataSent = true;
				break;
			}
			else if(state.isBusy()){
				try { 
					Thread.sleep(m_nSleepPeriod);
				} catch (InterruptedException ie) {
					// An interrupt is only logged here; the loop goes on to the state checks and
					// the budget deduction.
					LogController.addLogMsg("event", "error", ie.getMessage());
				}	
			}
			// Asleep and error share one error code, and fatal raises a separate exception type. A
			// state that fails every check just costs one period.
			if(state.isAsleep()){
				throw new UTStateErrorException("MMI_9010");
			}
			else if(state.isError()){
				throw new UTStateErrorException("MMI_9010");
			}
			else if(state.isFatal()){
				throw new UTStateFatalException("MMI_9011");
			}
			// Example: budget 600, period 100, busy twice, then idle: the reply loop gets 400.
			m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
		} 
		
		if(!dataSent)
			throw new TimeOutException("MMI_9012");
		
		// Poll for the response within the remaining time
		while (m_nTimeOut > 0 ) 
		{
			boolean hasResponseCome = ResponseProcessor.hasResponseCome();
		
			if (!hasResponseCome){
				try { 
					Thread.sleep(m_nSleepPeriod);
				} catch (InterruptedException ie) {
					// An interrupt during the reply wait is logged, and polling continues until a
					// reply or budget exhaustion.
					LogController.addLogMsg("event", "error", ie.getMessage());
				}
			}
			if(hasResponseCome){
				receivedData = ResponseProcessor.getResponse();
				responseArrived = true;
				break;
			}
			m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
		}
		
		if(!responseArrived){
			// UTContext is notified IDLE and ResponseProcessor is marked as timed out before the
			// TimeOutException is thrown.
			UTContext.notify("IDLE");
			ResponseProcessor.responseTimedOut(true);
			throw new TimeOutException("MMI_9012");
		}
			
			// The UTResponse carries either the error text or the response value, never both,
			// depending on hasErrors.
			response = cmdCGSN.processResponse(receivedData);
			if(response.hasErrors()){
				utResponse = new UTResponse(null,(String)response.getError());
			}
			else{
				utResponse = new UTResponse(response.getResponse(),null);
			}
			return utResponse;
	    
	}

	

}
