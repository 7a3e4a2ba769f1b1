package com.weldazo.startup.bo;

/**
 * CBCInfo holds one "+CBC: &lt;bcs&gt;,&lt;bcl&gt;[,&lt;type&gt;]" reply (battery charge), with the
 * field names 001 StartupHandler reads: status is the charge in percent (bcl, second reply
 * field), level is the battery connection status (bcs, first reply field: 0 on battery,
 * 1 charging, 2 mains, 3 fault) and interface is the battery type AddValue terminals add
 * (0 internal, 1 external). Values are kept as the text the terminal sent.
 * Note the constructor order: status (bcl) first, then level (bcs).
 */
public class CBCInfo
{
	private String m_strStatus;
	private String m_strLevel;
	private String m_strInterface;

	public CBCInfo(String strStatus, String strLevel)
	{
		this(strStatus, strLevel, "");
	}

	public CBCInfo(String strStatus, String strLevel, String strInterface)
	{
		m_strStatus = strStatus;
		m_strLevel = strLevel;
		m_strInterface = strInterface;
	}

	/** Returns the charge level in percent (bcl, second reply field). */
	public String getStatus()
	{
		return m_strStatus;
	}

	/** Returns the battery connection status (bcs, first reply field). */
	public String getLevel()
	{
		return m_strLevel;
	}

	/** Returns the battery type (third reply field), "" when the terminal sent none. */
	public String getInterface()
	{
		return m_strInterface;
	}

	/** The fields in reply order: bcs,bcl[,type]. */
	public String toString()
	{
		return m_strLevel + "," + m_strStatus + (m_strInterface == null || m_strInterface.length() == 0 ? "" : "," + m_strInterface);
	}
}
