/*
 * Checked exception that MessageController.load throws when neither the language file nor the
 * English messages file exists, or one cannot be read.
 */
package com.weldazo.messaging.exception;

/**
 * The messages file was not found.
 */
public class ResourceFileNotFoundException extends Exception {
    public ResourceFileNotFoundException() {
        super();
    }

    public ResourceFileNotFoundException(String message) {
        super(message);
    }

    public ResourceFileNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
