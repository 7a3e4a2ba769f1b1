package com.weldazo.resourcemgt.exception;

/**
 * No user profile exists for the user name.
 */
public class NoSuchUserException extends Exception {
    public NoSuchUserException() {
        super();
    }

    public NoSuchUserException(String message) {
        super(message);
    }

    public NoSuchUserException(String message, Throwable cause) {
        super(message, cause);
    }
}
