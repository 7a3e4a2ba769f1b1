/*
 * Routes menu selections: the trimmed action command is looked up in the menu zone's class-name
 * table. Missing or placeholder entries run DefaultMenuListener. Otherwise the named class is
 * loaded, created with its no-argument constructor and given the event through init.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.MenuItemListener;
import com.weldazo.log.service.LogController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LaunchPadMenuItemListener implements ActionListener{
	
	public void actionPerformed(ActionEvent actionEvent)
	{
		String strActionCmd = actionEvent.getActionCommand();
		
		MenuZone menuZone = LaunchPad.getMenuZone();
		String strClass = menuZone.getMenuActionClassName(strActionCmd.trim());
		
		boolean bNull = false;
		// A null result and the literal string "null" are treated alike.
		if (strClass == null || strClass.equals("null")) {
			bNull = true;
		}
		
		// "CLASSNAME" in any letter case is a placeholder that also falls back to the default
		// listener.
		if (bNull||strClass.equalsIgnoreCase("CLASSNAME") )
		{
			MenuItemListener menuItemListener = new DefaultMenuListener();
			menuItemListener.init(actionEvent);
		}
		else{
			try {
				LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName() + ":" +"The class is: "+( strClass));
				
				ClassLoader classLoad =this.getClass().getClassLoader();
				Class clazz  = classLoad.loadClass( strClass);
				MenuItemListener menuItemListener = (MenuItemListener) clazz.newInstance();
				
				menuItemListener.init(actionEvent);
						
			} 
			catch (Exception ex) {
				ex.printStackTrace();
			}	
		}			
		
	}
	

}
