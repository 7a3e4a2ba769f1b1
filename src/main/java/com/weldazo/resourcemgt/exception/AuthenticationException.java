/*
 * Checked exception for a failed login; its three constructors hand the message and cause to
 * Exception unchanged.
 */
package com.weldazo.resourcemgt.exception;

/**
 * A user could not be authenticated.
 */
public class AuthenticationException extends Exception {
    public AuthenticationException() {
        super();
    }

    public AuthenticationException(String message) {
        super(message);
    }

    public AuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
