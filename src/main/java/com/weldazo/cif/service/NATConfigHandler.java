package com.weldazo.cif.service;

/**
 * NAT/modem state of a terminal that can act as a modem (AddValue over Ethernet). After a restart
 * with NAT the terminal comes back in modem mode; isModemFlag records that for the next
 * connection's IP-renewal decision.
 */
public class NATConfigHandler {

	public static boolean isModemFlag = false;

	public NATConfigHandler() {
	}

	/** Called once the terminal has accepted a restart: it will come back in modem mode. */
	public static void setModemMode() {
		isModemFlag = true;
	}
}
