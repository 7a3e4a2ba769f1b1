/*
 * Keeps one shared SystemIcon, obtained from NativeResourceManager's factory on first use, and
 * forwards tray icon state and label updates to it. Both update methods create the icon lazily and
 * skip the update when creation yields null. They log a message when a FileNotFoundException
 * reports a missing icon file. main is a manual demonstration that steps through states and labels
 * at five-second intervals and then exits the JVM.
 */
package com.weldazo.startup.ui;

import com.weldazo.log.service.LogController;
import com.weldazo.nativeresource.NativeResourceFactory;
import com.weldazo.nativeresource.NativeResourceManager;
import com.weldazo.nativeresource.SystemIcon;

import java.io.FileNotFoundException;

/**
 * This class will provide SystemIcon object to Operational UI.
 * 
 */
public class SystemTrayManager
{
	 /**
	  * Shared by both update methods; whichever runs first creates it, and it stays null if the
	  * factory returns null, so the next call tries again.
	  */
	 private static SystemIcon m_systemIcon=null;	
	 private static LogController logController  = null;
	 private int state;
	 private String label;
	 /**
	  * Any exception while getting the logger is ignored, and logController then stays null.
	  */
	 static
	{
		try
		{
		 logController = LogController.getLogController();
		}
		catch(Exception ioe)
		{			
		}
	}
	
	/**
	 * This method will generate icon and display 
	 * 
	 * @param int state
	 */
	public static void updateSystemTrayIcon(int state)
	{
		try
		{
			if(m_systemIcon==null )
			{
				NativeResourceFactory m_nativeResourceFactory = NativeResourceManager.getNativeResourceFactory();
				m_systemIcon=m_nativeResourceFactory.initializeSystemIcon();
			}
			if(m_systemIcon!=null)
			{
				m_systemIcon.updateSystemTrayIcon(state);
			}
		}
		catch(FileNotFoundException ex)
		{
			// Reached only on FileNotFoundException; other exceptions propagate to the caller.
			logController.addLogMsg("event" , "error" , "Icon\tfile is\tmissing\tin com/weldazo/startup/resource");
		}
	}
	
	/**
	 * This method will update the label attached with icon
	 * 
	 * @param String label
	 */
	public static void updateSystemTrayLabel(String label)
	{
		try
		{
			if(m_systemIcon==null)
			{
				NativeResourceFactory m_nativeResourceFactory = NativeResourceManager.getNativeResourceFactory();
				m_systemIcon=m_nativeResourceFactory.initializeSystemIcon();
			}
			if(m_systemIcon!=null)
			{
				m_systemIcon.updateSystemTrayLabel(label);
			}
		}
		catch(FileNotFoundException ex)
		{
			logController.addLogMsg("event" , "error" , "Icon file is missing in\tcom/mmi/startup/resource");
		}
	}
	
	/**
	 * This is the entry point for the application
	 * 
	 * @param String[] args
	 */
	public static void main(String[] args) 
	{
		// Steps through states 2, 1, 2, 0, 2, each with a label and five seconds apart, about 25
		// seconds in total.
		updateSystemTrayIcon(2);
		updateSystemTrayLabel("Testing");
		try
		{
			// An interrupted sleep is ignored and the demo moves on to the next step.
			Thread.sleep(5000);
		}
		catch (InterruptedException ex)
		{
		}
		updateSystemTrayIcon(1);
		updateSystemTrayLabel("Testing connection");
		try
		{
			Thread.sleep(5000);
		}
		catch (InterruptedException ex)
		{
		}
		updateSystemTrayIcon(2);
		updateSystemTrayLabel("Testing background");
		try
		{
			Thread.sleep(5000);
		}
		catch (InterruptedException ex)
		{
		}
		updateSystemTrayIcon(0);
		updateSystemTrayLabel("Testing");
		try
		{
			Thread.sleep(5000);
		}
		catch (InterruptedException ex)
		{
		}
		updateSystemTrayIcon(2);
		updateSystemTrayLabel("Testing background");
		try
		{
			Thread.sleep(5000);
		}
		catch (InterruptedException ex)
		{
		}
		// Exits the JVM once the last step has been shown for five seconds.
		System.exit(0);
	}
}
