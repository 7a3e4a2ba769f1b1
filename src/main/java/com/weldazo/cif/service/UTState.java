package com.weldazo.cif.service;

/**
 * State of the terminal link as seen by a caller that wants to send a command:
 * IDLE (the caller may send now), BUSY (another command is waiting for its reply),
 * ASLEEP, ERROR (no open link) or FATAL.
 */
public class UTState {

	private final String m_strState;

	public UTState(String state) {
		m_strState = state;
	}

	public boolean isIdle() { return "IDLE".equals(m_strState); }

	public boolean isBusy() { return "BUSY".equals(m_strState); }

	public boolean isAsleep() { return "ASLEEP".equals(m_strState); }

	public boolean isError() { return "ERROR".equals(m_strState); }

	public boolean isFatal() { return "FATAL".equals(m_strState); }

	public String toString() { return m_strState; }
}
