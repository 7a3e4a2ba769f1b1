package com.weldazo.startup.bo;

/**
 * IBNOTIFYInfo holds the parameters of AT_IBNOTIFY=&lt;code&gt;,&lt;status&gt; (enable or disable one unsolicited code).
 * toString() gives the parameter list as it follows the "=" of the command (an empty second
 * parameter is left out).
 */
public class IBNOTIFYInfo
{
	/** unsolicited code, e.g. "ISIG" or "ALL" */
	private String m_strCode;
	/** status ("1" enable, "0" disable) */
	private String m_strStatus;

	public IBNOTIFYInfo(String strCode, String strStatus)
	{
		m_strCode = strCode;
		m_strStatus = strStatus;
	}

	/** Returns the unsolicited code, e.g. "ISIG" or "ALL". */
	public String getCode()
	{
		return m_strCode;
	}

	/** Returns the status ("1" enable, "0" disable). */
	public String getStatus()
	{
		return m_strStatus;
	}

	public String toString()
	{
		return m_strCode + (m_strStatus == null || m_strStatus.length() == 0 ? "" : "," + m_strStatus);
	}
}
