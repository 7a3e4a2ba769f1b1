package com.weldazo.cif.service.connection;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.weldazo.cif.service.DisconnectNotification;
import com.weldazo.commonlib.EventHandlerPathMapping;
import com.weldazo.commonlib.TimeoutResourceManager;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.startup.bo.CBCInfo;
import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.startup.service.FunctionHandlerFactory;

/**
 * The link to the terminal: connectToUT to the stand-in, the 001 brand function
 * handlers over it, their time-out and error paths, unsolicited lines, and a dropped link.
 */
public class TerminalLinkTest {

	/**
	 * freeStandIn and silentServer fill these lists so tearDown can stop everything even when a
	 * test fails midway.
	 */
	private final List<Process> standIns = new ArrayList<Process>();
	private final List<ServerSocket> servers = new ArrayList<ServerSocket>();

	@BeforeClass
	public static void session() throws Exception {
		resetWorkingFolder();
		// Nothing listens on this port, so no link exists until a test connects on its own.
		pointSessionAt(freePort());
		new EventHandlerPathMapping().loadHandlerMap(); // as StartupManager.startupMMI does
	}

	@After
	public void tearDown() throws Exception {
		ConnectionHandler.closeConnection();
		for (Process p : standIns) {
			p.destroy();
		}
		for (ServerSocket s : servers) {
			s.close();
		}
		// Deleting the working-folder override and reloading keeps the short time-outs of the
		// error-path test out of later tests.
		new File("com/weldazo/config/Timeouts.properties").delete();
		TimeoutResourceManager.loadTimeoutProperties("Neutral");
	}

	/** Starts a stand-in that is stopped after the test. */
	private Process freeStandIn(int port, String... options) throws Exception {
		Process p = standIn(port, options);
		standIns.add(p);
		return p;
	}

	private int connectedStandIn(String... options) throws Exception {
		int port = freePort();
		freeStandIn(port, options);
		// connectToUT returns false when the port does not answer as a terminal, so a bad start
		// fails here rather than at the first handler call.
		assertTrue(ConnectionHandler.connectToUT("Ethernet", "127.0.0.1", String.valueOf(port)));
		return port;
	}

	@Test
	public void brandHandlersReturnTheTerminalsAnswer() throws Exception {
		connectedStandIn("--manufacturer", "Weldazo", "--isig-interval", "3600");
		assertTrue(ConnectionHandler.isConnected());
		assertTrue(LaunchPadModel.getLaunchPadModel().isConnectedToUT());
		assertEquals("Weldazo", LaunchPadModel.getLaunchPadModel().getUtManufactureName());

		UTResponse cbc = new FunctionHandlerFactory().getFunctionHandler("TT", "CBC").processRequest(null);
		assertFalse(cbc.hasErrors());
		CBCInfo info = (CBCInfo) cbc.getResponse();
		assertEquals("75", info.getStatus()); // stand-in battery "+CBC: 0,75"
		assertEquals("0", info.getLevel());

		UTResponse cgmi = new FunctionHandlerFactory().getFunctionHandler("AddValue", "CGMI").processRequest(null);
		assertFalse(cgmi.hasErrors());
		assertEquals("Weldazo", cgmi.getResponse());
	}

	@Test
	public void errorReplySilenceAndNoTerminalEndInTheHandlersErrorPaths() throws Exception {
		// error reply: the terminal has no SIM, AT+CPIN? answers +CME ERROR: 10
		connectedStandIn("--nosim", "--isig-interval", "3600");
		UTResponse pin = new FunctionHandlerFactory().getFunctionHandler("TT", "CPinLogin").processRequest(null);
		assertTrue(pin.hasErrors());
		// The terminal's +CME ERROR: 10 reaches the caller as the error key MMI_10.
		assertEquals("MMI_10", pin.getError());

		// short time outs from the working-folder override of Timeouts.properties
		new File("com/weldazo/config").mkdirs();
		try (FileWriter w = new FileWriter("com/weldazo/config/Timeouts.properties")) {
			// CBC gets 1500 ms, so the unanswered AT+CBC must fail well inside the 10 s check
			// below.
			w.write("Default=1500\nWaitPeriod=50\nCBC=1500\nCGMI=1500\nE=1500\n");
		}
		TimeoutResourceManager.loadTimeoutProperties("Neutral");

		// a terminal that answers everything but AT+CBC: the CBC handler times out ...
		int port = silentServer(true);
		assertTrue(ConnectionHandler.connectToUT("Ethernet", "127.0.0.1", String.valueOf(port)));
		long start = System.currentTimeMillis();
		try {
			new FunctionHandlerFactory().getFunctionHandler("TT", "CBC").processRequest(null);
			fail("no time out");
		} catch (TimeOutException e) {
			assertEquals("MMI_9012", e.getMessage());
		}
		assertTrue(System.currentTimeMillis() - start < 10000);
		// ... and frees the link: the next command goes through
		UTResponse cgmi = new FunctionHandlerFactory().getFunctionHandler("AddValue", "CGMI").processRequest(null);
		assertFalse(cgmi.hasErrors());

		// a port that accepts but never answers is no terminal: no link, the handler fails at once
		port = silentServer(false);
		// This server accepts the connection but never writes, so connectToUT gives up and leaves
		// no link.
		assertFalse(ConnectionHandler.connectToUT("Ethernet", "127.0.0.1", String.valueOf(port)));
		assertFalse(ConnectionHandler.isConnected());
		try {
			new FunctionHandlerFactory().getFunctionHandler("TT", "CBC").processRequest(null);
			fail("sent without a link");
		} catch (UTStateErrorException e) {
			assertEquals("MMI_9010", e.getMessage());
		}
	}

	@Test
	public void unsolicitedSignalReachesTheLaunchPadModel() throws Exception {
		int port = freePort();
		Process t = freeStandIn(port, "--isig-interval", "3600");
		assertTrue(ConnectionHandler.connectToUT("Ethernet", "127.0.0.1", String.valueOf(port)));
		console(t, "!_ISIG: 57");
		assertTrue(waitFor(() -> "57.0".equals(LaunchPadModel.getLaunchPadModel().getSignalStrength()), 20000));
	}

	@Test
	public void linesWithoutAHandlerLeaveNoEventThreadBehind() throws Exception {
		int port = freePort();
		Process t = freeStandIn(port, "--isig-interval", "3600");
		assertTrue(ConnectionHandler.connectToUT("Ethernet", "127.0.0.1", String.valueOf(port)));
		// These five lines have no handler. The later !_ISIG line is read after them, so once 41.0
		// shows, all five have been processed.
		for (int i = 0; i < 5; i++) {
			console(t, "!NOTICE " + i);
		}
		console(t, "!_ISIG: 41"); // handled after the lines above were read
		assertTrue(waitFor(() -> "41.0".equals(LaunchPadModel.getLaunchPadModel().getSignalStrength()), 20000));
		// An event thread left alive for one of the unhandled lines would carry this name prefix
		// and fail the check.
		for (Thread th : Thread.getAllStackTraces().keySet()) {
			assertFalse(th.getName(), th.getName().startsWith("UT-events NOTICE"));
		}
	}

	@Test
	public void droppedLinkNotifiesTheActorsOnceAndAProgramCloseDoesNot() throws Exception {
		final AtomicInteger notified = new AtomicInteger();
		DisconnectNotification actor = () -> notified.incrementAndGet();
		DisconnectManager.getDisconnectManager().registerActor(actor);
		try {
			connectedStandIn("--isig-interval", "3600");
			// The program's own close must not count, so the counter can rise only when the second
			// link drops.
			ConnectionHandler.closeConnection(); // the program's own close: no notification

			int port = freePort();
			Process t = freeStandIn(port, "--isig-interval", "3600");
			assertTrue(ConnectionHandler.connectToUT("Ethernet", "127.0.0.1", String.valueOf(port)));
			console(t, "drop");
			assertTrue(waitFor(() -> notified.get() > 0, 20000));
			// An empty task on the event thread runs after any notification already queued there,
			// so a duplicate would be counted before the equality check.
			SwingUtilities.invokeAndWait(() -> { }); // let queued notifications run
			assertEquals(1, notified.get());
			assertFalse(LaunchPadModel.getLaunchPadModel().isConnectedToUT());
			assertFalse(ConnectionHandler.isConnected());
		} finally {
			DisconnectManager.getDisconnectManager().removeActor(actor);
		}
	}

	/**
	 * A port that accepts one client and, when answering, replies OK to every command except
	 * AT+CBC (never answered); when not answering, it stays silent.
	 */
	private int silentServer(final boolean answering) throws Exception {
		final ServerSocket server = new ServerSocket(0);
		servers.add(server);
		Thread th = new Thread(() -> {
			try (Socket s = server.accept()) {
				InputStream in = s.getInputStream();
				OutputStream out = s.getOutputStream();
				StringBuilder cmd = new StringBuilder();
				int c;
				while ((c = in.read()) != -1) {
					if (c != '\r') {
						cmd.append((char) c);
						continue;
					}
					// Every command except AT+CBC (trimmed, any case) gets OK. AT+CBC is left
					// unanswered to force the handler's time-out.
					if (answering && !cmd.toString().trim().toUpperCase().startsWith("AT+CBC")) {
						out.write("\r\nOK\r\n".getBytes());
						out.flush();
					}
					cmd.setLength(0);
				}
			} catch (Exception e) {
				// closed
			}
		}, "silent-terminal");
		th.setDaemon(true);
		th.start();
		// The socket is bound before this returns, so a connect made right away waits in the
		// backlog even if the accept thread has not run yet.
		return server.getLocalPort();
	}
}
