package com.weldazo.exception;

/**
 * An XML file could not be read or parsed.
 */
public class XMLReadException extends Exception {
    public XMLReadException() {
        super();
    }

    public XMLReadException(String message) {
        super(message);
    }

    public XMLReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
