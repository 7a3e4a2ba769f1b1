package com.weldazo.cnm.service;

/**
 * Effective data rate requested for X-Stream (streaming class) connections.
 */
public class EffectiveDataRateManager {

	/** Default: no rate requested (the terminal's own maximum). */
	public static final String DEFAULT_RATE = "";

	private static final EffectiveDataRateManager s_instance = new EffectiveDataRateManager();

	private String m_strUplinkRate = DEFAULT_RATE;
	private String m_strDownlinkRate = DEFAULT_RATE;

	private EffectiveDataRateManager() {
	}

	public static EffectiveDataRateManager getInstance() {
		return s_instance;
	}

	public synchronized void setRates(String uplink, String downlink) {
		m_strUplinkRate = uplink;
		m_strDownlinkRate = downlink;
	}

	public synchronized String getUplinkRate() {
		return m_strUplinkRate;
	}

	public synchronized String getDownlinkRate() {
		return m_strDownlinkRate;
	}

	/** Back to the defaults, e.g. after the X-Stream connection was closed. */
	public synchronized void setDefaultIXTREAMValues() {
		m_strUplinkRate = DEFAULT_RATE;
		m_strDownlinkRate = DEFAULT_RATE;
	}
}
