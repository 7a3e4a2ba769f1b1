/*
 * Sends the ISLEEP command to the UT and converts its reply into a UTResponse. processRequest
 * first polls UTContext until the UT is idle, then registers the reply key and sends the command.
 * It then polls ResponseProcessor for the reply. Both phases draw on one countdown, m_nTimeOut,
 * loaded from the ISLEEP timeout in InterfaceManager, so a long wait to send leaves less time for
 * the reply.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.inmarsat.ISLEEP;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

public class HNSISLEEPFunctionHandler implements FunctionHandler {

	InterfaceManager interfaceManager = InterfaceManager.getInstance();
    /**
     * Remaining wait budget; it is reset for each call, so nothing carries over between requests.
     */
    private int m_nTimeOut = 0;
    /**
     * Read once when the handler is built; it is the sleep length and the per-pass deduction from
     * m_nTimeOut.
     */
    private int m_nSleepPeriod = interfaceManager.getWaitPeriod();

    /**
	 * This is the static variable to store the LogController object 
	 */
	private static LogController m_logController = getLogger();	
	
	/**
	 * This method is to get the instance of LogController.
	 * @return this returns the instance of LogController
	 */
	private static LogController getLogger(){
		LogController logCont = null;
		logCont = LogController.getLogController();
		return logCont;
	}
	
    public UTResponse processRequest(Object info) throws UTStateErrorException, UTStateFatalException, TimeOutException,
            ConnectionException {
        UTResponse utResponse = null;
        ISLEEP cmdISLEEP = new ISLEEP();
        boolean dataSent = false;
        boolean responseArrived = false;
        String receivedData = "";
        Response response = null;
        String mode = "";

        // Example: with a timeout of 2000 and an interval of 500, at most four waiting passes fit
        // across both loops together.
        m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("ISLEEP");
        
        while (m_nTimeOut > 0) {
            UTState state = UTContext.requestToSend();

            // A busy UT sleeps one interval and retries. Asleep or error throws
            // UTStateErrorException, and fatal throws UTStateFatalException.
            if (!state.isIdle()) {
                if(state.isBusy()){
                	try{
		             Thread.sleep(m_nSleepPeriod);
                    }catch(InterruptedException ie){
                       // An interruption is logged and the pass still counts against the budget.
                       m_logController.addLogMsg("event","error",ie.getMessage());
                    }
                }
                 if(state.isAsleep())
                     throw new UTStateErrorException("MMI_9010");
                 
                 if(state.isError())
                	throw new UTStateErrorException("MMI_9010");

                 if(state.isFatal())
                	throw new UTStateFatalException("MMI_9011");
                 
                m_nTimeOut -= m_nSleepPeriod;
            }else {
                // Set mode is used only when an argument is supplied.
                if (info != null){
	                mode = "set";
                }

               // Registration comes before execute so that the reply key is in place when the
               // command goes out.
               ResponseProcessor.register("_ISLEEP");
                cmdISLEEP.execute(mode, info, state);
                dataSent = true;
                break;
            }
        }

        // The budget ran out before the UT was ever seen idle.
        if (!dataSent)
              throw new TimeOutException("MMI_9012");
        
        while (m_nTimeOut > 0) {
            boolean hasResponseCome = ResponseProcessor.hasResponseCome();

            if (!hasResponseCome) {
                try{
            	   Thread.sleep(m_nSleepPeriod);
                }catch(InterruptedException ie){
                   m_logController.addLogMsg("event","error",ie.getMessage());
                }
            }

            if (hasResponseCome) {
                receivedData = ResponseProcessor.getResponse();
                responseArrived = true;
                break;
            }

            m_nTimeOut -= m_nSleepPeriod;
        }

        // Before throwing, the UT context is returned to IDLE and ResponseProcessor is marked as
        // timed out.
        if (!responseArrived) {
            UTContext.notify("IDLE");
               ResponseProcessor.responseTimedOut(true);
               throw new TimeOutException("MMI_9012");

        }

        response = cmdISLEEP.processResponse(receivedData);

        // Only one of payload or error is filled in the result.
        if (response.hasErrors()) {
              utResponse = new UTResponse(null, (String) response.getError());
        } else {
              utResponse = new UTResponse(response.getResponse(), null);
        }

        return utResponse;
    }
}
