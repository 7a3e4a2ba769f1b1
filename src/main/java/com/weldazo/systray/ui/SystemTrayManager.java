package com.weldazo.systray.ui;

import com.weldazo.nativeresource.NativeResourceManager;

/**
 * Tray icon of the launch pad: the first launch pad's SystemTrayManager (static
 * updateSystemTrayIcon(int), updateSystemTrayLabel(String)) under the newer package name.
 */
public class SystemTrayManager extends com.weldazo.startup.ui.SystemTrayManager {

	/** Takes the tray icon away (at shut down); does nothing when there is none. */
	public static void removeSystemTrayIcon() {
		try {
			NativeResourceManager.getNativeResourceFactory().initializeSystemIcon().remove();
		} catch (Exception e) {
			// no tray image: no icon to remove
		}
	}
}
