package com.weldazo.nativeresource;

import java.io.FileNotFoundException;
import java.net.URL;

/**
 * Creates the program's system tray icon (java.awt.SystemTray). Where the desktop has no tray
 * (SystemTray.isSupported() false, e.g. a bare X server) the icon only keeps its state and logs.
 */
public class NativeResourceFactory {

	public static final String TRAY_IMAGE = "com/weldazo/startup/resource/images/SYSTRAY.gif";

	private SystemIcon m_systemIcon;

	/**
	 * @return the one tray icon of the program
	 * @throws FileNotFoundException when the tray image is missing
	 */
	public synchronized SystemIcon initializeSystemIcon() throws FileNotFoundException {
		if (m_systemIcon == null) {
			URL url = getClass().getClassLoader().getResource(TRAY_IMAGE);
			if (url == null) {
				throw new FileNotFoundException(TRAY_IMAGE);
			}
			m_systemIcon = new SystemIcon(url);
		}
		return m_systemIcon;
	}
}
