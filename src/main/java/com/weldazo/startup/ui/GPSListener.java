/*
 * Handles both GPSDialog buttons by finding the dialog as the source's top-level ancestor, and
 * disposes the dialog for either button.
 */
package com.weldazo.startup.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

public class GPSListener implements ActionListener
{
	public void actionPerformed(ActionEvent actionevent)
	{
		JComponent eventSource = (JComponent) actionevent.getSource();
		// This cast requires the source to sit inside a GPSDialog; any other ancestor throws
		// ClassCastException.
		GPSDialog gpsDialog = (GPSDialog)eventSource.getTopLevelAncestor();
		if(eventSource.equals(gpsDialog.getOKButton()))
		{
			if(!gpsDialog.isNewGPSFix())
			{
			}
			gpsDialog.dispose();
		}
		else
		{
			gpsDialog.dispose();
		}
		
	}
}
