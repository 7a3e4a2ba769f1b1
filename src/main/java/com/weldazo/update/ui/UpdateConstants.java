package com.weldazo.update.ui;

/**
 * Constants of the software update feature.
 */
public class UpdateConstants {

	/** Installed versions of the program's components (working copy first, then classpath). */
	public static String MMI_VERSIONS_XML = "com/weldazo/configfiles/MMIVersions.xml";

	private UpdateConstants() {
	}
}
