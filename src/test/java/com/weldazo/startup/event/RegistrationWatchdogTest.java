package com.weldazo.startup.event;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Desktop;
import java.awt.Window;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JRadioButton;

import org.junit.AfterClass;
import org.junit.Test;

import com.weldazo.security.service.SecurityManager;
import com.weldazo.toolbar.ui.ToolbarZoneUI;

/**
 * The registration watchdog (issues 8, 16): started by the program's network attach when the
 * terminal is not registered, it shows the "registering" window and, when registration has not
 * come within the session's registration timeout, the Registration dialog (Help / Continue).
 * The stand-in's --no-service accepts the attach but stays searching until "creg 1".
 */
public class RegistrationWatchdogTest {

	private static Process terminal;

	@AfterClass
	public static void stop() {
		if (terminal != null) {
			terminal.destroy();
		}
	}

	@Test
	public void noRegistrationWithinTheTimeoutOpensTheDialogWhoseContinueOffersRegister() throws Exception {
		resetWorkingFolder();
		int port = freePort();
		terminal = standIn(port, "--manufacturer", "TT", "--model", "TT-UT1", "--isig-interval", "3600",
				"--no-service");
		pointSessionAt(port);
		SecurityManager.getSecurityManager().getSessionInfo().setRegistrationTimeout(2000);
		SecurityManager.getSecurityManager().saveSessionInfo();
		startProgram();

		Window registering = waitForWindow("Registering with the network, please wait...", 60000);
		assertNotNull(registering);
		long shown = System.currentTimeMillis();
		final Window dialog = waitForWindow("The terminal has not registered with the network yet.", 30000);
		assertNotNull(dialog);
		assertTrue("waited the registration timeout", System.currentTimeMillis() - shown >= 1000);
		assertTrue(waitFor(() -> !registering.isShowing(), 10000));
		assertTrue(standInLog(port).contains("<- AT+COPS=0"));
		JFrame frame = mainFrame();
		assertFalse(texts(frame).contains("Pointing mode"));

		// Help (chosen at first) keeps the dialog open; without a browser it says help is not available
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			click(button(dialog, "OK"));
			closeMessage("Help is not available on this system.");
			assertTrue(dialog.isShowing());
		}

		// Continue closes it and shows the pointing mode status and the Register button
		click(components(dialog, JRadioButton.class).stream()
				.filter(r -> plain(r.getText()).startsWith("Continue")).findFirst().get());
		click(button(dialog, "OK"));
		assertTrue(waitFor(() -> !dialog.isShowing(), 10000));
		assertTrue(waitFor(() -> texts(frame).contains("Pointing mode"), 10000));
		AbstractButton home = ToolbarZoneUI.getToolbarZoneUI().getDataButton();
		assertTrue(home.isShowing() && "Register".equals(home.getText()));

		// Register attaches again; once the network serves the terminal it is registered
		List<String> status = statusTexts(frame);
		click(home);
		assertNotNull(waitForWindow("Registering with the network, please wait...", 20000));
		console(terminal, "creg 1");
		assertTrue(status.toString(), waitFor(() -> status.contains("Registered"), 20000));
	}
}
