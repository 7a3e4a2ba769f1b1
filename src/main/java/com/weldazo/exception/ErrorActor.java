package com.weldazo.exception;

/**
 * Something that reacts when errors are put in the ErrorMessageHolder and ErrorMessageNotifier
 * announces them (the main window shows them).
 */
public interface ErrorActor {
    void notifyErrorOccured();
}
