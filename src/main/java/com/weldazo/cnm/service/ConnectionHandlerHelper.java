package com.weldazo.cnm.service;

import java.util.Map;

/**
 * Helper of the connection handling: the PDP contexts open on the terminal.
 */
public class ConnectionHandlerHelper {

	/** Context id to PDP address of every active context, read from the terminal. */
	public Map getOpenPDPContextsMap() {
		return ConnectionManager.newInstance().getOpenPDPContexts();
	}
}
