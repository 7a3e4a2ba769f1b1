package com.weldazo.security.ui;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Window;

import org.junit.After;
import org.junit.Test;

/** Issue 7, no SIM: the status says so and the toolbar stays disabled. */
public class NoSimStartupTest {

	private Process standIn;

	@After
	public void stop() {
		if (standIn != null) {
			standIn.destroy();
		}
	}

	@Test
	public void noSimShowsSimErrorAndDisablesToolbar() throws Exception {
		resetWorkingFolder();
		int port = freePort();
		standIn = standIn(port, "--manufacturer", "TT", "--model", "TT-UT1", "--nosim");
		pointSessionAt(port);
		startProgram();
		final Window[] frame = new Window[1];
		assertTrue(waitFor(() -> (frame[0] = window("Terminal Manager 1.0.0")) != null, 30000));
		assertTrue(texts(frame[0]), waitFor(() -> texts(frame[0]).contains("SIM Error or No SIM Present"), 60000));
		// the connection enabled the toolbar; the missing SIM disables it again
		final String[] tabs = { "Data", "Phone", "SMS", "Contacts", "Services" };
		assertTrue(waitFor(() -> {
			for (String name : tabs) {
				if (button(frame[0], name).isEnabled()) {
					return false;
				}
			}
			return true;
		}, 10000));
		assertTrue(button(frame[0], "Support").isEnabled());
		assertFalse(texts(frame[0]).contains("Registered"));
		assertNull(window("PIN Entry"));
	}
}
