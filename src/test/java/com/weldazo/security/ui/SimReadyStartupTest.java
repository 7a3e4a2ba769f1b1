package com.weldazo.security.ui;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Test;

import com.weldazo.toolbar.ui.ToolbarZoneUI;

/** SIM ready: after the start the status goes "Retrieving status..." then "Registered". */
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
		standIn = startWithStandIn(freePort(), "--manufacturer", "TT", "--model", "TT-UT1");
		JFrame frame = mainFrame();
		// statusTexts returns a list that waitFor polls until Registered appears.
		List<String> status = statusTexts(frame);
		assertTrue(status.toString(), waitFor(() -> status.contains("Registered"), 60000));
		int retrieving = status.indexOf("Retrieving status...");
		// Using lastIndexOf accepts an earlier Registered, as long as retrieving came before the
		// final one.
		assertTrue(status.toString(), retrieving >= 0 && retrieving < status.lastIndexOf("Registered"));
		AbstractButton home = ToolbarZoneUI.getToolbarZoneUI().getDataButton();
		assertTrue(waitFor(() -> home.isShowing() && "connect".equals(home.getActionCommand()), 10000));
		assertFalse(status.toString(), status.contains("SIM Error or No SIM Present"));
		// A ready SIM must not lead to the PIN Entry window.
		assertNull(window("PIN Entry"));
	}
}
