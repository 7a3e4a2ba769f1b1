package com.weldazo.startup.service;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.security.ui.SimPinAuthenticationUI;

/**
 * The mapping of the terminal's +CME / +CMS error codes to the PIN type shown in the status zone,
 * with the program started against a SIM-locked terminal (status zone and PIN dialog up).
 */
public class AuthenticationHandlerTest {

	private Process standIn;

	@After
	public void stop() {
		if (standIn != null) {
			standIn.destroy();
		}
	}

	@Test
	public void errorCodesMapToPinTypesUtPinOnlyForAddValueOnCme11PukClosesDialog() throws Exception {
		standIn = startWithStandIn(freePort(), "--manufacturer", "TT", "--model", "TT-UT1", "--pin", "1234");
		JFrame frame = mainFrame();
		Window pin = waitForWindow("PIN Entry", 30000);
		assertNotNull(pin);
		JLabel status = htmlLabel(frame);
		SessionInfo session = SecurityManager.getSecurityManager().getSessionInfo();
		String utName = session.getUTName();
		// Precondition: if the name were already AddValue, the first CME 11 check would see UT PIN
		// instead of SIM PIN.
		assertFalse(utName, "AddValue".equalsIgnoreCase(utName));

		AuthenticationHandler.handleCMEError5();
		assertEquals("<html>PH-SIM PIN - authentication required</html>", status.getText());
		// Reset to false so the assertTrue after CME 11 proves that call set the flag.
		AuthenticationHandler.authenticated = false;
		AuthenticationHandler.handleCMEError11();
		assertEquals("<html>SIM PIN - authentication required</html>", status.getText());
		assertTrue(AuthenticationHandler.authenticated);
		session.setUTName("addvalue");
		try {
			AuthenticationHandler.handleCMEError11();
			assertEquals("<html>UT PIN - authentication required</html>", status.getText());
			AuthenticationHandler.handleCMSError311();
			assertEquals("<html>SIM PIN - authentication required</html>", status.getText());
		} finally {
			// Restored even when an assertion above fails, so the code after this block sees the
			// original name.
			session.setUTName(utName);
		}

		// SIM PUK: the PIN dialog is closed (CMS 316 leaves it open)
		AuthenticationHandler.handleCMSError316();
		assertEquals("<html>SIM PUK - authentication required</html>", status.getText());
		assertTrue(SimPinAuthenticationUI.getAuthenticationUI().isShown());
		AuthenticationHandler.handleCMEError12();
		assertEquals("<html>SIM PUK - authentication required</html>", status.getText());
		assertFalse(SimPinAuthenticationUI.getAuthenticationUI().isShown());
		// Polled until the PIN window itself is gone, not just the shown flag.
		assertTrue(waitFor(() -> !pin.isShowing(), 10000));
	}
}
