package com.weldazo.cif.service;

/**
 * Checks on GPS coordinates for the diagnostic/status display. A coordinate "passes" (true) when
 * it holds a position, i.e. it has a digit other than 0; null, empty and all-zero values
 * (0, 0.0, "00 00.000N") give false.
 */
public class DiagnosticReportHelper {

	public DiagnosticReportHelper() {
	}

	public boolean checkLatitudeForZero(Object latitude) {
		return hasPosition(latitude);
	}

	public boolean checkLongitudeForZero(Object longitude) {
		return hasPosition(longitude);
	}

	private boolean hasPosition(Object value) {
		if (value == null) {
			return false;
		}
		if (value instanceof Number) {
			return ((Number) value).doubleValue() != 0;
		}
		return String.valueOf(value).matches(".*[1-9].*");
	}
}
