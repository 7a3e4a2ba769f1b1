package com.weldazo.cif.service.connection;

import java.io.IOException;

/**
 * Pings the terminal's address with the system ping command; stopProcess() ends a running ping.
 */
public class TestPinging {

	private static Process s_process;

	private TestPinging() {
	}

	/** Sends count echo requests to ip; true when at least one was answered. */
	public static boolean ping(String ip, int count) {
		boolean windows = System.getProperty("os.name", "").toLowerCase().indexOf("windows") != -1;
		try {
			Process process = new ProcessBuilder("ping", windows ? "-n" : "-c", String.valueOf(count), ip)
					.redirectErrorStream(true).start();
			synchronized (TestPinging.class) {
				s_process = process;
			}
			process.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
			return process.waitFor() == 0;
		} catch (IOException e) {
			return false;
		} catch (InterruptedException e) {
			return false;
		} finally {
			synchronized (TestPinging.class) {
				s_process = null;
			}
		}
	}

	public static synchronized void stopProcess() {
		if (s_process != null) {
			s_process.destroy();
			s_process = null;
		}
	}
}
