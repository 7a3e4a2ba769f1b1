/*
 * Sends the CGMI command and converts its reply into a UTResponse under a single time budget, read
 * from InterfaceManager for "CGMI" on each call. The first loop asks UTContext for the terminal
 * state until it is idle, registers "+CGMI" with ResponseProcessor and executes the command. The
 * second loop polls ResponseProcessor with the budget that remains, and the reply is then parsed
 * by the same CGMI instance. The budget sits in m_nTimeOut, so each call resets it.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CGMI;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

public class AddValueCGMIFunctionHandler implements FunctionHandler
{
	
	InterfaceManager interfaceManager = InterfaceManager.getInstance();
	private int m_nTimeOut = 0;
	/**
	 * Fixed at construction; the per-pass cost for both loops.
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
		CGMI cmdCGMI = new CGMI();
		boolean dataSent = false;
		boolean responseArrived = false;
		String receivedData = "";
		Response response = null;
		String mode = "";
		// Time spent waiting for idle is taken out of this same budget, so it shortens the time
		// left for the reply.
		m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("CGMI");
		
		// Wait for the terminal to become idle, then send the command
		while (m_nTimeOut > 0 )
		{
			UTState state = UTContext.requestToSend();
			
			if(state.isIdle()){
				// Only null info selects exec mode; non-null info is passed to execute with mode
				// unchanged.
				if(info == null) mode = "exec";
				// Registered before execute, so the expected +CGMI prefix is in place when the
				// command is sent.
				ResponseProcessor.register("+CGMI");
				cmdCGMI.execute(mode, info , state);
				dataSent = true;
				break;
			}
			else if(state.isBusy()){
				try { 
					Thread.sleep(m_nSleepPeriod);
				} catch (InterruptedException ie) {
					// The interrupt flag is restored and the wait loop ends with dataSent still
					// false, so the call ends in TimeOutException.
					Thread.currentThread().interrupt();
					LogController.addLogMsg("event", "error", ie.getMessage());
					break;
				}	
			}
			// Runs for every pass that did not send; asleep and error share one error code, and
			// fatal uses its own exception type.
			if(state.isAsleep()){
				throw new UTStateErrorException("MMI_9010");
			}
			else if(state.isError()){
				throw new UTStateErrorException("MMI_9010");
			}
			else if(state.isFatal()){
				throw new UTStateFatalException("MMI_9011");
			}
			// Example: budget 500, period 50, two busy passes, then idle: 400 remains, since the
			// sending pass breaks before this line.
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
					LogController.addLogMsg("event", "error", ie.getMessage());
					Thread.currentThread().interrupt();
					// Breaking here leaves responseArrived false, so an interrupt during the reply
					// wait ends in the timeout path below.
					break;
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
			// Before throwing, the terminal context is notified IDLE and ResponseProcessor is
			// flagged as timed out.
			UTContext.notify("IDLE");
			ResponseProcessor.responseTimedOut(true);
			throw new TimeOutException("MMI_9012");
		}
			
			// The error branch puts the error text in the second slot and leaves the first null;
			// the success branch does the reverse.
			response = cmdCGMI.processResponse(receivedData);
			if(response.hasErrors()){
				utResponse = new UTResponse(null,(String)response.getError());
			}
			else{
				utResponse = new UTResponse(response.getResponse(),null);
			}
			return utResponse;
	    
	}

	

}
