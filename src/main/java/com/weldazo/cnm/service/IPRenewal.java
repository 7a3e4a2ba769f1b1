package com.weldazo.cnm.service;

import com.weldazo.cnm.service.utility.StringUtilities;
import com.weldazo.commonlib.ActionManager;
import com.weldazo.ut.UTDetails;

/**
 * IP renewal of terminals that support it (AddValue over Ethernet): whether the terminal has
 * it switched on, and whether a renewal (reconnection) is in progress.
 */
public class IPRenewal {

	private static final IPRenewal s_instance = new IPRenewal();

	private volatile boolean m_bActivated = false;
	private volatile boolean m_bInProgress = false;

	private IPRenewal() {
	}

	public static IPRenewal getInstance() {
		return s_instance;
	}

	/**
	 * Reads the IP renewal status from the terminal ("query_IPRenewal_Status"; first field "1"
	 * means on). Terminals whose profile lacks IP renewal support have it off.
	 */
	public void updateIPRenewalStatus() {
		boolean activated = false;
		if ("YES".equalsIgnoreCase(UTDetails.getDetails().isIPRenewalSupport())
				&& ActionManager.getActionManager().performAction("query_IPRenewal_Status")) {
			activated = "1".equals(StringUtilities.firstResponseField(
					ActionManager.getActionManager().getLastResponse("query_IPRenewal_Status")));
		}
		m_bActivated = activated;
		ConnectionManager.log("IP renewal " + (activated ? "on" : "off"));
	}

	public boolean isIPRenewalActivated() {
		return m_bActivated;
	}

	public void setIPRenewalInProgress(boolean inProgress) {
		m_bInProgress = inProgress;
	}

	public boolean isIPRenewalInProgress() {
		return m_bInProgress;
	}
}
