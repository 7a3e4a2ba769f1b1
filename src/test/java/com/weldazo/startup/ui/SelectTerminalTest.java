package com.weldazo.startup.ui;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.weldazo.security.service.SecurityManager;

/**
 * The Select Terminal screen the program shows when no terminal answers at the
 * session's address, its Cancel and Search, and Connect Manually (ConnectionConfigScreen). One
 * program start for the class; run in name order (the second test starts from the link the first
 * one made).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SelectTerminalTest {

	private static final List<Process> standIns = new ArrayList<Process>();
	private static Window frame;

	@BeforeClass
	public static void startNotConnected() throws Exception {
		resetWorkingFolder();
		pointSessionAt(freePort()); // nothing answers there
		startProgram();
		assertTrue(waitFor(() -> (frame = window("Terminal Manager 1.0.0")) != null, 30000));
	}

	@AfterClass
	public static void stop() {
		for (Process p : standIns) {
			p.destroy();
		}
	}

	@Test
	public void a1SelectScreenListsBrandsCancelClosesConnectManuallyReportsNotFoundThenConnects() throws Exception {
		Window select = waitForWindow("Select Terminal - not connected", 30000);
		assertNotNull(select);
		JComboBox brands = combo(select, "Nera");
		assertTrue(items(brands).containsAll(List.of("AddValue", "HNS", "Nera", "Thrane & Thrane")));
		SwingUtilities.invokeAndWait(() -> brands.setSelectedItem("Nera"));
		assertEquals(List.of("USB", "Ethernet"), items(combo(select, "USB")));
		click(button(select, "Cancel"));
		assertTrue(waitFor(() -> !select.isShowing(), 10000));

		// the status zone's search uses the session's address again: still nothing there
		click(button(frame, "Search terminal"));
		Window again = waitForWindow("Select Terminal - not connected", 30000);
		assertNotNull(again);
		click(button(again, "Connect Manually"));
		Window manual = waitForWindow("Connect manually", 20000);
		assertNotNull(manual);
		connectTo(manual, freePort()); // nothing answers
		Window notFound = waitForWindow("The connection could not be opened", 20000);
		assertNotNull(notFound);
		click(button(notFound, "OK"));
		assertTrue(waitFor(() -> !notFound.isShowing(), 10000));

		int port = freePort();
		startStandIn(port);
		connectTo(manual, port);
		assertTrue(texts(frame), waitFor(() -> texts(frame).contains("\nNera\n"), 30000));
		assertTrue(waitFor(() -> !manual.isShowing() && !again.isShowing(), 10000));
		assertEquals(String.valueOf(port), SecurityManager.getSecurityManager().getSessionInfo().getLastIPPort());
	}

	@Test
	public void a2SearchOnSelectScreenConnectsToChosenTerminalAtSessionAddress() throws Exception {
		String port = SecurityManager.getSecurityManager().getSessionInfo().getLastIPPort();
		standIns.remove(0).destroy(); // the terminal goes away
		Window lost = waitForWindow("The connection to the terminal is lost.", 30000);
		assertNotNull(lost);
		click(button(lost, "OK"));
		assertTrue(waitFor(() -> texts(frame).contains("Search terminal"), 20000));
		click(button(frame, "Search terminal"));
		Window select = waitForWindow("Select Terminal - not connected", 30000);
		assertNotNull(select);

		startStandIn(Integer.parseInt(port)); // the terminal is back at the same address
		SwingUtilities.invokeAndWait(() -> combo(select, "Nera").setSelectedItem("Nera"));
		SwingUtilities.invokeAndWait(() -> combo(select, "USB").setSelectedItem("Ethernet"));
		click(button(select, "Search"));
		assertTrue(texts(frame), waitFor(() -> texts(frame).contains("\nNera\n"), 30000));
		assertFalse(select.isShowing());
		assertEquals(port, SecurityManager.getSecurityManager().getSessionInfo().getLastIPPort());
	}

	/** Types the stand-in's address and the port into the manual connection screen and connects. */
	private static void connectTo(Window manual, int port) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> fields = components(manual, JTextField.class);
			fields.get(0).setText("127.0.0.1");
			fields.get(1).setText(String.valueOf(port));
		});
		click(button(manual, "Connect"));
	}

	private static void startStandIn(int port) throws Exception {
		standIns.add(standIn(port, "--isig-interval", "3600"));
	}

	/** The combo box under the container that lists the item. */
	private static JComboBox combo(Container c, String item) {
		for (JComboBox combo : components(c, JComboBox.class)) {
			if (items(combo).contains(item)) {
				return combo;
			}
		}
		fail("no combo box lists " + item);
		return null;
	}

	private static List<String> items(JComboBox combo) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < combo.getItemCount(); i++) {
			items.add(String.valueOf(combo.getItemAt(i)));
		}
		return items;
	}
}
