package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.NATConfigHandler;
import com.weldazo.cif.service.UTContext;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;
import com.weldazo.startup.bo.ResetBO;

public class ResetHandler {
	
	/**
	 * Sends CFUN with a ResetBO. Only an "ok" reply, case ignored, clears the public IP flag,
	 * changes the modem mode and closes the connection. Any other non-error
	 * reply does nothing.
	 */
	public void rebootUT(){
		UTResponse utResponse= null;
		
		String strResponse = "";
		String strError = "";
		StartupServiceProcessor serviceProcess = new StartupServiceProcessor();
		ResetBO reset = new ResetBO("1","1");
		try{
			 utResponse = serviceProcess.process("CFUN",reset);
		}
		catch(UTStateErrorException utseEx){
			 MessageHandler.displayMessage(utseEx.getMessage());
		}
		catch(UTStateFatalException utsfEx){
			 MessageHandler.displayMessage(utsfEx.getMessage());
		}
		catch(TimeOutException toEx){
			 MessageHandler.displayMessage(toEx.getMessage());
		}
		catch(ConnectionException cEx){
			 MessageHandler.displayMessage(cEx.getMessage());
		}
		catch(BusinessException be){
			 MessageHandler.displayMessage(be.getMessage());
		}
		// Every caught exception leaves utResponse null, so nothing below runs.
		if(utResponse!=null){
			if(!utResponse.hasErrors())
			{
				strResponse = (String)utResponse.getResponse();
				if(strResponse.equalsIgnoreCase("ok")){
						//Reset the flag.
						ConstantClass.PUBLIC_IP_ASSIGNED = false;
						
						//Change the mode of the modem.
						NATConfigHandler.setModemMode();
		
						//Disconnect connection.
						try{
							// A failed close is only logged.
							UTContext.getConnection().close();
						}catch(Exception e){
							LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName() + ':' + "Cannot close the interface");
						}
					}
				}
				else
				{
					//	The UT responded with an error.
					strError = (String)utResponse.getError();
					//	strError is a message id.
					//	Display related message in message box.
					MessageHandler.displayMessage(strError);
				}
		}
	}

}
