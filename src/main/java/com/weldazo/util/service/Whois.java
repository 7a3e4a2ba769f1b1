package com.weldazo.util.service;

import java.net.InetAddress;

/**
 * Checks whether an IP address answers (ICMP echo where the JVM may send it, else a TCP echo
 * probe, as InetAddress.isReachable does).
 */
public class Whois {

	private static final int TIMEOUT_MS = 3000;

	/** Pings the address ("" is the local host) and logs the result. */
	public boolean pingIPAddress(String address) {
		try {
			boolean reachable = InetAddress.getByName(address).isReachable(TIMEOUT_MS);
			ATCommand.log("Ping " + address + (reachable ? " answered" : " did not answer"));
			return reachable;
		} catch (Exception e) {
			ATCommand.log("Ping " + address + " failed: " + e);
			return false;
		}
	}
}
