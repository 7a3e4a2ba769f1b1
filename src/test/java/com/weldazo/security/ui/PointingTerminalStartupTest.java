package com.weldazo.security.ui;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** Issue 7, a terminal with pointing mode (HNS) that is already registered: status "Registered". */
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
		resetWorkingFolder();
		int port = freePort();
		standIn = standIn(port, "--manufacturer", "HNS", "--model", "HNS-UT1");
		pointSessionAt(port);
		startProgram();
		final Window[] frame = new Window[1];
		assertTrue(waitFor(() -> (frame[0] = window("Terminal Manager 1.0.0")) != null, 30000));
		List<String> status = statusTexts(frame[0]);
		assertTrue(status.toString(), waitFor(() -> status.contains("Registered"), 60000));
		assertTrue(texts(frame[0]).contains("HNS"));
	}
}
