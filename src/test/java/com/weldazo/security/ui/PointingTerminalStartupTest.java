package com.weldazo.security.ui;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.util.List;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

/** A terminal with pointing mode (HNS) that is already registered: status "Registered". */
public class PointingTerminalStartupTest {

	private Process standIn;

	@After
	public void stop() {
		if (standIn != null) {
			standIn.destroy();
		}
	}

	@Test
	public void registeredPointingTerminalShowsRegistered() throws Exception {
		// Unlike the unregistered pointing test, no --unregistered flag is passed.
		standIn = startWithStandIn(freePort(), "--manufacturer", "HNS", "--model", "HNS-UT1");
		JFrame frame = mainFrame();
		List<String> status = statusTexts(frame);
		// The status can take up to 60 seconds to reach Registered.
		assertTrue(status.toString(), waitFor(() -> status.contains("Registered"), 60000));
		assertTrue(texts(frame).contains("HNS"));
	}
}
