package com.weldazo.userprofiles.exception;

/**
 * No user profile exists for the user name.
 */
public class NoSuchUserProfileException extends Exception {
    public NoSuchUserProfileException() {
        super();
    }

    public NoSuchUserProfileException(String message) {
        super(message);
    }

    public NoSuchUserProfileException(String message, Throwable cause) {
        super(message, cause);
    }
}
