package com.weldazo.sms.service;

/**
 * String helpers of the SMS module; the line-break helpers are those of
 * com.weldazo.util.service.StringUtilities.
 */
public class StringUtilities extends com.weldazo.util.service.StringUtilities {

	/** Replaces every occurrence of target in text with replacement. */
	public static String oldReplace(String text, String target, String replacement) {
		return com.weldazo.cnm.service.utility.StringUtilities.oldReplace(text, target, replacement);
	}
}
