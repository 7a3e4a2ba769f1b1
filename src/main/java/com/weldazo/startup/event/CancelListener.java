package com.weldazo.startup.event;

import com.weldazo.startup.service.CancelclickTracer;
import com.weldazo.startup.ui.LaunchPad;
import com.weldazo.startup.ui.NeutralProfileScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel button of the 001 NeutralProfileScreen (terminal search / connect manually dialog):
 * marks the search as cancelled, closes the dialog and leaves the status zone in the
 * "not connected" state with its search button.
 */
public class CancelListener implements ActionListener
{
	private NeutralProfileScreen m_neutralProfileScreen;

	public CancelListener(NeutralProfileScreen neutralProfileScreen)
	{
		m_neutralProfileScreen = neutralProfileScreen;
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		CancelclickTracer.setCancelClicked(true);
		m_neutralProfileScreen.disposeMainScreen();
		if (LaunchPad.getStatusZone() != null)
		{
			LaunchPad.getStatusZone().refreshStatusZone(false);
			LaunchPad.getStatusZone().enableSearchButton(true);
		}
	}
}
