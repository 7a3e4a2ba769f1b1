package com.weldazo.commonlib;

import com.weldazo.log.service.LogController;

/**
 * A general error carrying a message code; processException logs and shows such a code.
 */
public class GeneralException extends Exception {
    public GeneralException() {
        super();
    }

    public GeneralException(String code) {
        super(code);
    }

    public static void processException(String code) {
        LogController.addLogMsg("event", "error", "GeneralException: " + code);
        MessageHandler.displayMessage(code);
    }
}
