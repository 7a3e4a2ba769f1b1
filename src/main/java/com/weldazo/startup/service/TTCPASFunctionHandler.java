package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CPAS;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

/**
 * Function handler protocol command <+CPAS>
 * 
 */
public class TTCPASFunctionHandler implements FunctionHandler
{
	//Get the instance of interface manager
	InterfaceManager interfaceManager = InterfaceManager.getInstance();

	//Time out period. Initialized to 0.
	private  int m_nTimeOut = 0;

	//Sleep period of system.
	private  int m_nSleepPeriod = interfaceManager.getWaitPeriod();
    
    /**
     * Created once when the class loads and shared by every instance of this handler.
     */
    private static LogController m_logController = getLogger(); 
   
    private static LogController getLogger(){
               
        LogController logCont =  null;
        logCont = LogController.getLogController();
       
        return logCont;
    }

	/**
	 * 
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
		// One timeout budget covers both waiting to send and waiting for the reply, so time spent
		// while the UT is busy shortens the reply wait. With a timeout of 3000 and a wait period
		// of 500, at most six sleeps happen across both loops.
		UTResponse utResponse = null;

        CPAS cmdCPAS = new CPAS();
		boolean dataSent = false; //Initialize the data
		boolean responseArrived = false;//Initialize response arrive flag
		String receivedData = "";//Initialize receivedData
		Response response = null;
       
        String mode ="";//Initialize mode
	
            
          //Read the time out period for same command
           m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("CPAS");      

           //Loop till time out duration is over
           while (m_nTimeOut > 0)
		    	        {   	
			    	        
	                 // A state that is not idle, busy, asleep, error or fatal skips the sleep but
	                 // still uses up one wait period, so the budget can run out without any pause.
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
			                        // An interrupt is only logged; the wait goes on and the budget
			                        // is still lowered.
			                        m_logController.addLogMsg("event","error",ie.getMessage());			 	      
			                 	  }
		                 }
			
			               //Check if UT is asleep
			               if (state.isAsleep())
			               {
				               // Asleep and error throw the same code, so a caller cannot tell
				               // them apart by code alone.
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
	         
		                   // Null info runs the command in "exec" mode; any other info leaves mode
		                   // at its initial value.
		                   if (info == null)
		                   {
			                    mode = "exec";
                           
		                   }

		                    //Regsiter the response
		                    ResponseProcessor.register("+CPAS");

		                    //call the setter to execute the command.
		                    cmdCPAS.execute(mode, info, state);
                  
		                    dataSent = true;
                           
		                    break;

	             }

	      }//end of while

        //If data not send the time out has occured
        if(!dataSent)
        {
        	// Also reached when the configured timeout is zero or less, since the loop then never
        	// runs and nothing is sent.
        	throw new TimeOutException("MMI_9012");
        }
        else
        {
	   	      while(m_nTimeOut > 0)  			
	   	      {
			
	    	      // Read once per pass so the sleep and the break below act on the same answer.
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
		

	    	      if(hasResponseCome)
	    	      {
	    		      receivedData = ResponseProcessor.getResponse();
	    	    		
	    		      responseArrived = true;
	    	    		
	    		      break;
	    	      }
	    	      else
	    	      {
	    		      // A wait period of zero never lowers the budget, so this loop then ends only
	    		      // when a response comes.
	    		      m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
	    	      }
	
	          }//end of while
	
	          if(!responseArrived)
	          {
			      //Notify the state change to idle
			      UTContext.notify("IDLE");
			      // The state goes back to idle and the timeout is reported only after the command
			      // was sent; a send timeout leaves both untouched.
			      ResponseProcessor.responseTimedOut(true);
			      throw new TimeOutException("MMI_9012");		
	          }
           
           response = cmdCPAS.processResponse(receivedData);
          
           //If errors occur in processing response, create error object
           if(response.hasErrors())
           {
              // The other argument is always null, so a result carries either a response or an
              // error.
              utResponse = new UTResponse(null,(String)response.getError());
           }
           //Create the response object
           else
           {
             utResponse = new UTResponse(response.getResponse(), null);
             
           }
          
           return utResponse;
           
         }//end of else data sent       
    }//end of process Request

}//end of class
