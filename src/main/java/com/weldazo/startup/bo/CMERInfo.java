package com.weldazo.startup.bo;

/**
 * CMERInfo holds the parameters of AT+CMER (indicator event reporting, used to get +CBC: battery reports unsolicited), in the order 001 CMERHandler gives them.
 * toString() gives the parameter list as it follows the "=" of the command (an empty second
 * parameter is left out).
 */
public class CMERInfo
{
	/** first parameter ("1") */
	private String m_strRead;
	/** second parameter ("1"; "" for Nera terminals, which take only the first) */
	private String m_strMode;

	public CMERInfo(String strRead, String strMode)
	{
		m_strRead = strRead;
		m_strMode = strMode;
	}

	/** Returns the first parameter ("1"). */
	public String getRead()
	{
		return m_strRead;
	}

	/** Returns the second parameter ("1"; "" for Nera terminals, which take only the first). */
	public String getMode()
	{
		return m_strMode;
	}

	public String toString()
	{
		return m_strRead + (m_strMode == null || m_strMode.length() == 0 ? "" : "," + m_strMode);
	}
}
