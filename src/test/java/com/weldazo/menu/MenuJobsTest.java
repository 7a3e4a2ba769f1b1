package com.weldazo.menu;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.DebugGraphics;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.nativeresource.NativeResourceManager;
import com.weldazo.nativeresource.SystemIcon;
import com.weldazo.security.resource.SecurityResourceManager;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.startup.ui.MenuZone;

/**
 * The menu jobs of the Personal edition, each opened from the main frame's menu bar of the
 * program started against the terminal stand-in. Run in name order: the restart drops the link and
 * the language change shuts the program down, so they come last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuJobsTest {

	private static Process standIn;
	private static int port;
	private static JFrame frame;

	@BeforeClass
	public static void startConnected() throws Exception {
		port = freePort();
		standIn = startWithStandIn(port, "--manufacturer", "TT", "--model", "TT-UT1");
		frame = mainFrame();
		// Waiting for Registered makes sure the menu items the tests press are already enabled.
		boolean registered = waitFor(() -> texts(frame).contains("Registered"), 60000);
		assertTrue("not registered: " + texts(frame) + standInLog(port), registered);
	}

	@AfterClass
	public static void stop() {
		ExitTrap.remove();
		if (standIn != null) {
			standIn.destroy();
		}
	}

	@Test
	public void a1AboutShowsVersionAndCopyright() throws Exception {
		click(enabledMenuItem(frame, "About..."));
		Window about = waitForWindow("About Terminal Manager", 20000);
		assertNotNull(about);
		// The "$" in the prefix matches a nested or anonymous class inside AboutScreenUI, which is
		// the panel that draws the text.
		final JPanel picture = (JPanel) find(about, "com.weldazo.startup.ui.AboutScreenUI$");
		final List<String> drawn = new ArrayList<String>();
		// The 600 by 400 image only gives the panel somewhere to paint. The override records each
		// string drawn and still draws it.
		final Graphics g = new DebugGraphics(new BufferedImage(600, 400, BufferedImage.TYPE_INT_ARGB).getGraphics()) {
			public void drawString(String s, int x, int y) {
				drawn.add(s);
				super.drawString(s, x, y);
			}
		};
		// paint runs on the event thread, and invokeAndWait returns only once every string has
		// been recorded.
		SwingUtilities.invokeAndWait(() -> picture.paint(g));
		about.dispose();
		assertTrue(drawn.toString(), drawn.contains("Version 1.0.0"));
		assertTrue(drawn.toString(), drawn.contains("Copyright (c) Weldazo. All rights reserved."));
	}

	@Test
	public void a1bTheMenuZoneCreatesTheAboutActionOfItsMenuItem() throws Exception {
		final JMenuItem about = new JMenuItem("About...");
		// The menu zone is given the class name and the item. Exactly one listener must result, so
		// a call that added two would fail.
		SwingUtilities.invokeAndWait(() -> new MenuZone().addListener("com.weldazo.startup.ui.AboutScreenUI", about));
		assertEquals(1, about.getActionListeners().length);
	}

	@Test
	public void a2HelpSaysNotAvailableWithoutBrowserAndTrayKeepsState() throws Exception {
		// the tray icon got its start state although the desktop has no tray (Xvfb)
		SystemIcon icon = NativeResourceManager.getNativeResourceFactory().initializeSystemIcon();
		// State 0 with the label "No open Connection" is the tray icon's start state before any
		// link. It is checked even without a desktop tray.
		assertEquals(0, icon.getState());
		assertEquals("No open Connection", icon.getLabel());
		// The rest of the test is skipped when a browser can be opened, since then no "not
		// available" message appears.
		Assume.assumeFalse("the desktop can open a browser",
				Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
		click(enabledMenuItem(frame, "Help Contents"));
		Window help = waitForWindow("Help is not available on this system.", 20000);
		assertNotNull(help);
		click(button(help, "OK"));
		assertTrue(waitFor(() -> !help.isShowing(), 10000));
	}

	@Test
	public void b1SettingsOkWritesSingleUserCancelLeavesIt() throws Exception {
		// A relative path, so it is read from the working folder the program writes to.
		File file = new File("com/weldazo/cnm/resource/UTConnection.properties");
		// The shipped setting is single user; this test changes it first and leaves the file at
		// "false".
		assertTrue(ConstantClass.singleUser);

		Window settings = openSettings();
		click(radio(settings, "Multi user"));
		click(button(settings, "OK"));
		assertTrue(waitFor(() -> !settings.isShowing(), 10000));
		assertEquals("false", load(file).getProperty("singleUser"));
		// Writing singleUser must not drop numberOfHops, which shows OK rewrites one key and keeps
		// the rest of the file.
		assertEquals("1", load(file).getProperty("numberOfHops")); // the other settings are kept
		// OK also updates the static flag in memory, not only the file.
		assertFalse(ConstantClass.singleUser);

		Window again = openSettings();
		assertTrue(radio(again, "Multi user").isSelected());
		click(radio(again, "Single user"));
		click(button(again, "Cancel"));
		assertTrue(waitFor(() -> !again.isShowing(), 10000));
		// Cancel leaves both the file and the flag at "false", although Single user was picked in
		// the dialog.
		assertEquals("false", load(file).getProperty("singleUser"));
		assertFalse(ConstantClass.singleUser);
	}

	@Test
	public void c1RestartTerminalResetsItAndShowsNotConnected() throws Exception {
		click(enabledMenuItem(frame, "Restart Terminal..."));
		Window restart = waitForWindow("Do you want to restart the terminal?", 20000);
		assertNotNull(restart);
		click(button(restart, "OK"));
		Window lost = waitForWindow("The connection to the terminal is lost.", 30000);
		assertNotNull(lost);
		click(button(lost, "OK"));
		assertTrue(waitFor(() -> texts(frame).contains("Terminal not connected"), 30000));
		assertTrue(standInLog(port).contains("reset: closing the client"));
	}

	@Test
	public void d1LanguageOkStoresCodeAndRestarts() throws Exception {
		// a code other than the one chosen, so the stored code must come from the choice
		SecurityManager.getSecurityManager().getSessionInfo().setLanguageCode("xx");
		// Both the session and the static code are set to "xx", so "en" after OK can only come
		// from the English choice.
		ConstantClass.strlanguageCode = "xx";
		click(enabledMenuItem(frame, "Language..."));
		Window selector = waitForWindow("Select Language", 20000);
		assertNotNull(selector);
		// the prompt entry is no language
		click(button(selector, "OK"));
		Window prompt = waitForWindow("Please select a language.", 20000);
		assertNotNull(prompt);
		click(button(prompt, "OK"));
		assertTrue(waitFor(() -> !prompt.isShowing(), 10000));

		final JComboBox combo = (JComboBox) find(selector, "javax.swing.JComboBox");
		SwingUtilities.invokeAndWait(() -> combo.setSelectedItem("English"));
		// The trap is installed only now, so the earlier steps run without it.
		ExitTrap.install();
		click(button(selector, "OK"));
		// The exit is recorded because the program calls it from a thread other than "main". The
		// recorded status must include 0.
		assertTrue("System.exit(0) asked for", waitFor(() -> ExitTrap.exits.contains(0), 20000));
		// The session is read back from disk by a new resource manager, which shows the code was
		// saved before the exit.
		assertEquals("en", new SecurityResourceManager().readSessionInfo().getLanguageCode());
		// The relaunch is refused by checkExec, and a single command naming java must have been
		// attempted.
		assertEquals("the program started again", 1, ExitTrap.execs.size());
		assertTrue(ExitTrap.execs.get(0).contains("java"));
	}

	// ---- helpers ----

	private static Window openSettings() throws Exception {
		click(enabledMenuItem(frame, "Settings..."));
		// A one-element array lets the lambda hand back the window it found, since a local
		// variable captured by a lambda cannot be assigned.
		final Window[] w = new Window[1];
		assertTrue(waitFor(() -> (w[0] = window("Terminal Manager Settings")) != null, 20000));
		return w[0];
	}

	private static JRadioButton radio(Container c, String text) {
		for (Component k : c.getComponents()) {
			// Matches on text contained in the label, so "Multi user" also finds a button whose
			// text holds more than that.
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
		// Returns null when no radio button under c matches.
		return null;
	}

	/** The first component under c whose class name starts with the prefix. */
	private static Component find(Container c, String classPrefix) {
		for (Component k : c.getComponents()) {
			if (k.getClass().getName().startsWith(classPrefix)) {
				return k;
			}
			if (k instanceof Container) {
				Component r = find((Container) k, classPrefix);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	private static Properties load(File f) throws Exception {
		// A fresh Properties object per call, so each assert reads the file as it is on disk at
		// that moment.
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(f)) {
			p.load(in);
		}
		return p;
	}

	/**
	 * Keeps the program's System.exit and its restart (a new JVM) from happening: records them and
	 * refuses them, except for exits of the test runner's own main thread.
	 */
	@SuppressWarnings("removal")
	static class ExitTrap extends java.lang.SecurityManager {
		/**
		 * Copy-on-write lists, because program threads add to them while the test thread reads
		 * them. Both lists are static and last for the whole JVM.
		 */
		static final List<Integer> exits = new java.util.concurrent.CopyOnWriteArrayList<Integer>();
		static final List<String> execs = new java.util.concurrent.CopyOnWriteArrayList<String>();

		static void install() {
			// Replaces the JVM's security manager. CorporateLoginCancelTest installs this trap as
			// well.
			System.setSecurityManager(new ExitTrap());
		}

		static void remove() {
			// Clears the manager only when it is this trap, so removing twice, or with none
			// installed, does nothing.
			if (System.getSecurityManager() instanceof ExitTrap) {
				System.setSecurityManager(null);
			}
		}

		/**
		 * Allowing every other permission lets the program run as usual with the trap installed.
		 */
		public void checkPermission(Permission perm) {
		}

		public void checkPermission(Permission perm, Object context) {
		}

		public void checkExit(int status) {
			// Exits from the thread named "main" pass through. The runner can then end its JVM
			// while the program's exits are refused.
			if (!"main".equals(Thread.currentThread().getName())) {
				exits.add(status);
				throw new SecurityException("exit " + status + " refused by the test");
			}
		}

		/**
		 * Every exec is recorded and refused, so the program cannot start a new JVM during the
		 * test.
		 */
		public void checkExec(String cmd) {
			execs.add(cmd);
			throw new SecurityException("exec " + cmd + " refused by the test");
		}
	}
}
