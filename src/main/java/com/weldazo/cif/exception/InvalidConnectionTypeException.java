/*
 * A checked exception that InterfaceManager.startConnection throws when no branch matches, with
 * the interface name, or "null", as its message.
 */
package com.weldazo.cif.exception;

/**
 * The requested connection type (interface) is unknown.
 */
public class InvalidConnectionTypeException extends Exception {
    public InvalidConnectionTypeException() {
        super();
    }

    public InvalidConnectionTypeException(String message) {
        super(message);
    }

    public InvalidConnectionTypeException(String message, Throwable cause) {
        super(message, cause);
    }
}
