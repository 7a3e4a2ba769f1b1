/*
 * Keeps session settings in one Properties object, where each getter and setter pair reads or
 * writes a single string key. A setter given null removes its key, so the matching getter returns
 * null until it is set again. The boolean and numeric getters parse the stored text and fall back
 * to false or a fixed default when the key is missing or unreadable. toProperties gives the saver
 * a separate copy, and REQUIRED_KEYS is the list that the session reader checks before building an
 * instance.
 */
package com.weldazo.security.bo;

import java.util.Properties;

/**
 * The session settings kept between runs: language, edition, last terminal and how it was
 * reached, user. Stored as properties (see SecurityResourceManager); each getter reads the key of
 * the same name (getLastIP -> lastIP, getUTName -> UTName).
 */
public class SessionInfo {
    /** Keys that the session file must contain. */
    public static final String[] REQUIRED_KEYS = { "languageCode", "edition", "UTName", "brandName",
            "interfaceType", "connectionName", "lastIP", "lastIPPort", "lastSerialPort" };

    /**
     * Shared with whoever built the Properties, because the constructor keeps the reference it is
     * given.
     */
    private final Properties m_props;

    public SessionInfo() {
        this(new Properties());
    }

    /**
     * The caller's Properties is used directly, so setter calls here change that object too.
     */
    public SessionInfo(Properties properties) {
        m_props = properties;
    }

    /** A copy of the values, for saving. */
    public Properties toProperties() {
        Properties copy = new Properties();
        // Because the entries are copied, later setter calls do not alter a copy already handed
        // out for saving.
        copy.putAll(m_props);
        return copy;
    }

    private String get(String key) {
        return m_props.getProperty(key);
    }

    private void set(String key, String value) {
        if (value == null) {
            // Properties cannot hold null values, so the key is removed, and get then returns null
            // again.
            m_props.remove(key);
        } else {
            m_props.setProperty(key, value);
        }
    }

    public String getLanguageCode() { return get("languageCode"); }
    public void setLanguageCode(String v) { set("languageCode", v); }
    public String getEdition() { return get("edition"); }
    public void setEdition(String v) { set("edition", v); }
    public String getUTName() { return get("UTName"); }
    public void setUTName(String v) { set("UTName", v); }
    public String getBrandName() { return get("brandName"); }
    public void setBrandName(String v) { set("brandName", v); }
    public String getUTProfileName() { return get("UTProfileName"); }
    public void setUTProfileName(String v) { set("UTProfileName", v); }
    public String getInterfaceType() { return get("interfaceType"); }
    public void setInterfaceType(String v) { set("interfaceType", v); }
    public String getConnectionName() { return get("connectionName"); }
    public void setConnectionName(String v) { set("connectionName", v); }
    public String getLastIP() { return get("lastIP"); }
    public void setLastIP(String v) { set("lastIP", v); }
    public String getLastIPPort() { return get("lastIPPort"); }
    public void setLastIPPort(String v) { set("lastIPPort", v); }
    public String getLastSerialPort() { return get("lastSerialPort"); }
    public void setLastSerialPort(String v) { set("lastSerialPort", v); }
    public String getUserID() { return get("userID"); }
    public void setUserID(String v) { set("userID", v); }
    public String getDate() { return get("date"); }
    public void setDate(String v) { set("date", v); }
    public String getLastCGMIResponse() { return get("lastCGMIResponse"); }
    public void setLastCGMIResponse(String v) { set("lastCGMIResponse", v); }
    public String getLastCGMMResponse() { return get("lastCGMMResponse"); }
    public void setLastCGMMResponse(String v) { set("lastCGMMResponse", v); }
    public String getSPEmail() { return get("SPEmail"); }
    public void setSPEmail(String v) { set("SPEmail", v); }

    /**
     * Boolean.parseBoolean is true only for "true" in any case; a missing key or any other text
     * gives false.
     */
    public boolean isTcpPepStatus() { return Boolean.parseBoolean(get("tcpPepStatus")); }
    public void setTcpPepStatus(boolean v) { set("tcpPepStatus", String.valueOf(v)); }
    public boolean isAutoConnectionStatus() { return Boolean.parseBoolean(get("autoConnectionStatus")); }
    public void setAutoConnectionStatus(boolean v) { set("autoConnectionStatus", String.valueOf(v)); }

    /** Time to wait for the terminal to register, in ms (default 60000). */
    public int getRegistrationTimeout() {
        // For example, " 30000 " gives 30000, while a missing key or "abc" gives 60000.
        return parseInt(get("registrationTimeout"), 60000);
    }

    public void setRegistrationTimeout(int v) { set("registrationTimeout", String.valueOf(v)); }

    /** Pause before the SIM PIN check, in ms (default 0). */
    public Long getPINSleep() {
        // The value is parsed as an int, so 3000000000 fails to parse and gives 0 rather than a
        // long.
        return Long.valueOf(parseInt(get("PINSleep"), 0));
    }

    /**
     * Passing null removes PINSleep, and getPINSleep then returns 0.
     */
    public void setPINSleep(Long v) { set("PINSleep", v == null ? null : v.toString()); }

    private static int parseInt(String value, int def) {
        try {
            // A null value returns the default without parsing, and trim lets surrounding spaces
            // through.
            return value == null ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
