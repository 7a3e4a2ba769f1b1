package com.weldazo.cnm.service.utility;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a new thread; finished() then runs on the event dispatch thread.
 */
public abstract class SwingWorker {

	private Object m_value;
	private Exception m_exception;
	private Thread m_thread;

	/** The work; its result is returned by get(). */
	protected abstract Object construct() throws Exception;

	/** Called on the event dispatch thread after construct() has returned. */
	protected void finished() {
	}

	public void start() {
		m_thread = new Thread(new Runnable() {
			public void run() {
				try {
					setValue(construct());
				} catch (Exception e) {
					synchronized (SwingWorker.this) {
						m_exception = e;
					}
					e.printStackTrace();
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						finished();
					}
				});
			}
		}, getClass().getName());
		m_thread.start();
	}

	private synchronized void setValue(Object value) {
		m_value = value;
	}

	/** Waits for construct() to end and returns its result (null if it threw). */
	public Object get() {
		Thread t = m_thread;
		if (t != null) {
			try {
				t.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return null;
			}
		}
		synchronized (this) {
			return m_value;
		}
	}

	public synchronized Exception getException() {
		return m_exception;
	}
}
