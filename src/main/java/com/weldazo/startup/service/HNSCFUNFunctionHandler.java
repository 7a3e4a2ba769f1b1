/*
 * Sends the CFUN command to the user terminal and returns its parsed reply, sharing one time
 * budget between the send and the wait. processRequest asks UTContext for the terminal state until
 * it is idle, sleeping while it is busy. It then registers "CFUN" with ResponseProcessor and
 * executes the command. Next it polls ResponseProcessor for the reply, and the same CFUN object
 * turns that reply into a UTResponse. Terminal states that block sending raise exceptions with
 * message keys, and running out of time raises TimeOutException.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CFUN;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

public class HNSCFUNFunctionHandler implements FunctionHandler
{
    InterfaceManager interfaceManager = InterfaceManager.getInstance();
    private int m_nTimeOut = 0;
    /**
     * Read once when the handler is built. interfaceManager must already be set, which holds
     * because fields are initialized in the order they are declared.
     */
    private int m_nSleepPeriod = interfaceManager.getWaitPeriod();
    private static LogController m_logController = getLogger();

    private static LogController getLogger()
    {
         LogController logCont = null;
         logCont = LogController.getLogController();
         return logCont;
    }

    public UTResponse processRequest( Object info ) throws UTStateErrorException,
           UTStateFatalException, TimeOutException, ConnectionException
    {
      UTResponse utResponse         = null;
      CFUN cmdCFUN                  = new CFUN();


      boolean dataSent              = false;
      boolean responseArrived       = false;
      String receivedData           = "";
      Response response             = null;

      String mode = "";

      // This is reset from the per-command setting on every call. For example, with 2000 and a
      // wait of 500 and an idle terminal on the first poll, the full 2000 is left for the reply,
      // so at most four polls.
      m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod( "CFUN" );
      while( m_nTimeOut > 0 )
      {
            UTState state = UTContext.requestToSend();
            if ( !state.isIdle() )
            {
                  // A busy terminal causes one sleep. The checks below still run, and each pass
                  // takes one wait period from the budget.
                  if ( state.isBusy() )
                  {
                        try
                        {
                              Thread.sleep( m_nSleepPeriod );
                        }
                        catch( InterruptedException ie )
                        {
                              m_logController.addLogMsg( "event", "error",ie.getMessage() );
                        }
                  }
                  // Asleep and error states give MMI_9010, and fatal gives MMI_9011, without
                  // waiting out the budget.
                  if( state.isAsleep() )
                  {
                       throw new UTStateErrorException( "MMI_9010" );
                  }

                  if ( state.isError() )
                  {
                        throw new UTStateErrorException( "MMI_9010" );
                  }

                  if ( state.isFatal() )
                  {
                        throw new UTStateFatalException( "MMI_9011" );
                  }

                  m_nTimeOut -= m_nSleepPeriod;
                  continue;
          }
          else
          {
                  // When info is given the command runs in "set" mode; with null info the mode
                  // stays the empty string.
                  if(info != null)
                  {
                        mode = "set";
                  }
                  ResponseProcessor.register( "CFUN" );
                  cmdCFUN.execute( mode, info, state );
                  dataSent = true;
                  break;
          }
   }
   // Reached only when the budget ran out before the terminal was idle, or was zero or less from
   // the start.
   if( !dataSent )
   {
      throw new TimeOutException( "MMI_9012" );
   }
   while( m_nTimeOut > 0 )
   {
    boolean hasResponseCome = ResponseProcessor.hasResponseCome();
    if ( !hasResponseCome )
    {
         try
         {
            Thread.sleep( m_nSleepPeriod );
         }
         catch( InterruptedException ie )
         {
          m_logController.addLogMsg( "event", "error",ie.getMessage() );
         }
    }
    if ( hasResponseCome )
    {
      receivedData = ResponseProcessor.getResponse();
      responseArrived  = true;
      break;
    }
    m_nTimeOut -= m_nSleepPeriod;
  }

  if( !responseArrived )
  {
    // The context goes back to IDLE and the timeout is reported to ResponseProcessor before the
    // exception leaves.
    UTContext.notify( "IDLE" );
    ResponseProcessor.responseTimedOut( true );

    throw new TimeOutException( "MMI_9012" );
  }

  //process response here
 response = cmdCFUN.processResponse( receivedData );

 // The error string fills the second slot when parsing found errors; otherwise the parsed response
 // fills the first.
 if( response.hasErrors() )
 {
  utResponse = new UTResponse( null, (String) response.getError() );
 }
 else
 {
  utResponse = new UTResponse( response.getResponse(), null );
 }
 return utResponse;
  }
 }
