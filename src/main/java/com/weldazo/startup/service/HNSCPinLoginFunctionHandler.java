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
 * Sends one CPIN command once the unit is idle, then polls for its reply. Both waits draw on one
 * timeout budget, so time spent waiting to send shortens the time left for the reply.
 */
public class HNSCPinLoginFunctionHandler implements FunctionHandler
{
	private InterfaceManager m_interfaceManager = 
                                   InterfaceManager.getInstance();

	private int m_nTimeOut = 0; 
	/**
	 * Read only once, when the handler is built. It must be positive, because it is the only
	 * amount ever taken off the budget; with zero, a busy unit would be polled forever.
	 */
	private int m_nSleepPeriod = m_interfaceManager.getWaitPeriod();
    private static LogController m_logController = getLogger();
    
    /**fetches LogController object */
    private static LogController getLogger()
    {
        LogController logCont = null;
        logCont = LogController.getLogController();
        return logCont;
    }
/** HNSCPinLoginFunctionHandler - processRequest
* 
* Processes a Request for CPIN Login. This class creates a CPIN object and
* passes the execution to it. 
* <BR>The received response string is passed to the CPIN object's
* <i> processResponse </i>, and the result is returned as a UTResponse.
* <BR> 
* @param Object Data needed to process the request; a List sends a set
*                command, anything else sends a read command.
* @return UTResponse Response for CPIN Login Command.
* 
* @see com.weldazo.cif.service.InterfaceManager
* @see com.weldazo.cif.service.ResponseProcessor
* @see com.weldazo.cif.service.UTContext
* @see com.weldazo.commonlib.UTResponse
*/
	public UTResponse processRequest (Object info)
	throws UTStateErrorException,
			   UTStateFatalException,TimeOutException,ConnectionException {

		UTResponse utResponse = null;
		UTState utState = null; 
		CPIN cmdCPIN = null;
		boolean bDataSend = false;
		boolean bRespArrived = false;
		String strReceivedData = "";
		Response response = null;

		// sets the TimeOut value from InterfaceManager
		m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("CPIN"); 

		// The budget is in milliseconds, since it is reduced by the same value passed to
		// Thread.sleep. With a timeout of 2000 and a wait of 500, two busy retries leave 1000 for
		// the reply loop, which is two polls. A timeout of zero or less throws TimeOutException
		// without sending anything.
		while(m_nTimeOut > 0)
		{
			// Get the UTContext. Check validity and proceed.
			utState = UTContext.requestToSend(); 
			
			//... if not in IDLE state check again later 
			if(!utState.isIdle())
			{ 
				if (utState.isBusy())
				{
				
					try{
						Thread.sleep(m_nSleepPeriod);
					}catch(InterruptedException ie)
					{
			            // The interrupt is only logged. The request carries on and the budget
			            // still shrinks.
			            m_logController.addLogMsg("event", "error", ie.getMessage());  
					}
				}
				// A state that is not idle, busy, asleep, error or fatal retries at once without
				// sleeping, yet is still charged one wait period.
				if (utState.isAsleep())			
					throw new UTStateErrorException("MMI_9010");
				else if (utState.isError())
					throw new UTStateErrorException("MMI_9010");
				else if (utState.isFatal())
					throw new UTStateFatalException("MMI_9011");	

				m_nTimeOut= (m_nTimeOut - m_nSleepPeriod);
				continue;
			}
			
			//... if in IDLE state, Initialise CPIN object and execute ... 
			cmdCPIN = new CPIN();

			// register the response
			if(info instanceof List)
			{
				// The prefix is registered before execute, so it is in place before the command
				// goes out.
				ResponseProcessor.register("+CPIN");
				// execute the CPIN command
				cmdCPIN.execute("set",info,utState); 
			}
			else
			{
				ResponseProcessor.register("+CPIN");
				// execute the CPIN command
				cmdCPIN.execute("read",info,utState); 
			}
				
			bDataSend = true;
			break; 
		}//end of while()

		// If no data has been sent throw TimeOutException
		if(!bDataSend) throw new TimeOutException("MMI_9012");

		// Now wait for the response to arrive
		while(m_nTimeOut > 0)
		{
			/* loop and check until a response is received or..
			 * poll the ResponseProcessor to see if a response has been
			 * received.
			 */
			boolean bRespCome = ResponseProcessor.hasResponseCome();			
			// A reply that lands during the last sleep is not read. The budget reaches zero and
			// the timeout branch runs instead.
			if(!bRespCome)
			{
				try{
					Thread.sleep(m_nSleepPeriod);
				}catch(InterruptedException ie)
				{
		            m_logController.addLogMsg("event", "error", ie.getMessage());      
				}
			}
						
			if(bRespCome)
			{		
				strReceivedData = ResponseProcessor.getResponse();
				bRespArrived = true;
				break;
			}else{				
				m_nTimeOut= (m_nTimeOut - m_nSleepPeriod);
				continue;
			}	

		}//end of while()

		/*If after trying all of the below timeout iterations, if still no response
		 * is received, throw TimeOutException.
		 */
		if (!bRespArrived)
		{
			// If you have thrown away the response, 
			// then set the mode to idle.
			UTContext.notify("IDLE"); //... back to IDLE mode 
			// The context is reset and the processor flagged before the throw, since nothing after
			// the throw runs.
			ResponseProcessor.responseTimedOut(true);
			throw new TimeOutException("MMI_9012");
		}

		//...process the received data wrt this command ...
		response = cmdCPIN.processResponse(strReceivedData);
      

		// create a UTResponse object
		if(response.hasErrors()){
			// Exactly one UTResponse argument is non-null: the error, or the parsed response.
			utResponse = new UTResponse(null,response.getError());
		}else{
			utResponse = new UTResponse(response.getResponse(),null);
		}

		return utResponse;
	}
}
