package com.weldazo.cnm.service.utility;

import com.weldazo.ut.UTDetails;

/**
 * Software version of a connected Nera terminal as a number string: the digits of the version
 * it reported to AT+CGMR, e.g. "1.12.00" gives "11200".
 */
public class NeraSoftwareVersionUtility {

	public String getSoftwareVersion() {
		return UTDetails.getDetails().getUtIdentification().getVersion().replaceAll("[^0-9]", "");
	}
}
