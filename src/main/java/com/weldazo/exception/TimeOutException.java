package com.weldazo.exception;

/**
 * The terminal did not answer in time.
 */
public class TimeOutException extends BusinessException {
    public TimeOutException() {
        super();
    }

    public TimeOutException(String message) {
        super(message);
    }

    public TimeOutException(String message, Throwable cause) {
        super(message, cause);
    }
}
