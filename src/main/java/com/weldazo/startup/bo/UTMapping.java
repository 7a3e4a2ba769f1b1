package com.weldazo.startup.bo;

/**
 * UTMapping is one UT-MODEL entry of com/weldazo/utprofiles/mapping/UTMapping.xml: the
 * MANUFACTURER, MODEL and VERSION a terminal reports and the UT-PROFILE-FILE that describes it.
 * 001 ProfileFetcher reads the file into a list of these; startup.service.UTMappingUpdater appends
 * entries to the same file.
 */
public class UTMapping
{
	private String m_strManufacturer;
	private String m_strModel;
	private String m_strVersion;
	private String m_strFileName;

	public UTMapping()
	{
	}

	public UTMapping(String strManufacturer, String strModel, String strVersion, String strFileName)
	{
		m_strManufacturer = strManufacturer;
		m_strModel = strModel;
		m_strVersion = strVersion;
		m_strFileName = strFileName;
	}

	public String getManufacturer()
	{
		return m_strManufacturer;
	}

	public String getModel()
	{
		return m_strModel;
	}

	public String getVersion()
	{
		return m_strVersion;
	}

	/** Returns the UT-PROFILE-FILE value (profile name, without folder). */
	public String getFileName()
	{
		return m_strFileName;
	}

	public String toString()
	{
		return m_strManufacturer + "/" + m_strModel + "/" + m_strVersion + " -> " + m_strFileName;
	}
}
