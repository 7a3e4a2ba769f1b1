package com.weldazo.exception;

/**
 * Base of the checked errors raised by the program's services; the message is a message code (see MessageController) or a plain text.
 */
public class BusinessException extends Exception {
    public BusinessException() {
        super();
    }

    public BusinessException(String message) {
        super(message);
    }

    public BusinessException(String message, Throwable cause) {
        super(message, cause);
    }
}
