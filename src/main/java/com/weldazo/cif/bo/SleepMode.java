package com.weldazo.cif.bo;

/** Parameters of the ISLEEP request: mode, then two optional values ("" when not sent). */
public class SleepMode {

	private final String m_strMode;
	private final String m_strParam2;
	private final String m_strParam3;

	public SleepMode(String mode, String param2, String param3) {
		m_strMode = mode;
		m_strParam2 = param2;
		m_strParam3 = param3;
	}

	public String getMode() {
		return m_strMode;
	}

	public String getParam2() {
		return m_strParam2;
	}

	public String getParam3() {
		return m_strParam3;
	}

	/** The AT parameter text, e.g. "1" or "1,5": trailing empty values are left out. */
	public String toParameterString() {
		String s = nvl(m_strMode) + "," + nvl(m_strParam2) + "," + nvl(m_strParam3);
		return s.replaceFirst(",*$", "");
	}

	private static String nvl(String s) {
		return s == null ? "" : s.trim();
	}
}
