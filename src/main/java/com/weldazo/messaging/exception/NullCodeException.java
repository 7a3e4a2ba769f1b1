package com.weldazo.messaging.exception;

/**
 * A message was asked for with a null or empty code.
 */
public class NullCodeException extends Exception {
    public NullCodeException() {
        super();
    }

    public NullCodeException(String message) {
        super(message);
    }

    public NullCodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
