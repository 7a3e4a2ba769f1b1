package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * UI to show attribution.
 */

class AttributionScreen extends JDialog {

	/**
	 * Class constructor; loads the attribution page for the session language.
	 * 
	 */
	AttributionScreen(JDialog parent) {

		// Owned by the About dialog that opens it.
		super(parent);

		// Retrieve menu names from text and meta map
		ScreenResourceManager srm = new ScreenResourceManager();

		// Retrieve menu names from text and meta map
		Map<String, String> localScreenElements = null;

		try {
			localScreenElements = srm.getScreenElements("AboutScreen");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		if (localScreenElements.isEmpty()) {

			LogController.getLogController().addLogMsg("debug", "info",
					this.getClass().getName() + ":" + "No map entries found");
		}

		this.setTitle(localScreenElements.get("title2"));

		com.weldazo.security.service.SecurityManager sm = com.weldazo.security.service.SecurityManager.getSecurityManager();

		String locale = sm.getSessionInfo().getLanguageCode();

		// The page is chosen by session language code; code "en" gives
		// com/weldazo/help/Attributions_en.html.
		String attrubutionPath = "com/weldazo/help/Attributions_" + locale + ".html";

		// Looked up through the system class loader, not this class's own loader.
		ClassLoader loader2 = ClassLoader.getSystemClassLoader();

		URL url = loader2.getResource(attrubutionPath);
		System.out.println("AttributionScreen.AttributionScreen() " + url);


		try {
			// Loading the attribution page in JEditorPane
			JEditorPane htmlPane = new JEditorPane(url);
			getContentPane().add(new JScrollPane(htmlPane));
			htmlPane = new JEditorPane(url);

			htmlPane.setFont(ConstantClass.T3FONT);

			htmlPane.setEditable(false);
			JScrollPane jScrollPane = new JScrollPane(htmlPane);

			getContentPane().add(jScrollPane, BorderLayout.CENTER);
		}

		// Error handling...
		catch (Exception ioe) {
			// Any failure while loading the page only prints an error; the dialog is still sized
			// and shown, without the page.
			System.err.println("Error displaying " + url);
		}


		// 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing releases the dialog.
		setDefaultCloseOperation(2);

		setSize(600, 500);

		setResizable(true);

	}

	/**
	 * Called after construction, when the 600x500 size is set. Example: on a 1920x1080 screen the
	 * dialog lands at 660, 290.
	 */
	void setLocation(){

		Toolkit toolkit = null;
		Dimension screenSize = null;
		Dimension frameSize = null;

		int nScreenHeight = 0;
		int nScreenWidth = 0;
		int nFrameWidth = 0;
		int nFrameHeight = 0;

		toolkit = Toolkit.getDefaultToolkit();
		screenSize = toolkit.getScreenSize();

		nScreenWidth = (int) screenSize.getWidth();
		nScreenHeight = (int) screenSize.getHeight();

		frameSize = getSize();
		nFrameWidth = (int) frameSize.getWidth();
		nFrameHeight = (int) frameSize.getHeight();

		int x = (nScreenWidth - nFrameWidth) / 2;
		int y = (nScreenHeight - nFrameHeight) / 2;
		setLocation(x, y);

	} // end of setLocation()

} // End of class AttributionScreen
