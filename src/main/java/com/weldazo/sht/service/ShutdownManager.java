package com.weldazo.sht.service;

import com.weldazo.cif.service.connection.ConnectionFactory;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.log.service.LogController;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.startup.event.LanguageSelectionHandler;
import com.weldazo.systray.ui.SystemTrayManager;

import java.awt.Window;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Ends the program: saves the session, closes the terminal link, takes the tray icon away,
 * disposes the windows and exits. After a language change (LanguageSelectionHandler.isShutDownReq)
 * the new language code (ConstantClass.strlanguageCode) is stored in the session first and the
 * program is started again in a new JVM with the same command line.
 */
public class ShutdownManager {

	/** Start class of the program, used when the JVM does not report its own command line. */
	public static final String MAIN_CLASS = "com.weldazo.bootstrap.Main";

	private static ShutdownManager s_shutdownManager = new ShutdownManager();

	public ShutdownManager() {
	}

	public static ShutdownManager getShutdownManager() {
		return s_shutdownManager;
	}

	/** Shuts down; restarts when a language change asked for it. */
	public void shutDown() {
		shutDown(LanguageSelectionHandler.isShutDownReq);
	}

	/**
	 * @param bRestart true: store ConstantClass.strlanguageCode in the session (when set) and
	 *            start the program again before exiting
	 */
	public synchronized void shutDown(boolean bRestart) {
		log("shut down" + (bRestart ? " and restart" : ""));
		try {
			if (bRestart && ConstantClass.strlanguageCode != null) {
				SecurityManager.getSecurityManager().getSessionInfo().setLanguageCode(ConstantClass.strlanguageCode);
			}
			SecurityManager.getSecurityManager().saveSessionInfo();
		} catch (Exception e) {
			log("session not saved: " + e);
		}
		try {
			ConnectionFactory.closeConnection();
		} catch (Exception e) {
			log("closing the terminal link: " + e);
		}
		SystemTrayManager.removeSystemTrayIcon();
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			windows[i].dispose();
		}
		if (bRestart) {
			restart();
		}
		System.exit(0);
	}

	/** Starts a new JVM with this JVM's command line (same working directory, same console). */
	private void restart() {
		try {
			List command = commandLine();
			log("restart: " + command);
			new ProcessBuilder(command).inheritIO().start();
		} catch (Exception e) {
			log("restart failed: " + e);
		}
	}

	private static List commandLine() {
		List command = new ArrayList();
		ProcessHandle.Info info = ProcessHandle.current().info();
		Optional<String> executable = info.command();
		Optional<String[]> arguments = info.arguments();
		if (executable.isPresent() && arguments.isPresent()) {
			command.add(executable.get());
			for (String arg : arguments.get()) {
				command.add(arg);
			}
			return command;
		}
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		String strJavaCommand = System.getProperty("sun.java.command");
		if (strJavaCommand != null && strJavaCommand.trim().length() > 0) {
			String[] parts = strJavaCommand.trim().split(" ");
			if (parts[0].endsWith(".jar")) {
				command.add("-jar");
			}
			for (String part : parts) {
				command.add(part);
			}
		} else {
			command.add(MAIN_CLASS);
		}
		return command;
	}

	private static void log(String msg) {
		try {
			LogController.getLogController();
			LogController.addLogMsg("debug", "info", "ShutdownManager:" + msg);
		} catch (Exception e) {
			System.out.println("ShutdownManager:" + msg);
		}
	}
}
