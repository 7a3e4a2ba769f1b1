package com.weldazo.startup.bo;

/**
 * UTInfoObject holds the identity of the connected terminal as 001 InfoHandler reads it:
 * manufacturer (AT+CGMI), model (AT+CGMM), revision (AT+CGMR), serial number (AT+CGSN) and
 * subscriber identity (AT+CIMI, set later).
 */
public class UTInfoObject
{
	private String m_strManuName;
	private String m_strModel;
	private String m_strRevision;
	private String m_strSINo;
	private String m_strSubsIdentity;

	public UTInfoObject(String strManuName, String strModel, String strRevision,
						String strSINo, String strSubsIdentity)
	{
		m_strManuName = strManuName;
		m_strModel = strModel;
		m_strRevision = strRevision;
		m_strSINo = strSINo;
		m_strSubsIdentity = strSubsIdentity;
	}

	public String getManuName()
	{
		return m_strManuName;
	}

	public String getModel()
	{
		return m_strModel;
	}

	public String getRevision()
	{
		return m_strRevision;
	}

	public String getSINo()
	{
		return m_strSINo;
	}

	public String getSubsIdentity()
	{
		return m_strSubsIdentity;
	}

	public void setSubsIdentity(String strSubsIdentity)
	{
		m_strSubsIdentity = strSubsIdentity;
	}
}
