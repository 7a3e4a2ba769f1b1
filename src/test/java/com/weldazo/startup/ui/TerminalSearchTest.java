package com.weldazo.startup.ui;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;

/**
 * Issue 6, job 1: the search the program runs at start with the session's last interface and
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
		resetWorkingFolder();
		int port = freePort();
		standIn = standIn(port); // Nera / NERA-UT1
		pointSessionAt(port);
		startProgram();
		final JFrame[] frame = new JFrame[1];
		assertTrue(waitFor(() -> (frame[0] = (JFrame) window("Terminal Manager 1.0.0")) != null, 30000));
		assertTrue(texts(frame[0]), waitFor(() -> texts(frame[0]).contains("\nNera\n")
				&& menuItem(frame[0], "Restart Terminal...") != null, 30000));
		assertFalse(texts(frame[0]).contains("Search terminal"));
		assertTrue(menuItem(frame[0], "Restart Terminal...").isEnabled());
		assertTrue(menuItem(frame[0], "Settings...").isEnabled());
		assertTrue(button(frame[0], "Data").isEnabled());
		assertTrue(button(frame[0], "Phone").isEnabled());
	}

	/** The item with this text in the frame's menu bar, or null. */
	private static JMenuItem menuItem(JFrame frame, String text) {
		JMenuBar bar = frame.getJMenuBar();
		for (int i = 0; bar != null && i < bar.getMenuCount(); i++) {
			JMenu menu = bar.getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++) {
				JMenuItem item = menu.getItem(j);
				if (item != null && text.equals(item.getText())) {
					return item;
				}
			}
		}
		return null;
	}
}
