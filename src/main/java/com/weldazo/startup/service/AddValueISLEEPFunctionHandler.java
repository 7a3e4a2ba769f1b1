/*
 * Sends the ISLEEP command to the terminal and waits for the modem's reply, returning it as a
 * UTResponse. processRequest waits for UTContext to report idle, registers "_ISLEEP" with
 * ResponseProcessor, and runs the command in "set" mode when info is given. It then polls
 * ResponseProcessor for the reply and parses it through the same ISLEEP object. One timeout for
 * "ISLEEP" from InterfaceManager covers both the wait to send and the wait for the reply, and
 * either running out throws TimeOutException "MMI_9012".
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

public class AddValueISLEEPFunctionHandler implements FunctionHandler {

    /**
     * The no parameter constructor.
     */
    public AddValueISLEEPFunctionHandler() {
    }

    private int m_nTimeOut = 0;
    /**
     * Fixed 100 ms poll interval, not read from InterfaceManager; a 2000 timeout therefore allows
     * twenty decrements across both loops.
     */
    private int m_nSleepPeriod = 100;
    private static LogController m_logController = getLogger();

    private static LogController getLogger() {
        LogController logCont = null;
        logCont = LogController.getLogController();
        return logCont;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.weldazo.commonlib.FunctionHandler#processRequest(java.lang.Object)
     */
    public UTResponse processRequest(Object info) throws UTStateErrorException, UTStateFatalException,
            TimeOutException, ConnectionException {
        UTResponse utResponse = null;

        /* local variable declarations */

        ISLEEP cmdISLEEP = new ISLEEP();
        boolean dataSent = false;
        boolean responseArrived = false;
        String receivedData = "";
        Response response = null;

        String mode = "";
        // Reloaded on every call, so an earlier call's leftover budget does not carry over.
        m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("ISLEEP");

        /* Send the command and parameters */

        while (m_nTimeOut > 0) {
            UTState state = UTContext.requestToSend();

            if (!state.isIdle()) {
                if (state.isBusy()) {
                    try {
                        Thread.sleep(m_nSleepPeriod);
                    } catch (InterruptedException ie) {
                        m_logController.addLogMsg("event", "error", ie.getMessage());
                    }
                }
                // Asleep is checked first, then error, then fatal; the first match throws, so the
                // exception type follows that order.
                if (state.isAsleep()) {
                    throw new UTStateErrorException("MMI_9010");
                } else if (state.isError()) {
                    throw new UTStateErrorException("MMI_9010");
                } else if (state.isFatal()) {
                    throw new UTStateFatalException("MMI_9011");
                }
                // A non-idle state that throws nothing, such as busy after its pause, costs one
                // interval from the budget.
                m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
            } else {
                if (info != null) {
                    mode = "set";
                }
                ResponseProcessor.register("_ISLEEP");
                cmdISLEEP.execute(mode, info, state);
                dataSent = true;
                break;
            }
        }

        if (!dataSent) {

            /* FAIL */
            throw new TimeOutException("MMI_9012");
        }

        /* Receive the response */

        while (m_nTimeOut > 0) {
            boolean hasResponseCome = ResponseProcessor.hasResponseCome();
            if (!hasResponseCome) {
                try {
                    Thread.sleep(m_nSleepPeriod);
                } catch (InterruptedException ie) {
                    m_logController.addLogMsg("event", "error", ie.getMessage());
                }
            }

            /*
             * If data has come break out of the loop else set the system to
             * sleep and check for data
             */
            if (hasResponseCome) {
                receivedData = ResponseProcessor.getResponse();
                responseArrived = true;
                break;
            }
            m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
        }// end while

        // A missing reply after the command was sent reports IDLE to UTContext and marks the
        // response as timed out on ResponseProcessor before throwing.
        if (!responseArrived) {

            /* FAIL */

            UTContext.notify("IDLE");
            ResponseProcessor.responseTimedOut(true);
            throw new TimeOutException("MMI_9012");
        }

        /* process the response from the modem */
        response = cmdISLEEP.processResponse(receivedData);
        // Errors from the parsed reply go in the error slot with a null response; otherwise the
        // reply object goes in with a null error.
        if (response.hasErrors()) {
				utResponse = new UTResponse(null,(String) response.getError());
		}else {
				utResponse = new UTResponse(response.getResponse(), null);
		}
        return utResponse;
    }

}
