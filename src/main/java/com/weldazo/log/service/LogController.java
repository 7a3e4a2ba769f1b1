package com.weldazo.log.service;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes log lines to logs/&lt;type&gt;.log in the working directory (type is e.g. "debug" or
 * "event"). Each line: time, level, text.
 */
public class LogController {
    public static final String LOG_FOLDER = "logs";

    private static LogController s_logController = new LogController();

    private LogController() {
    }

    public static LogController getLogController() {
        return s_logController;
    }

    /**
     * Appends one line to logs/&lt;type&gt;.log, creating the folder when needed.
     *
     * @param type  log file name ("debug", "event", ...)
     * @param level severity ("info", "error", ...)
     * @param msg   the text
     * A log file that cannot be written is reported on stderr; logging never fails the caller
     * (the older callers do not handle a checked exception here).
     */
    public static synchronized void addLogMsg(String type, String level, String msg) {
        String strType = (type == null || type.trim().length() == 0) ? "debug" : type.trim();
        File folder = new File(LOG_FOLDER);
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " ["
                + level + "] " + msg + System.getProperty("line.separator");
        try {
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot create log folder " + folder.getAbsolutePath());
            }
            Writer writer = new FileWriter(new File(folder, strType + ".log"), true);
            try {
                writer.write(line);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            System.err.println("Log not written (" + e.getMessage() + "): " + line.trim());
        }
    }
}
