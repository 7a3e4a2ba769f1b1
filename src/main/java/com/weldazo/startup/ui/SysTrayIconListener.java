package com.weldazo.startup.ui;

import com.weldazo.log.service.LogController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * Bring MMI window to the focus when SystemTray Icon is clicked.
 *
 */
public class SysTrayIconListener implements ActionListener {
	private boolean DEBUG=true;

	/**
	 * Restores the MMI window.
	 */
	public void actionPerformed(ActionEvent objActionEvent)
	{
		if(DEBUG)LogController.getLogController().addLogMsg("debug","info",getClass().getName()+":"+"From iconLeftClicked");
		System.out.println("Activate MMI window");
		//Restore the MMI window to its normal state
		LaunchPad.getLaunchPadFrame().setState(java.awt.Frame.NORMAL);
	}
}
