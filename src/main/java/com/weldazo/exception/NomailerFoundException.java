package com.weldazo.exception;

/**
 * No mail program or browser is available to open a link.
 */
public class NomailerFoundException extends Exception {
    public NomailerFoundException() {
        super();
    }

    public NomailerFoundException(String message) {
        super(message);
    }

    public NomailerFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
