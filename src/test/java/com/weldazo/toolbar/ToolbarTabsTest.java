/*
 * Drives the main window's toolbar tabs against one terminal process that startRegistered starts
 * once and every test shares, so state carries from test to test, such as the phonebook entry
 * added in a4. Each test opens its tab through openTab, acts through buttons, menu items or text
 * fields, then waits for window text or control states and, where useful, checks the AT commands
 * the terminal process logged. Name order runs the a-tests first and b1 last, because b1 drops the
 * terminal link that the others need.
 */
package com.weldazo.toolbar;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The toolbar tabs of the program started against the registered terminal stand-in (no data
 * connection open at the start), each opened with its toolbar button. Run in name order: the
 * last one drops the link.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ToolbarTabsTest {

	/**
	 * Static because startRegistered sets up the terminal process and the main window once, and
	 * every test then uses them.
	 */
	private static Process standIn;
	/**
	 * Kept so that tests can read what the terminal process on this port logged, such as the AT
	 * commands it received.
	 */
	private static int port;
	private static JFrame frame;

	@BeforeClass
	public static void startRegistered() throws Exception {
		port = freePort();
		standIn = startWithStandIn(port);
		frame = mainFrame();
		// Waiting for "Registered" holds the tests back until the terminal is attached, since
		// TerminalStandIn answers NO CARRIER to ATD and +CME ERROR: 30 to AT+CGACT=1 while it is
		// not registered.
		assertTrue(texts(frame), waitFor(() -> texts(frame).contains("Registered"), 60000));
	}

	@AfterClass
	public static void stop() {
		if (standIn != null) {
			standIn.destroy();
		}
	}

	@Test
	public void a1ConnectOpensADataConnectionAndBothCloseAllsCloseIt() throws Exception {
		openTab("Connect", "Open data connection");
		JTable table = component(frame, JTable.class);
		JMenuItem closeAll = menuItem(frame, "Close All Satellite Connections");
		assertFalse(closeAll.isEnabled());
		click(button(frame, "Open data connection"));
		assertTrue(waitFor(() -> table.getRowCount() == 1 && "10.0.0.2".equals(table.getValueAt(0, 1)), 20000));
		assertTrue(standInLog(port).contains("AT+CGACT=1,1"));
		click(enabledMenuItem(frame, "Close All Satellite Connections"));
		assertTrue(waitFor(() -> table.getRowCount() == 0 && !closeAll.isEnabled(), 20000));

		// The second round opens a connection again to check the tab's own close button, which
		// must also leave the Close All menu item disabled.
		click(button(frame, "Open data connection"));
		assertTrue(waitFor(() -> table.getRowCount() == 1, 20000));
		click(button(frame, "Close all data connections"));
		assertTrue(waitFor(() -> table.getRowCount() == 0 && !closeAll.isEnabled(), 20000));
	}

	@Test
	public void a2PhoneCallsAndHangsUpFollowingTheCallState() throws Exception {
		openTab("Phone", "Call");
		AbstractButton call = button(frame, "Call");
		AbstractButton mute = button(frame, "Mute");
		SwingUtilities.invokeAndWait(() -> component(frame, JTextField.class).setText("+4712345678"));
		click(call);
		// Call and Mute change state only after the terminal sends _ICSEV: 1,0 following its OK to
		// ATD; ATH brings _ICSEV: 1,6, which switches them back.
		assertTrue(waitFor(() -> !call.isEnabled() && mute.isEnabled(), 20000));
		assertTrue(standInLog(port).contains("ATD+4712345678;"));
		click(button(frame, "Hang up"));
		assertTrue(waitFor(() -> call.isEnabled() && !mute.isEnabled(), 20000));
	}

	@Test
	public void a3SmsListsTheTerminalsMessages() throws Exception {
		// TerminalStandIn stores console messages with the fixed time 24/01/01,12:00:00+00, which
		// is why the expected line contains that time.
		console(standIn, "sms +4799887766 Hello from the satellite");
		openTab("SMS", "Refresh");
		assertTrue(waitFor(() -> texts(frame).contains("+4799887766, 24/01/01,12:00:00+00: Hello from the satellite"), 20000));
	}

	@Test
	public void a4ContactsListsThePhonebookAndAddStoresAnEntry() throws Exception {
		openTab("Contacts", "Add");
		// The terminal's phonebook starts empty, so the tab first shows the no-entries text; the
		// entry added here stays stored for the rest of the run.
		assertTrue(waitFor(() -> texts(frame).contains("No entries in the SIM phonebook."), 20000));
		List<JTextField> fields = components(frame, JTextField.class);
		SwingUtilities.invokeAndWait(() -> {
			fields.get(0).setText("Alice");
			fields.get(1).setText("+4711122233");
		});
		click(button(frame, "Add"));
		assertTrue(waitFor(() -> texts(frame).contains("Alice: +4711122233"), 20000));
	}

	@Test
	public void a5ServicesShowsWhatItReadsFromTheTerminal() throws Exception {
		openTab("Services", null);
		assertTrue(waitFor(() -> texts(frame).contains("IMSI: 901112345678901"), 20000));
	}

	@Test
	public void a6CtrlShiftTOpensTheAtCommandTestWhileAToolbarButtonHasTheFocus() throws Exception {
		AbstractButton connect = button(frame, "Connect");
		// the key press as it reaches the toolbar button that holds the focus after a click
		SwingUtilities.invokeAndWait(() -> SwingUtilities.processKeyBindings(new KeyEvent(connect,
				KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK,
				KeyEvent.VK_T, KeyEvent.CHAR_UNDEFINED)));
		// The key event goes straight to processKeyBindings with the toolbar button as its source,
		// so it meets the bindings as it would while that button held the focus; the opened dialog
		// is disposed so later tests see only the main window.
		Window test = waitForWindow("AT Command Test", 10000);
		assertNotNull(test);
		SwingUtilities.invokeAndWait(test::dispose);
	}

	@Test
	public void b1WithoutTerminalTheTabsSaySo() throws Exception {
		// "drop" makes the terminal process close its client socket; the program then shows the
		// lost-connection message, which is closed here before the toolbar state is checked.
		console(standIn, "drop");
		closeMessage("The connection to the terminal is lost.");
		assertTrue(waitFor(() -> !button(frame, "Phone").isEnabled(), 20000));
		openTab("Support", null);
		assertTrue(waitFor(() -> texts(frame).contains("No terminal connection."), 20000));
	}

	/** Clicks the toolbar button and waits for the tab showing the button (when given). */
	private static void openTab(String toolbarButton, String tabButton) throws Exception {
		// Waits for the toolbar button to be showing and enabled before clicking it, since a click
		// on a disabled button has no effect; a null tabButton skips the second wait for tabs that
		// are checked only by their text.
		assertTrue(waitFor(() -> button(frame, toolbarButton).isShowing() && button(frame, toolbarButton).isEnabled(), 20000));
		click(button(frame, toolbarButton));
		assertTrue(toolbarButton, tabButton == null
				|| waitFor(() -> button(frame, tabButton) != null && button(frame, tabButton).isEnabled(), 20000));
	}
}
