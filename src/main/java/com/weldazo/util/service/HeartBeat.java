package com.weldazo.util.service;

import com.weldazo.cif.service.UTContext;

/**
 * Probes the terminal with "AT" every PERIOD_MS while a connection is open, so that a dead link
 * is found by the connection layer (which reports the disconnection) even when nothing else is
 * sent.
 */
public class HeartBeat implements Runnable {

	private static final int PERIOD_MS = 15000;
	private static HeartBeat s_instance;
	private Thread m_thread;

	public static synchronized HeartBeat createInstance() {
		if (s_instance == null) {
			s_instance = new HeartBeat();
		}
		return s_instance;
	}

	/** Starts the probe thread unless it is already running. */
	public synchronized void initialize() {
		if (m_thread == null || !m_thread.isAlive()) {
			m_thread = new Thread(this, "HeartBeat");
			m_thread.setDaemon(true);
			m_thread.start();
		}
	}

	public void run() {
		while (true) {
			try {
				Thread.sleep(PERIOD_MS);
			} catch (InterruptedException e) {
				return;
			}
			if (UTContext.getConnection() != null && ATCommand.send("AT", "AT") == null) {
				ATCommand.log("HeartBeat: the terminal did not answer AT");
			}
		}
	}
}
