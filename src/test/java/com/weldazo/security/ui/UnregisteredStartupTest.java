package com.weldazo.security.ui;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Test;

import com.weldazo.toolbar.ui.ToolbarZoneUI;

/** Terminal not registered: the Register button attaches, +CREG: 1 shows "Registered". */
public class UnregisteredStartupTest {

	/**
	 * Kept so stop() can destroy it after the test; it stays null if startup throws before
	 * assignment.
	 */
	private Process standIn;

	@After
	public void stop() {
		if (standIn != null) {
			standIn.destroy();
		}
	}

	@Test
	public void unregisteredShowsRegisterButtonWhichAttaches() throws Exception {
		int port = freePort();
		standIn = startWithStandIn(port, "--manufacturer", "TT", "--model", "TT-UT1", "--unregistered");
		JFrame frame = mainFrame();
		AbstractButton home = ToolbarZoneUI.getToolbarZoneUI().getDataButton();
		// The listener appends to this list while the waitFor lambdas read it, possibly on another
		// thread, so a copy-on-write list is used.
		final List<String> homeTexts = new CopyOnWriteArrayList<String>();
		home.addPropertyChangeListener("text", e -> homeTexts.add(String.valueOf(e.getNewValue())));
		List<String> status = statusTexts(frame);
		// the start finds the terminal not registered: it offers Register and attaches at once
		assertTrue(status.toString(), waitFor(() -> status.contains("Registered"), 60000));
		// Passes only if "Register" appeared before the last "Connect": [Register, Connect]
		// passes, while [Connect, Register] or a list without Register fails.
		assertTrue(homeTexts.toString(), waitFor(() -> homeTexts.indexOf("Register") >= 0
				&& homeTexts.indexOf("Register") < homeTexts.lastIndexOf("Connect"), 10000));
		String log = standInLog(port);
		assertTrue(log, log.indexOf("<- AT+COPS=0") > 0 && log.indexOf("<- AT+COPS=0") < log.indexOf(">> +CREG: 1"));

		// the network drops the terminal: Register comes back, pressing it attaches again
		console(standIn, "creg 0");
		assertTrue(waitFor(() -> home.isShowing() && "Register".equals(home.getText()), 30000));
		// Cleared so that the "Registered" awaited next must come from this re-attach, not the
		// startup one.
		status.clear();
		click(home);
		assertTrue(status.toString(), waitFor(() -> status.contains("Registered"), 30000));
		assertTrue(waitFor(() -> home.isShowing() && "connect".equals(home.getActionCommand()), 10000));
		// Keeps only the log written since the first read, so the COPS/CREG order below is checked
		// on the second attach alone.
		String after = standInLog(port).substring(log.length());
		assertTrue(after, after.indexOf("<- AT+COPS=0") >= 0 && after.indexOf("<- AT+COPS=0") < after.indexOf(">> +CREG: 1"));
	}
}
