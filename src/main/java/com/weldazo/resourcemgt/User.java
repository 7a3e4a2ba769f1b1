package com.weldazo.resourcemgt;

/**
 * A user of the program: name, restriction setting ("PMin" = everything allowed, "PMax" = most
 * restricted) and whether the user is an administrator.
 */
public class User {
    private final String m_strName;
    private final String m_strSetting;
    private final boolean m_bAdmin;

    public User(String name, String setting, boolean admin) {
        m_strName = name;
        m_strSetting = setting;
        m_bAdmin = admin;
    }

    public String getName() {
        return m_strName;
    }

    public String getSetting() {
        return m_strSetting;
    }

    public boolean isAdmin() {
        return m_bAdmin;
    }

    public String toString() {
        return m_strName;
    }
}
