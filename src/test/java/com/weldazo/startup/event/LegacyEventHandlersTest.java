package com.weldazo.startup.event;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import javax.swing.JPanel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.weldazo.cif.service.connection.ConnectionHandler;
import com.weldazo.cnm.service.CNMServiceManager;
import com.weldazo.commonlib.EventHandlerPathMapping;
import com.weldazo.telephony.service.CallMonitor;
import com.weldazo.telephony.ui.TelephoneCallUI;

/**
 * The 001 event handlers of unsolicited terminal lines, each reached through the real
 * link: the stand-in sends the line, UnsolicManager hands it to the handler of
 * EventHandlerMap.properties, and the handler shows its message or changes the screen.
 */
public class LegacyEventHandlersTest {

	private static Process terminal;

	@BeforeClass
	public static void connect() throws Exception {
		resetWorkingFolder();
		// The session is pointed at one free port while the link below uses another.
		pointSessionAt(freePort());
		// Loaded before connecting so that the first incoming line already finds its handler.
		new EventHandlerPathMapping().loadHandlerMap(); // as StartupManager.startupMMI does
		int port = freePort();
		terminal = standIn(port, "--isig-interval", "3600");
		// Every test depends on this link, so the class fails here if the connection does not
		// open.
		assertTrue(ConnectionHandler.connectToUT("Ethernet", "127.0.0.1", String.valueOf(port)));
	}

	@AfterClass
	public static void disconnect() {
		ConnectionHandler.closeConnection();
		terminal.destroy();
	}

	@Test
	public void ierrorShowsCodeAndTextForTheCid() throws Exception {
		console(terminal, "!_IERROR: 7,\"Link lost, retry\",1");
		// The expected text combines the error text with the CID taken from the line's last field.
		closeMessage("Link lost, retry for the CID: 1", "Terminal Manager");
	}

	@Test
	public void cgevNetworkDetachClosesConnectionsAndShowsItsMessage() throws Exception {
		// Set to true first, so the assertFalse below proves the detach handler cleared it.
		CNMServiceManager.getCNMServiceManagerInstance().setMyDataConnectionOpened(true);
		console(terminal, "!+CGEV: NW DETACH");
		closeMessage("The network detached the terminal from packet data service.", "Terminal Manager - MMI_5005");
		assertFalse(CNMServiceManager.getCNMServiceManagerInstance().isDataConnectionOpened());
	}

	@Test
	public void cgevNetworkReactivationShowsItsMessage() throws Exception {
		console(terminal, "!+CGEV: NW REACT \"IP\",\"10.0.0.2\"");
		closeMessage("The data connection was re-established.", "Terminal Manager - MMI_5002");
	}

	@Test
	public void cmeErrorShowsTheMessageOfItsCode() throws Exception {
		console(terminal, "!+CME ERROR: 10");
		closeMessage("SIM not inserted", "Terminal Manager - MMI_10");
	}

	@Test
	public void iasynchShowsTheNoticeDrivesTheCallButtonAndReportsLostRequests() throws Exception {
		// The panel is created so that texts() can find the notice the handler writes into it.
		final JPanel telephony = TelephoneCallUI.createPanel(true);
		console(terminal, "!_IASYNCH: 3,\"Your request has replaced the active request.\",\"\",\"\",\"IASYNCH\"");
		assertTrue(waitFor(() -> texts(telephony).contains("Your request has replaced the active request.")
				&& !TelephoneCallUI.m_callButton.isEnabled(), 20000));

		console(terminal, "!_IASYNCH: 6");
		closeMessage("Message from the network:", "Message");
		assertTrue(waitFor(() -> texts(telephony).contains("Call request event 6"), 10000));
	}

	@Test
	public void icsevSwitchesCallAndMuteButtons() throws Exception {
		// The buttons and the call flag start opposite to what _ICSEV 1,6 should produce, so the
		// wait shows a real change.
		TelephoneCallUI.m_callButton.setEnabled(false);
		TelephoneCallUI.m_muteButton.setEnabled(true);
		CallMonitor.setCalled(true);
		console(terminal, "!_ICSEV: 1,6");
		assertTrue(waitFor(() -> TelephoneCallUI.m_callButton.isEnabled() && !TelephoneCallUI.m_muteButton.isEnabled()
				&& !CallMonitor.isCalled(), 20000));

		console(terminal, "!_ICSEV: 1,0");
		assertTrue(waitFor(() -> !TelephoneCallUI.m_callButton.isEnabled() && TelephoneCallUI.m_muteButton.isEnabled(),
				20000));
	}
}
