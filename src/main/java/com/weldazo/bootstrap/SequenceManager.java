package com.weldazo.bootstrap;

import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.startup.model.LaunchPadModel;

import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the named AT command sequences that ActionManager runs. A sequence is read from
 * com/weldazo/bootstrap/sequences/Default.properties, overlaid with &lt;Brand&gt;.properties of the
 * connected terminal's brand (or manufacturer) when that file exists. Each entry is
 * name=AT command;AT command;... ; ${...} markers are filled in by ActionManager when it runs.
 */
public class SequenceManager {

	public static final String SEQUENCE_PATH = "com/weldazo/bootstrap/sequences/";

	private static SequenceManager s_sequenceManager = null;

	private Properties m_sequences = null;

	private String m_strLoadedFor = null;

	private SequenceManager() {
	}

	public static synchronized SequenceManager getSequenceManager() {
		if (s_sequenceManager == null) {
			s_sequenceManager = new SequenceManager();
		}
		return s_sequenceManager;
	}

	/** Loads the sequences for the brand in the session, else for the connected manufacturer. */
	public void loadSequences() {
		String brand = null;
		try {
			brand = SecurityManager.getSecurityManager().getSessionInfo().getBrandName();
		} catch (Exception e) {
			// no session yet: the manufacturer below is used
		}
		String manufacturer = LaunchPadModel.getLaunchPadModel().getUtManufactureName();
		if (brand == null || !exists(brand)) {
			brand = manufacturer;
		}
		loadSequence(brand);
	}

	/** Loads Default.properties and overlays the file of the given brand or manufacturer. */
	public synchronized void loadSequence(String brand) {
		Properties sequences = new Properties();
		read("Default", sequences);
		if (brand != null && !brand.trim().equals("") && !brand.equalsIgnoreCase("Default")) {
			read(brand.trim(), sequences);
		}
		m_sequences = sequences;
		m_strLoadedFor = brand;
		log("loaded " + sequences.size() + " sequences for " + brand);
	}

	/** Returns the sequence text for the action name, or null when no sequence has that name. */
	public synchronized String getSequence(String actionName) {
		if (m_sequences == null) {
			loadSequences();
		}
		return m_sequences.getProperty(actionName);
	}

	public String getLoadedBrand() {
		return m_strLoadedFor;
	}

	private boolean exists(String brand) {
		try (InputStream in = ResourceManager.getResourceManager().getResourceAsStream(
				SEQUENCE_PATH + brand.trim() + ".properties")) {
			return in != null;
		} catch (Exception e) {
			return false;
		}
	}

	private void read(String name, Properties target) {
		String path = SEQUENCE_PATH + name + ".properties";
		try (InputStream in = ResourceManager.getResourceManager().getResourceAsStream(path)) {
			if (in == null) {
				log("no sequence file " + path);
				return;
			}
			Properties p = new Properties();
			p.load(in);
			target.putAll(p);
		} catch (Exception e) {
			log("cannot read " + path + ": " + e);
		}
	}

	private void log(String msg) {
		try {
			LogController.addLogMsg("debug", "info", getClass().getName() + ":" + msg);
		} catch (Exception e) {
			// logging must not stop the request
		}
	}
}
