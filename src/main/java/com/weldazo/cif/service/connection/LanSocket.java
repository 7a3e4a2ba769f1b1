package com.weldazo.cif.service.connection;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The TCP socket to the terminal's AT port (one at a time).
 */
public class LanSocket {

	private static LanSocket s_lanSocket;
	private Socket m_socket;

	private LanSocket() {
	}

	/** The LAN socket holder (created on first use). */
	public static synchronized LanSocket createNewLanSocket() {
		if (s_lanSocket == null) {
			s_lanSocket = new LanSocket();
		}
		return s_lanSocket;
	}

	/** Closes any previous socket and connects to ip:port. */
	public synchronized Socket connect(String ip, int port, int timeoutMs) throws IOException {
		close();
		Socket socket = new Socket();
		socket.connect(new InetSocketAddress(ip, port), timeoutMs);
		socket.setTcpNoDelay(true);
		m_socket = socket;
		return socket;
	}

	public synchronized boolean isConnected() {
		return m_socket != null && m_socket.isConnected() && !m_socket.isClosed();
	}

	/** Closes the socket; the reader of the connection then sees the end of the link. */
	public synchronized void close() {
		if (m_socket != null) {
			try {
				m_socket.close();
			} catch (IOException e) {
				// already gone
			}
			m_socket = null;
		}
	}
}
