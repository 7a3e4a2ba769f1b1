package com.weldazo.menu;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Window;

import org.junit.After;
import org.junit.Test;

import com.weldazo.security.service.SecurityManager;

/** Cancel on the Corporate login ends the program (its System.exit is caught by the test). */
public class CorporateLoginCancelTest {

	@After
	public void removeTrap() {
		MenuJobsTest.ExitTrap.remove();
	}

	@Test
	public void cancelOnLoginExits() throws Exception {
		resetWorkingFolder();
		pointSessionAt(freePort());
		SecurityManager.getSecurityManager().getSessionInfo().setEdition("Corporate");
		SecurityManager.getSecurityManager().saveSessionInfo();
		startProgram();
		Window login = waitForWindow("Terminal Manager Login", 30000);
		assertNotNull(login);
		MenuJobsTest.ExitTrap.install();
		click(button(login, "Cancel"));
		// the Cancel button and the dialog's close handler each call System.exit(0)
		assertTrue(waitFor(() -> MenuJobsTest.ExitTrap.exits.size() >= 2, 20000));
		assertEquals(0, (int) MenuJobsTest.ExitTrap.exits.get(0));
		assertFalse(login.isShowing());
	}
}
