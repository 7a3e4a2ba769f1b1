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
 * Function handler for ibalarm command.
 * 
 */
public class TTIBALARMFunctionHandler implements FunctionHandler
{
	//Get the instance of interface manager
	InterfaceManager interfaceManager = InterfaceManager.getInstance();

	//Time out period. Initialized to 0.
	private  int m_nTimeOut = 0;

	//Sleep period of system.
	private  int m_nSleepPeriod = interfaceManager.getWaitPeriod();
    
    /**
     * Created once at class load and shared by every instance.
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
   public UTResponse processRequest(Object info) throws UTStateErrorException,
										                UTStateFatalException, 
						                                TimeOutException, 
										                ConnectionException
	
   {
	   UTResponse utResponse = null;
		
       IBALARM cmdIBALARM = new IBALARM();
		
	   boolean dataSent = false; //Initialize the data
		
	   boolean responseArrived = false;//Initialize response arrive flag
		
	   String receivedData = "";//Initialize receivedData
		
	   Response response = null;
        
       String mode ="";//Initialize mode
	
          
        //Read the time out period for same command
        m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("IBALARM");
		    	       
        // One budget covers sending and the reply. A timeout of 3000 with a wait period of 500
        // allows six sleeps in both loops together.
        while (m_nTimeOut > 0)
        {
    	          // Asked again on every pass, since the state can change during a sleep.
    	          UTState state = UTContext.requestToSend();
                 
                  //Will not permit to send the data
                  if(!state.isIdle())
	           	  {
		                  //Check if state is busy
		                  if (state.isBusy())
		                  {
			                  try
			                  {
				                 Thread.sleep(m_nSleepPeriod);
			                  }
			                  catch(InterruptedException ie)
			                  {
                            	  // An interrupt is logged and waiting continues; it does not end
                            	  // the request.
                            	  m_logController.addLogMsg("event","error",ie.getMessage());
                            	
			                  }
		                  }

		                  //Check if UT is asleep
		                  if (state.isAsleep())
		                  {
			                 // Asleep and error throw the same code, so the code alone does not
			                 // show which state it was.
			                 throw new UTStateErrorException("MMI_9010");
		                  }

		                  //Check if UT is in error
		                  if (state.isError())
		                  {
			                 throw new UTStateErrorException("MMI_9010");
		                  }

		                  //Check if UT is in fatal state
		                  if (state.isFatal())
		                  {
		       	             throw new UTStateFatalException("MMI_9011");
		                  }

		                  //Decrement the time
		                  m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
		
                  }
                  else
		          {
			          // Null info runs in "exec" mode; other info leaves mode at its initial
			          // value. The reply is registered as "_IBALARM", not with a plus prefix.
			          if (info == null)
			          {
				             mode = "exec";

		              }

		              //Regsiter the response 
		              ResponseProcessor.register("_IBALARM");

		              //call the setter to execute the command.
		              cmdIBALARM.execute(mode,info,state);
		              
		              dataSent = true;
		              break;

                  }

          }//end of while
	        
          //If data not send the time out has occured
          if(!dataSent)
		  {
      	      // Also reached with a timeout of zero or less, when nothing was ever sent.
      	      throw new TimeOutException("MMI_9012");		
		  }
		  else
		  { 
	   	      // Waits only with the budget left over from the send loop.
	   	      while(m_nTimeOut > 0)
			  {
	    		      //Has response arrived
	    	          boolean hasResponseCome = ResponseProcessor.hasResponseCome();

	    	          // The value is read once, so the sleep and the break below agree on whether
	    	          // a reply arrived.
	    	          if(!hasResponseCome)
	    	          {
	   		             try
	   		             {
	   		            	 Thread.sleep(m_nSleepPeriod);
	   		             }
	   		             catch(InterruptedException ie)
	   		             {
  		            	    	 m_logController.addLogMsg("event","error",ie.getMessage());
  	   	                }
	    	      }

	    		  if(hasResponseCome)
	    	      {
	    			  receivedData = ResponseProcessor.getResponse();
	    	    		
	    			  responseArrived = true;
	    	    		
	    			  break;
	    	      }
	    		  else
	    		  {
	    			  // A zero wait period never lowers the budget, so the loop would then end
	    			  // only on a reply.
	    			  m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
	    		  }

			   }//end of while

	           if(!responseArrived)
	           {
			      //Notify the state change to idle
			      UTContext.notify("IDLE");
			      // The state is reset to idle and the timeout flagged only after a send; a send
			      // timeout skips both.
			      ResponseProcessor.responseTimedOut(true);
			      throw new TimeOutException("MMI_9012");		
	           }
	           
			   response = cmdIBALARM.processResponse(receivedData);

			   if(response.hasErrors())
			   {
			          // The other argument is always null, so a result has a response or an error,
			          // not both.
			          utResponse = new UTResponse(null, (String)response.getError());
			   }
			   else
			   {
				      utResponse = new UTResponse(response.getResponse(),null);
			   }
	       
   	           return utResponse;
           
    	  }//end of else data sent
   		
  }//end of process request
    
}//end of class
