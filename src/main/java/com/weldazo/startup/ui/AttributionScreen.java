/*
 * Shows the attribution HTML page for the session language in a resizable dialog owned by the
 * given dialog. Its title comes from the "AboutScreen" label map. Links in the page open in the
 * system browser when the desktop supports it.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class AttributionScreen extends JDialog {

	JEditorPane htmlPane;
	Map mapping = null;

	AttributionScreen(JDialog pframe) {
		//call the constructor of super class.
		super(pframe);
		ScreenResourceManager screenResourcemanager = new ScreenResourceManager();
		
		

		
		try {
			// If the resource file is missing, the error is printed and mapping stays null.
			mapping = ScreenResourceManager.getScreenElements("AboutScreen");
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		if (mapping.isEmpty()) {
			try {
				LogController.getLogController()
						.addLogMsg("debug", "info",
								getClass().getName() + ":" + "No map entries found");
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

		}
		
		setTitle((String)mapping.get("title2"));

		String locale = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo()
				.getLanguageCode();
		// The page name is built from the session language code and looked up on the system class
		// loader, the same way as the About screen's attribution button.
		String attrubutionPath = "com/weldazo/help/Attributions_" + locale
				+ ".html";
		URL url = ClassLoader.getSystemClassLoader().getResource(
				attrubutionPath);
		try {
			// The editor loads the page content from the URL; if loading throws, the dialog is
			// left with an empty content pane.
			htmlPane = new JEditorPane(url);
			getContentPane().add(new JScrollPane(htmlPane));
			htmlPane.addHyperlinkListener(//call the event handler method to process event.
				new HyperlinkListener() {
				public void hyperlinkUpdate(HyperlinkEvent e) {
					// Only clicks are handled; hover enter and exit events are ignored.
					if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						try {
							if (Desktop.isDesktopSupported()) {
								Desktop desktop = Desktop.getDesktop();
								// When the desktop is not supported, a clicked link does nothing.
								desktop.browse(e.getURL().toURI());
							}
						} catch (Exception exc) {
							exc.printStackTrace();
						}
					}
				}
			});
			htmlPane.setFont(ConstantClass.T3FONT);
			htmlPane.setEditable(false);
		} catch (Exception ioe) {
			System.err.println("Error displaying " + url);
		}

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setSize(600, 500);
		setResizable(true);

	}// constructor

	/**
	 * Centres the dialog using its current size, so it gives a correct position only after
	 * setSize.
	 */
	public void setLocation() {
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int width = (int) d.getWidth();
		int height = (int) d.getHeight();
		int x = (width - (int) getSize().getWidth()) / 2;

		int y = (height - (int) getSize().getHeight()) / 2;

		setLocation(x, y);

	}

}// ########## Class End ###############
