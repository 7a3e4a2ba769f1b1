package com.weldazo.commonlib;

import com.weldazo.cif.service.UTContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Dispatches unsolicited lines of the terminal to their EventHandler (a new instance per line,
 * class looked up by the line prefix, e.g. "_ISIG"), and keeps the data the handlers parsed
 * (setData) per event name ("ISIG", "CBC", "ITEMP" ...) for getMapResponse.
 */
public class UnsolicManager {

	private static final UnsolicManager s_manager = new UnsolicManager();

	private final Map<String, String> m_handlers = new HashMap<String, String>();
	private final Map<String, ArrayList<String>> m_data = new HashMap<String, ArrayList<String>>();
	private final ThreadLocal<String> m_currentEvent = new ThreadLocal<String>();
	private ArrayList<String> m_lastData = new ArrayList<String>();
	/**
	 * One event thread per prefix: lines of one kind are handled in order, and a handler that waits
	 * (e.g. on a modal popup) stops neither the reader nor the events of other kinds.
	 */
	private final Map<String, ExecutorService> m_executors = new HashMap<String, ExecutorService>();

	private UnsolicManager() {
	}

	public static UnsolicManager getFactory() {
		return s_manager;
	}

	/** Replaces the prefix -> handler class map. */
	public synchronized void setHandlerMap(Properties map) {
		m_handlers.clear();
		for (String prefix : map.stringPropertyNames()) {
			m_handlers.put(prefix.trim().toUpperCase(), map.getProperty(prefix).trim());
		}
	}

	/** Whether lines with this prefix (e.g. "+CBC") are unsolicited events. */
	public synchronized boolean isUnsolicited(String prefix) {
		return m_handlers.containsKey(prefix.trim().toUpperCase());
	}

	/** The event name of a prefix: "_ISIG" -> "ISIG", "+CME ERROR" -> "CME ERROR". */
	private static String eventName(String prefix) {
		return prefix.replaceFirst("^[+_*%$#]", "").toUpperCase();
	}

	/**
	 * Hands a line to the handler of its prefix (the text before ':'). The line is passed with
	 * its V.250 framing ("\r\n" line "\r\n") on the event thread. A failing handler is logged;
	 * lines without a handler are logged and dropped.
	 */
	public void dispatch(final String line) {
		int colon = line.indexOf(':');
		final String prefix = (colon > 0 ? line.substring(0, colon) : line).trim().toUpperCase();
		ExecutorService executor;
		synchronized (this) {
			if (!m_handlers.containsKey(prefix)) {
				UTContext.log("UnsolicManager: no handler for " + line);
				return;
			}
			executor = m_executors.get(prefix);
			if (executor == null) {
				executor = Executors.newSingleThreadExecutor(r -> {
					Thread t = new Thread(r, "UT-events " + prefix);
					t.setDaemon(true);
					return t;
				});
				m_executors.put(prefix, executor);
			}
		}
		executor.execute(new Runnable() {
			public void run() {
				handle(prefix, line);
			}
		});
	}

	private void handle(String prefix, String line) {
		String className;
		synchronized (this) {
			className = m_handlers.get(prefix);
		}
		if (className == null) {
			UTContext.log("UnsolicManager: no handler for " + line);
			return;
		}
		m_currentEvent.set(eventName(prefix));
		try {
			EventHandler handler = (EventHandler) Class.forName(className).getDeclaredConstructor().newInstance();
			handler.processEvent("\r\n" + line + "\r\n");
		} catch (Throwable t) {
			UTContext.log("UnsolicManager: " + className + " failed on " + line + ": " + t);
		} finally {
			m_currentEvent.remove();
		}
	}

	/** Stores the data a handler parsed, under the event being dispatched on this thread. */
	public synchronized void setData(ArrayList<String> data) {
		m_lastData = data;
		String event = m_currentEvent.get();
		if (event != null) {
			m_data.put(event, data);
		}
	}

	/** The data last set by any handler. */
	public synchronized ArrayList<String> getResponse() {
		return m_lastData;
	}

	/** The data last set for an event ("CBC", "ISIG", "ITEMP" ...); empty when none came yet. */
	public synchronized ArrayList<String> getMapResponse(String event) {
		ArrayList<String> data = m_data.get(event.toUpperCase());
		return data != null ? data : new ArrayList<String>();
	}
}
