package com.weldazo.exception;

/**
 * One error to show: a message code (looked up by MessageHandler) and a fallback text used when
 * the code has no message.
 */
public class ErrorObject {
    private String m_strErrorCode;
    private String m_strErrorMessage;

    public ErrorObject() {
    }

    public ErrorObject(String errorCode, String errorMessage) {
        m_strErrorCode = errorCode;
        m_strErrorMessage = errorMessage;
    }

    public String getErrorCode() {
        return m_strErrorCode;
    }

    public void setErrorCode(String errorCode) {
        m_strErrorCode = errorCode;
    }

    public String getErrorMessage() {
        return m_strErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        m_strErrorMessage = errorMessage;
    }

    public String toString() {
        return m_strErrorCode + ": " + m_strErrorMessage;
    }
}
