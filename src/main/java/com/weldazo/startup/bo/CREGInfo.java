package com.weldazo.startup.bo;

/**
 * CREGInfo holds the parameter of AT+CREG=&lt;n&gt; (network registration reporting).
 * toString() gives the parameter list as it follows the "=" of the command.
 */
public class CREGInfo
{
	/** unsolicited result mode n (0 off, 1 +CREG: &lt;stat&gt; on, 2 with location) */
	private String m_strMode;

	public CREGInfo(String strMode)
	{
		m_strMode = strMode;
	}

	/** Returns the unsolicited result mode n (0 off, 1 +CREG: &lt;stat&gt; on, 2 with location). */
	public String getMode()
	{
		return m_strMode;
	}

	public String toString()
	{
		return m_strMode;
	}
}
