package com.weldazo.cnm.service.utility;

import java.util.List;

/**
 * String helpers of the connection manager.
 */
public class StringUtilities {

	/** Replaces every occurrence of strOld in strInput with strNew (null input gives ""). */
	public static String oldReplace(String strInput, String strOld, String strNew) {
		if (strInput == null) {
			return "";
		}
		if (strOld == null || strOld.length() == 0) {
			return strInput;
		}
		return strInput.replace(strOld, strNew == null ? "" : strNew);
	}

	/**
	 * First field of the first information line ("+XXX: a,b" or "_XXX: a,b") in the given AT
	 * reply texts, without quotes, or null when there is none. E.g. "_ITSGLUSER: 1" gives "1".
	 */
	public static String firstResponseField(List<?> replies) {
		if (replies == null) {
			return null;
		}
		for (Object reply : replies) {
			for (String line : String.valueOf(reply).split("[\r\n]+")) {
				int colon = line.indexOf(':');
				if (colon > 0 && (line.startsWith("+") || line.startsWith("_"))
						&& !line.startsWith("+CME ERROR") && !line.startsWith("+CMS ERROR")) {
					return line.substring(colon + 1).split(",")[0].replace("\"", "").trim();
				}
			}
		}
		return null;
	}
}
