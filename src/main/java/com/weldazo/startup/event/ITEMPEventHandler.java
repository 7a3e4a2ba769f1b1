package com.weldazo.startup.event;

import com.weldazo.commonlib.EventHandler;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.UnsolicManager;
import com.weldazo.log.service.LogController;
import com.weldazo.sms.service.StringUtilities;
import com.weldazo.startup.service.StartupManager;

import java.io.IOException;
import java.util.ArrayList;

//This class handles occurrence of ITEMP event
public class ITEMPEventHandler implements EventHandler
{
    /**
     * Stays null if the log controller cannot be created; the failure is shown through the message
     * handler instead.
     */
    private static LogController s_logController;

    static
    {
        try
        {
            s_logController = LogController.getLogController();
        }
        catch (RuntimeException e)
        {
            MessageHandler.getMessageHandler().displayMessage(
                    e.getMessage());
        }
    }

    /**
     * Processes the event data received.
     * @param object
     */
    public void processEvent(Object object)
    {
        String strEventResponse = (String) object;

        strEventResponse = StringUtilities.removeBeginNewLine(strEventResponse);
        strEventResponse = StringUtilities.removeEndNewLine(strEventResponse);
        strEventResponse = StringUtilities.oldReplace(strEventResponse,
        												"_ITEMP: ",
        												"");
        // Trimmed after the prefix is removed, so the values below carry no outer spaces.
        strEventResponse = strEventResponse.trim();

        // Pass the just the status to the UI to display in status bar
    	ArrayList<String> data = new ArrayList<String>();
    	
    	// ITEMP data may hold two comma separated values
    	int nbeginIndex = strEventResponse.indexOf(",");
        if ( nbeginIndex != -1)
        {
            // Only the first two fields are passed, and any further fields are dropped. The fields
            // are not trimmed one by one.
            String[] splittedData = strEventResponse.split(",");
            data.add(splittedData[0]);
            data.add(splittedData[1]);
        }
        else
        {
        	data.add(strEventResponse);
        }

        // The list holds one or two entries and is set before the status update below. That update
        // runs on the calling thread.
        UnsolicManager.getFactory().setData(data);

        // Update the UI
        StartupManager.getStartupManager().updateForTempStatus();
    }
}
