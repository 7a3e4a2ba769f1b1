/*
 * Sends the CGCLASS command to the user terminal and returns its parsed reply. It reads with no
 * argument and sets with one. processRequest polls UTContext until the terminal is idle and
 * handles the blocking states by throwing. It then registers "+CGCLASS" with ResponseProcessor,
 * executes the command, and polls for the reply under what is left of the same time budget. The
 * CGCLASS object that sent the command also parses the reply into a UTResponse.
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

public class HNSCGCLASSFunctionHandler implements FunctionHandler
{
     private int m_nTimeOut = 0;

     /**
      * The sleep between polls comes from Timer, not from InterfaceManager, and is read once per
      * handler instance.
      */
     private int m_nSleepPeriod = Timer.getSleepPeriod();
     private static LogController m_logController = getLogger();

     private static LogController getLogger()
     {
          LogController logCont = null;
          logCont = LogController.getLogController();
          return logCont;
     }
     public UTResponse processRequest( Object info )
          throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException
     {
          UTResponse utResponse         = null;
          CGCLASS cmdCGCLASS            = new CGCLASS();

          boolean dataSent              = false;
          boolean responseArrived       = false;
          String mode                   = "";
          Response response             = null;

          // The budget is shared by both loops, so time spent waiting for an idle terminal
          // shortens the wait for the reply. For example, with 4000 and a sleep of 1000, one busy
          // poll leaves 3000, which allows three reply polls.
          m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod( "CGCLASS" );
          String receivedData = "";
          while( m_nTimeOut > 0 )
          {
               UTState state = UTContext.requestToSend();
               if ( !state.isIdle() )
               {
                    // Only a busy state sleeps. A non-idle state that matches none of these checks
                    // still loses one sleep period from the budget without pausing.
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

                    // Asleep is reported as MMI_9020, unlike the error state's MMI_9010, and both
                    // stop the request at once.
                    if( state.isAsleep() )
                    {
                         throw new UTStateErrorException( "MMI_9020" );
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
                    // Null info reads the current value and non-null info sets it, so mode is
                    // never left empty here.
                    if(info == null)
                    {
                         mode = "read";
                    }
                    else
                    {
                         mode = "set";
                    }
                    ResponseProcessor.register( "+CGCLASS" );
                    cmdCGCLASS.execute( mode, info, state );
                    dataSent = true;
                    break;
               }
          }

          // If the budget ran out before the terminal was idle, or started at zero or below,
          // nothing is sent and TimeOutException carries MMI_9012.
          if( !dataSent )
          {
               throw new TimeOutException( "MMI_9012" );
          }

          while( m_nTimeOut > 0 )
          {
               boolean hasResponseCome = ResponseProcessor.hasResponseCome();

               // Sleeping only when no reply is waiting lets a reply that is already present be
               // taken on the first poll without delay.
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
               // On timeout the terminal context is put back to IDLE and ResponseProcessor is told
               // the reply timed out before the same MMI_9012 exception is thrown.
               UTContext.notify( "IDLE" );
               ResponseProcessor.responseTimedOut( true );
               throw new TimeOutException( "MMI_9012" );
          }
          //process response here
          response = cmdCGCLASS.processResponse( receivedData );

          // When parsing reports errors, the error string goes in the second UTResponse slot and
          // the first stays null. Otherwise the parsed response fills the first slot.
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
