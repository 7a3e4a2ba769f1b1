package com.weldazo.startup.event;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Window;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JFrame;
import javax.swing.JRadioButton;

import org.junit.AfterClass;
import org.junit.Test;

import com.weldazo.security.service.SecurityManager;

/**
 * The registration watchdog (issue 8): started by the program's network attach when the terminal
 * is not registered, it shows the "registering" window and, when registration has not come within
 * the session's registration timeout, the Registration dialog (Help / Continue).
 */
public class RegistrationWatchdogTest {

	private static Process terminal;
	private static ServerSocket relay;

	@AfterClass
	public static void stop() throws Exception {
		if (relay != null) {
			relay.close();
		}
		if (terminal != null) {
			terminal.destroy();
		}
	}

	@Test
	public void noRegistrationWithinTheTimeoutOpensTheDialogWhoseContinueEntersPointingMode() throws Exception {
		resetWorkingFolder();
		int port = freePort();
		terminal = standIn(port, "--manufacturer", "TT", "--model", "TT-UT1", "--isig-interval", "3600",
				"--unregistered");
		final Path log = Paths.get("standin-" + port + ".log");
		assertTrue(waitFor(() -> new String(Files.readAllBytes(log)).contains("listening"), 20000));
		pointSessionAt(unregisteringRelay(port));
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
		JFrame frame = (JFrame) window("Terminal Manager 1.0.0");
		assertFalse(texts(frame).contains("Pointing mode"));

		// Help (chosen at first) keeps the dialog open; without a browser it says help is not available
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			click(button(dialog, "OK"));
			final Window help = waitForWindow("Help is not available on this system.", 20000);
			assertNotNull(help);
			click(button(help, "OK"));
			assertTrue(waitFor(() -> !help.isShowing(), 10000));
			assertTrue(dialog.isShowing());
		}

		// Continue closes it and shows the pointing mode status
		click(radio(dialog, "Continue"));
		click(button(dialog, "OK"));
		assertTrue(waitFor(() -> !dialog.isShowing(), 10000));
		assertTrue(waitFor(() -> texts(frame).contains("Pointing mode"), 10000));
	}

	/**
	 * A relay to the stand-in on a port of its own that passes everything on except the network
	 * attach AT+COPS=0, which it replaces by a plain AT: the terminal answers OK but does not register.
	 */
	private static int unregisteringRelay(final int standInPort) throws Exception {
		relay = new ServerSocket(0);
		daemon(() -> {
			while (true) {
				final Socket program = relay.accept();
				final Socket ut = new Socket("127.0.0.1", standInPort);
				daemon(() -> pipe(ut.getInputStream(), program.getOutputStream(), program, ut, false));
				daemon(() -> pipe(program.getInputStream(), ut.getOutputStream(), program, ut, true));
			}
		});
		return relay.getLocalPort();
	}

	private static void pipe(InputStream in, OutputStream out, Socket a, Socket b, boolean commands)
			throws Exception {
		try {
			StringBuilder line = new StringBuilder();
			int c;
			while ((c = in.read()) != -1) {
				if (!commands) {
					out.write(c);
					out.flush();
				} else if (c == '\r') {
					String cmd = line.toString().trim().equalsIgnoreCase("AT+COPS=0") ? "AT" : line.toString();
					out.write((cmd + "\r").getBytes("ISO-8859-1"));
					out.flush();
					line.setLength(0);
				} else {
					line.append((char) c);
				}
			}
		} finally {
			a.close();
			b.close();
		}
	}

	private interface Job {
		void run() throws Exception;
	}

	private static void daemon(final Job job) {
		Thread t = new Thread(() -> {
			try {
				job.run();
			} catch (Exception e) {
				// relay closed
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** The first radio button under the container whose text contains the text. */
	private static JRadioButton radio(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof JRadioButton && ((JRadioButton) k).getText().contains(text)) {
				return (JRadioButton) k;
			}
			if (k instanceof Container) {
				JRadioButton r = radio((Container) k, text);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}
}
