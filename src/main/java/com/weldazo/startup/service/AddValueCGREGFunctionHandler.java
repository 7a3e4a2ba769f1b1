/*
 * Runs the CGREG command against the terminal and returns its parsed reply as a UTResponse, within
 * a time budget read from InterfaceManager for "CGREG" on every call. processRequest waits through
 * UTContext until the terminal is idle, registers "+CGREG" with ResponseProcessor, and executes
 * the command. It then polls ResponseProcessor for the reply using the budget left over. The
 * budget is held in the instance field m_nTimeOut and reset each call.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CGREG;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

public class AddValueCGREGFunctionHandler implements FunctionHandler
{
	
	InterfaceManager interfaceManager = InterfaceManager.getInstance();
	private int m_nTimeOut = 0;
	/**
	 * Read at construction and used both as the sleep length and as the amount deducted from the
	 * budget per pass.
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
		CGREG cmdCGREG = new CGREG();
		boolean dataSent = false;
		boolean responseArrived = false;
		String receivedData = "";
		Response response = null;
		String mode = "";
		m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("CGREG");
		
		// Wait for the terminal to become idle, then send the command
		while (m_nTimeOut > 0 )
		{
			UTState state = UTContext.requestToSend();
			
			if(state.isIdle()){
				// Non-null info selects set mode; null leaves mode at its initial value.
				if(info!= null) mode = "set";
				// Registration precedes execute, so +CGREG is expected before the command is sent.
				ResponseProcessor.register("+CGREG");
				cmdCGREG.execute(mode, info , state);
				dataSent = true;
				break;
			}
			else if(state.isBusy()){
				try { 
					Thread.sleep(m_nSleepPeriod);
				} catch (InterruptedException ie) {
					// The interrupt is only logged: the loop continues to the state checks, and
					// the period is still deducted.
					LogController.addLogMsg("event", "error", ie.getMessage());
				}	
			}
			// Asleep and error both throw the same error code, and fatal throws its own exception
			// type. A state matching nothing here still uses up one period.
			if(state.isAsleep()){
				throw new UTStateErrorException("MMI_9010");
			}
			else if(state.isError()){
				throw new UTStateErrorException("MMI_9010");
			}
			else if(state.isFatal()){
				throw new UTStateFatalException("MMI_9011");
			}
			// Example: budget 1000, period 200, one busy pass, then idle: 800 is left for the
			// reply loop.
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
					// As in the wait loop, an interrupt is logged and polling goes on until a
					// reply arrives or the budget runs out.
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
			// The timeout path notifies UTContext IDLE and marks ResponseProcessor as timed out
			// before throwing.
			UTContext.notify("IDLE");
			ResponseProcessor.responseTimedOut(true);
			throw new TimeOutException("MMI_9012");
		}
			
			// The error text fills the second argument when hasErrors is true; otherwise the
			// response value fills the first.
			response = cmdCGREG.processResponse(receivedData);
			if(response.hasErrors()){
				utResponse = new UTResponse(null,(String)response.getError());
			}
			else{
				utResponse = new UTResponse(response.getResponse(),null);
			}
			return utResponse;
	    
	}

	

}
