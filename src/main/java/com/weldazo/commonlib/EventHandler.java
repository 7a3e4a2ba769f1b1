package com.weldazo.commonlib;

/**
 * Handler for one kind of unsolicited line from the terminal. UnsolicManager creates a new
 * instance per line and passes the line (a String) to processEvent.
 */
public interface EventHandler {
    void processEvent(Object event);
}
