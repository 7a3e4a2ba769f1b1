package com.weldazo.security.ui;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.weldazo.toolbar.ui.ToolbarZoneUI;

/**
 * SIM locked: the PIN dialog asks for the SIM PIN; an empty PIN is refused, a wrong one
 * brings the dialog back with the terminal's error, the right one continues the start-up.
 */
public class SimPinStartupTest {

	private Process standIn;

	@After
	public void stop() {
		if (standIn != null) {
			standIn.destroy();
		}
	}

	@Test
	public void simPinDialogRefusesEmptyShowsWrongPinErrorAndContinuesWithRightPin() throws Exception {
		int port = freePort();
		standIn = startWithStandIn(port, "--manufacturer", "TT", "--model", "TT-UT1", "--pin", "1234");
		JFrame frame = mainFrame();
		List<String> status = statusTexts(frame);
		JDialog pin = (JDialog) waitForWindow("PIN Entry", 30000);
		assertNotNull(pin);
		assertEquals("PIN Entry - SIM PIN", pin.getTitle());
		assertTrue(texts(pin), texts(pin).contains("Enter the SIM PIN:"));
		assertTrue(status.toString(), status.contains("SIM PIN - authentication required"));
		JPasswordField field = component(pin, JPasswordField.class);

		// empty: refused in the dialog; then a wrong PIN: +CME ERROR: 16, the dialog asks again
		click(button(pin, "OK"));
		SwingUtilities.invokeAndWait(() -> field.setText("0000"));
		click(button(pin, "OK"));
		assertTrue(texts(pin), waitFor(() -> pin.isShowing() && texts(pin).contains("+CME ERROR: 16")
				&& field.isEnabled(), 30000));
		assertEquals("PIN Entry - SIM PIN", pin.getTitle());
		assertEquals("", new String(field.getPassword()));
		String log = standInLog(port);
		assertEquals(log, 1, log.split("<- AT\\+CPIN=", -1).length - 1);
		assertTrue(log, log.contains("<- AT+CPIN=\"0000\""));

		// right PIN: the dialog closes and the start goes on as with a ready SIM
		status.clear();
		SwingUtilities.invokeAndWait(() -> field.setText("1234"));
		click(button(pin, "OK"));
		assertTrue(waitFor(() -> !pin.isShowing(), 30000));
		assertTrue(status.toString(), waitFor(() -> status.contains("Registered"), 60000));
		int retrieving = status.indexOf("Retrieving status...");
		assertTrue(status.toString(), retrieving >= 0 && retrieving < status.lastIndexOf("Registered"));
		AbstractButton home = ToolbarZoneUI.getToolbarZoneUI().getDataButton();
		assertTrue(waitFor(() -> home.isShowing() && "connect".equals(home.getActionCommand()), 10000));
		assertFalse(pin.isShowing());
	}
}
