package com.weldazo.startup.event;

import com.weldazo.help.service.IMDHelpBroker;
import com.weldazo.startup.ui.NeutralProfileScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Help button of the 001 NeutralProfileScreen: shows the help topic the screen set for its
 * current state (first search or connect again).
 */
public class HelpListener implements ActionListener
{
	private NeutralProfileScreen m_neutralProfileScreen;

	public HelpListener(NeutralProfileScreen neutralProfileScreen)
	{
		m_neutralProfileScreen = neutralProfileScreen;
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		IMDHelpBroker.getIMDHelpBroker().displayHelpInMainWindow(m_neutralProfileScreen.getHelpId());
	}
}
