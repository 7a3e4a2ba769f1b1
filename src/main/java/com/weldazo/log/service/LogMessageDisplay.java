package com.weldazo.log.service;

/**
 * Flag that tells a running log display to stop updating (set when an error is being shown).
 */
public class LogMessageDisplay {
    private static volatile boolean s_bStop = false;

    private LogMessageDisplay() {
    }

    public static void setStopFlag(boolean stop) {
        s_bStop = stop;
    }

    public static boolean isStopFlag() {
        return s_bStop;
    }
}
