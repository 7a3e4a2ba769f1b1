package com.weldazo.commonlib;

/**
 * Result of a request to the terminal: either a response object or an error (a message code or
 * the terminal's error text).
 */
public class UTResponse {
    private final Object m_response;
    private final String m_strError;

    public UTResponse(Object response, String error) {
        m_response = response;
        m_strError = error;
    }

    public Object getResponse() {
        return m_response;
    }

    public Object getError() {
        return m_strError;
    }

    public boolean hasErrors() {
        return m_strError != null;
    }
}
