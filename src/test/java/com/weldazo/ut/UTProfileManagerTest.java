package com.weldazo.ut;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.ut.exception.MatchingProfileNotFoundException;

/**
 * The rule the terminal search rests on: UTProfileManager.loadUTProfile() picks the
 * profile of the connected terminal by its own identity, else by the most specific UTMapping.xml
 * entry, and throws MatchingProfileNotFoundException (which opens the profile fetcher) otherwise.
 */
public class UTProfileManagerTest {

	@Test
	public void terminalIdentityPicksOwnProfileElseMostSpecificMappingElseThrows() throws Exception {
		resetWorkingFolder();
		pointSessionAt(freePort());
		File mapping = new File(UTProfileManager.MAPPING_FILE);
		mapping.getParentFile().mkdirs();
		// the working copy wins over the shipped one; the most specific entry is listed last
		Files.write(mapping.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE UT-MAP SYSTEM \"com/weldazo/utprofiles/mapping/UTMapping.dtd\">\n<UT-MAP>"
				+ entry("Zeta", "Other", "1.0", "AddValue") + entry("Zeta", "ZT-9", "1.0", "Nera")
				+ entry("Zeta", "ZT-9-A", "1.0", "Thrane & Thrane") + entry("Zeta", "ZT-9", "2.0", "HNS")
				+ "</UT-MAP>\n").getBytes("UTF-8"));

		assertEquals("Nera", match("Nera", "NERA-UT1", "9.9", null)); // its own profile, no entry needed
		assertEquals("HNS", match("Zeta", "ZT-9", "2.0", null)); // manufacturer, model and version
		assertEquals("Nera", match(" ZETA ", "zt-9", "3.0", null)); // manufacturer and model, case and spaces ignored
		assertEquals("AddValue", match("Zeta", "ZT-1", "2.0", null)); // manufacturer only
		assertEquals("Thrane & Thrane", match("Zeta", "ZT-9", "1.0", "ZT-9-A")); // model refined after connecting
		assertEquals("none", match("Nobody", "N-1", "1.0", null));
		// the fetcher that follows finds the DTD of its mapping copy in the working folder
		assertTrue(new File(UTProfileManager.MAPPING_DTD).isFile());
	}

	private static String entry(String manufacturer, String model, String version, String file) {
		return "<UT-MODEL><MANUFACTURER>" + manufacturer + "</MANUFACTURER><MODEL>" + model + "</MODEL><VERSION>"
				+ version + "</VERSION><UT-PROFILE-FILE>" + file.replace("&", "&amp;") + "</UT-PROFILE-FILE></UT-MODEL>";
	}

	/** Identifies the terminal as the connection layer does and returns the brand loaded, or "none". */
	private static String match(String manufacturer, String model, String version, String refinedModel) {
		UTDetails.getDetails().setUtIdentification(manufacturer, model, version, "353456789012345");
		LaunchPadModel.getLaunchPadModel().setUtModelName(refinedModel != null ? refinedModel : model);
		try {
			UTProfileManager.getProfileManager().loadNeutralUTProfile();
			UTProfileManager.getProfileManager().loadUTProfile();
			return UTDetails.getDetails().getBrandName();
		} catch (MatchingProfileNotFoundException e) {
			return "none";
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
