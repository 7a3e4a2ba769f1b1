package com.weldazo.cif.exception;

/**
 * The link to the terminal failed or is not open.
 */
public class ConnectionException extends com.weldazo.exception.BusinessException {
    public ConnectionException() {
        super();
    }

    public ConnectionException(String message) {
        super(message);
    }

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
