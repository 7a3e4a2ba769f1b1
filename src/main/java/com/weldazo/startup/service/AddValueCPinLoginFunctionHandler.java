package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CPIN;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

import java.util.List;

/**
 * This Service responsible for executing a Prompt Command and processing the Response if it arrives in the
 * given period of time (decided by configuration parameter) If time out occurs, than returns an error response to
 * the client of service. INPUT & OUTPUT: Object
 */
public class AddValueCPinLoginFunctionHandler implements FunctionHandler {
    /**
     * Must stay declared above m_nSleepPeriod. Instance fields are initialised in textual order,
     * so line 30 would otherwise read this field while it is still null.
     */
    private InterfaceManager m_interfaceManager = InterfaceManager.getInstance();

    /**
     * Overwritten at the start of every processRequest call. That one budget then covers both the
     * wait for IDLE and the wait for the reply.
     */
    private int m_nTimeOut = 0;

    /**
     * Read once, when the handler is built. It is passed to Thread.sleep, so it is in
     * milliseconds, and each pass deducts it from m_nTimeOut in the same unit.
     */
    private int m_nSleepPeriod = m_interfaceManager.getWaitPeriod();

    // Obtain the log controller instance.
    private static LogController m_logController = getLogger();

    /**
     * This method is a helper method to obtain the logging core controller.
     *
     * @return the LogController instance
     */
    private static LogController getLogger() {
        LogController logCont = null;
        // Called once, from the static field initialiser, so every instance of this handler shares
        // one log controller.
        logCont = LogController.getLogController();
        return logCont;
    }

    /**
     * Constructor - A general constructor
     */
    public AddValueCPinLoginFunctionHandler() {

    }

    /**
     * This method is used to process the incoming request and prepare the outgoing response based on the AT Response
     * data
     *
     * @param info - Request Object, received from client object
     *
     * @return Response Object
     *
     * @throws UTStateErrorException : UT State Error is thrown if the UT is in ASLEEP or ERROR state while sending
     *                               data.
     * @throws UTStateFatalException : UT State Fatal is thrown if the UT is in FATAL error state while sending data.
     * @throws TimeOutException      : Time Out Exception is thrown if no data is sent to a port or no response
     *                               arrives in time.
     */
    public UTResponse processRequest(Object info) throws UTStateErrorException, UTStateFatalException,
            TimeOutException, ConnectionException {
        UTResponse utResponse = null;

        // UTContText is Delegate, to hold the UTStatus
        UTState utState = null;

        // An instance to access the CPIN AT Command.
        CPIN cmdCPIN = null;

        // A boolean variable to ensures that, the data is sent to the port, in the give time.
        boolean bDataSend = false;

        // A boolean variable to ensures that, the response is arrived within the timeOut.
        boolean bRespArrived = false;

        // An instance to hold the received data from serial port, each receiving would be a line of data
        String strReceivedData = "";

        // The AT Response Object
        Response response = null;

        // Get the Prompt Time out period from Interface Manager.
        m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("CPIN");

        // Wait to get a UTState of UT, to proceed with the AT Processing.
        // If it is not IDLE, try again.
        while (m_nTimeOut > 0) {
            // The UT state is asked for again on every pass, so a busy unit is checked again after
            // each sleep.
            utState = UTContext.requestToSend();

            // If UTStastus other than IDLE, then Sleep for some time and test again
            if (!utState.isIdle()) {

                // If it is in BUSY state, just sleep for sometime.
                if (utState.isBusy()) {
                    // if it is still Busy just wait for the sleep period and start with the same process again.
                    try {
                        Thread.sleep(m_nSleepPeriod);
                    } catch (InterruptedException ie) {
                        // Add the exception into the Log file.
                        m_logController
                                .addLogMsg("event", "error", ie.getMessage());
                    }
                }

                // If it is in asleep or error state, throw UTStateErrorException.
                if (utState.isAsleep()) {
                    // Asleep and error both report MMI_9010; only the fatal state uses MMI_9011.
                    throw new UTStateErrorException("MMI_9010");
                }

                if (utState.isError()) {
                    throw new UTStateErrorException("MMI_9010");
                }

                // If it is in fatal state, then throw UTStateFatalException.
                if (utState.isFatal()) {
                    throw new UTStateFatalException("MMI_9011");
                }

                // Example: a budget of 2000 with a sleep period of 500 allows four passes here.
                // Any non-idle state that does not throw uses up one period.
                m_nTimeOut -= m_nSleepPeriod;
            } else {
                // Create the required instance of AT Command object, based on the Request Model data.
                cmdCPIN = new CPIN();
                // A List request sends the command in "set" mode. Anything else, null included,
                // sends it in "read" mode.
                if (info instanceof List) {

                    // Registered before execute, so the response processor already expects a
                    // "+CPIN" reply when the command goes out.
                    ResponseProcessor.register("+CPIN");
                    cmdCPIN.execute("set", info, utState);
                } else {
                    ResponseProcessor.register("+CPIN");
                    cmdCPIN.execute("read", info, utState);
                }
                bDataSend = true;
                break;
            }
        }

        // If no data has been sent to serial port, in time, throw a net work time out exception
        if (!bDataSend) {
            // Also reached without ever asking the UT when the configured CPIN timeout is zero or
            // negative.
            throw new TimeOutException("MMI_9012");
        }

        // Now, wait for the response.
        while (m_nTimeOut > 0) {
            // Only what the first loop left of the budget remains here. Example: 2000 total and
            // 500 per sleep, with two busy passes, leaves 1000, so the reply is polled twice.
            boolean hasResponseCome = ResponseProcessor.hasResponseCome();

            // Wait for the data for the sleep period specified by the administrator
            if (!hasResponseCome) {
                try {
                    // An interrupt is only logged. The pass still deducts a period and polling
                    // continues.
                    Thread.sleep(m_nSleepPeriod);
                } catch (InterruptedException ie) {
                    // Add the exception into the Log file.
                    m_logController.addLogMsg("event", "error", ie
                            .getMessage());
                }
            }

            // If the response is arrived, get the response and break the loop.
            if (hasResponseCome) {
                strReceivedData = ResponseProcessor.getResponse();
                bRespArrived = true;
                break;
            } else {
                // If the response is not arrived within the time, decrease the time.
                m_nTimeOut -= m_nSleepPeriod;
            }
        }

        // If response has not been arrived in time, set the UT state as IDLE and flag the Response Processor as
        // response has timed out
        if (!bRespArrived) {
            // The UT is set back to IDLE and the response processor is told of the timeout before
            // the exception leaves the method.
            UTContext.notify("IDLE");
            ResponseProcessor.responseTimedOut(true);
            throw new TimeOutException("MMI_9012");
        }

        // Process the Response from the AT Command.
        response = cmdCPIN.processResponse(strReceivedData);

        // Based on the Response of AT Command, throw error or process the response further.
        if (response.hasErrors()) {
            // If any error has occurred, create the Errored UT Response
            utResponse = new UTResponse(null, response.getError());
        } else {
            // The returned UTResponse carries either the data or the error, never both.
            utResponse = new UTResponse(response.getResponse(), null);
        }

        return utResponse;
    }
}
