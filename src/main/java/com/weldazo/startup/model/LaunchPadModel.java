package com.weldazo.startup.model;

import com.weldazo.cnm.service.CNMServiceManager;
import com.weldazo.gps.service.GPSManager;
import com.weldazo.gps.ui.PointingMainUI;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.startup.ui.ControlHandlers;
import com.weldazo.ut.UTDetails;

/**
 * Model Class for Launchpad
 * 
 */
public class LaunchPadModel{

	private static LaunchPadModel launchPadModel = new LaunchPadModel();

	public static LaunchPadModel getLaunchPadModel() {
		return launchPadModel;
	}

	private String gpsInfoString = null;
	private boolean isConnectedToUT = false;
	private int m_nBatteryStrength;
	private int m_nSelectedInterfaceIndex;
	private int m_nSelectedUTBrandIndex;
	private String m_strSelectedInterfaceName = null;
	private String m_strUTBrandName = null;
	private double signalStrength = 0.0;
	private String utManufactureName = null;
	private String utModelName = null;
	private String utRevisionNumber = null;
	private String utSerialNumber = null;
	private boolean m_bUTRestarted;
	private Integer m_nBatteryStatus;
	private Integer m_nBatteryType;
	private String utSoftwareNumber;
	/**
	 * Private Constructor
	 */
	private LaunchPadModel() {
		
	}

	/**
	 * Returns m_nBatteryStrength.
	 * 
	 * @return int
	 */
	public int getBatteryStrength() {
		return m_nBatteryStrength;
	}

	/**
	 * Returns the brandName.
	 * 
	 * @return String
	 */
	public String getBrandName() {
		// Reads the brand from UTDetails, not from m_strUTBrandName. It can therefore differ from
		// getSelectedUTBrandName.
		UTDetails details = UTDetails.getDetails();
		return details.getBrandName();
	}

	/**
	 * Returns the currentProfileName.
	 * 
	 * @return String
	 */
	public String getCurrentProfileName() {
		
		String profileName = "";
		UTDetails details = UTDetails.getDetails();
		profileName = details.getBrandName();
		
		// A null or empty brand falls back to "Neutral", so callers never get null or "".
		if(profileName == null || profileName.equals("")) {
			profileName = "Neutral";
		}		
		
		return profileName;
	}

	/**
	 * Returns the gpsInfoString.
	 * 
	 * @return String
	 */
	public String getGpsInfoString() {
		return gpsInfoString;
	}

	/**
	 * Returns the interface type.
	 * 
	 * @return String
	 */
	public String getInterfaceType() {
		// Read from the current session on each call rather than cached. A null session would fail
		// here.
		SessionInfo sessionInfo = com.weldazo.security.service.SecurityManager.getSecurityManager()
				.getSessionInfo();
		return sessionInfo.getInterfaceType();
	}

	/**
	 * Returns the lastIP.
	 * 
	 * @return String
	 */
	public String getLastIP() {
		SessionInfo sessionInfo = com.weldazo.security.service.SecurityManager.getSecurityManager()
				.getSessionInfo();
		return sessionInfo.getLastIP();
	}

	/**
	 * Returns the lastPortNumber.
	 * 
	 * @return String
	 */
	public String getLastPortNumber() {
		SessionInfo sessionInfo = com.weldazo.security.service.SecurityManager.getSecurityManager()
				.getSessionInfo();
		return sessionInfo.getLastIPPort();
	}

	/**
	 * Returns the selectedInterfaceIndex.
	 * 
	 * @return int
	 */
	public int getSelectedInterfaceIndex() {
		return m_nSelectedInterfaceIndex;
	}

	/**
	 * Returns m_strSelectedInterfaceName.
	 * 
	 * @return String
	 */
	public String getSelectedInterfaceName() {
		return m_strSelectedInterfaceName;
	}

	/**
	 * Returns m_nSelectedUTBrandIndex.
	 * 
	 * @return int
	 */
	public int getSelectedUTBrandIndex() {
		return m_nSelectedUTBrandIndex;
	}

	/**
	 * Returns m_strUTBrandName.
	 * 
	 * @return String
	 */
	public String getSelectedUTBrandName() {
		return m_strUTBrandName;
	}

	/**
	 * Returns the signalStrength.
	 * 
	 * @return String
	 */
	public String getSignalStrength() {
		// Converted with Java's double-to-string rules, e.g. 0.0 gives "0.0" and 42.5 gives
		// "42.5".
		return signalStrength + "";
	}

	/**
	 * Returns the unreadMessageCount.
	 * 
	 * @return int
	 */
	public int getUnreadMessageCount() {
		return 0;
	}

	/**
	 * Returns the utManufactureName.
	 * 
	 * @return String
	 */
	public String getUtManufactureName() {
		return utManufactureName;
	}

	/**
	 * Returns the utModelName.
	 * 
	 * @return String
	 */
	public String getUtModelName() {
		return utModelName;
	}

	/**
	 * Returns the utRevisionNumber.
	 * 
	 * @return String
	 */
	public String getUtRevisionNumber() {
		return utRevisionNumber;
	}

	/**
	 * Returns the utSerialNumber.
	 * 
	 * @return String
	 */
	public String getUtSerialNumber() {
		return utSerialNumber;
	}

	/**
	 * Returns a flag denotes whether UT is connected or not.
	 * 
	 * @return boolean
	 */
	public boolean isConnectedToUT() {
		return isConnectedToUT;
	}

	/**
	 * Returns a flag denotes whether internet connection is available or not.
	 * 
	 * @return boolean
	 */
	public boolean isConnectionAvailable() {
		System.out.println("LaunchPadModel.isConnectionAvailable() -------->" + CNMServiceManager.getCNMServiceManagerInstance().isDataConnectionOpened());
		return CNMServiceManager.getCNMServiceManagerInstance()
				.isDataConnectionOpened();
	}

	/**
	 * Returns a flag denotes whether middle panel is required for active
	 * component.
	 * 
	 * @return boolean
	 */
	public boolean isMiddlePanelRequired() {
		// Needs a non-null active handler; both the log line and the return dereference it.
		System.out.println("LaunchPadModel.isMiddlePanelRequired() ----->" + ControlHandlers.getControlHandlers().getActiveComponentUIHandler().getClass());
		return ControlHandlers.getControlHandlers()
				.getActiveComponentUIHandler().isMiddlePanelRequired();
	}

	/**
	 * Sets the m_nBatteryStrength.
	 * 
	 * @param batteryStrength
	 *            The batteryStrength to set
	 */
	public void setBatteryStrength(Double batteryStrength) {
		// intValue truncates toward zero, so 87.9 is stored as 87. A null argument throws
		// NullPointerException.
		this.m_nBatteryStrength = batteryStrength.intValue();

	}

	/**
	 * Sets the isConnectedToUT.
	 * 
	 * @param isConnectedToUT
	 *            The isConnectedToUT to set
	 */
	public void setConnectedToUT(boolean isConnectedToUT) {
		this.isConnectedToUT = isConnectedToUT;
		// Pushes the same flag to PointingMainUI so the pointing screen and this model agree.
		PointingMainUI.setUTConnected(isConnectedToUT);
	}

	/**
	 * Sets the gpsInfoString.
	 * 
	 * @param gpsInfoString
	 *            The gpsInfoString to set
	 */
	public void setGpsInfoString(String gpsInfoString) {
		this.gpsInfoString = gpsInfoString;
	}

	/**
	 * Sets the selectedInterfaceIndex.
	 * 
	 * @param interfaceIndex
	 *            The selectedInterfaceIndex to set
	 */
	public void setSelectedInterfaceIndex(int interfaceIndex) {
		m_nSelectedInterfaceIndex = interfaceIndex;
	}

	/**
	 * Sets the m_strSelectedInterfaceName.
	 * 
	 * @param selectedInterfaceName
	 *            The m_strSelectedInterfaceName to set
	 */
	public void setSelectedInterfaceName(String selectedInterfaceName) {
		m_strSelectedInterfaceName = selectedInterfaceName;
	}

	/**
	 * Sets the m_nSelectedUTBrandIndex.
	 * 
	 * @param selectedIndex
	 *            The m_nSelectedUTBrandIndex to set
	 */
	public void setSelectedUTBrandIndex(int selectedIndex) {
		m_nSelectedUTBrandIndex = selectedIndex;
	}

	/**
	 * Sets the m_strUTBrandName.
	 * 
	 * @param utBrandName
	 *            The m_strUTBrandName to set
	 */
	public void setSelectedUTBrandName(String utBrandName) {
		m_strUTBrandName = utBrandName;
	}

	/**
	 * Sets the signalStrength.
	 * 
	 * @param signalStrength
	 *            The signalStrength to set
	 */
	public void setSignalStrength(double signalStrength) {
		this.signalStrength = signalStrength;
	}

	/**
	 * Sets the utManufactureName.
	 * 
	 * @param utManufactureName
	 *            The utManufactureName to set
	 */
	public void setUtManufactureName(String utManufactureName) {
		this.utManufactureName = utManufactureName;
	}

	/**
	 * Sets the utModelName.
	 * 
	 * @param utModelName
	 *            The utModelName to set
	 */
	public void setUtModelName(String utModelName) {
		this.utModelName = utModelName;
	}

	/**
	 * Sets the utRevisionNumber.
	 * 
	 * @param utRevisionNumber
	 *            The utRevisionNumber to set
	 */
	public void setUtRevisionNumber(String utRevisionNumber) {
		this.utRevisionNumber = utRevisionNumber;
	}

	/**
	 * Sets the utSerialNumber.
	 * 
	 * @param utSerialNumber
	 *            The utSerialNumber to set
	 */
	public void setUtSerialNumber(String utSerialNumber) {
		this.utSerialNumber = utSerialNumber;
	}

	public String getLatLongInfoString() {
		return GPSManager.getManager().getLatLongInfo();
	}

	public void setUTRestarted(boolean result)
	{
		m_bUTRestarted = result;
	}
	
	public boolean getUTRestarted()
	{
		return m_bUTRestarted;
	}

	public void setBatteryStatus(Integer oStatus)
	{
		m_nBatteryStatus = oStatus;
	}
	
	public int getBatteryStatus()
	{
		// The Integer is unboxed here. setBatteryStatus must have been called with a non-null
		// value first, or this throws NullPointerException.
		return m_nBatteryStatus;
	}
	
	public String getUtSoftwareNumber() {
		return utSoftwareNumber;
	}

	public void setUtSoftwareNumber(String utSoftwareNumber) {
		this.utSoftwareNumber = utSoftwareNumber;
	}

	public void setBatteryType(Integer oType)
	{
		m_nBatteryType = oType;
	}
	
	public int getBatteryType()
	{
		// Same unboxing rule as getBatteryStatus: a prior non-null setBatteryType is required.
		return m_nBatteryType;
	}
}
