/*
 * Exposes features of the loaded UT profile as getters. It holds no state of its own, and each
 * call reads UTDetails afresh, so a newly loaded profile shows up without building a new object.
 */
package com.weldazo.cif.bo;

import com.weldazo.ut.UTDetails;

/** General features of the loaded UT profile (read from UTDetails). */
public class UTGeneral {

	private static String value(String key) {
		return UTDetails.getDetails().getProfileValue(key);
	}

	/**
	 * Accepts YES or true in any letter case; any other value, such as "1" or "", gives false.
	 */
	private static boolean flag(String key) {
		String v = value(key);
		return v.equalsIgnoreCase("YES") || v.equalsIgnoreCase("true");
	}

	public String getBrandName() {
		return value("BrandName");
	}

	public String getMinSignal() {
		return String.valueOf(UTDetails.getDetails().getMinSignal());
	}

	public String getMaxSignal() {
		return String.valueOf(UTDetails.getDetails().getMaxSignal());
	}

	/** "YES" when the profile has NAT settings, else "NO". */
	public String getNATMode() {
		return UTDetails.getDetails().isNatSetting() ? "YES" : "NO";
	}

	public boolean isBatterySupported() {
		return UTDetails.getDetails().isBatterySupport();
	}

	public boolean IsSupportPointingMode() {
		return UTDetails.getDetails().isPointingModeSupport();
	}

	public boolean isIXTREAMCommandSupport() {
		return flag("IXTREAMCommandSupport");
	}
}
