package com.weldazo.cif.service.connection;

/**
 * Closes the terminal connection (used when the program marks the terminal disconnected).
 */
public class ConnectionFactory {

	private ConnectionFactory() {
	}

	public static void closeConnection() {
		ConnectionHandler.closeConnection();
	}
}
