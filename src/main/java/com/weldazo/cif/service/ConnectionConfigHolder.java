package com.weldazo.cif.service;

import com.weldazo.cif.bo.ConnectionConfig;

/** Holds the connection the user entered last in the ConnectionConfigScreen (null if none). */
public class ConnectionConfigHolder {

	private static ConnectionConfig s_connectionConfig = null;

	public ConnectionConfigHolder() {
	}

	public ConnectionConfig getConnectionConfig() {
		return s_connectionConfig;
	}

	public static void setConnectionConfig(ConnectionConfig config) {
		s_connectionConfig = config;
	}
}
