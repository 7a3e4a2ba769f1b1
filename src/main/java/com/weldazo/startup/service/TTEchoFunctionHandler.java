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
 * Function handler for protocol command <E1> 
 * 
 */
public class TTEchoFunctionHandler implements FunctionHandler
{
	//Get the instance of interface manager
	InterfaceManager interfaceManager = InterfaceManager.getInstance();
	
	//Time out period. Initialized to 0.
	private  int m_nTimeOut = 0;
	
	//Sleep period of system.
	private  int m_nSleepPeriod = interfaceManager.getWaitPeriod();
    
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
	 * Process request method.
	 * Get command object based on command name received. Set the command data.
	 * Execute the command. Receive the response to the command.
	 * @param info Command information.
	 * @throws UTStateErrorException
	 * @throws TimeOutException
	 * @throws ConnectionException
	 * @throws UTStateFatalException
	 */
	public UTResponse processRequest(Object info) throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException
	{
		UTResponse utResponse = null;
		
		// Same E command, "E" timeout key and "+E" prefix as the E0 handler.
		E cmdE = new E();
		
		boolean dataSent = false; //Initialize the data
		
		boolean responseArrived = false;//Initialize response arrive flag
		
		String receivedData = "";//Initialize receivedData
		
		Response response = null;
		
        String mode ="";//Initialize mode
        
        //Read the time out period for same command
        m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("E");      
            
           //Loop till time out duration is over
           while (m_nTimeOut > 0)
		   {
    	   
		   		// Requested again each pass, since the state can change during a sleep.
		   		UTState state = UTContext.requestToSend();
                   
                //Will not permit to send the data
                if(!state.isIdle())
	            {
			          //Check if state is busy
			          if (state.isBusy())
			          {
				          try
				          {
	   		            	//Do the sleep
	                 		Thread.sleep(m_nSleepPeriod);
				
		              	  }
		              	  catch(InterruptedException ie)
		              	  {
			                // An interrupt is only logged; the request keeps waiting and the
			                // budget is still lowered.
			                m_logController.addLogMsg("event","error",ie.getMessage());		 	      
		              	  }
		            }
			
		            //Check if UT is asleep
		            if (state.isAsleep())
		            {
			              // Asleep and error share one code, so callers cannot separate them by
			              // code.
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
	   	        
                    // Non-null info selects "set"; null info keeps mode at its initial value.
                    if (info != null)
                    {
                    	mode = "set";  
                    }

                    //Register the response 
                    ResponseProcessor.register("+E");
                    
                    //call the setter to execute the command.
                    cmdE.execute(mode,info,state);
                  
                    dataSent = true;
                    
                    break;

                }

           }//end of while

           //If data not send the time out has occured
           if(!dataSent)
           {
	         // A configured timeout of zero or less ends up here without sending anything.
	         throw new TimeOutException("MMI_9012");		
           }
           else
           {
	   	       // Uses only what remains after the send wait, not a fresh timeout.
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
			      	        m_logController.addLogMsg("event","error",ie.getMessage());	 	      
			      	      }
	    	       }
		
	    	       //If Response has arrived break out of loop
	    	       if(hasResponseCome)
	    	       {
	    		          // Reached before any decrement, so a prompt reply costs no budget.
	    		          receivedData = ResponseProcessor.getResponse();
	    		    	  responseArrived = true;
	    		    	  break;
	    	       }
	    	       else
	    	       {
	    		       // A zero wait period never lowers the budget, so the loop would then end
	    		       // only when a reply comes.
	    		       m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
	    	       }
	
	            }//end of while
	
	            //If response has not arrived
	            if(!responseArrived)
	            {
			      //Notify the state change to idle
			      UTContext.notify("IDLE");
			      // Resetting to idle and flagging the timeout happen only after a send, never on
			      // a send timeout.
			      ResponseProcessor.responseTimedOut(true);
			      throw new TimeOutException("MMI_9012");		

	            }
	            
	            response = cmdE.processResponse(receivedData);
	            
	            //Check if response has errors
	            if(response.hasErrors())
	            {
	            	// Either the response or the error is set, never both.
	            	utResponse = new UTResponse(null,(String)response.getError());
	            
	            }
				else 
				{
					utResponse = new UTResponse(response.getResponse(),null);
				}
				
	            return utResponse;
	
	     }//end of else data sent
		    	
	}//end of processRequest()	
}//end of class
