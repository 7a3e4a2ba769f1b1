package com.weldazo.startup.bo;

/**
 * SignalInfo represents information about signal strength.
 */

public class SignalInfo implements Comparable
{
	private long 	m_ltime;
	private int 	m_nvalue;
	private int     m_nPercentageComplete;
	
	/**
	 * Constructor
	 * @param nValue	Signal Strength
	 * @param nPercentValue Signal Status in percentage
	 */
	public SignalInfo(int nValue, int nPercentValue)
	{
		m_nvalue=nValue;
		m_nPercentageComplete = nPercentValue;
		// Timestamp in whole seconds, the unit shouldDeleted compares against.
		m_ltime = System.currentTimeMillis()/1000;
	}
	
	/**
	 * Returns Time.
	 */
	public long getTime()
	{
		return m_ltime;
	}
	
	/**
	 * Returns Signal Strength.
	 */
	public int getValue()
	{
		return m_nvalue;
	}
	
	/**
	 * Returns Signal status.
	 */
	public int getPercentageComplete()
	{
		return m_nPercentageComplete;
	}
	
	/**
	 * Returns whether two signals are equal or not.
	 * @param objSignalObj	SignalInfo object
	 */
	@Override
	public boolean equals(Object objSignalObj)
	{
		// Only the strength value counts; time and percentage are ignored, matching compareTo
		// returning 0.
		if ( m_nvalue == ( (SignalInfo) objSignalObj).getValue() )
			return true;
		else
			return false;
	}	
	
	/**
	 * Returns int after comparing values.
	 * @param objSignalObj	SignalInfo object
	 */
	public int compareTo(Object objSignalObj)
	{
		int result = -1 ;
		
		// Orders descending, so a higher value sorts first: values 3 and 5 sort as 5, 3.
		if (m_nvalue > ( (SignalInfo) objSignalObj).getValue() )
			result = -1;
		else if( m_nvalue == ( (SignalInfo) objSignalObj).getValue() )
			result = 0;
		else
			result = 1;
			
		return result;
	}
	
	/**
	 * Returns whether signal should be deleted.
	 */
	public boolean shouldDeleted()
	{
		long		currTime ;
		
		currTime = System.currentTimeMillis()/1000;
		
		// Strictly more than 20 seconds: created at 1000, it is kept at 1020 and deleted at 1021.
		if((currTime - m_ltime) > 20)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns signal strength value and its time stamp.
	 */
	@Override
	public String toString()
	{
		return " "+ m_nvalue + " " + m_ltime; 
	}	

}
