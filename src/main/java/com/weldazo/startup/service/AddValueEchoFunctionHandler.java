package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.E;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

/**
 * The <code>AddValueEchoFunctionHandler</code> class is used to execute the AT Command.
 */
public class AddValueEchoFunctionHandler implements FunctionHandler {
    
    /**
     * Declared before m_nSleepPeriod, which reads it during instance initialisation in textual
     * order.
     */
    InterfaceManager interfaceManager = InterfaceManager.getInstance();
    
    /**
     * Taken from the "E" timeout on each call, the same key AddValueE0FunctionHandler uses. It
     * covers both loops below.
     */
    private int m_nTimeOut = 0;

    /**
     * In milliseconds, as passed to Thread.sleep, and read once per handler. Each pass subtracts
     * it from m_nTimeOut.
     */
    private int m_nSleepPeriod = interfaceManager.getWaitPeriod();

    /** Obtain the log controller instance. */
    private static LogController m_logController = getLogger();
    
    /**
     * This method is a helper method to obtain the logging core controller.
     * @return LogController instance
     */
    private static LogController getLogger() {
        LogController logCont = null;
        // Runs once, at class initialisation, so every instance logs through the same controller.
        logCont = LogController.getLogController();
        return logCont;
    }
    
    /**
     * Constructor - A general constructor
     */  
    public AddValueEchoFunctionHandler() { 
        
    }

    /**
     * This method is used to process the incoming request and prepare the outgoing response based on the AT Response data
     * @param info - Request Object, received from service invoker
     * @return Response Object (UTResponse)
     * @throws UTStateErrorException UTStateError exception is thrown if the UT is in ASLEEP / ERROR state while sending data.
     * @throws UTStateFatalException UTStateFatal exception is thrown if the UT is in FATAL error state.
     * @throws TimeOutException Time Out Exception is thrown if no data is sent to a port or no response arrives in time.
     * @throws ConnectionException Exception is thrown if any serial port related problems
     */  
    public UTResponse processRequest(Object info) 
    throws UTStateErrorException, UTStateFatalException, TimeOutException,  ConnectionException {
        UTResponse utResponse = null;

        //An instance to access the E AT Command.
        E cmdE = new E();
        
        //A boolean variable to ensures that, the data is sent to the port, in the give time.
        boolean dataSent = false;
        
        //A boolean variable to ensures that, the response is arrived within the time out period.
        boolean responseArrived = false;    
        
        //An instance to hold the received data from serial port, each receiving would be a line of data
        String receivedData = "";
        
        //The AT Response Object
        Response response = null;

        // Stays empty when info is null. Unlike AddValueE0FunctionHandler, only a non-null request
        // selects "set".
        String mode = "";
            
        // Get the time out period from Interface Manager.
        m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("E");

        //Wait to get a UTState of UT. If it is not IDLE, then wait for some time and try again.
        while(m_nTimeOut > 0) {
            // Asked again every pass, so a busy UT is checked again after each sleep.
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
                        Thread.currentThread().interrupt();
                        break;
                    }
                } 

                // If it is in asleep or error state, throw UTStateErrorException.
                if (state.isAsleep()) {
					// Asleep and error both report MMI_9010; fatal reports MMI_9011.
					throw new UTStateErrorException("MMI_9010");
                }
				if (state.isError()) {
                    throw new UTStateErrorException("MMI_9010");
                }

                //If it is in fatal state, throw UTStateFatalException.
                if (state.isFatal()) {
					throw new UTStateFatalException("MMI_9011");
                }
 				
                // Example: 2500 with a period of 500 allows five passes. A non-idle state that
                // does not throw also costs one period.
                m_nTimeOut -= m_nSleepPeriod;
            } else {
                
                //Choose the mode of the AT Command based on the Request data.
                
                if (info != null) {
                    mode = "set";
                }

                // Register a command with this ResponseProcessor.
                ResponseProcessor.register("+E");
                    
                //Send the AT Command
                cmdE.execute(mode, info, state);
                // Without this flag, the check below would report a send timeout even after a
                // successful send.
                dataSent = true;
                break;
            }
        }
            
        //If no data has been sent to serial port, in time, throw a net work time out exception
        if (!dataSent) {
        	// Also thrown without contacting the UT when the "E" timeout is zero or negative.
        	throw new TimeOutException("MMI_9012");
        }

        //Now, wait for the response.
        while (m_nTimeOut > 0) {
            // Polling uses only the budget the first loop left. Example: 2000 total and 500 per
            // sleep, after three busy passes, leaves a single poll.
            boolean hasResponseCome = ResponseProcessor.hasResponseCome();
                
            // Wait for the data for the sleep period specified by the administrator
            if (!hasResponseCome) {
                try {
                    // An interrupt is logged, the interrupt status is kept and polling stops.
                    Thread.sleep(m_nSleepPeriod);   
                } catch (InterruptedException ie) {
                    // Add the exception into the Log file.
                    m_logController.addLogMsg("event", "error", ie.getMessage());
                    Thread.currentThread().interrupt();
                    break;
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
            // The UT is reset to IDLE and the response processor is told of the timeout before the
            // exception is thrown.
            UTContext.notify("IDLE");
            ResponseProcessor.responseTimedOut(true);
			throw new TimeOutException("MMI_9012");
        }
           
        //Process the Response from the AT Command.
        response = cmdE.processResponse(receivedData);
 
        //Based on the Response of AT Command, throw error or process the response further.
        if (response.hasErrors()) {
            //If any error has occurred, create the Errored UT Response
            utResponse = new UTResponse(null, response.getError());
        } else {
            // Exactly one of data and error is non-null in the result.
            utResponse = new UTResponse(response.getResponse(), null);      
        }
            
        return utResponse;
    }    
}
