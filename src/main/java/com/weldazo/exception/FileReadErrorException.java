package com.weldazo.exception;

/**
 * A file the program needs could not be read.
 */
public class FileReadErrorException extends Exception {
    public FileReadErrorException() {
        super();
    }

    public FileReadErrorException(String message) {
        super(message);
    }

    public FileReadErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
