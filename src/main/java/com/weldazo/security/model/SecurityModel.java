package com.weldazo.security.model;

/**
 * SIM state of the connected terminal: the +CPIN status text ("READY", "SIM PIN", "SIM PUK", ...)
 * or null/empty when there is no SIM or it failed.
 */
public class SecurityModel {
    private static SecurityModel s_securityModel = new SecurityModel();

    private volatile String m_strSimPinStatus;

    private SecurityModel() {
    }

    public static SecurityModel getSecurityModel() {
        return s_securityModel;
    }

    public String getSimPinStatus() {
        return m_strSimPinStatus;
    }

    public void setSimPinStatus(String status) {
        m_strSimPinStatus = status;
    }
}
