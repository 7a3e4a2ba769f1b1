/*
 * Immutable value for one reported alarm: the four strings are set once in the constructor and
 * only read back. ActiveScreenHandler keys alarms by the error code and shows a null text as
 * empty.
 */
package com.weldazo.cif.bo;

/** An alarm the terminal reports as active (_INERROR: code "date time",type). */
public class ActiveAlarm {

	private final String m_strErrorCode;
	private final String m_strTimeDate;
	private final String m_strErrorText;
	private final String m_strErrorType;

	/**
	 * Arguments are stored as given; none is checked for null.
	 */
	public ActiveAlarm(String errorCode, String timeDate, String errorText, String errorType) {
		m_strErrorCode = errorCode;
		m_strTimeDate = timeDate;
		m_strErrorText = errorText;
		m_strErrorType = errorType;
	}

	public String getErrorCode() {
		return m_strErrorCode;
	}

	public String getTimeDate() {
		return m_strTimeDate;
	}

	public String getErrorText() {
		return m_strErrorText;
	}

	public String getErrorType() {
		return m_strErrorType;
	}
}
