/*
 * Sends the CGCLASS command to the UT and returns its parsed reply. It follows the same
 * wait-for-idle, send, wait-for-reply pattern as the CBC and CFUN handlers, within one budget
 * taken from the CGCLASS time-out. Its wait period comes from the telephony Timer rather than from
 * InterfaceManager. Null info reads the current setting, while any other info sets it. An asleep
 * UT raises MMI_9020 instead of MMI_9010; error and fatal states raise MMI_9010 and MMI_9011, and
 * running out of budget raises TimeOutException MMI_9012.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CGCLASS;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;
import com.weldazo.telephony.service.utility.Timer;

/**
 * AddValueCGCLASSFunctionHandler sends the CGCLASS command to the UT and returns its
 * response, throwing appropriate exceptions on UT state errors and time outs.
 */
public class AddValueCGCLASSFunctionHandler implements FunctionHandler{
	
    /** The time out period. */
    private int m_nTimeOut = 0;

    /** The sleep period. */
    private int m_nSleepPeriod;

    /** The log controller. */
	private static LogController m_logController = getLogger();


    private static LogController getLogger() {
        LogController logCont = null;
        logCont = LogController.getLogController();

        return logCont;
    }

    
    /**
     * Instantiates a new CGCLASS function handler.
     */
    public AddValueCGCLASSFunctionHandler() {

        // The wait period comes from Timer; the same value paces both polling loops and is
        // deducted from the budget on each pass.
        m_nSleepPeriod = Timer.getSleepPeriod();

    }

	
	
    /**
     * Process request.
     * 
     * @param info the info
     * 
     * @return the uT response
     * 
     * @throws UTStateErrorException the uT state error exception
     * @throws UTStateFatalException the uT state fatal exception
     * @throws TimeOutException the time out exception
     * @throws ConnectionException the connection exception
     */
    @Override
	public UTResponse processRequest(Object info) throws UTStateErrorException,
			UTStateFatalException, TimeOutException, ConnectionException {


        UTResponse utResponse = null;
        CGCLASS cmdCGCLASS = new CGCLASS();
        boolean dataSent = false;
        boolean responseArrived = false;
        String receivedData = "";
        Response response = null;
        String mode = "";
        
   

        // Example: a 2000 budget with a 250 wait allows eight non-idle passes before the send
        // gives up with MMI_9012.
        m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod(
                "CGCLASS");
        while (m_nTimeOut > 0) {
            UTState state = UTContext.requestToSend();
            if (!state.isIdle()) {
                if (state.isBusy()) {
                    try {
                        Thread.sleep(m_nSleepPeriod);
                    } catch (InterruptedException ie) {
                        // An interrupt is only logged, and the loop keeps polling.
                        m_logController.addLogMsg("event",
                                "error", ie.getMessage());
                    }
                }

                if (state.isAsleep()) {
                    throw new UTStateErrorException(
                            "MMI_9020");
                }

                if (state.isError()) {
                    throw new UTStateErrorException(
                            "MMI_9010");
                }

                if (state.isFatal()) {
                    throw new UTStateFatalException(
                            "MMI_9011");
                }
                m_nTimeOut = m_nTimeOut - m_nSleepPeriod;

            } else {
                // Null info selects read mode; any other value selects set mode.
                if(info == null){
                    mode = "read";
                }
                else{
                    mode = "set";
                }
                ResponseProcessor.register("+CGCLASS");
                cmdCGCLASS.execute(mode,info,state);
                dataSent = true;
                break;
            }
        }
        if (!dataSent) {
            throw new TimeOutException("MMI_9012");
        }
        
        // The reply wait uses only what the send phase left of the budget.
        while (m_nTimeOut > 0) {

            boolean hasResponseCome = ResponseProcessor.hasResponseCome();

            // When no reply has come, the pass sleeps and is charged, and the check is repeated on
            // the next pass.
            if (!hasResponseCome) {
                try {

                    Thread.sleep(m_nSleepPeriod);
                } catch (InterruptedException ie) {

                    m_logController.addLogMsg("event",
                            "error", ie.getMessage());

                }
            }

            if (hasResponseCome) {
                receivedData = ResponseProcessor.getResponse();
                responseArrived = true;
                break;
            }
            m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
        }

        // Before the time-out is thrown, the UT context is set back to IDLE and the processor is
        // told this reply timed out.
        if (responseArrived == false) {
            UTContext.notify("IDLE");
            ResponseProcessor.responseTimedOut(true);
            throw new TimeOutException("MMI_9012");
        }
        

        response = cmdCGCLASS.processResponse(receivedData);

        // An error reply is returned inside a UTResponse rather than thrown.
        if (response.hasErrors()) {
            utResponse = new UTResponse(null, (String) response.getError());
        } else {
            utResponse = new UTResponse(response.getResponse(), null);

        }
        return utResponse;
	}

}
