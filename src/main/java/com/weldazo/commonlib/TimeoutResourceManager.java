package com.weldazo.commonlib;

import com.weldazo.cif.service.UTContext;
import com.weldazo.resourcemgt.ResourceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Command time outs in milliseconds, from com/weldazo/config/Timeouts.properties
 * (key = command name, e.g. CBC=3000). A key "&lt;Brand&gt;.&lt;command&gt;" overrides the
 * plain key for the brand loaded last. Unknown keys give Default (3000 ms); WaitPeriod is the
 * poll interval (100 ms).
 */
public class TimeoutResourceManager {

	public static final String TIMEOUT_FILE = "com/weldazo/config/Timeouts.properties";
	private static final int DEFAULT_TIMEOUT = 3000;
	private static final int DEFAULT_WAIT = 100;

	private static Properties s_timeouts;
	private static String s_strBrand = "Neutral";
	private static final List<String> s_ipRenewalKeys = new ArrayList<String>();

	private TimeoutResourceManager() {
	}

	/** (Re)reads the time outs and selects the overrides of the brand. */
	public static synchronized void loadTimeoutProperties(String brand) {
		Properties p = new Properties();
		InputStream in = ResourceManager.getResourceManager().getResourceAsStream(TIMEOUT_FILE);
		if (in != null) {
			try {
				p.load(in);
				in.close();
			} catch (IOException e) {
				UTContext.log("TimeoutResourceManager: cannot read " + TIMEOUT_FILE + ": " + e);
			}
		} else {
			UTContext.log("TimeoutResourceManager: " + TIMEOUT_FILE + " not found, using defaults");
		}
		s_timeouts = p;
		s_strBrand = brand == null ? "" : brand;
	}

	/** Reads the list of IP renewal time out keys (value IPRenewalKeys, comma separated). */
	public static synchronized void loadIPRenewalTimeoutKeys() {
		s_ipRenewalKeys.clear();
		for (String key : props().getProperty("IPRenewalKeys", "").split(",")) {
			if (key.trim().length() > 0) {
				s_ipRenewalKeys.add(key.trim());
			}
		}
	}

	/** The keys whose commands run during IP renewal (loaded by loadIPRenewalTimeoutKeys). */
	public static synchronized List<String> getIPRenewalTimeoutKeys() {
		return new ArrayList<String>(s_ipRenewalKeys);
	}

	private static Properties props() {
		if (s_timeouts == null) {
			loadTimeoutProperties(s_strBrand);
		}
		return s_timeouts;
	}

	private static int number(String value, int defaultValue) {
		try {
			return value == null ? defaultValue : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** Time out in ms of a command. */
	public static synchronized int getTimeOut(String key) {
		Properties p = props();
		String value = p.getProperty(s_strBrand + "." + key);
		if (value == null) {
			value = p.getProperty(key);
		}
		return number(value, number(p.getProperty("Default"), DEFAULT_TIMEOUT));
	}

	/** Poll interval in ms. */
	public static synchronized int getWaitPeriod() {
		return Math.max(1, number(props().getProperty("WaitPeriod"), DEFAULT_WAIT));
	}
}
