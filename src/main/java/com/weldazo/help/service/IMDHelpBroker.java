package com.weldazo.help.service;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JOptionPane;

import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.util.service.ATCommand;

/**
 * Opens the help page (com/weldazo/help/Help_&lt;language&gt;.html, English when the language has
 * none) at a topic in the system browser. Where the platform cannot open it, a dialog says that
 * help is not available.
 */
public class IMDHelpBroker {

	private static final IMDHelpBroker s_instance = new IMDHelpBroker();

	public static IMDHelpBroker getIMDHelpBroker() {
		return s_instance;
	}

	/** Opens the help at topic ("" or null for the start of the help). */
	public void displayHelpInMainWindow(String topic) {
		displayHelpInMainWindow((Component) null, topic);
	}

	public void displayHelpInMainWindow(String topic, boolean modal) {
		displayHelpInMainWindow((Component) null, topic);
	}

	/** @param owner the window the "not available" dialog belongs to, or null */
	public void displayHelpInMainWindow(Component owner, String topic) {
		try {
			if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				throw new UnsupportedOperationException("no browser support");
			}
			URI page = helpFile().toURI();
			Desktop.getDesktop().browse(topic == null || topic.length() == 0 ? page
					: new URI(page.getScheme(), page.getSchemeSpecificPart(), topic));
		} catch (Exception e) {
			ATCommand.log("Help for \"" + topic + "\" not shown: " + e);
			JOptionPane.showMessageDialog(owner, "Help is not available on this system.", "Help",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/** The help page as a file; one inside a jar is copied to a temporary file first. */
	private File helpFile() throws Exception {
		ResourceManager resources = ResourceManager.getResourceManager();
		URL url = resources.getResourceURL("com/weldazo/help/Help_"
				+ SecurityManager.getSecurityManager().getSessionInfo().getLanguageCode() + ".html");
		if (url == null) {
			url = resources.getResourceURL("com/weldazo/help/Help_en.html");
		}
		if ("file".equals(url.getProtocol())) {
			return new File(url.toURI());
		}
		File copy = File.createTempFile("help", ".html");
		copy.deleteOnExit();
		try (InputStream in = url.openStream()) {
			Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return copy;
	}
}
