package com.weldazo.startup.bo;

/**
 * CMEEInfo holds the parameter of AT+CMEE=&lt;n&gt; (mobile equipment error reporting).
 * toString() gives the parameter list as it follows the "=" of the command.
 */
public class CMEEInfo
{
	/** error report mode n (0 ERROR only, 1 numeric +CME ERROR, 2 verbose) */
	private String m_strMode;

	public CMEEInfo(String strMode)
	{
		m_strMode = strMode;
	}

	/** Returns the error report mode n (0 ERROR only, 1 numeric +CME ERROR, 2 verbose). */
	public String getMode()
	{
		return m_strMode;
	}

	public String toString()
	{
		return m_strMode;
	}
}
