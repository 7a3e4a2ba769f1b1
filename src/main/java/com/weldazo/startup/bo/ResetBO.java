package com.weldazo.startup.bo;

/**
 * ResetBO holds the parameters of AT+CFUN=&lt;fun&gt;,&lt;rst&gt; (set functionality / reset the terminal); new ResetBO("1","1") restarts it.
 * toString() gives the parameter list as it follows the "=" of the command (an empty second
 * parameter is left out).
 */
public class ResetBO
{
	/** functionality level fun (1 = full functionality) */
	private String m_strFunctionality;
	/** reset parameter rst (1 = reset the terminal before setting fun) */
	private String m_strResetParameter;

	public ResetBO(String strFunctionality, String strResetParameter)
	{
		m_strFunctionality = strFunctionality;
		m_strResetParameter = strResetParameter;
	}

	/** Returns the functionality level fun (1 = full functionality). */
	public String getFunctionality()
	{
		return m_strFunctionality;
	}

	/** Returns the reset parameter rst (1 = reset the terminal before setting fun). */
	public String getResetParameter()
	{
		return m_strResetParameter;
	}

	public String toString()
	{
		return m_strFunctionality + (m_strResetParameter == null || m_strResetParameter.length() == 0 ? "" : "," + m_strResetParameter);
	}
}
