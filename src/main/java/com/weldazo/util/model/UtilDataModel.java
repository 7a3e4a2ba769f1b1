package com.weldazo.util.model;

import com.weldazo.util.bo.UsageBO;

/**
 * Data of the utility features: the usage-meter setting that the next IMETER request sends.
 */
public class UtilDataModel {

	private static final UtilDataModel s_instance = new UtilDataModel();
	private UsageBO m_usageInfo;

	public static UtilDataModel getUTIlDataModelInstance() {
		return s_instance;
	}

	public UsageBO getUsageInfo() {
		return m_usageInfo;
	}

	public void setUsageInfo(UsageBO usageInfo) {
		m_usageInfo = usageInfo;
	}
}
