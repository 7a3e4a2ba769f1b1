package com.weldazo.startup.bo;

/**
 * CGEREPInfo holds the parameters of AT+CGEREP=&lt;mode&gt;,&lt;bfr&gt; (packet domain event reporting).
 * toString() gives the parameter list as it follows the "=" of the command (an empty second
 * parameter is left out).
 */
public class CGEREPInfo
{
	/** event report mode (2 = forward +CGEV: lines, buffering in the UT when the link is busy) */
	private String m_strMode;
	/** buffer handling (0 = clear buffered events) */
	private String m_strBfr;

	public CGEREPInfo(String strMode, String strBfr)
	{
		m_strMode = strMode;
		m_strBfr = strBfr;
	}

	/** Returns the event report mode (2 = forward +CGEV: lines, buffering in the UT when the link is busy). */
	public String getMode()
	{
		return m_strMode;
	}

	/** Returns the buffer handling (0 = clear buffered events). */
	public String getBfr()
	{
		return m_strBfr;
	}

	public String toString()
	{
		return m_strMode + (m_strBfr == null || m_strBfr.length() == 0 ? "" : "," + m_strBfr);
	}
}
