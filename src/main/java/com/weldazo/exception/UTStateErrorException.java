package com.weldazo.exception;

/**
 * The terminal is asleep or in an error state and cannot take the request.
 */
public class UTStateErrorException extends BusinessException {
    public UTStateErrorException() {
        super();
    }

    public UTStateErrorException(String message) {
        super(message);
    }

    public UTStateErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
