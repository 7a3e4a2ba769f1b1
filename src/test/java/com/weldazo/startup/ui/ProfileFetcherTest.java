package com.weldazo.startup.ui;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * A terminal whose identity matches no profile opens the profile fetcher; the
 * profile file the user chooses is copied to the profiles folder, added to UTMapping.xml and the
 * brand list, and the search the fetcher then runs loads it.
 */
public class ProfileFetcherTest {

	private Process standIn;

	@After
	public void stop() {
		if (standIn != null) {
			standIn.destroy();
		}
	}

	@Test
	public void chosenProfileIsSavedMappedListedAndUsedOnTheNextSearch() throws Exception {
		standIn = startWithStandIn(freePort(), "--manufacturer", "Zeta", "--model", "ZT-9", "--isig-interval", "3600");
		Window fetcher = waitForWindow("Terminal Profile", 30000);
		assertNotNull(fetcher);
		assertTrue(texts(fetcher).contains("Zeta\n") && texts(fetcher).contains("ZT-9\n"));

		File chosen = new File(Files.createTempDirectory("profile").toFile(), "zeta-profile.xml");
		Files.write(chosen.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<UT-PROFILE>"
				+ "<BrandName>Zeta</BrandName><UTManufacturer>Zeta</UTManufacturer>"
				+ "<UTModelNumber>ZT-9</UTModelNumber>"
				+ "<Interfaces><Interface>Ethernet</Interface></Interfaces>"
				+ "<BatterySupport>NO</BatterySupport></UT-PROFILE>\n").getBytes("UTF-8"));
		click(button(fetcher, "Select profile..."));
		final JFileChooser[] chooser = new JFileChooser[1];
		// a file name that is not there: the copy fails and says so, then the file is refused
		assertTrue(waitFor(() -> (chooser[0] = openChooser()) != null, 20000));
		SwingUtilities.invokeLater(() -> {
			chooser[0].setSelectedFile(new File(chosen.getParentFile(), "zeta-typo.xml"));
			chooser[0].approveSelection();
		});
		closeMessage("Terminal Manager cannot save the file.");
		closeMessage("Please select a valid profile file.");
		assertTrue(waitFor(() -> (chooser[0] = openChooser()) != null, 20000));
		SwingUtilities.invokeAndWait(() -> {
			chooser[0].setSelectedFile(chosen);
			chooser[0].approveSelection();
		});
		assertTrue(waitFor(() -> !fetcher.isShowing(), 20000));

		assertEquals(new String(Files.readAllBytes(chosen.toPath())),
				new String(Files.readAllBytes(new File("com/weldazo/utprofiles/Zeta.xml").toPath())));
		String mapping = new String(Files.readAllBytes(new File("com/weldazo/utprofiles/mapping/UTMapping.xml").toPath()));
		assertTrue(mapping, mapping.replaceAll("\\s", "").contains(
				"<UT-MODEL><MANUFACTURER>Zeta</MANUFACTURER><MODEL>Zeta</MODEL><VERSION>353456789012345</VERSION>"
						+ "<UT-PROFILE-FILE>Zeta</UT-PROFILE-FILE></UT-MODEL>"));
		Properties brands = new Properties();
		try (InputStream in = new FileInputStream("com/weldazo/config/UTBrandNameList.properties")) {
			brands.load(in);
		}
		assertTrue(brands.toString(), brands.containsValue("Zeta") && brands.containsValue("Nera"));
		// a later mapping update adds to the working copy, so the entry written above stays
		new com.weldazo.startup.service.UTMappingUpdater().updateUTMapping("Yota", "YT-1", "1", "Yota");
		mapping = new String(Files.readAllBytes(new File("com/weldazo/utprofiles/mapping/UTMapping.xml").toPath()));
		assertTrue(mapping, mapping.contains("Zeta") && mapping.contains("Yota"));

		// The fetcher then searches again, and the new profile is the one loaded.
		Window frame = window("Terminal Manager 1.0.0");
		assertTrue(texts(frame), waitFor(() -> texts(frame).contains("\nZeta\n"), 30000));
	}

	/** The JFileChooser of the showing file dialog, or null. */
	private static JFileChooser openChooser() {
		for (Window w : Window.getWindows()) {
			JFileChooser c = w.isShowing() ? component(w, JFileChooser.class) : null;
			if (c != null) {
				return c;
			}
		}
		return null;
	}
}
