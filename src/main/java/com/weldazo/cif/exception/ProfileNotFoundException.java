package com.weldazo.cif.exception;

/**
 * No UT profile matches the terminal or the name asked for. The same exception as the startup
 * one, under the name the connection code uses.
 */
public class ProfileNotFoundException extends com.weldazo.startup.exception.ProfileNotFoundException {

    public ProfileNotFoundException(String message) {
        super(message);
    }

    public ProfileNotFoundException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
