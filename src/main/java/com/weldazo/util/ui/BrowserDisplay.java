package com.weldazo.util.ui;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.JOptionPane;

import com.weldazo.exception.NomailerFoundException;

/**
 * Opens a URL in the system browser. Where the platform has no browser support, a dialog says
 * so and gives the address.
 */
public class BrowserDisplay {

	/** @throws NomailerFoundException when the browser is supported but fails to open the URL */
	public BrowserDisplay(String url) throws NomailerFoundException {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			try {
				Desktop.getDesktop().browse(new URI(url));
				return;
			} catch (Exception e) {
				throw new NomailerFoundException("The browser could not open " + url + ": " + e.getMessage());
			}
		}
		JOptionPane.showMessageDialog(null, "This system has no browser support. The page is at:\n" + url,
				"Browser not available", JOptionPane.INFORMATION_MESSAGE);
	}
}
