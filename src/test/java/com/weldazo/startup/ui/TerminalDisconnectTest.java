package com.weldazo.startup.ui;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * The terminal dropping the link: DisconnectManager tells LaunchPadUI, which shows the
 * CIF_0010 message and the "Terminal not connected" status and clears the live status.
 */
public class TerminalDisconnectTest {

	private static Process terminal;

	@AfterClass
	public static void stop() {
		if (terminal != null) {
			terminal.destroy();
		}
	}

	@Test
	public void droppedLinkShowsTheMessageAndNotConnectedAndClearsTheLiveStatus() throws Exception {
		terminal = startWithStandIn(freePort(), "--manufacturer", "TT", "--model", "TT-UT1", "--isig-interval", "3600");
		JFrame frame = mainFrame();
		assertTrue("terminal registered", waitFor(() -> texts(frame).contains("Registered"), 60000));
		final JProgressBar bar = progressBar(frame);
		console(terminal, "!_ISIG: 57");
		// Both the bar value and the "75 %" text are awaited, so the later check that they cleared
		// starts from a known state.
		assertTrue(waitFor(() -> bar.getValue() == 57 && texts(frame).contains("75 %"), 20000));
		assertTrue(StatusZoneUI.m_moreButton.isEnabled());

		console(terminal, "drop");
		final Window lost = waitForWindow("The connection to the terminal is lost.", 30000);
		assertNotNull(lost);
		// The cast fails the test with a ClassCastException if the window found is not a dialog.
		assertEquals("Terminal Manager - CIF_0010", ((JDialog) lost).getTitle());
		click(button(lost, "OK"));
		assertTrue(waitFor(() -> !lost.isShowing(), 10000));

		assertTrue(waitFor(() -> texts(frame).contains("Terminal not connected")
				&& texts(frame).contains("Search terminal"), 20000));
		assertFalse(texts(frame).contains("Registered"));
		assertTrue(waitFor(() -> bar.getValue() == 0 && !texts(frame).contains("75 %"), 20000));
		assertFalse(StatusZoneUI.m_moreButton.isEnabled()); // no signal graph without a terminal
	}

	/**
	 * Searches depth first and returns the first JProgressBar in component order; it returns null
	 * if there is none, and bar.getValue() would then throw.
	 */
	private static JProgressBar progressBar(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JProgressBar) {
				return (JProgressBar) k;
			}
			if (k instanceof Container) {
				JProgressBar b = progressBar((Container) k);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
