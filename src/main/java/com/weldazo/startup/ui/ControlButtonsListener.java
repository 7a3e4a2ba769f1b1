package com.weldazo.startup.ui;

import com.weldazo.log.service.LogController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Older, constructor-based form of com.weldazo.startup.event.ControlButtonsListener, as 001
 * ToolbarZone creates it (one per button). It only hands the click to the shared event
 * listener, which switches the control panel; that listener works with the toolbar.ui toolbar
 * buttons and their actions, so clicks from other sources are logged and dropped.
 */
public class ControlButtonsListener implements ActionListener
{
	/**
	 * @param selectedButton the button that is selected when the toolbar is built (its "active"
	 *                       icon state is set by the caller); kept for reference only
	 */
	public ControlButtonsListener(ToolbarButton selectedButton)
	{
	}

	public ControlButtonsListener()
	{
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		if (actionEvent.getSource() instanceof com.weldazo.toolbar.ui.ToolbarButton)
		{
			com.weldazo.startup.event.ControlButtonsListener.getControlButtonsListener().actionPerformed(actionEvent);
		}
		else
		{
			LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":"
					+ "click on " + actionEvent.getActionCommand() + " ignored, not a toolbar.ui button");
		}
	}
}
