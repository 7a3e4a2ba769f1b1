package com.weldazo.security.ui;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

/** No SIM: the status says so and the toolbar stays disabled. */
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
		standIn = startWithStandIn(freePort(), "--manufacturer", "TT", "--model", "TT-UT1", "--nosim");
		JFrame frame = mainFrame();
		assertTrue(texts(frame), waitFor(() -> texts(frame).contains("SIM Error or No SIM Present"), 60000));
		// the connection enabled the toolbar; the missing SIM disables it again
		final String[] tabs = { "Data", "Phone", "SMS", "Contacts", "Services" };
		assertTrue(waitFor(() -> {
			for (String name : tabs) {
				if (button(frame, name).isEnabled()) {
					return false;
				}
			}
			return true;
		}, 10000));
		assertTrue(button(frame, "Support").isEnabled());
		assertFalse(texts(frame).contains("Registered"));
		assertNull(window("PIN Entry"));
	}
}
