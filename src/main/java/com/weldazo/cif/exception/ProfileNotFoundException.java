package com.weldazo.cif.exception;

/**
 * No UT profile matches the terminal or the name asked for.
 */
public class ProfileNotFoundException extends Exception {
    public ProfileNotFoundException() {
        super();
    }

    public ProfileNotFoundException(String message) {
        super(message);
    }

    public ProfileNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
