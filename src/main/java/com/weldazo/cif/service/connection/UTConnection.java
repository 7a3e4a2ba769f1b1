package com.weldazo.cif.service.connection;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.commonlib.UnsolicManager;
import com.weldazo.exception.TimeOutException;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One open AT link to the terminal (a TCP socket or a serial device). Commands are written as
 * "AT...\r"; a reader thread splits what the terminal sends into lines (V.250 framing
 * "\r\n&lt;line&gt;\r\n"). Lines belonging to the reply of the pending command are collected until
 * the final result line (OK, ERROR, +CME ERROR: n, +CMS ERROR: n ...); all other lines are
 * unsolicited and go to UnsolicManager.
 */
public class UTConnection {

	private static final Pattern CMD_PREFIX = Pattern.compile("(?i)^AT([+_*%$#][A-Z0-9]+)");

	/** A command waiting for its reply. */
	private static class Pending {
		final String command;
		final String prefix;
		final boolean forProcessor;
		final StringBuilder text = new StringBuilder();
		boolean done;

		Pending(String command, String prefix, boolean forProcessor) {
			this.command = command;
			this.prefix = prefix;
			this.forProcessor = forProcessor;
		}
	}

	private final String m_strInterface;
	private final String m_strAddress;
	private final InputStream m_in;
	private final OutputStream m_out;
	private final Closeable m_resource;
	private volatile boolean m_bOpen = true;
	private volatile boolean m_bClosedByUs;
	private Pending m_pending;

	/**
	 * @param interfaceType "Ethernet" or "Serial"
	 * @param address       "ip:port" or the device name
	 */
	public UTConnection(String interfaceType, String address, InputStream in, OutputStream out,
			Closeable resource) {
		m_strInterface = interfaceType;
		m_strAddress = address;
		m_in = in;
		m_out = out;
		m_resource = resource;
	}

	/** Starts the reader thread. */
	public void start() {
		Thread reader = new Thread(new Runnable() {
			public void run() {
				readLoop();
			}
		}, "UT-reader " + m_strAddress);
		reader.setDaemon(true);
		reader.start();
	}

	public boolean isOpen() {
		return m_bOpen;
	}

	public String getInterfaceType() {
		return m_strInterface;
	}

	public String getAddress() {
		return m_strAddress;
	}

	/** Closes the link. No disconnect notification is sent for a close made by the program. */
	public void close() throws ConnectionException {
		m_bClosedByUs = true;
		m_bOpen = false;
		failPending();
		try {
			m_resource.close();
		} catch (IOException e) {
			throw new ConnectionException("CIF_0010", e);
		}
	}

	/** The information-line prefix of a command, e.g. "AT+CBC" -> "+CBC", "ATE0" -> null. */
	public static String prefixOf(String command) {
		Matcher m = CMD_PREFIX.matcher(command.trim());
		return m.find() ? m.group(1) : null;
	}

	private synchronized void write(String command) throws ConnectionException {
		if (!m_bOpen) {
			throw new ConnectionException("CIF_0010");
		}
		try {
			m_out.write((command + "\r").getBytes("ISO-8859-1"));
			m_out.flush();
			UTContext.log("UTConnection: sent " + command);
		} catch (IOException e) {
			throw new ConnectionException("CIF_0010", e);
		}
	}

	/**
	 * Sends a command whose reply goes to ResponseProcessor (the FunctionHandler path; the caller
	 * holds the send right from UTContext.requestToSend()).
	 */
	public void sendForProcessor(String command) throws ConnectionException {
		String prefix = ResponseProcessor.getRegisteredPrefix();
		synchronized (this) {
			m_pending = new Pending(command, prefix != null ? prefix : prefixOf(command), true);
		}
		try {
			write(command);
		} catch (ConnectionException e) {
			cancelPending();
			UTContext.notify("IDLE");
			throw e;
		}
	}

	/**
	 * Sends a command and waits for its final result line.
	 *
	 * @return the whole reply text (echo, information lines and final line, V.250 framing)
	 */
	public String sendCommand(String command, int timeoutMs) throws TimeOutException, ConnectionException {
		long end = System.currentTimeMillis() + timeoutMs;
		int wait = InterfaceManager.getInstance().getWaitPeriod();
		while (true) {
			UTState state = UTContext.requestToSend();
			if (state.isIdle()) {
				break;
			}
			if (state.isError() || state.isFatal() || !m_bOpen) {
				throw new ConnectionException("CIF_0010");
			}
			if (System.currentTimeMillis() >= end) {
				throw new TimeOutException("MMI_9012");
			}
			sleep(wait);
		}
		Pending p = new Pending(command, prefixOf(command), false);
		synchronized (this) {
			m_pending = p;
		}
		try {
			write(command);
			synchronized (p) {
				long left;
				while (!p.done && m_bOpen && (left = end - System.currentTimeMillis()) > 0) {
					p.wait(left);
				}
			}
			if (!p.done) {
				if (!m_bOpen) {
					throw new ConnectionException("CIF_0010");
				}
				throw new TimeOutException("MMI_9012");
			}
			return p.text.toString();
		} catch (InterruptedException e) {
			throw new TimeOutException("MMI_9012");
		} finally {
			synchronized (this) {
				if (m_pending == p) {
					m_pending = null;
				}
			}
			UTContext.notify("IDLE");
		}
	}

	/** Drops the pending command: later lines of its reply count as unsolicited. */
	public synchronized void cancelPending() {
		m_pending = null;
	}

	private void failPending() {
		Pending p;
		synchronized (this) {
			p = m_pending;
			m_pending = null;
		}
		if (p != null) {
			synchronized (p) {
				p.notifyAll();
			}
		}
	}

	private static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void readLoop() {
		StringBuilder line = new StringBuilder();
		try {
			int c;
			while ((c = m_in.read()) != -1) {
				if (c == '\r' || c == '\n') {
					if (line.length() > 0) {
						String text = line.toString();
						line.setLength(0);
						try {
							onLine(text);
						} catch (Throwable t) {
							UTContext.log("UTConnection: line " + text + " failed: " + t);
						}
					}
				} else {
					line.append((char) c);
				}
			}
		} catch (IOException e) {
			UTContext.log("UTConnection: read failed: " + e.getMessage());
		}
		boolean lost = !m_bClosedByUs;
		m_bOpen = false;
		failPending();
		UTContext.notify("IDLE");
		UTContext.log("UTConnection: link " + m_strAddress + " closed" + (lost ? " by the terminal" : ""));
		if (lost) {
			ConnectionHandler.linkLost(this);
		}
	}

	public static boolean isFinal(String line) {
		return line.equals("OK") || line.equals("ERROR") || line.startsWith("+CME ERROR")
				|| line.startsWith("+CMS ERROR") || line.equals("NO CARRIER") || line.equals("BUSY")
				|| line.equals("NO ANSWER") || line.equals("NO DIALTONE");
	}

	private static String bare(String prefix) {
		return prefix.replaceFirst("^[+_*%$#]", "");
	}

	private void onLine(String line) {
		Pending p;
		synchronized (this) {
			p = m_pending;
		}
		if (p != null && belongsTo(p, line)) {
			boolean echo = line.equalsIgnoreCase(p.command);
			p.text.append(echo ? line + "\r" : "\r\n" + line + "\r\n");
			if (isFinal(line)) {
				synchronized (this) {
					if (m_pending == p) {
						m_pending = null;
					}
				}
				synchronized (p) {
					p.done = true;
					p.notifyAll();
				}
				UTContext.log("UTConnection: reply to " + p.command + ": " + line);
				if (p.forProcessor) {
					ResponseProcessor.deliver(p.text.toString());
				}
			}
			return;
		}
		UnsolicManager.getFactory().dispatch(line);
	}

	/**
	 * Whether a line is part of the pending reply. Lines whose prefix is an unsolicited event
	 * (e.g. _ISIG, +CBC) belong to the reply only when the pending command asks for that prefix
	 * (read/exec form); the same prefix after a set command is unsolicited.
	 */
	private static boolean belongsTo(Pending p, String line) {
		if (isFinal(line) || line.equalsIgnoreCase(p.command)) {
			return true;
		}
		int colon = line.indexOf(':');
		String linePrefix = colon > 0 ? line.substring(0, colon).trim() : null;
		if (linePrefix == null || !UnsolicManager.getFactory().isUnsolicited(linePrefix)) {
			return true;
		}
		String cmd = p.command;
		boolean set = cmd.indexOf('=') >= 0 && !cmd.endsWith("=?");
		return !set && p.prefix != null && bare(p.prefix).equalsIgnoreCase(bare(linePrefix));
	}
}
