package com.weldazo.bootstrap;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Window;

import org.junit.Test;

/** The start: splash, main window, and the terminal search of the last session. */
public class StartTest {

	@Test
	public void startWithoutTerminalShowsNotConnectedWindowAndSelectScreen() throws Exception {
		resetWorkingFolder();
		pointSessionAt(freePort()); // nothing listens there
		startProgram();
		final Window[] frame = new Window[1];
		assertTrue(waitFor(() -> (frame[0] = window("Terminal Manager 1.0.0")) != null, 20000));
		assertNotNull(waitForWindow("Select Terminal", 20000));
		assertTrue(texts(frame[0]).contains("Terminal not connected"));
		assertTrue(texts(frame[0]).contains("Search terminal"));
	}
}
