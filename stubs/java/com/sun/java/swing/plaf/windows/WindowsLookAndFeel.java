/*
 * STAND-IN for the Windows look and feel class com.sun.java.swing.plaf.windows.WindowsLookAndFeel,
 * which only the Windows JDK contains. On other systems the first launch pad screens that install
 * it (ErrorDisplayUI, ProfileFetcherUI, ProfileSelectionUI, SignalGraph) get the cross-platform
 * Metal look and feel under this name.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel extends MetalLookAndFeel {

	public String getName() {
		return "Windows (stand-in: Metal)";
	}

	public String getID() {
		return "Windows";
	}
}
