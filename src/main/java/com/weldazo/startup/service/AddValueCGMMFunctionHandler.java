/*
 * Issues the CGMM command and converts the terminal's reply into a UTResponse, spending one
 * per-call time budget taken from InterfaceManager for "CGMM". The first loop polls UTContext and
 * sends only when the state is idle, after registering "+CGMM" with ResponseProcessor. The second
 * loop waits for ResponseProcessor to report a reply, and the CGMM instance that sent the command
 * also parses that reply. Because the budget is the instance field m_nTimeOut, it is overwritten
 * each time processRequest starts.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CGMM;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

public class AddValueCGMMFunctionHandler implements FunctionHandler{

	InterfaceManager interfaceManager = InterfaceManager.getInstance();
	private int m_nTimeOut = 0;
	/**
	 * Taken from InterfaceManager once when the handler is created; subtracted from the budget on
	 * each pass that does not break.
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
		CGMM cmdCGMM = new CGMM();
		boolean dataSent = false;
		boolean responseArrived = false;
		String receivedData = "";
		Response response = null;
		String mode = "";
		// If this is zero or negative, neither loop runs and the call throws TimeOutException.
		m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("CGMM");
		
		// Wait for the terminal to become idle, then send the command
		while (m_nTimeOut > 0 )
		{
			UTState state = UTContext.requestToSend();
			
			if(state.isIdle()){
				// A null info means exec mode; otherwise mode stays as first set, and info goes to
				// execute as given.
				if(info == null) mode = "exec";
				// Registering first means ResponseProcessor watches for +CGMM before execute sends
				// anything.
				ResponseProcessor.register("+CGMM");
				cmdCGMM.execute(mode, info , state);
				dataSent = true;
				break;
			}
			else if(state.isBusy()){
				try { 
					Thread.sleep(m_nSleepPeriod);
				} catch (InterruptedException ie) {
					// Thread.sleep clears the interrupt when it throws; restore it and stop waiting.
					LogController.addLogMsg("event", "error", ie.getMessage());
					Thread.currentThread().interrupt();
					break;
				}	
			}
			// Checked after the busy sleep on every non-sending pass. Asleep and error give one
			// error code, and fatal gives a distinct exception. Other states fall through and only
			// reduce the budget.
			if(state.isAsleep()){
				throw new UTStateErrorException("MMI_9010");
			}
			else if(state.isError()){
				throw new UTStateErrorException("MMI_9010");
			}
			else if(state.isFatal()){
				throw new UTStateFatalException("MMI_9011");
			}
			// Example: budget 300, period 100, idle at the first poll: the loop breaks, and all
			// 300 remain for the reply.
			m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
		} 
		
		if(!dataSent)
			throw new TimeOutException("MMI_9012");
		
		// Poll for the response within the remaining time
		while (m_nTimeOut > 0 ) 
		{
			// Read once per pass before sleeping, so a reply that arrives mid-sleep is handled on
			// the following pass if the budget allows.
			boolean hasResponseCome = ResponseProcessor.hasResponseCome();
		
			if (!hasResponseCome){
				try { 
					Thread.sleep(m_nSleepPeriod);
				} catch (InterruptedException ie) {
					LogController.addLogMsg("event", "error", ie.getMessage());
					// Restores the interrupt and stops polling; with no reply recorded, the method
					// takes the timeout path.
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
			// On timeout, UTContext is set back to IDLE through notify, and ResponseProcessor is
			// told the reply timed out.
			UTContext.notify("IDLE");
			ResponseProcessor.responseTimedOut(true);
			throw new TimeOutException("MMI_9012");
		}
			
			// Exactly one of the two UTResponse arguments is non-null, chosen by hasErrors on the
			// parsed response.
			response = cmdCGMM.processResponse(receivedData);
			if(response.hasErrors()){
				utResponse = new UTResponse(null,(String)response.getError());
			}
			else{
				utResponse = new UTResponse(response.getResponse(),null);
			}
			return utResponse;
	    
	}

}
