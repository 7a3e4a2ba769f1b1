/*
 * Checked exception for a file that could not be copied; it extends Exception, not
 * BusinessException.
 */
package com.weldazo.exception;

/**
 * A file could not be copied.
 */
public class CopyFailException extends Exception {
    public CopyFailException() {
        super();
    }

    public CopyFailException(String message) {
        super(message);
    }

    public CopyFailException(String message, Throwable cause) {
        super(message, cause);
    }
}
