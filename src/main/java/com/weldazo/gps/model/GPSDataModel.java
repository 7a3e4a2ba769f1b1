package com.weldazo.gps.model;

/**
 * State of the terminal's GPS and network registration, as last read or reported by the terminal.
 */
public class GPSDataModel {

	/** Whether the network allows service at the terminal's GPS position. */
	public enum GpsStatus {
		ALLOWED, UNDETERMINED, BARRED
	}

	/** Kind of GPS fix: still acquiring, 2D or 3D; UNKNOWN before the first read. */
	public enum GpsType {
		UNKNOWN, ACQUIRING, FIX_2D, FIX_3D
	}

	private static final GPSDataModel s_model = new GPSDataModel();

	private GpsStatus m_gpsStatus = GpsStatus.ALLOWED;
	private GpsType m_gpsType = GpsType.UNKNOWN;
	private String m_latitude = "0";
	private String m_longitude = "0";
	private boolean m_gpsFree;
	/** +CREG stat: 0 not registered, 1 registered, 2 searching, 3 denied, 4 unknown, 5 roaming. */
	private int m_cregStatus = 0;

	public static GPSDataModel getGPSDataModel() {
		return s_model;
	}

	public GpsStatus getGpsStatus() {
		return m_gpsStatus;
	}

	public void setGpsStatus(GpsStatus gpsStatus) {
		m_gpsStatus = gpsStatus;
	}

	public GpsType getGpsType() {
		return m_gpsType;
	}

	public void setGpsType(GpsType gpsType) {
		m_gpsType = gpsType;
	}

	/** Latitude in decimal degrees as the terminal gave it ("0" when unknown). */
	public String getLatitude() {
		return m_latitude;
	}

	public void setLatitude(String latitude) {
		m_latitude = latitude;
	}

	public String getLongitude() {
		return m_longitude;
	}

	public void setLongitude(String longitude) {
		m_longitude = longitude;
	}

	/** Whether the terminal may register without a GPS fix. */
	public boolean isGpsFree() {
		return m_gpsFree;
	}

	public void setGpsFree(boolean gpsFree) {
		m_gpsFree = gpsFree;
	}

	public int getCREGStatus() {
		return m_cregStatus;
	}

	public void setCREGStatus(int cregStatus) {
		m_cregStatus = cregStatus;
	}
}
