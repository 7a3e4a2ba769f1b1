package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CREG;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

/**
 * The <code>AddValueCREGFunctionHandler.java</code> class is used to execute
 * Network Registration AT Command.
 */
public class AddValueCREGFunctionHandler implements FunctionHandler {

    /**
     * Must stay declared above m_nSleepPeriod. Line 223 reads it during instance initialisation,
     * which runs in textual order.
     */
    InterfaceManager interfaceManager = InterfaceManager.getInstance();

    /**
     * Reset from the "CREG" timeout on each call. The same budget then covers acquiring the UT and
     * waiting for the reply.
     */
    private int m_nTimeOut = 0;

    /**
     * Fixed for the life of this handler. It is in milliseconds, since it is passed to
     * Thread.sleep, and it is deducted from m_nTimeOut on each pass.
     */
    private int m_nSleepPeriod = interfaceManager.getWaitPeriod();

    // Obtain the log controller instance.
    private static LogController m_logController = getLogger();

    /**
     * This method is a helper method to obtain the logging core controller.
     *
     * @return the LogController instance
     */
    private static LogController getLogger() {
        LogController logCont = null;
        // Runs once, at class initialisation, so all handlers of this class share the controller.
        logCont = LogController.getLogController();
        return logCont;
    }

    /**
     * Constructor - A general constructor
     */
    public AddValueCREGFunctionHandler() {

    }

    /**
     * This method is used to process the incoming request and prepare the outgoing response based on the AT Response data
     *
     * @param info - Request Object, received from service invoker
     * @return Response Object (UTResponse)
     * @throws UTStateErrorException
     *             : UT State Error is thrown if the UT is in ASLEEP or ERROR state while sending data.
     * @throws UTStateFatalException
     *             : UT State Fatal is thrown if the UT is in FATAL error state while sending data.
     * @throws TimeOutException
     *             : Time Out Exception is thrown if no data is sent to a port or no response arrives in time.
     */
    public UTResponse processRequest(Object info) throws UTStateErrorException, UTStateFatalException,
            TimeOutException, ConnectionException {
        UTResponse utResponse = null;

        // An instance to access the AT Command for Network.
        CREG cmdCREG = new CREG();

        // A boolean variable to ensures that, the data is sent to the port, in the give time.
        boolean dataSent = false;

        // A boolean variable to ensures that, the response is arrived within the timeOut.
        boolean responseArrived = false;

        // An instance to hold the received data from serial port, each receiving would be a line of data
        String receivedData = "";

        // The AT Response Object
        Response response = null;

        // Stays empty when info is null; only a non-null request switches it to "set".
        String mode = "";

        // Get the time out period from Interface Manager.
        m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("CREG");

        // Wait to get a UTState of UT, to proceed with the AT Processing.
        // If it is not IDLE, try again.
        while (m_nTimeOut > 0) {
            // Asked again on every pass, so a busy UT is checked again after each sleep.
            UTState state = UTContext.requestToSend();

            // If UTStastus other than IDLE, then Sleep for some time and test again
            if (!state.isIdle()) {

                // If it is in BUSY state, just sleep for sometime.
                if (state.isBusy()) {
                    // if it is still Busy just wait for the sleep period and start with the same process again.
                    try {
                        Thread.sleep(m_nSleepPeriod);
                    } catch (InterruptedException ie) {
                        // Add the exception into the Log file.
                        m_logController.addLogMsg("event", "error", ie
                                .getMessage());
                    }
                }

                // If it is in asleep or error state, throw UTStateErrorException.
                if (state.isAsleep()) {
                    // Asleep and error share MMI_9010; fatal reports MMI_9011.
                    throw new UTStateErrorException("MMI_9010");
                }
                if (state.isError()) {
                    throw new UTStateErrorException("MMI_9010");
                }

                // If it is in fatal state, then throw UTStateFatalException.
                if (state.isFatal()) {
                    throw new UTStateFatalException("MMI_9011");
                }

                // Example: with 3000 and a period of 1000, at most three passes run before this
                // loop gives up. Any non-idle state that does not throw also costs one period.
                m_nTimeOut -= m_nSleepPeriod;
            } else {

                // Any non-null request, whatever its type, selects "set".
                if (info != null) {
                    mode = "set";
                }

                // Register a command with this ResponseProcessor.
                ResponseProcessor.register("+CREG");

                // Execute the command
                cmdCREG.execute(mode, info, state);
                // Marks that the command was handed to the UT. Without it the check below would
                // treat a sent command as a send timeout.
                dataSent = true;
                break;
            }
        }

        // If no data has been sent to serial port, in time, throw a net work time out exception
        if (!dataSent) {
            // Also thrown at once when the configured CREG timeout is zero or negative, before the
            // UT is asked at all.
            throw new TimeOutException("MMI_9012");
        }

        // Now, wait for the response.
        while (m_nTimeOut > 0) {
            // The wait for the reply gets only what is left of the budget after the wait for IDLE.
            boolean hasResponseCome = ResponseProcessor.hasResponseCome();

            // Wait for the data for the sleep period specified by the administrator
            if (!hasResponseCome) {
                try {
                    Thread.sleep(m_nSleepPeriod);
                } catch (InterruptedException ie) {
                    // Add the exception into the Log file.
                    m_logController.addLogMsg("event", "error", ie
                            .getMessage());
                }
            }

            // If the response is arrived, get the response and break the loop.
            if (hasResponseCome) {
                receivedData = ResponseProcessor.getResponse();
                responseArrived = true;
                break;
            } else {
                // If the response is not arrived within the time, decrease the time.
                m_nTimeOut -= m_nSleepPeriod;
            }
        }

        // If response has not been arrived in time, set the UT state as IDLE and flag the Response Processor as
        // response has timed out
        if (!responseArrived) {
            // The UT is returned to IDLE and the late reply is flagged as timed out before
            // throwing.
            UTContext.notify("IDLE");
            ResponseProcessor.responseTimedOut(true);
            throw new TimeOutException("MMI_9012");
        }

        // Process the response.
        response = cmdCREG.processResponse(receivedData);

        // Based on the Response of AT Command, throw error or process the response further.
        if (response.hasErrors()) {
            // If any error has occurred, create the Errored UT Response
            utResponse = new UTResponse(null, response.getError());
        } else {
            // Exactly one of data and error is set in the returned UTResponse.
            utResponse = new UTResponse(response.getResponse(), null);
        }

        return utResponse;
    }
}
