/*
 * Handles a tray disconnect action. It first closes every MMI connection through
 * CloseConnectionHandler. It then walks the connection infos held by LaunchTab, and for each one
 * whose icon is activated it clears the flag and saves that status. Activated X-Stream entries
 * also reset the effective data rate values when the UT reports IXTREAM command support. Four
 * checked exception types from this path are reported by passing their message to MessageHandler
 * as an error code.
 */
package com.weldazo.startup.ui;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cnm.service.CloseConnectionHandler;
import com.weldazo.cnm.service.ConnectionConfigurationManager;
import com.weldazo.cnm.service.ConnectionHandlerHelper;
import com.weldazo.cnm.service.EffectiveDataRateManager;
import com.weldazo.cnm.ui.LaunchTab;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ConnectionInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

/**
 * 
 * This class will disconnect all active connections
 *
 */
public class SysTrayDisconnectListener implements ActionListener {
	/**
	 * Always true, so each action writes a debug log entry first.
	 */
	private boolean DEBUG=true;
	/**
	 * One manager per listener, reused to save the icon status of every connection the action
	 * deactivates.
	 */
	private ConnectionConfigurationManager configurationManager=new ConnectionConfigurationManager();
	
	/**
	 * Closes all MMI connections and resets the icon status of the active ones.
	 */
	public void actionPerformed(ActionEvent objActionEvent)
	{
			if(DEBUG)LogController.getLogController().addLogMsg("debug","info",getClass().getName()+":"+"From menuItemSelected");
			try
			{
				System.out.println("Disconnect the MMI");
				
				// Disconnect all MMI active connections.
				CloseConnectionHandler closeConnectionHandler=new CloseConnectionHandler();
				new ConnectionHandlerHelper();
				// Connections are closed before any icon is reset; if this throws one of the
				// caught exceptions, the loop below does not run and no icon changes.
				closeConnectionHandler.closeMMIConnections();
				
				//Update Icon color
				Iterator iterator = LaunchTab.getLaunchTab().getAllUIInfo().iterator();
				while(iterator.hasNext())
				{
					ConnectionInfo connectionInfo = (ConnectionInfo)iterator.next();
					// isIconActivated is tested first, so the UT capability query runs only for
					// activated entries whose type equals X-Stream, ignoring case. Activated
					// entries that fail either of the other checks take the else branch and lose
					// only the icon flag.
					if(connectionInfo.isIconActivated() && connectionInfo.getConnectionType().equalsIgnoreCase("X-Stream") && InterfaceManager.getInstance().getUTGeneral().isIXTREAMCommandSupport())
					{
						connectionInfo.setIconActivated(false);
						// Set color status in resource manager on disconnection.
						configurationManager.saveIconStatus(connectionInfo);
						// Runs after the status save, once for each matching entry.
						EffectiveDataRateManager.getInstance().setDefaultIXTREAMValues();
					}
					else if(connectionInfo.isIconActivated())
					{
						// Entries whose icon is not activated are left untouched by both branches.
						connectionInfo.setIconActivated(false);
						// Set color status in resource manager on disconnection.
						configurationManager.saveIconStatus(connectionInfo);
					}
				}
			}
			catch(UTStateFatalException utse)
			{
				// The exception message is used as a message code for MessageHandler; the other
				// three types are handled the same way, and any other exception leaves the method.
				String errCode=utse.getMessage();
				MessageHandler.displayMessage(errCode);				
			}
			catch(TimeOutException toe)
			{
				String errCode=toe.getMessage();
				MessageHandler.displayMessage(errCode);
			}
			catch(ConnectionException ce)
			{
				String errCode=ce.getMessage();
				MessageHandler.displayMessage(errCode);
			}
			catch(BusinessException be)
			{
				String errCode=be.getMessage();
				MessageHandler.displayMessage(errCode);
			}
		
	}

}
