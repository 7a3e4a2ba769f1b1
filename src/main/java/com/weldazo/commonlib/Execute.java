package com.weldazo.commonlib;

/**
 * Remembers whether a user action (toolbar or menu) is running, so a second click waits.
 */
public class Execute {
    private static Execute s_instance = new Execute();

    private boolean m_bActionStarted = false;

    private Execute() {
    }

    public static Execute getInstance() {
        return s_instance;
    }

    public synchronized boolean hasActionStarted() {
        return m_bActionStarted;
    }

    public synchronized void setActionStarted(boolean started) {
        m_bActionStarted = started;
    }
}
