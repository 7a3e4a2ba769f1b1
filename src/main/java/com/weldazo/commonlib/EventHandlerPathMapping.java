/*
 * Loads the prefix-to-handler-class pairs through ResourceManager and passes them to
 * UnsolicManager, which replaces its map; a missing resource throws FileNotFoundException and
 * leaves the current map as it is.
 */
package com.weldazo.commonlib;

import com.weldazo.resourcemgt.ResourceManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads the map "line prefix -> EventHandler class" of the unsolicited lines
 * (com/weldazo/commonlib/EventHandlerMap.properties) into UnsolicManager.
 */
public class EventHandlerPathMapping {

	public static final String MAP_FILE = "com/weldazo/commonlib/EventHandlerMap.properties";

	public void loadHandlerMap() throws FileNotFoundException, IOException {
		InputStream in = ResourceManager.getResourceManager().getResourceAsStream(MAP_FILE);
		if (in == null) {
			throw new FileNotFoundException(MAP_FILE);
		}
		Properties p = new Properties();
		try {
			p.load(in);
		} finally {
			// Closes the stream even when load throws.
			in.close();
		}
		UnsolicManager.getFactory().setHandlerMap(p);
	}
}
