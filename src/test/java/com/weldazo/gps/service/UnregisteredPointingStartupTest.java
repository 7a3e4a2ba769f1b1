package com.weldazo.gps.service;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

import com.weldazo.toolbar.ui.ToolbarZoneUI;

/**
 * A pointing terminal found unregistered at start: the pointing home and the Register
 * button are shown; Register leaves pointing mode and registers.
 */
public class UnregisteredPointingStartupTest {

	private Process standIn;

	@After
	public void stop() {
		if (standIn != null) {
			standIn.destroy();
		}
	}

	@Test
	public void startShowsPointingHomeWhoseRegisterLeavesPointingMode() throws Exception {
		int port = freePort();
		standIn = startWithStandIn(port, "--manufacturer", "Hughes", "--model", "HNS-UT1", "--unregistered");
		JFrame frame = mainFrame();
		AbstractButton home = ToolbarZoneUI.getToolbarZoneUI().getDataButton();
		assertTrue(waitFor(() -> texts(frame).contains("Register with network") && home.isShowing()
				&& "Register".equals(home.getText()), 60000));
		List<String> status = statusTexts(frame);
		assertTrue(status.toString(), status.contains("Pointing mode"));

		click(home);
		assertTrue(status.toString(), waitFor(() -> status.contains("Registered"), 30000));
		// After registration the same button switches to its "connect" action command, and the
		// Register text leaves the frame.
		assertTrue(waitFor(() -> home.isShowing() && "connect".equals(home.getActionCommand()), 10000));
		assertFalse(texts(frame).contains("Register with network"));
		String log = standInLog(port);
		// indexOf greater than zero rejects both a missing AT_IPOINT=1 entry (-1) and one at the
		// very start. The comparison then requires it to come before the +CREG: 1 line.
		assertTrue(log, log.indexOf("<- AT_IPOINT=1") > 0 && log.indexOf("<- AT_IPOINT=1") < log.indexOf(">> +CREG: 1"));
	}
}
