package com.weldazo.util.bo;

/**
 * A usage-meter (IMETER) setting: the counter ("PS" data, "CS" calls) and its unsolicited mode.
 */
public class UsageBO {

	private final String m_counter;
	private final String m_mode;

	public UsageBO(String counter, String mode) {
		m_counter = counter;
		m_mode = mode;
	}

	public String getCounter() {
		return m_counter;
	}

	public String getMode() {
		return m_mode;
	}
}
