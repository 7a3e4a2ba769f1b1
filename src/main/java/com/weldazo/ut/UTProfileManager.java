/*
 * Finds a UT profile XML file, parses it to a key-value map and publishes the map and its name
 * into the shared UTDetails instance. Loading by brand reads <brand>.xml directly. Loading for the
 * connected terminal takes the identity stored in UTDetails and tries each listed brand for an
 * exact manufacturer and model match, then a ranked lookup in UTMapping.xml. When both fail, it
 * copies the mapping file and its DTD into the working directory before throwing. Read and parse
 * failures are logged and treated as an absent profile.
 */
package com.weldazo.ut;

import com.weldazo.cif.exception.ProfileNotFoundException;
import com.weldazo.commonlib.StaxUTProfileReader;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.ut.exception.MatchingProfileNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Loads UT profiles (com/weldazo/utprofiles/&lt;name&gt;.xml, working copy first, then classpath)
 * into UTDetails, and finds the profile of the connected terminal.
 */
public class UTProfileManager {

	public static final String PROFILE_DIR = "com/weldazo/utprofiles/";
	public static final String MAPPING_FILE = PROFILE_DIR + "mapping/UTMapping.xml";
	public static final String MAPPING_DTD = PROFILE_DIR + "mapping/UTMapping.dtd";
	private static final String BRAND_LIST = "com/weldazo/config/UTBrandNameList.properties";
	private static final String NEUTRAL = "Neutral";

	private static final UTProfileManager s_manager = new UTProfileManager();

	private UTProfileManager() {
	}

	public static UTProfileManager getProfileManager() {
		return s_manager;
	}

	private static void log(String msg) {
		LogController.getLogController().addLogMsg("debug", "info", "UTProfileManager:" + msg);
	}

	/** Reads com/weldazo/utprofiles/&lt;name&gt;.xml, or null when it is absent or invalid. */
	private Map<String, String> readProfile(String name) {
		// Adds ".xml" unless it is already there in any case, so "Nera" and "Nera.XML" both work.
		String file = name.toLowerCase().endsWith(".xml") ? name : name + ".xml";
		InputStream in = ResourceManager.getResourceManager().getResourceStream(PROFILE_DIR + file);
		if (in == null) {
			return null;
		}
		try {
			return StaxUTProfileReader.readUTProfile(in);
		} catch (Exception e) {
			log("Invalid UT profile " + file + ": " + e.getMessage());
			return null;
		} finally {
			try { in.close(); } catch (IOException e) { }
		}
	}

	private void apply(String name, Map<String, String> profile) {
		UTDetails details = UTDetails.getDetails();
		details.setProfile(profile);
		// A trailing ".xml" is removed regardless of case, so "Nera.xml" becomes "Nera";
		// UTDetails.setProfile keeps its own copy of the map.
		details.setProfileName(name.replaceFirst("(?i)\\.xml$", ""));
		log("Loaded UT profile " + name + " (brand " + details.getBrandName() + ")");
	}

	/** Loads the profile of the given brand, e.g. "Nera" loads Nera.xml. */
	public void loadUTProfile(String brandName) throws ProfileNotFoundException {
		// A null brand skips the lookup and ends in the exception, with "null" in its message.
		Map<String, String> profile = brandName == null ? null : readProfile(brandName);
		if (profile == null) {
			throw new ProfileNotFoundException("No UT profile for brand " + brandName);
		}
		apply(brandName, profile);
	}

	public void loadNeutralUTProfile() throws ProfileNotFoundException {
		loadUTProfile(NEUTRAL);
	}

	/**
	 * Loads the profile of the connected terminal: the brand profile whose UTManufacturer and
	 * UTModelNumber equal the terminal's, else the profile UTMapping.xml names for it.
	 */
	public void loadUTProfile() throws MatchingProfileNotFoundException {
		UTDetails.UtIdentification id = UTDetails.getDetails().getUtIdentification();
		String manufacturer = id.getManufactureName();
		String model = id.getModelName();
		// A refined model set after connecting (e.g. "Explorer 727" -> "Explorer 727-A") wins.
		String lpModel = LaunchPadModel.getLaunchPadModel().getUtModelName();
		// The empty-model check matters because every string starts with ""; without it, a
		// terminal that reported no model would take on the launch pad model.
		if (lpModel != null && model.length() > 0 && lpModel.startsWith(model)) {
			model = lpModel;
		}
		log("Matching profile for " + manufacturer + " / " + model + " / " + id.getVersion());
		// With no manufacturer, neither search runs and the method goes straight to the failure
		// path.
		if (manufacturer.length() > 0) {
			for (String brand : getBrandNames()) {
				Map<String, String> profile = readProfile(brand);
				// This comparison is exact and case-sensitive, unlike the mapping lookup; the
				// first matching brand in the enumeration order of Properties wins, and Properties
				// does not define that order.
				if (profile != null && manufacturer.equals(profile.get("UTManufacturer"))
						&& model.equals(profile.get("UTModelNumber"))) {
					apply(brand, profile);
					return;
				}
			}
			// The mapping receives the possibly refined model and the reported version; the file
			// it names may carry ".xml" or not, because readProfile accepts both.
			String file = findInMapping(manufacturer, model, id.getVersion());
			Map<String, String> profile = file == null ? null : readProfile(file);
			if (profile != null) {
				apply(file, profile);
				return;
			}
		}
		prepareWorkingCopy();
		throw new MatchingProfileNotFoundException("No UT profile for " + manufacturer + " " + model);
	}

	/** Brand names of UTBrandNameList.properties (the placeholder entry excluded). */
	private List<String> getBrandNames() {
		List<String> brands = new ArrayList<String>();
		InputStream in = ResourceManager.getResourceManager().getResourceStream(BRAND_LIST);
		if (in != null) {
			try {
				Properties p = new Properties();
				p.load(in);
				in.close();
				// Brand names are the property values, not the keys; the placeholder value is
				// skipped in any letter case.
				for (Enumeration<?> e = p.elements(); e.hasMoreElements();) {
					String brand = e.nextElement().toString().trim();
					if (!brand.equalsIgnoreCase("Select UT brand name")) {
						brands.add(brand);
					}
				}
			} catch (IOException e) {
				// A read error or an absent file leaves the list empty, so only the mapping lookup
				// remains.
				log("Cannot read " + BRAND_LIST + ": " + e);
			}
		}
		return brands;
	}

	private static String strip(String s) {
		// Removes every whitespace character, so "Explorer 727" becomes "Explorer727"; null
		// becomes "".
		return s == null ? "" : s.replaceAll("\\s", "");
	}

	/**
	 * Looks the terminal up in UTMapping.xml, ignoring whitespace and case: first an entry with
	 * the same manufacturer, model and version, then manufacturer and model, then manufacturer.
	 * Returns the UT-PROFILE-FILE value, or null.
	 */
	private String findInMapping(String manufacturer, String model, String version) {
		InputStream in = ResourceManager.getResourceManager().getResourceStream(MAPPING_FILE);
		if (in == null) {
			return null;
		}
		// Slot 0 takes the first entry matching manufacturer, model and version, slot 1 the first
		// matching manufacturer and model, slot 2 the first matching only the manufacturer.
		String[] best = new String[3];
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(true);
			factory.setIgnoringElementContentWhitespace(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Every external entity is answered with the DTD from the resources, or an empty one
			// when it is missing, so validation does not depend on the location the document
			// declares.
			builder.setEntityResolver((publicId, systemId) -> {
				InputStream dtd = ResourceManager.getResourceManager().getResourceStream(MAPPING_DTD);
				return dtd == null ? new InputSource(new StringReader("")) : new InputSource(dtd);
			});
			// Validation errors are only logged and parsing continues; fatal errors still throw
			// and are caught below.
			builder.setErrorHandler(new org.xml.sax.helpers.DefaultHandler() {
				public void error(org.xml.sax.SAXParseException e) {
					log("UTMapping.xml: " + e.getMessage());
				}
			});
			NodeList entries = builder.parse(in).getElementsByTagName("UT-MODEL");
			for (int i = 0; i < entries.getLength(); i++) {
				Element entry = (Element) entries.item(i);
				if (!strip(manufacturer).equalsIgnoreCase(strip(text(entry, "MANUFACTURER")))) {
					continue;
				}
				String file = text(entry, "UT-PROFILE-FILE").trim();
				boolean sameModel = strip(model).equalsIgnoreCase(strip(text(entry, "MODEL")));
				// Example: an entry for the manufacturer with another model fills slot 2, and a
				// later one with the same model but another version fills slot 1, so that later
				// entry's file is chosen.
				int rank = !sameModel ? 2
						: strip(version).equalsIgnoreCase(strip(text(entry, "VERSION"))) ? 0 : 1;
				if (best[rank] == null) {
					best[rank] = file;
				}
			}
		} catch (Exception e) {
			log("Cannot read " + MAPPING_FILE + ": " + e);
		} finally {
			try { in.close(); } catch (IOException e) { }
		}
		// Lowest slot first; an empty UT-PROFILE-FILE is passed over, so a lower-ranked entry can
		// still answer.
		for (String file : best) {
			if (file != null && file.length() > 0) {
				log("UTMapping.xml maps the UT to " + file);
				return file;
			}
		}
		return null;
	}

	private static String text(Element entry, String tag) {
		NodeList list = entry.getElementsByTagName(tag);
		// Raw text of the first descendant; callers trim or strip it.
		return list.getLength() == 0 ? "" : list.item(0).getTextContent();
	}

	/**
	 * Before the profile fetcher runs: creates &lt;cwd&gt;/com/weldazo/utprofiles/mapping, where
	 * ProfileSave copies profile files and UTMappingUpdater writes the mapping, and copies
	 * UTMapping.xml and its DTD there (the DTD is resolved from the working directory).
	 */
	private void prepareWorkingCopy() {
		for (String path : new String[] { MAPPING_DTD, MAPPING_FILE }) {
			// Paths are relative to the working directory; the DTD is handled before the mapping
			// file, and files already there are left untouched.
			File file = new File(path);
			if (file.exists()) {
				continue;
			}
			InputStream in = ResourceManager.getResourceManager().getResourceStream(path);
			try {
				// The folder is created even when the resource is missing, so the folder exists
				// for later writes.
				file.getParentFile().mkdirs();
				if (in != null) {
					Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			} catch (IOException e) {
				log("Cannot create " + path + ": " + e);
			} finally {
				if (in != null) {
					try { in.close(); } catch (IOException e) { }
				}
			}
		}
	}
}
