package com.weldazo.commonlib;

import com.weldazo.messaging.service.MessageController;

/**
 * Finds the messages file and code for an error line from the terminal. All terminal errors are
 * in the default messages file, the code being a prefix plus the number:
 * "+CME ERROR: 10" -> MMI_10, "+CMS ERROR: 311" -> CMS_311,
 * "_IAERROR: 5 "2024-01-01 12:00:00",2" -> IAERROR_5 (likewise INERROR_, IERROR_).
 */
public class ErrorMessageParser {
    /** Line prefix -> message code prefix. */
    private static final String[][] PREFIXES = { { "_IAERROR:", "IAERROR_" }, { "_INERROR:", "INERROR_" },
            { "_IERROR:", "IERROR_" }, { "+CME ERROR:", "MMI_" }, { "+CMS ERROR:", "CMS_" } };

    private ErrorMessageParser() {
    }

    /**
     * @return the file and code, or null when the text is not a known error line or has no code
     */
    public static MMIErrorInfo getErrorInfo(String response) {
        if (response == null) {
            return null;
        }
        String text = response.trim();
        for (int i = 0; i < PREFIXES.length; i++) {
            int index = text.indexOf(PREFIXES[i][0]);
            if (index < 0) {
                continue;
            }
            String rest = text.substring(index + PREFIXES[i][0].length()).trim();
            int end = 0;
            while (end < rest.length() && Character.isLetterOrDigit(rest.charAt(end))) {
                end++;
            }
            if (end == 0) {
                return null;
            }
            return new MMIErrorInfo(MessageController.DEFAULT_FILE, PREFIXES[i][1] + rest.substring(0, end));
        }
        return null;
    }
}
