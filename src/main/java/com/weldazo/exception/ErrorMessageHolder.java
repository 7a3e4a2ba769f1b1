package com.weldazo.exception;

import java.util.Vector;

/**
 * Holds the errors waiting to be shown. The Vector itself is handed out so that readers can
 * lock it while they walk it.
 */
public class ErrorMessageHolder {
    private static ErrorMessageHolder s_holder = new ErrorMessageHolder();

    private final Vector<ErrorObject> m_errors = new Vector<ErrorObject>();

    private ErrorMessageHolder() {
    }

    public static ErrorMessageHolder getHolder() {
        return s_holder;
    }

    public void addErrorObject(ErrorObject errorObject) {
        m_errors.add(errorObject);
    }

    public void removeErrorObject(ErrorObject errorObject) {
        m_errors.remove(errorObject);
    }

    public Vector<ErrorObject> getErrorObject() {
        return m_errors;
    }
}
