/*
 * Sends the CBC command to the user terminal and waits for its reply, within one time budget read
 * per call from InterfaceManager. processRequest polls UTContext until the terminal is idle, then
 * registers "+CBC" with ResponseProcessor and executes the command. It then polls for the reply,
 * sleeping one wait period between polls. The same CBC object parses the reply, which comes back
 * as a UTResponse holding either the result or the error.
 */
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

public class HNSCBCFunctionHandler implements FunctionHandler
{
    InterfaceManager interfaceManager = InterfaceManager.getInstance();
    private int m_nTimeOut = 0;

    /**
     * Read once at construction. It depends on interfaceManager being set first, which holds
     * because that field is declared above.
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
      CBC cmdCBC              = new CBC();


      boolean dataSent              = false;
                boolean responseArrived       = false;
                String receivedData            = "";
                Response response              = null;

                String mode = "";

      // One budget covers both the wait to send and the wait for the reply. For example, with a
      // timeout of 3000 and a wait of 500, two busy polls leave 2000, which allows at most four
      // reply polls.
      m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod( "CBC" );
      while( m_nTimeOut > 0 )
      {
        UTState state = UTContext.requestToSend();
        //TODO Make operations on state as Switch statement

        if ( !state.isIdle() )
        {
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

         // Asleep, error and fatal states end the request at once. A non-idle state that matches
         // none of the checks still uses up one wait period without sleeping.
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
                        if(info == null)
                        {
                         // With no info the command runs in "exec" mode; otherwise mode stays the
                         // empty string.
                         mode = "exec";
                        }
                        ResponseProcessor.register( "+CBC" );
                        cmdCBC.execute( mode, info, state );
         dataSent = true;
         break;
    }
   }
   // This happens only when the budget ran out while waiting. If the budget starts at zero or
   // below, the terminal is never asked.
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
     // Before throwing, the terminal context is set back to IDLE and ResponseProcessor is told
     // that the reply timed out.
     UTContext.notify( "IDLE" );
     ResponseProcessor.responseTimedOut( true );
     throw new TimeOutException( "MMI_9012" );
  }

  //process response here
 response = cmdCBC.processResponse( receivedData );

 // Only one of the two UTResponse slots is filled: the error string when parsing found errors,
 // otherwise the response.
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
