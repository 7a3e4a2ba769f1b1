package com.weldazo.security.ui;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Test;

import com.weldazo.toolbar.ui.ToolbarZoneUI;

/** Issue 7, SIM ready: after the start the status goes "Retrieving status..." then "Registered". */
public class SimReadyStartupTest {

	private Process standIn;

	@After
	public void stop() {
		if (standIn != null) {
			standIn.destroy();
		}
	}

	@Test
	public void simReadyRetrievesStatusThenShowsRegisteredAndDataButton() throws Exception {
		resetWorkingFolder();
		int port = freePort();
		standIn = standIn(port, "--manufacturer", "TT", "--model", "TT-UT1");
		pointSessionAt(port);
		startProgram();
		final Window[] frame = new Window[1];
		assertTrue(waitFor(() -> (frame[0] = window("Terminal Manager 1.0.0")) != null, 30000));
		List<String> status = statusTexts(frame[0]);
		assertTrue(status.toString(), waitFor(() -> status.contains("Registered"), 60000));
		int retrieving = status.indexOf("Retrieving status...");
		assertTrue(status.toString(), retrieving >= 0 && retrieving < status.lastIndexOf("Registered"));
		AbstractButton home = ToolbarZoneUI.getToolbarZoneUI().getDataButton();
		assertTrue(waitFor(() -> home.isShowing() && "connect".equals(home.getActionCommand()), 10000));
		assertFalse(status.toString(), status.contains("SIM Error or No SIM Present"));
		assertNull(window("PIN Entry"));
	}
}
