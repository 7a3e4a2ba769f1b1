package com.weldazo.bootstrap;

import java.awt.event.ActionEvent;

import com.weldazo.cif.service.connection.DisconnectManager;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.startup.event.SearchAgainAction;
import com.weldazo.startup.service.StartupHandler;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.ui.LaunchPadUI;

/**
 * Starts the program: loads the system and session settings, sets the fonts from the "Fonts"
 * screen map, runs the start-up manager and then looks for the terminal of the last session.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		new StartupHandler().initMMIConfigInfo();
		ConstantClass.loadFonts();

		StartupManager.getStartupManager().startupMMI();
		DisconnectManager.getDisconnectManager().registerActor(LaunchPadUI.getLaunchPadUI());

		SessionInfo session = SecurityManager.getSecurityManager().getSessionInfo();
		if (session.isAutoConnectionStatus()) {
			// Reuses the interface and address of the last session.
			SearchAgainAction.setAutoSearch(true);
			SearchAgainAction.getSearchAgainAction().actionPerformed(
					new ActionEvent(Main.class, ActionEvent.ACTION_PERFORMED, "search"));
		} else {
			StartupManager.getStartupManager().loadMatchingProfile();
		}
	}
}
