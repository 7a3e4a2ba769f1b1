/*
 * Provides one shared, eagerly built Swing action that hands control to LaunchPadUI when fired;
 * the private constructor makes the instance from getChangeSatelliteAction the only one.
 */
package com.weldazo.startup.event;

import com.weldazo.startup.ui.LaunchPadUI;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ChangeSatelliteAction  extends  AbstractAction 
{

	private static ChangeSatelliteAction changeSatelliteAction = new ChangeSatelliteAction();

	private static final long serialVersionUID = -7678606140422722908L;
	
	
	private ChangeSatelliteAction()
	  {
		// nothing to do
	  }
	
	
	/**
	 * Switches the launch pad to the data tab.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		
	    System.out.println("ChangeSatelliteAction.actionPerformed()");
	    LaunchPadUI.getLaunchPadUI().updateUIToDisplyDataTab();
	 }  
	
	public static ChangeSatelliteAction getChangeSatelliteAction()
	  {
	    return changeSatelliteAction;
	  }
	
	  

}
