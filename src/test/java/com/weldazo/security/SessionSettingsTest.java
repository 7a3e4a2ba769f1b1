/*
 * Checks that session settings are saved to the session file and read back by a fresh
 * SecurityResourceManager. It also checks that the LaunchPad screen label map has every key
 * listed. A missing screen file must fail with code MMI_9001 and its message, and an unknown
 * language must fall back to English labels. Before each test the working folder is reset, the
 * session is reinitialised with language "en", and the screen cache is cleared.
 */
package com.weldazo.security;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.resource.SecurityResourceManager;
import com.weldazo.security.service.SecurityManager;

/** Session settings kept between starts, and the screen label maps the screens read. */
public class SessionSettingsTest {

	@Before
	public void reset() throws Exception {
		resetWorkingFolder();
		// Reinitialising after the folder reset gives each test the shipped session values.
		SecurityManager.getSecurityManager().initSessionInfo();
		SecurityManager.getSecurityManager().getSessionInfo().setLanguageCode("en");
		// Clearing the cache makes each test read the screen files under the language set just
		// above.
		ScreenResourceManager.clearCache();
	}

	@Test
	public void changedSessionValueIsReadBackByANewStart() throws Exception {
		SecurityManager sm = SecurityManager.getSecurityManager();
		assertEquals("127.0.0.1", sm.getSessionInfo().getLastIP()); // the shipped default
		sm.getSessionInfo().setLastIP("10.1.2.3");
		// saveSessionInfo writes to SESSION_FILE, whose existence is checked next.
		sm.saveSessionInfo();

		assertTrue(new File(SecurityResourceManager.SESSION_FILE).isFile());
		// A new resource manager reads the file itself, not the session held in memory.
		SessionInfo read = new SecurityResourceManager().readSessionInfo();
		assertEquals("10.1.2.3", read.getLastIP());
		assertEquals("9998", read.getLastIPPort()); // the values not changed are kept
		assertEquals("Personal", read.getEdition());
	}

	@Test
	public void launchPadMapHasEveryKeyTheScreensRead() throws Exception {
		// keys read by 002 LaunchPadUI and, through getLabelForLaunchpad, by 002/003 StatusZoneUI,
		// StartupManager and AuthenticationHandler
		String[] keys = { "searchingTerminal", "bgannotconnected", "internal", "external", "authenticateStatus",
				"lblconnectedto", "searchTerminal", "lblstatus", "btnhelp", "lblsignalstrength", "lblhot",
				"gpsAuquiring", "btncancel", "stspointingmode", "stsregistered", "stsretrivingstatus" };
		// The raw Map comes from the screen file read for the "en" language set in reset.
		Map map = ScreenResourceManager.getScreenElements("LaunchPad");
		for (String key : keys) {
			Object label = map.get(key);
			// A key with a blank or non-String value fails just as a missing one does.
			assertTrue("LaunchPad has no " + key, label instanceof String && ((String) label).trim().length() > 0);
		}
	}

	@Test
	public void missingScreenFileGivesMMI9001AndMissingLanguageFallsBackToEnglish() throws Exception {
		try {
			ScreenResourceManager.getScreenElements("NoSuchScreen");
			fail("no FileNotFoundException");
		} catch (FileNotFoundException e) {
			// callers show the message as a code
			assertEquals("MMI_9001", e.getMessage());
			assertEquals("A file Terminal Manager needs is missing or cannot be read.", MessageHandler.resolve(e.getMessage()));
		}
		SecurityManager.getSecurityManager().getSessionInfo().setLanguageCode("xx");
		// With code "xx" the LaunchPad label still comes back as the English "Terminal not
		// connected".
		assertEquals("Terminal not connected", ScreenResourceManager.getScreenElements("LaunchPad").get("bgannotconnected"));
	}
}
