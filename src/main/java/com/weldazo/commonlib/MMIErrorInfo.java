package com.weldazo.commonlib;

/**
 * Where the text of a terminal error is found: the messages file (base name under
 * com/weldazo/messaging/resource) and the code inside it.
 */
public class MMIErrorInfo {
    private final String m_strFileName;
    private final String m_strErrorCode;

    public MMIErrorInfo(String fileName, String errorCode) {
        m_strFileName = fileName;
        m_strErrorCode = errorCode;
    }

    public String getFileName() {
        return m_strFileName;
    }

    public Object getErrorCode() {
        return m_strErrorCode;
    }
}
