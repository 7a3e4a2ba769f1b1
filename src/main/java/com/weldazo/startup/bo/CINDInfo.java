package com.weldazo.startup.bo;

import com.weldazo.log.service.LogController;

/**
 *  <p>CINDInfo class holds the indicator status for BatteryCharge/Signal Quality/Service/Sounder/Message/Call/VoiceActivity/Roaming/SMS full.<p>
 */

public class CINDInfo
{
	/**
	 * Each indicator is kept as the raw string given to the constructor. Nothing here parses or
	 * range-checks it, so callers compare the text themselves.
	 */
	private String m_strBattChrg;
	private String m_strSngQuality;
	private String m_strService;
	private String m_strSounder;
	private String m_strMsg;
	private String m_strCall;
	private String m_strVox;
	private String m_strRoam;
	private String m_strSmsFull;
	 
	/**
	 * Empty Constructor.
	 */
	public CINDInfo()
	{
		// Only logs. All nine fields stay null, so every getter on an instance built this way
		// returns null.
		LogController.getLogController().addLogMsg("debug", "info",
						this.getClass().getName()+":" + "Empty constructor");
	}
	
	/**
	 * Constructor.
	 * @param strBattCh	BatteryCharge status
	 * @param strSgnQual	Signal Quality
	 * @param strService	Service status
	 * @param strSounder	Sounder status
	 * @param strMsg	Message status
	 * @param strCall	Call status
	 * @param strVox	VoiceActivity on/off status
	 * @param strRoam	Roaming on/off status
	 * @param strSmsFull	SMS full status
	 */
	public CINDInfo(String strBattCh,String strSgnQual,String strService,
						String strSounder,String strMsg,String strCall,
						String strVox,String strRoam,String strSmsFull )
	{
		// Arguments are stored in parameter order with no validation. All nine share the String
		// type, so swapping two arguments silently swaps the indicators.
		m_strBattChrg=strBattCh;
		m_strSngQuality=strSgnQual;
		m_strService=strService;
		m_strSounder=strSounder;
		m_strMsg=strMsg;
		m_strCall=strCall;	
		m_strVox=strVox;	
		m_strRoam=strRoam;	
		m_strSmsFull=strSmsFull;	
	}
	
	/**
	 * Returns BatteryCharge status.
	 */
	public String getBattChrg()
	{
		 return m_strBattChrg;
	}
	
	/**
	 * Returns Signal Quality.
	 */
	public String getSngQuality()
	{	
		 return m_strSngQuality;
	}
	
	/**
	 * Returns Service status.
	 */
	public String getService()
	{
		 return m_strService;
	}
	
	/**
	 * Returns the sounder status.
	 */
	public String getSounder()
	{
		 return m_strSounder;
	}
	
	/**
	 * Returns the Message status.
	 */
	public String getMessage()
	{
		 return m_strMsg;
	}
	
	/**
	 * Returns the Call status.
	 */
	public String getCall()
	{
		return m_strCall;
	}
	
	/**
	 * Returns the Voice Activity status.
	 */
	public String getVox()
	{
		 return m_strVox;
	}
	
	/**
	 * Returns the Roaming status.
	 */
	public String getRoam()
	{
		 return m_strRoam;
	}
	
	/**
	 * Returns the SMS buffer status.
	 */
	public String getSmsFull()
	{
		 return m_strSmsFull;
	}

} // end class CINDInfo
