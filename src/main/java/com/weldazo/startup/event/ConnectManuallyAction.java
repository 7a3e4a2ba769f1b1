/*
 * Swing action that displays the connection configuration screen when fired. The private
 * constructor means the instance comes only from getConnectManuallyAction, which creates it on the
 * first call and then reuses it.
 */
package com.weldazo.startup.event;

import com.weldazo.cif.ui.ConnectionConfigScreen;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ConnectManuallyAction extends AbstractAction
{
	public static ConnectManuallyAction connectManuallyAction = null;

	private ConnectManuallyAction()
	{
		//Nothing to do
	}

	public void actionPerformed(ActionEvent e)
	{
		ConnectionConfigScreen.getScreen().display();
	}

	public static ConnectManuallyAction getConnectManuallyAction()
	{
		if(connectManuallyAction == null)
		{
			connectManuallyAction = new ConnectManuallyAction();
		}

		return connectManuallyAction;
	}
}
