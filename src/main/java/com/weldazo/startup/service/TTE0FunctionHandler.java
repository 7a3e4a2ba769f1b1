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
 * Function handler for protocol command <E0>
 * 
 */
public class TTE0FunctionHandler implements FunctionHandler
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
	 * Process request type command.
	 *    
     * <p>Get command object based on command name received. Set the command data.
	 * Execute the command. Receive the response to the command.  </p>
     * 
	 * @param info Command information.
	 * @throws UTStateErrorException
	 * @throws TimeOutException
	 * @throws ConnectionException
	 * @throws UTStateFatalException
	 * @return UTResponse object.
	 */
	public UTResponse processRequest(Object info) throws UTStateErrorException,
														 UTStateFatalException,
														 TimeOutException,
														 ConnectionException
	{
		UTResponse utResponse = null;

		// Uses the same E command and "E" timeout key as the echo handler.
		E cmdE = new E();
		
		boolean dataSent = false; //Initialize the data
		
		boolean responseArrived = false;//Initialize response arrive flag
		
		String receivedData = "";//Initialize receivedData
		
		Response response = null;
		
        String mode ="";//Initialize mode
	
            
        //Read the time out period for same command
        m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("E");      

       //Loop till time out duration is over.
       while (m_nTimeOut > 0)
	   {
                    // Asked again on every pass, because the state can change during a sleep.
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
                        		   // An interrupted sleep is logged and the wait continues without
                        		   // stopping the request.
                        		   m_logController.addLogMsg("event","error",ie.getMessage()); 
                        	    } 
                      }
                      
                      //Check if UT is asleep
                      if (state.isAsleep())
                      {
	                   // Asleep and error throw the same code, so the code alone does not tell
	                   // which occurred.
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
                      
                      //Decrement the time left
                      m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
                      
                     
             }
             else
	        {
	   
                 // Both branches pick "set", so mode never depends on info; null info is passed on
                 // to execute as it is.
                 if (info == null)
                 {
                  mode = "set";  
                 }
                 else
                 {
                  mode = "set";	  
                 }
                 
                 //Register the response 
                 ResponseProcessor.register("+E");
                 
                 //call the setter to execute the command.
                 cmdE.execute(mode,info,state);
                              
                 // Marks that the command went out, so the reply wait below may start.
                 dataSent = true;
                 break;
	             
             }
                
         }//end of while()
            
         //If data not send the time out has occured
         if(!dataSent)
         {
	         // Also reached when the timeout is zero or less, since the send loop then never runs.
	         throw new TimeOutException("MMI_9012");		
         }
         else
         {
	   	     // Waits only with what the send loop left. With a timeout of 3000 and two busy passes
	   	     // of 500 each, 2000 remain for the reply.
	   	     while(m_nTimeOut > 0)
	   	     {
	    	      //Has response arrived
	    	      boolean hasResponseCome = ResponseProcessor.hasResponseCome();
	    	      
	    	      //Check if response has not arrived
	    	      if(!hasResponseCome)
	    	      {
	   		              try
	   		              {
	   		            	  //Do the sleep
	   		            	  Thread.sleep(m_nSleepPeriod);
	   		              }
	   		              catch(InterruptedException ie)
	   		              {
	   		            	m_logController.addLogMsg("event","error",ie.getMessage());  	 	      
	   	                  }
	    	      }
	    	      	    		
	    	      //If response has arrived break out of loop
	    	      if(hasResponseCome)
	    	      {
	    		      receivedData = ResponseProcessor.getResponse();
	    	    		
	    		      responseArrived = true;
	    	    		
	    		      break;
	    	      }
	    	      else
	    	      {
	    		      // Lowered only on passes without a response; a wait period of zero keeps the
	    		      // loop going until a reply arrives.
	    		      m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
	    	      }
	     
	           }//end of while()
	
	           //If response has not arrived
	           if(!responseArrived)
	           {
			      //Notify the state change to idle
			      UTContext.notify("IDLE");
			      // Only a reply timeout resets the state to idle and flags the timeout; a send
			      // timeout throws before the command is sent.
			      ResponseProcessor.responseTimedOut(true);
			      throw new TimeOutException("MMI_9012");		
	           }
	           
	           //Process the response to get Reponse with Error or without Error.
	           response = cmdE.processResponse(receivedData);
	           
	           //If errors occurred
	           if(response.hasErrors())
	           {
	              // The other argument is always null, so a result has either a response or an
	              // error.
	              utResponse = new UTResponse(null,(String)response.getError());
	           
	           }
	           else
	        	   
	            utResponse = new UTResponse(response.getResponse(),null);
	           
	           return utResponse;
	           
	        }//end of else data sent
   	
	}//end of processRequest()	
}//end of class
