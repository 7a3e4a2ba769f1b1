package com.weldazo.messaging.exception;

/**
 * The message code is not in the messages file.
 */
public class InvalidKeyException extends Exception {
    public InvalidKeyException() {
        super();
    }

    public InvalidKeyException(String message) {
        super(message);
    }

    public InvalidKeyException(String message, Throwable cause) {
        super(message, cause);
    }
}
