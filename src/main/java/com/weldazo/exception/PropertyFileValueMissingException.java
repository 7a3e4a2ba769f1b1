package com.weldazo.exception;

/**
 * A properties file lacks a value the program needs.
 */
public class PropertyFileValueMissingException extends Exception {
    public PropertyFileValueMissingException() {
        super();
    }

    public PropertyFileValueMissingException(String message) {
        super(message);
    }

    public PropertyFileValueMissingException(String message, Throwable cause) {
        super(message, cause);
    }
}
