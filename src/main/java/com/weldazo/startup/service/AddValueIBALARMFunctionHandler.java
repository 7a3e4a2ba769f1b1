package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.inmarsat.IBALARM;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

/**
 * The <code>AddValueIBALARMFunctionHandler</code> class is used to execute the IBALARM AT Command.
 * It returns a UTResponse object as its response.
 */
public class AddValueIBALARMFunctionHandler implements FunctionHandler {
    
    /**
     * Must precede m_nSleepPeriod. Line 964 reads it, and instance fields initialise in textual
     * order.
     */
    InterfaceManager interfaceManager = InterfaceManager.getInstance();
    
    /**
     * Reset from the "IBALARM" timeout each call. One budget serves the wait for IDLE and the wait
     * for the reply.
     */
    private int m_nTimeOut = 0;

    /**
     * Read once per handler, in milliseconds as given to Thread.sleep. It is deducted from
     * m_nTimeOut on each pass.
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
        // Called once by the static initialiser, so a single controller serves all instances.
        logCont = LogController.getLogController();
        return logCont;
    }
    
    /**
     * Constructor - A general constructor
     */ 
    public AddValueIBALARMFunctionHandler() { 
        
    }

    /**
     * This method is used to process the incoming request and prepare the outgoing response based on the AT Response data
     * @param info - Request Object, received from service client
     * @return Response Object (UTResponse)
     * @throws UTStateErrorException UTStateError exception is thrown if  the UT status is either ASLEEP or ERROR
     * @throws UTStateFatalException UTStateFatal exception is thrown if the UT is in FATAL error state while sending data.
     * @throws TimeOutException Time Out Exception is thrown if no data is sent to a port or no response arrives in time.
     * @throws ConnectionException Exception is thrown if any serial port related problems
     */  
    public UTResponse processRequest(Object info) 
    throws UTStateErrorException, UTStateFatalException, TimeOutException,  ConnectionException {
        UTResponse utResponse = null;

        //An instance to access the IBALARM AT Command
        IBALARM cmdIBALARM = new IBALARM(); 
        
        //A boolean variable to ensures that the data is sent to the port, in the given time.
        boolean dataSent = false;
        
        //A boolean variable to ensures that the response arrived within the time-out.
        boolean responseArrived = false;    
        
        //An instance to hold the received data from serial port, each receiving would be a line of data
        String receivedData = "";
        
        //The AT Response Object
        Response response = null;

        // Null info turns this into "exec". A non-null request leaves it empty, the reverse of the
        // other handlers in this package.
        String mode = "";
            
        // Get the Time-out period from Interface Manager.
        m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("IBALARM");

        //Wait to get a UTState of UT. If it is not IDLE, then wait for some time and try again.
        while(m_nTimeOut > 0) {
            // Fetched anew every pass, so a busy UT is checked again after each sleep.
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

                // If it is in asleep or error state throw MMI_9010.
                if (state.isAsleep()) {
                    // Asleep and error both give MMI_9010; fatal gives MMI_9011.
                    throw new UTStateErrorException("MMI_9010");
                }
                if (state.isError()) {
                    throw new UTStateErrorException("MMI_9010");
                }

                //If it is in fatal state, throw UTStateFatalException.
               if (state.isFatal())
                   throw new UTStateFatalException("MMI_9011");
                
                // Example: 1200 with a period of 400 allows three passes. A non-idle state that
                // does not throw also costs one period.
                m_nTimeOut -= m_nSleepPeriod;
            } else {
                
                //Without request data, the command is executed in exec mode.
                
                if (info == null) {
                    mode = "exec";
                }

                // Register a command with this ResponseProcessor.
                ResponseProcessor.register("_IBALARM");
                    
                //Send the AT Command
                cmdIBALARM.execute(mode, info, state);
                // Without this flag, the check below would treat a sent command as a send timeout.
                dataSent = true;
                break;
            }
        }
            
        //If no data has been sent to serial port, in time, throw a net work time out exception
        if (!dataSent) {
            // Also thrown at once, before the UT is asked, when the IBALARM timeout is zero or
            // negative.
            throw new TimeOutException("MMI_9012");
        }

        //Now, wait for the response.
        while (m_nTimeOut > 0) {
            // Runs on the budget the first loop left. Example: 2000 total and 500 per sleep, after
            // one busy pass, gives three polls.
            boolean hasResponseCome = ResponseProcessor.hasResponseCome();
                
            // Wait for the data for the sleep period specified by the administrator
            if (!hasResponseCome) {
                try {
                    // An interrupt is logged, its status is kept and the wait ends.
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
            // The UT is returned to IDLE and the timeout is flagged before the exception leaves.
            UTContext.notify("IDLE");
            ResponseProcessor.responseTimedOut(true);
            throw new TimeOutException("MMI_9012");
        }
           
        //Process the Response from the AT Command.
        response = cmdIBALARM.processResponse(receivedData);
 
        //Based on the Response of AT Command, throw error or process the response further.
        if (response.hasErrors()) {
            //If any error has occurred, create the Errored UT Response
            utResponse = new UTResponse(null, response.getError());
        } else {
            // The UTResponse holds either data or error, never both.
            utResponse = new UTResponse(response.getResponse(), null);      
        }
            
        return utResponse;
    }    
}
