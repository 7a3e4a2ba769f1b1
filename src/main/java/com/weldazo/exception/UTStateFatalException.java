/*
 * Business error for a terminal in a fatal state; the message is a message code or plain text.
 */
package com.weldazo.exception;

/**
 * The terminal is in a fatal state.
 */
public class UTStateFatalException extends BusinessException {
    public UTStateFatalException() {
        super();
    }

    public UTStateFatalException(String message) {
        super(message);
    }

    public UTStateFatalException(String message, Throwable cause) {
        super(message, cause);
    }
}
