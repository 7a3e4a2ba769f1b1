package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CBC;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

/**
 * Processes the CBC command: waits until the UT is idle, sends the
 * command and waits for its response, each within the configured timeout.
 */


public class TTCBCFunctionHandler implements FunctionHandler{

  /**
   * The wait period is read once, when the handler is constructed. Later changes to it are not
   * seen by this instance.
   */
  InterfaceManager interfaceManager = InterfaceManager.getInstance();
  /**
   * This is reset at the start of each call. The idle wait and the response wait draw from one
   * budget: with a 3000 timeout and a 500 wait period, both loops together get about six polls.
   */
  private int m_nTimeOut = 0;
  private int m_nSleepPeriod = interfaceManager.getWaitPeriod();
  private static LogController m_logController = getLogger();

  private static LogController getLogger()
  {
    LogController logCont = null;
    logCont = LogController.getLogController();
    return logCont;
  }

  public TTCBCFunctionHandler()
  {
  }

  /**
   * This method uses Throw-The-Top logic to fire and fetch info for
   * CBC request
   * @param info A Plain Old Java Object needed to execute CBC command
   * @return utResponse UTResponse it contains success and error responses
   *  thrown by the UT during AT operations.
   * @throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException
   */
  public UTResponse processRequest(Object info) throws UTStateErrorException,
                         UTStateFatalException, TimeOutException, ConnectionException
  {
    UTResponse utResponse = null;
    CBC cmdCBC = new CBC();
    boolean dataSent = false;
    boolean responseArrived = false;
    String receivedData = "";
    Response response=null;
    String mode = "";

    //InterfaceInfo knows how much to wait before timeout
    m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("CBC");

    //keep asking for the UT until it is idle and can accept the CBC data
    while (m_nTimeOut > 0)
    {
        // With a zero or negative timeout this loop never runs, and a TimeOutException is thrown
        // without contacting the UT.
        UTState state = UTContext.requestToSend();

        if (!state.isIdle())
        {
          if (state.isBusy())
          {
            //halt for the wait period
            try
            {
                // An interrupted sleep is logged and ends the wait for an idle state.
                Thread.sleep(m_nSleepPeriod);
            }
            catch(InterruptedException ie)
            {
                m_logController.addLogMsg("event", "error", ie.getMessage());
                Thread.currentThread().interrupt();
                break;
            }
          }

          // Asleep and error states fail at once with MMI_9010, and a fatal state with MMI_9011.
          // Only a busy UT is retried.
          if (state.isAsleep())
          {
            //reject further processing and return control to caller
            // with exception information
            throw new UTStateErrorException("MMI_9010");
          }

          if (state.isError())
          {
            //reject further processing and return control to caller
            // with exception information
            throw new UTStateErrorException("MMI_9010");
          }

          if (state.isFatal())
          {
            //reject further processing and return control to caller
            // with exception information
            throw new UTStateFatalException("MMI_9011");
          }

          m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
          continue;
        }

       //CHOOSE CBC EXECUTION MODE HERE
        if(info == null)
          mode = "exec";

        //CBC is ready to fire towards AT Layer -- register a response now
        ResponseProcessor.register("+CBC");

        //send the CBC payload i.e. the POJO to CBC class for execution in desired mode
        cmdCBC.execute(mode,info,state);

        // The loop exits before the decrement, so the response wait starts with the budget that
        // remains.
        dataSent = true;
        break; //exit out of loop
    } //end of timeout throw loop

    //outside the loop, check if CBC was sent,
    //raise time out exception otherwise
    if (!dataSent)
    {
      throw new TimeOutException("MMI_9012");
    }


    while (m_nTimeOut > 0)
    {
        //check if a response has come
        boolean hasResponseCome = ResponseProcessor.hasResponseCome();

        //pause if no response has come
        if (!hasResponseCome)
        {
            try
            {
              // The response check runs before the sleep, so a response that has already arrived
              // is taken without waiting.
              Thread.sleep(m_nSleepPeriod);
            }
            catch(InterruptedException ie)
            {
              m_logController.addLogMsg("event", "error", ie.getMessage());
              Thread.currentThread().interrupt();
              break;
            }
        }

        //response has come! fetch it for further processing
        if (hasResponseCome)
        {
          receivedData = ResponseProcessor.getResponse();
          responseArrived = true;
          break; //out of response waiting loop when we have received a response
        }

        m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
    }//end of loop to wait for a response

    //outside the loop, check if response has really come
    //raise timeout exception and set various contextual/management states
    if (!responseArrived)
    {
      // The UT is put back to IDLE so later requests are not held up. The response processor is
      // marked as timed out for this request.
      UTContext.notify("IDLE");
      ResponseProcessor.responseTimedOut(true);
      throw new TimeOutException("MMI_9012");
    }


    //A response has really arrived!
    //hand it over to back to the CBC for further processing and building of
    //the reponse object

    response = cmdCBC.processResponse(receivedData);


    // Callers check hasErrors: an error carries a null response, and a success carries a null
    // error.
    if (response.hasErrors())
    {
      utResponse = new UTResponse(null,(String)((String)(response.getError())));
    }
    else
    {
      utResponse = new UTResponse(response.getResponse(),null);
    }

    return utResponse;
  }
}
