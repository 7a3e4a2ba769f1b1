package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CGMR;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

/**
 * Sends CGMR when the terminal is idle and polls for the reply within one time budget.
 */
public class AddValueCGMRFunctionHandler implements FunctionHandler{
	
	/**
	 * Set only here; each call spends its own copy in both loops: 1000 at 100 per pass gives at most 10
	 * passes.
	 */
	private int m_nTimeOut = 1000;
	private int m_nSleepPeriod = 100;  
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
		CGMR cmdCGMR = new CGMR();
		boolean dataSent = false;
		boolean responseArrived = false;
		String receivedData = "";
		Response response = null;
		String mode = "";
		int nTimeOut = m_nTimeOut;
		// Wait for the terminal to become idle, then send the command
		while (nTimeOut > 0 )
		{
			UTState state = UTContext.requestToSend();
			
			if(state.isIdle()){
				// Non-null info leaves the mode as initialized.
				if(info == null) mode = "exec";
				// Registered before sending, so it is in place when the reply arrives.
				ResponseProcessor.register("+CGMR");
				cmdCGMR.execute(mode, info , state);
				dataSent = true;
				break;
			}
			else if(state.isBusy()){
				try { 
					Thread.sleep(m_nSleepPeriod);
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
					LogController.addLogMsg("event", "error", ie.getMessage());
					break;
				}	
			}
			// These checks also run after a busy sleep; none matches busy, so the loop continues.
			if(state.isAsleep()){
				throw new UTStateErrorException("MMI_9010");
			}
			else if(state.isError()){
				throw new UTStateErrorException("MMI_9010");
			}
			else if(state.isFatal()){
				throw new UTStateFatalException("MMI_9011");
			}
			nTimeOut = nTimeOut - m_nSleepPeriod;
		} 
		
		// Reached when the budget ran out before the terminal was ever idle.
		if(!dataSent)
			throw new TimeOutException("MMI_9012");
		
		// Poll for the response within the remaining time
		while (nTimeOut > 0 ) 
		{
			boolean hasResponseCome = ResponseProcessor.hasResponseCome();
		
			if (!hasResponseCome){
				try { 
					Thread.sleep(m_nSleepPeriod);
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
					LogController.addLogMsg("event", "error", ie.getMessage());
					break;
				}
			}
			if(hasResponseCome){
				receivedData = ResponseProcessor.getResponse();
				responseArrived = true;
				break;
			}
			nTimeOut = nTimeOut - m_nSleepPeriod;
		}
		
		if(!responseArrived){
			// The terminal is set back to idle and the reply marked timed out before the
			// exception.
			UTContext.notify("IDLE");
			ResponseProcessor.responseTimedOut(true);
			throw new TimeOutException("MMI_9012");
		}
			
			response = cmdCGMR.processResponse(receivedData);
			if(response.hasErrors()){
				utResponse = new UTResponse(null,(String)response.getError());
			}
			else{
				utResponse = new UTResponse(response.getResponse(),null);
			}
			return utResponse;
	    
	}

}
