package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CREG;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

/**
 * Function handler for protocol command CREG.
 * 
 */
public class TTCREGFunctionHandler implements FunctionHandler
{
	//Get the instance of interface manager
    InterfaceManager interfaceManager = InterfaceManager.getInstance();

	//Time out period. Initialized to 0.
	private  int m_nTimeOut = 0;

	//Sleep period of system.
	private  int m_nSleepPeriod = interfaceManager.getWaitPeriod();

    /**
     * Created once at class load and shared by all handler instances.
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
	public UTResponse processRequest(Object info) throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException
	{
		UTResponse utResponse = null;

        // Created before the wait, so a send timeout still creates one instance that is never
        // used.
        CREG cmdCREG = new CREG();
		
		boolean dataSent = false; //Initialize the data
		
		boolean responseArrived = false;//Initialize response arrive flag
		
		String receivedData = "";//Initialize receivedData
		
		Response response = null;
		
        String mode ="";//Initialize mode
	
            
          //Read the time out period for same command
          m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("CREG");      

           //Loop till time out duration is over.
           while (m_nTimeOut > 0)
		    {  	
			    	     
	                 // The state is asked for again on every pass, since it can change while this
	                 // handler sleeps.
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
                                     // An interrupt is logged, the flag is restored and waiting
                                     // stops.
                                     m_logController.addLogMsg("event","error",ie.getMessage());
                                     Thread.currentThread().interrupt();
                                     break;
			                      }
		                    }
				  
			               //Check if UT is asleep
			               if (state.isAsleep())
			               {
				             // Asleep and error give the same code, so they are not told apart by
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
	   
	                   // Only non-null info selects "set"; null info keeps mode at its initial
	                   // value.
	                   if (info != null)
	                   {
	              	     mode = "set";  
                   
	                   }	

	                   //Regsiter the response 
	                   ResponseProcessor.register("+CREG");
		   
	                   //call the setter to execute the command.
	                   cmdCREG.execute(mode,info,state);
                  
	                   dataSent = true;
                   
	                   break;

                   }

            }//end of while

            //If data not send the time out has occured
	        if(!dataSent)
	        {
	                // Also the result of a configured timeout of zero or less, which skips the
	                // loop entirely.
	                throw new TimeOutException("MMI_9012");		
	        }
	        else
	        {
		   	        // Shares the budget left by the send loop. A timeout of 2000 with 500 already
		   	        // spent waiting to send leaves 1500 for the reply.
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
                                      Thread.currentThread().interrupt();
                                      break;
                                  }
			    	      }

			    	      //If response has come			    		
			    	      if(hasResponseCome)
			    	      {
			    	    	   // The break skips the decrement, so the budget only shrinks on
			    	    	   // passes without a response.
			    	    	   receivedData = ResponseProcessor.getResponse();
			    	    		
			    	    	   responseArrived = true;
			    	    		
			    	    	   break;
			    	      }
			    	      else
			    	      {
			    	    	  // With a zero wait period the budget never shrinks, and the loop
			    	    	  // ends only on a response.
			    	    	  m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
			    	      }
				
			       }//end of while
		           
                   //If response has not arrived
			       if(!responseArrived)
			       {
	  	      	          //Notify the state change to idle
	  	      	          UTContext.notify("IDLE");
	  	      	          // State reset and timeout report happen only on a reply timeout; a send
	  	      	          // timeout throws before anything is registered.
	  	      	          ResponseProcessor.responseTimedOut(true);
	  	      	          throw new TimeOutException("MMI_9012");
			       }
                   
                   response = cmdCREG.processResponse(receivedData);
                   
                   if(response.hasErrors())
                   {
                      // Either the response or the error is set on the result, never both.
                      utResponse = new UTResponse(null,(String)response.getError());
                   
                   }else
                   {
                      utResponse = new UTResponse(response.getResponse(),null);
                      
                   }
                   
                   return utResponse;
                   
	        }//end of else data sent
	
    }//end of processRequest()	
}//end of class
