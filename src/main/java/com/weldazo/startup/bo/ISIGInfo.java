package com.weldazo.startup.bo;

/**
 * ISIGInfo holds the parameter of AT_ISIG=&lt;mode&gt; (signal strength reporting).
 * toString() gives the parameter list as it follows the "=" of the command.
 */
public class ISIGInfo
{
	/** signal report mode (0 off, 1 _ISIG: unsolicited reports on) */
	private String m_strMode;

	public ISIGInfo(String strMode)
	{
		m_strMode = strMode;
	}

	/** Returns the signal report mode (0 off, 1 _ISIG: unsolicited reports on). */
	public String getMode()
	{
		return m_strMode;
	}

	public String toString()
	{
		return m_strMode;
	}
}
