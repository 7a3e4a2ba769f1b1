package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CSIL;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

/**
 * The <code>AddValueCSILFunctionHandler.java</code> class is used to execute the AT Command.
 */
public class AddValueCSILFunctionHandler implements FunctionHandler {
    
    /**
     * Reset from the "CSIL" timeout each call. The one budget is shared by the wait for IDLE and
     * the wait for the reply.
     */
    private int m_nTimeOut = 0;

    /**
     * Fetched once per handler, in milliseconds as passed to Thread.sleep. Every pass of either
     * loop deducts it from m_nTimeOut.
     */
    private int m_nSleepPeriod = InterfaceManager.getInstance().getWaitPeriod();

    /** Obtain the log controller instance. */
    private static LogController m_logController = getLogger();
    
    /**
     * This method is a helper method to obtain the logging core controller.
     * @return LogController instance
     */
    private static LogController getLogger() {
        LogController logCont = null;
        // Invoked once, by the static initialiser, so one controller serves every instance.
        logCont = LogController.getLogController();
        return logCont;
    }
    
    /**
     * Constructor - A general constructor
     *
     */ 
    public AddValueCSILFunctionHandler() { 
        
    }

    /**
     * This method is used to process the incoming request and prepare the outgoing response based on the AT Response data
     * @param info - Request Object, received from service invoker
     * @return Response Object - UTResponse
     * @throws UTStateErrorException UTStateError exception is thrown if the UT is in ASLEEP or ERROR state 
     * while sending data.
     * @throws UTStateFatalException UTStateFatal exception is thrown if the UT is in FATAL error state while sending data.
     * @throws TimeOutException Time Out Exception is thrown if no data is sent to a port or no response arrives in time.
     * @throws ConnectionException Exception is thrown if any serial port related problems
     * @throws BusinessException BusinessException is thrown if any inconsistency in business data
     */  
    public UTResponse processRequest(Object info) 
    throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException, BusinessException {
        UTResponse utResponse = null;
        
        //An instance to access the CSIL AT Command.
        CSIL cmdCSIL = new CSIL();
        
        //A boolean variable to ensures that, the data is sent to the port, in the give time.
        boolean dataSent = false;
        
        //A boolean variable to ensures that, the response is arrived within the timeOut.
        boolean responseArrived = false;    
        
        //An instance to hold the received data from serial port, each receiving would be a line of data
        String receivedData = "";
        
        //The AT Response Object
        Response response = null;

        // Always replaced below: null info gives "read", anything else gives "set".
        String mode = "";
            
        // Get the Time out period from Interface Manager.
        m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("CSIL");

        //Wait to get a UTState of UT, to proceed with the AT Processing. If it is not IDLE, try again.
        while(m_nTimeOut > 0) {
            // Polled again on every pass, so a busy UT is checked again after each sleep.
            UTState state = UTContext.requestToSend(); // change UTStatus

            // If UTStastus other than IDLE, then Sleep for some time and test again
            if ( !state.isIdle() ) {
                //If it is in BUSY state, just sleep for sometime.
                if (state.isBusy()) {
                    // if it is still Busy just sleep for the sleep period and start with the same process again.
                    try {
                        Thread.sleep(m_nSleepPeriod);
                    } catch (InterruptedException ie) {
                        // Add the exception into the Log file.
                        m_logController.addLogMsg("event", "error", ie.getMessage()); 
                    }
                } 

                // If it is in asleep or error state, throw UTStateErrorException giving message.
                if (state.isAsleep()) { 
					// Asleep reports MMI_9020 here, while the error state reports MMI_9010 and
					// fatal MMI_9011.
					throw new UTStateErrorException("MMI_9020");
                }
				if (state.isError()) {
                    throw new UTStateErrorException("MMI_9010");
                }
					
                 
                //If it is in fatal state, throw UTStateFatalException.
                if (state.isFatal()) {
					throw new UTStateFatalException("MMI_9011");
                }
				
                // Example: a budget of 1000 and a period of 300 runs passes at 1000, 700, 400 and
                // 100. The loop ends once the budget reaches -200. A non-idle state that does not
                // throw also costs a period.
                m_nTimeOut -= m_nSleepPeriod;
            } else {

                if (info == null) {
                    mode = "read";
                } else {
                    mode = "set";
                }

                // Register a command with this ResponseProcessor.
                ResponseProcessor.register("+CSIL");

                // Send the information to execute the request 
                cmdCSIL.execute(mode, info, state);
                // Without this flag, the check below would report a send timeout even though the
                // command went out.
                dataSent = true;
                break;
            }
        }
            
        //If no data has been sent to serial port, in time, throw a net work time out exception
        if (!dataSent) {
        	// Also thrown without contacting the UT when the configured CSIL timeout is zero or
        	// negative.
        	throw new TimeOutException("MMI_9012");
        }

        //Now, wait for the response.
        while (m_nTimeOut > 0) {
            // Runs on whatever budget the first loop left. Example: 2000 total and 500 per sleep,
            // after one busy pass, leaves three polls.
            boolean hasResponseCome = ResponseProcessor.hasResponseCome();
                
            // Wait for the data for the sleep period specified by the administrator
            if (!hasResponseCome) {
                try {
                    // An interrupt is only logged. The period is still deducted and polling
                    // continues.
                    Thread.sleep(m_nSleepPeriod);   
                } catch (InterruptedException ie) {
                    // Add the exception into the Log file.
                    m_logController.addLogMsg("event", "error", ie.getMessage());
                }                   
            }

            // If the response is arrived, get the response and break the loop.
            if ( hasResponseCome ) {
                receivedData = ResponseProcessor.getResponse();
                responseArrived = true;
                break;
            } else {
                //If the response is not arrived within the time, decrease the time.
                m_nTimeOut -= m_nSleepPeriod;    
            }
        }
            
        //If response has not been arrived in time, set the UT state as IDLE and flag the Response Processor as
        //response has timed out
        if (!responseArrived) {
            // The UT is set back to IDLE and the timeout is flagged before the exception is
            // thrown.
            UTContext.notify("IDLE");
            ResponseProcessor.responseTimedOut(true);
            throw new TimeOutException("MMI_9012");
        }
           
        //Process  response
        response = cmdCSIL.processResponse(receivedData);
 
        
        //Based on the Response of AT Command, throw error or process the response further.
        if (response.hasErrors()) {
            //If any error has occurred, create the Errored UT Response
            utResponse = new UTResponse(null, response.getError());
        } else {
            // The UTResponse holds either the data or the error, never both.
            utResponse = new UTResponse(response.getResponse(), null);      
        }
            
        return utResponse;
    }    
}
