package com.weldazo.exception;

/**
 * A file the program needs was not found.
 */
public class FileNotFoundErrorException extends Exception {
    public FileNotFoundErrorException() {
        super();
    }

    public FileNotFoundErrorException(String message) {
        super(message);
    }

    public FileNotFoundErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
