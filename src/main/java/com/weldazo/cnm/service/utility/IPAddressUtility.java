package com.weldazo.cnm.service.utility;

/**
 * Holds the IP address that connection checks ping (the unit IP of the terminal's LAN).
 */
public class IPAddressUtility {

	private static String s_strPingTargetIP = "";

	public static synchronized void setPingTargetIP(String ipAddress) {
		s_strPingTargetIP = ipAddress == null ? "" : ipAddress.trim();
	}

	public static synchronized String getPingTargetIP() {
		return s_strPingTargetIP;
	}
}
