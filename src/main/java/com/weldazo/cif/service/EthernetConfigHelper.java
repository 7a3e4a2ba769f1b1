package com.weldazo.cif.service;

import com.weldazo.commonlib.ActionManager;

import java.util.List;

/**
 * Mode of an AddValue (Wideye) terminal reached over Ethernet: 0 = TAF/USB mode, 1 = IP mode,
 * -1 = not read yet. The auto-context value is the second IASETMODE field.
 */
public class EthernetConfigHelper {

	public static int s_naddValueUtMode = -1;

	public static int s_nAutoContextValue = -1;

	private static EthernetConfigHelper s_objHelper = null;

	private EthernetConfigHelper() {
	}

	public static synchronized EthernetConfigHelper getEthernetConfigHelperObject() {
		if (s_objHelper == null) {
			s_objHelper = new EthernetConfigHelper();
		}
		return s_objHelper;
	}

	/** Reads IASETMODE from the terminal and returns the mode (-1 when it cannot be read). */
	public int getMode() {
		if (ActionManager.getActionManager().performAction("query_IPRenewal_Status")) {
			List response = CIFManager.getCIFManager().getIASETMODEresponse();
			try {
				s_naddValueUtMode = Integer.parseInt(((String) response.get(0)).trim());
				if (response.size() > 1) {
					s_nAutoContextValue = Integer.parseInt(((String) response.get(1)).trim());
				}
			} catch (NumberFormatException e) {
				s_naddValueUtMode = -1;
			}
		}
		return s_naddValueUtMode;
	}
}
