/*
 * Sends the CGEREP command to the terminal and turns its reply into a UTResponse, all within one
 * time budget read from InterfaceManager under the key "CGEREP" on each call. processRequest first
 * polls UTContext until the terminal reports idle, then registers the "+CGEREP" prefix with
 * ResponseProcessor and executes the command. It then polls ResponseProcessor for the reply, using
 * whatever budget the first loop left. The budget is kept in the instance field m_nTimeOut, so it
 * is overwritten at the start of every call.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CGEREP;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

public class AddValueCGEREPFunctionHandler implements FunctionHandler
{
	
	InterfaceManager interfaceManager = InterfaceManager.getInstance();
	private int m_nTimeOut = 0;
	/**
	 * Read once when the handler is constructed; every pass of either loop that does not break
	 * subtracts this amount from the budget.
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
		CGEREP cmdCGEREP = new CGEREP();
		boolean dataSent = false;
		boolean responseArrived = false;
		String receivedData = "";
		Response response = null;
		String mode = "";
		// A budget of zero or less skips both loops and goes straight to the TimeOutException
		// below.
		m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("CGEREP");
		
		// Wait for the terminal to become idle, then send the command
		while (m_nTimeOut > 0 )
		{
			UTState state = UTContext.requestToSend();
			
			if(state.isIdle()){
				// Any non-null info selects set mode; with null info, mode keeps its initial
				// value.
				if(info!= null) mode = "set";
				// Registered before execute, so ResponseProcessor already expects the +CGEREP
				// prefix when the command goes out.
				ResponseProcessor.register("+CGEREP");
				cmdCGEREP.execute(mode, info , state);
				dataSent = true;
				break;
			}
			else if(state.isBusy()){
				try { 
					Thread.sleep(m_nSleepPeriod);
				} catch (InterruptedException ie) {
					// Logged; the interrupt status is kept and the wait ends.
					LogController.addLogMsg("event", "error", ie.getMessage());
					Thread.currentThread().interrupt();
					break;
				}	
			}
			// Reached on every pass that did not send. Asleep and error raise the same error code,
			// and fatal raises a separate exception type. A state that matches none of the checks
			// costs one period without any sleep.
			if(state.isAsleep()){
				throw new UTStateErrorException("MMI_9010");
			}
			else if(state.isError()){
				throw new UTStateErrorException("MMI_9010");
			}
			else if(state.isFatal()){
				throw new UTStateFatalException("MMI_9011");
			}
			// Example: with a budget of 1000 and a period of 100, three busy passes followed by an
			// idle pass leave 700 for the response loop, because the idle pass breaks before this
			// subtraction.
			m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
		} 
		
		if(!dataSent)
			throw new TimeOutException("MMI_9012");
		
		// Poll for the response within the remaining time
		while (m_nTimeOut > 0 ) 
		{
			// The flag is read before the sleep, so a reply that lands during the sleep is only
			// seen on the next pass, and only if budget remains.
			boolean hasResponseCome = ResponseProcessor.hasResponseCome();
		
			if (!hasResponseCome){
				try { 
					Thread.sleep(m_nSleepPeriod);
				} catch (InterruptedException ie) {
					LogController.addLogMsg("event", "error", ie.getMessage());
					Thread.currentThread().interrupt();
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
			// UTContext is notified IDLE and ResponseProcessor is marked as timed out before the
			// exception leaves the method.
			UTContext.notify("IDLE");
			ResponseProcessor.responseTimedOut(true);
			throw new TimeOutException("MMI_9012");
		}
			
			// Exactly one side of the UTResponse is filled: the error text when the parsed
			// response has errors, otherwise the response value.
			response = cmdCGEREP.processResponse(receivedData);
			if(response.hasErrors()){
				utResponse = new UTResponse(null,(String)response.getError());
			}
			else{
				utResponse = new UTResponse(response.getResponse(),null);
			}
			return utResponse;
	    
	}

	

}
