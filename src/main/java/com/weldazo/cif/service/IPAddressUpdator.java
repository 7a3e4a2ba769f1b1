package com.weldazo.cif.service;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * Finds the address of a terminal that is this computer's Ethernet gateway (the terminal serves
 * the LAN): the default gateway, read from /proc/net/route, or from "netstat -rn" elsewhere.
 * Returns "" when there is no default route.
 */
public class IPAddressUpdator {

	public IPAddressUpdator() {
	}

	public String getIPAddress() {
		try (BufferedReader r = new BufferedReader(new FileReader("/proc/net/route"))) {
			String line;
			while ((line = r.readLine()) != null) {
				String[] f = line.trim().split("\\s+");
				if (f.length > 2 && f[1].equals("00000000") && !f[2].equals("00000000")) {
					long g = Long.parseLong(f[2], 16); // little-endian hex
					return (g & 255) + "." + ((g >> 8) & 255) + "." + ((g >> 16) & 255) + "." + ((g >> 24) & 255);
				}
			}
			return "";
		} catch (Exception e) {
			// not Linux: ask netstat
		}
		try {
			Process p = new ProcessBuilder("netstat", "-rn").redirectErrorStream(true).start();
			BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			String gateway = "";
			while ((line = r.readLine()) != null) {
				String[] f = line.trim().split("\\s+");
				if (gateway.equals("") && f.length > 2 && (f[0].equals("default") || f[0].equals("0.0.0.0"))) {
					String g = f[0].equals("default") ? f[1] : f[2];
					if (g.matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) {
						gateway = g;
					}
				}
			}
			p.waitFor();
			return gateway;
		} catch (Exception e) {
			return "";
		}
	}
}
