package com.weldazo.resourcemgt;

/**
 * One data connection of a user profile (shown as an icon in the connection tab): its name,
 * type (e.g. "Standard", "Streaming", "X-Stream"), APN, and whether its icon shows it active.
 */
public class ConnectionInfo {
    private String m_strConnectionName;
    private String m_strConnectionType;
    private String m_strAPN;
    private boolean m_bIconActivated;

    public ConnectionInfo() {
    }

    public ConnectionInfo(String name, String type, String apn, boolean iconActivated) {
        m_strConnectionName = name;
        m_strConnectionType = type;
        m_strAPN = apn;
        m_bIconActivated = iconActivated;
    }

    public String getConnectionName() { return m_strConnectionName; }
    public void setConnectionName(String name) { m_strConnectionName = name; }
    public String getConnectionType() { return m_strConnectionType; }
    public void setConnectionType(String type) { m_strConnectionType = type; }
    public String getAPN() { return m_strAPN; }
    public void setAPN(String apn) { m_strAPN = apn; }
    public boolean isIconActivated() { return m_bIconActivated; }
    public void setIconActivated(boolean activated) { m_bIconActivated = activated; }

    public String toString() {
        return m_strConnectionName;
    }
}
