package com.weldazo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.weldazo.bootstrap.Main;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.service.SecurityManager;

/**
 * Shared by the tests: runs the terminal stand-in as its own program, starts the program the way
 * the README does, and finds windows, buttons and texts on the screen (tests run under Xvfb).
 * Each test class runs in its own JVM (see the pom), working folder target/test-run.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/** Deletes what earlier runs saved in the working folder (session, copied files, logs). */
	public static void resetWorkingFolder() {
		delete(new File("com"));
		delete(new File("logs"));
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	public static int freePort() throws IOException {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	/** Starts the terminal stand-in on a free port of this machine and waits until it listens. */
	public static Process standIn(int port, String... options) throws Exception {
		List<String> cmd = new ArrayList<String>();
		cmd.add(System.getProperty("java.home") + "/bin/java");
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.add("terminalstandin.TerminalStandIn");
		cmd.add("--port");
		cmd.add(String.valueOf(port));
		for (String o : options) {
			cmd.add(o);
		}
		final File log = new File("standin-" + port + ".log");
		final Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
				.redirectOutput(log).start();
		Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
		// Waits for its own word, not a probe connection: it serves one client at a time.
		waitFor(() -> new String(java.nio.file.Files.readAllBytes(log.toPath())).contains("listening"),
				10000);
		return p;
	}

	/**
	 * The start of most tests: a fresh working folder, the stand-in on the port with the options,
	 * the session pointed at it, and the program started.
	 */
	public static Process startWithStandIn(int port, String... options) throws Exception {
		resetWorkingFolder();
		Process p = standIn(port, options);
		pointSessionAt(port);
		startProgram();
		return p;
	}

	/** Waits for the program's main frame. */
	public static JFrame mainFrame() throws Exception {
		final JFrame[] frame = new JFrame[1];
		assertTrue(waitFor(() -> (frame[0] = (JFrame) window("Terminal Manager 1.0.0")) != null, 30000));
		return frame[0];
	}

	/** What the stand-in on the port has logged so far. */
	public static String standInLog(int port) throws IOException {
		return new String(java.nio.file.Files.readAllBytes(new File("standin-" + port + ".log").toPath()));
	}

	/** Types a line on the stand-in's console (e.g. "!_ISIG: 57", "cbc 1,50", "drop"). */
	public static void console(Process standIn, String line) throws IOException {
		OutputStream out = standIn.getOutputStream();
		out.write((line + "\n").getBytes());
		out.flush();
	}

	/** Points the session at the stand-in and saves it, as a user's last session would be. */
	public static void pointSessionAt(int port) throws Exception {
		SecurityManager.getSecurityManager().initMMISysInfo();
		SecurityManager.getSecurityManager().initSessionInfo();
		SessionInfo s = SecurityManager.getSecurityManager().getSessionInfo();
		s.setInterfaceType("Ethernet");
		s.setLastIP("127.0.0.1");
		s.setLastIPPort(String.valueOf(port));
		SecurityManager.getSecurityManager().saveSessionInfo();
	}

	/** Starts the program as the README's start command does, on its own thread. */
	public static void startProgram() {
		Thread t = new Thread(() -> {
			try {
				Main.main(new String[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, "program-main");
		t.setDaemon(true);
		t.start();
	}

	public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			if (Boolean.TRUE.equals(condition.call())) {
				return true;
			}
			Thread.sleep(100);
		}
		return Boolean.TRUE.equals(condition.call());
	}

	/** The showing window whose title contains the text, or null. */
	public static Window window(String title) {
		for (Window w : Window.getWindows()) {
			String t = w instanceof Dialog ? ((Dialog) w).getTitle()
					: w instanceof Frame ? ((Frame) w).getTitle() : null;
			if (w.isShowing() && t != null && t.contains(title)) {
				return w;
			}
		}
		return null;
	}

	/** Waits for a showing window whose title or texts contain the text. */
	public static Window waitForWindow(final String text, long millis) throws Exception {
		final Window[] found = new Window[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && (window(text) == w || texts(w).contains(text))) {
					found[0] = w;
					return true;
				}
			}
			return false;
		}, millis);
		return found[0];
	}

	/** All label, button and text-field texts under the container, joined by new lines. */
	public static String texts(Container c) {
		StringBuilder sb = new StringBuilder();
		collect(c, sb);
		return sb.toString();
	}

	private static void collect(Container c, StringBuilder sb) {
		for (Component k : c.getComponents()) {
			if (!k.isVisible()) {
				continue;
			}
			String t = k instanceof JLabel ? ((JLabel) k).getText()
					: k instanceof AbstractButton ? ((AbstractButton) k).getText()
					: k instanceof JTextComponent ? ((JTextComponent) k).getText() : null;
			if (t != null) {
				sb.append(t).append('\n');
			}
			if (k instanceof Container) {
				collect((Container) k, sb);
			}
		}
	}

	/** The first visible button under the container whose text equals the text. */
	public static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
				return (AbstractButton) k;
			}
			if (k instanceof Container) {
				AbstractButton b = button((Container) k, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** Presses the button on the Swing thread, as a user's click does, without waiting. */
	public static void click(final AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Every text the status-zone label takes from now on (html tags dropped), in order. */
	public static List<String> statusTexts(Window frame) throws Exception {
		final JLabel[] label = new JLabel[1];
		assertTrue(waitFor(() -> (label[0] = htmlLabel(frame)) != null, 30000));
		final List<String> seen = new CopyOnWriteArrayList<String>();
		label[0].addPropertyChangeListener("text", e -> seen.add(plain(e.getNewValue())));
		seen.add(0, plain(label[0].getText()));
		return seen;
	}

	public static JLabel htmlLabel(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JLabel && String.valueOf(((JLabel) k).getText()).startsWith("<html>")) {
				return (JLabel) k;
			}
			if (k instanceof Container) {
				JLabel l = htmlLabel((Container) k);
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	public static String plain(Object html) {
		return String.valueOf(html).replaceAll("<[^>]*>", "");
	}

	/** Waits for the message showing the text, closes it with OK, and returns it. */
	public static Window closeMessage(String text) throws Exception {
		final Window w = waitForWindow(text, 20000);
		assertNotNull("no message " + text, w);
		click(button(w, "OK"));
		assertTrue(waitFor(() -> !w.isShowing(), 10000));
		return w;
	}

	/** Waits for the message showing the text, checks its title, closes it with OK. */
	public static void closeMessage(String text, String title) throws Exception {
		assertEquals(title, ((Dialog) closeMessage(text)).getTitle());
	}

	/** The item with this text in the frame's menu bar, or null. */
	public static JMenuItem menuItem(JFrame frame, String text) {
		JMenuBar bar = frame.getJMenuBar();
		for (int i = 0; bar != null && i < bar.getMenuCount(); i++) {
			JMenu menu = bar.getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++) {
				JMenuItem item = menu.getItem(j);
				if (item != null && text.equals(item.getText())) {
					return item;
				}
			}
		}
		return null;
	}

	/** Waits for the menu bar item with this text to be enabled (the bar is rebuilt when the connection changes). */
	public static JMenuItem enabledMenuItem(JFrame frame, String text) throws Exception {
		final JMenuItem[] found = new JMenuItem[1];
		waitFor(() -> (found[0] = menuItem(frame, text)) != null && found[0].isEnabled(), 20000);
		assertTrue("menu item " + text, found[0] != null && found[0].isEnabled());
		return found[0];
	}

	/** Every component of the type under the container, depth first. */
	public static <T> List<T> components(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) {
				found.add(type.cast(k));
			}
			if (k instanceof Container) {
				found.addAll(components((Container) k, type));
			}
		}
		return found;
	}

	/** The first component of the type under the container, or null. */
	public static <T> T component(Container c, Class<T> type) {
		List<T> found = components(c, type);
		return found.isEmpty() ? null : found.get(0);
	}
}
