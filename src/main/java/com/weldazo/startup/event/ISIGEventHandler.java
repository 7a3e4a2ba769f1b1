package com.weldazo.startup.event;

import com.weldazo.commonlib.EventHandler;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.UnsolicManager;
import com.weldazo.log.service.LogController;
import com.weldazo.sms.service.StringUtilities;
import com.weldazo.startup.service.StartupManager;

import java.io.IOException;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

//This class handles occurrence of ISIG event
public class ISIGEventHandler implements EventHandler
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
        // The event prefix is removed, so the first comma-separated field is the signal value.
        strEventResponse = StringUtilities.oldReplace(
                strEventResponse,
                "_ISIG: ",
                "");

        String[] splittedStr = strEventResponse.split(",");

        // Pass the index of the Signal Strength to the UI to update the images
        // Index is got from splitting the data received and removing the blank space
        ArrayList<String> data = new ArrayList<String>();
        // Only the first field is kept. Without a comma, the whole remaining text is used.
        data.add((String) splittedStr[0].trim());
        // The data is set before the UI update is queued.
        UnsolicManager.getFactory().setData(data);

        // Update the UI
        SwingUtilities.invokeLater(new Runnable() {
            // Runs later on the Swing event thread through invokeLater, not inside processEvent.
            public void run() {
                StartupManager.getStartupManager().updateSignalStrength();
            } 
        });
    }
}
