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
 * Function handler class for command +CPINlogin.
 * 
 */
public class TTCPinLoginFunctionHandler implements FunctionHandler
{
      //Get the instance of interface manager
	  private InterfaceManager m_interfaceManager = InterfaceManager.getInstance(); 

	  //Time out period. Initialized to 0
	  private int m_nTimeOut = 0;

	  //Sleep period of system.
	  private int m_nSleepPeriod = m_interfaceManager.getWaitPeriod();

	  /**
	   * Created once at class load and shared by all instances.
	   */
	  private static LogController m_logController = getLogger(); 
	   
	   private static LogController  getLogger() {
	       	LogController logCont = null;
	       	   logCont = LogController.getLogController();
	       	   return logCont;
	   }	

	   /**
       * Get command object based on command name received. Set the command data.
       * Execute the command. Receive the response to the command.  
       * @param info Command information.
       * @throws UTStateErrorException
       * @throws TimeOutException
       * @throws ConnectionException
       * @throws UTStateFatalException
       */
	  public UTResponse processRequest(Object info) throws
                                        UTStateErrorException,
                                        UTStateFatalException,
                                        TimeOutException,
                                        ConnectionException
      {
    	      // Stays null only on paths that throw, so a normal return always carries a result.
    	      UTResponse utResponse = null;

    	      UTState utState = null;

    	      // Created only in the idle branch, so it is non-null exactly when bDataSend is true,
    	      // the only path that reaches processResponse.
    	      CPIN cmdCPIN = null;

    	      boolean bDataSend = false;

    	      boolean bRespArrived = false;

    	      String strReceivedData = "";

    	      Response response = null;

		      //Get the timeout period for same command
		      m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("CPIN");

		      //Loop till time out duration is over
		      while(m_nTimeOut > 0)
		      { 
		    	  //Get UT status
		    	  utState =  UTContext.requestToSend();

		    	  // Without an idle state nothing is sent; the budget shrinks by one wait period
		    	  // per pass even when no sleep happened.
		    	  if(!utState.isIdle())
		    	  {
		    		  //Check if state is busy
			    	  if(utState.isBusy())
			    	  {
			    		  try
			    		  {
			    			  Thread.sleep(m_nSleepPeriod);
			    		  }
			    		  catch(InterruptedException ie)
			    		  {
			    			  // An interrupt is logged, the flag is restored and the wait ends, so
			    			  // the request times out.
			    			  Thread.currentThread().interrupt();
			    			  m_nTimeOut = 0;
			    			  m_logController.addLogMsg("event","error",ie.getMessage());     
			    		  }
			    	  }

			    	  //Check if UT is asleep
			    	  if(utState.isAsleep())
			    	  {
			    		 // Asleep and error share one code, so callers cannot tell them apart by
			    		 // code.
			    		 throw new UTStateErrorException("MMI_9010"); 
			    	  }

			    	  //Check if UT is in error
			    	  if(utState.isError())
			    	  {
			    		 throw new UTStateErrorException("MMI_9010"); 
			    	  }

			    	  //Check if UT is in fatal state
			    	  if(utState.isFatal())
			    	  {
			    		throw new UTStateFatalException("MMI_9011"); 
			    	  } 

			    	  //Decrement the time
			    	  m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
		    	  }//end of if
		    	  else
		    	  {
		    		  //Create command object
		    		  cmdCPIN = new CPIN();
		    		  //Check to see if command has to set
		    		  if(info instanceof List)
		    			  {
			    		  		//Register the response 
                                ResponseProcessor.register("+CPIN");
                                
			    		  		// A List selects "set"; anything else, null included, goes out in
			    		  		// "read" mode.
			    		  		cmdCPIN.execute("set",info,utState);
			    		   
		    			  }
		    		  else
		    		  {
	    		  			  //Register the response 
                              ResponseProcessor.register("+CPIN");
                              
	    		  		     cmdCPIN.execute("read",info,utState);

		    		  }

		    		  bDataSend = true;
			    	  		  
			    	  break;
		    	  }
		      }//end of while
		      
		      //Check if data has been sent
			  if(!bDataSend)
			  {
			      	// A timeout of zero or less lands here without the command ever being sent.
			      	throw new TimeOutException("MMI_9012"); 
                    
			  }
			  else
			  {
				    // Only the budget left over from the send wait is available for the reply.
				    while(m_nTimeOut > 0)
					{
					  //Has response arrived
					  boolean hasResponseCome = ResponseProcessor.hasResponseCome();
					 
					  //Check if response has not arrived
					  if(!hasResponseCome)
					  {
						 try
						 {
							Thread.sleep(m_nSleepPeriod);
						 } 
						 catch(InterruptedException ie)
						 {
						      Thread.currentThread().interrupt();
						      m_nTimeOut = 0;
						      m_logController.addLogMsg("event","error",ie.getMessage());		 
                         }  
					  }
					  
                      //If response has arrived break out of loop
					  if(hasResponseCome)
				      {
				             strReceivedData = ResponseProcessor.getResponse();
                             
				             bRespArrived = true;
				             
                            break;
				     }
				     else
				     {
				             // A zero wait period would never lower the budget, so the loop would
				             // end only when a response arrives.
				             m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
				     }
					 
			    }//End of while
                
                //Check if response has not arrived
				if(!bRespArrived)
			    {
			    	//Notify the state change to idle
			  	      	UTContext.notify("IDLE");
			  	      	// Idle and the timed-out flag are set before throwing so the next request
			  	      	// does not wait on this reply.
			  	      	ResponseProcessor.responseTimedOut(true);
			  	      	throw new TimeOutException("MMI_9012");
			    }
                
                response = cmdCPIN.processResponse(strReceivedData);
                
                if(response.hasErrors())
                {
           	       // Exactly one of response and error is filled in; the other is null.
           	       utResponse = new UTResponse(null,response.getError());
                
                }else
                {
           	       utResponse = new UTResponse(response.getResponse(),null);
                }
                
           }

		return utResponse;
		
      }//end of process Request method

}//end of class
