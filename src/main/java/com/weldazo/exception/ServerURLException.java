package com.weldazo.exception;

/**
 * The update server address is missing or malformed.
 */
public class ServerURLException extends Exception {
    public ServerURLException() {
        super();
    }

    public ServerURLException(String message) {
        super(message);
    }

    public ServerURLException(String message, Throwable cause) {
        super(message, cause);
    }
}
