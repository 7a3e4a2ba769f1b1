package com.weldazo.startup.bo;

/**
 * CGREGInfo holds the parameter of AT+CGREG=&lt;n&gt; (GPRS network registration reporting).
 * toString() gives the parameter list as it follows the "=" of the command.
 */
public class CGREGInfo
{
	/** unsolicited result mode n (0 off, 1 +CGREG: &lt;stat&gt; on, 2 with location) */
	private String m_strMode;

	public CGREGInfo(String strMode)
	{
		m_strMode = strMode;
	}

	/** Returns the unsolicited result mode n (0 off, 1 +CGREG: &lt;stat&gt; on, 2 with location). */
	public String getMode()
	{
		return m_strMode;
	}

	public String toString()
	{
		return m_strMode;
	}
}
