package com.weldazo.cif.service;

/**
 * Implemented by whoever must react when the terminal link drops (002 LaunchPadUI).
 * Registered with cif.service.connection.DisconnectManager.
 */
public interface DisconnectNotification {

	void notifyDisconnect();
}
