package com.weldazo.startup.bo;

/**
 * CSILInfo holds the parameter of AT+CSIL (audio on/off), sent with AT+CSIL=&lt;status&gt; and read back from "+CSIL: &lt;status&gt;".
 * toString() gives the parameter list as it follows the "=" of the command.
 */
public class CSILInfo
{
	/** audio status ("0" audio on, "1" audio off; the same codes in +CSIL: replies) */
	private String m_strStatus;

	public CSILInfo(String strStatus)
	{
		m_strStatus = strStatus;
	}

	/** Returns the audio status ("0" audio on, "1" audio off; the same codes in +CSIL: replies). */
	public String getStatus()
	{
		return m_strStatus;
	}

	public String toString()
	{
		return m_strStatus;
	}
}
