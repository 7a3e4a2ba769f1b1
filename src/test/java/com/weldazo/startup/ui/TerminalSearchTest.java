package com.weldazo.startup.ui;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

/**
 * The search the program runs at start with the session's last interface and
 * address connects to the terminal and switches the main window to its connected state.
 */
public class TerminalSearchTest {

	private Process standIn;

	@After
	public void stop() {
		if (standIn != null) {
			standIn.destroy();
		}
	}

	@Test
	public void autoSearchAtStartConnectsAndShowsBrandMenusAndToolbar() throws Exception {
		standIn = startWithStandIn(freePort()); // Nera / NERA-UT1
		JFrame frame = mainFrame();
		assertTrue(texts(frame), waitFor(() -> texts(frame).contains("\nNera\n")
				&& menuItem(frame, "Restart Terminal...") != null, 30000));
		assertFalse(texts(frame).contains("Search terminal"));
		assertTrue(menuItem(frame, "Restart Terminal...").isEnabled());
		assertTrue(menuItem(frame, "Settings...").isEnabled());
		assertTrue(button(frame, "Data").isEnabled());
		assertTrue(button(frame, "Phone").isEnabled());
	}
}
