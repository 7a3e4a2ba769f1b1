package com.weldazo.pep.bo;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;

import com.weldazo.nativeresource.win.PEPIOWrapper;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.service.SecurityManager;

/**
 * Settings > TCP Accelerator: a session with it on starts spoofing at the start and shows
 * the item checked; the item turns spoofing off and on and keeps the choice in the session.
 */
public class TcpAcceleratorTest {

	private Process standIn;

	@After
	public void stop() {
		if (standIn != null) {
			standIn.destroy();
		}
	}

	@Test
	public void menuItemTurnsSpoofingOffAndOn() throws Exception {
		resetWorkingFolder();
		int port = freePort();
		standIn = standIn(port);
		pointSessionAt(port);
		SecurityManager.getSecurityManager().getSessionInfo().setTcpPepStatus(true);
		SecurityManager.getSecurityManager().saveSessionInfo();
		startProgram();
		JFrame frame = mainFrame();
		assertTrue(waitFor(() -> PEPIOWrapper.spoofing == 1, 30000));
		JMenuItem item = enabledMenuItem(frame, "TCP Accelerator");
		assertTrue(item.isSelected());

		click(item);
		assertTrue(waitFor(() -> PEPIOWrapper.spoofing == 0 && !session().isTcpPepStatus() && !item.isSelected(), 10000));
		click(item);
		assertTrue(waitFor(() -> PEPIOWrapper.spoofing == 1 && session().isTcpPepStatus() && item.isSelected(), 10000));
	}

	/** The session as the program holds it now (the start loads it anew). */
	private static SessionInfo session() {
		return SecurityManager.getSecurityManager().getSessionInfo();
	}
}
