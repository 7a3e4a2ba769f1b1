package com.weldazo.ut.exception;

/**
 * Thrown when no UT profile matches the identity of the connected terminal, neither directly
 * (UTManufacturer/UTModelNumber of a shipped profile) nor through UTMapping.xml.
 */
public class MatchingProfileNotFoundException extends Exception {

	private static final long serialVersionUID = 4377102963105716618L;

	public MatchingProfileNotFoundException(String message) {
		super(message);
	}
}
