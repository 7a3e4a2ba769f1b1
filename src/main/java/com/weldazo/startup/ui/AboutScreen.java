package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MenuItemListener;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.service.StartupManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * This class is to display the About screen.
 */

public class AboutScreen extends JDialog implements MenuItemListener {

	// Variables used
	private ClassLoader m_classLoader = getClass().getClassLoader();

	private String m_versionNumber = "";

	com.weldazo.security.service.SecurityManager secManager = com.weldazo.security.service.SecurityManager.getSecurityManager();

	// Status of connection to UT
	private boolean utConnectionStatus = false;

	// Button to display attribution
	private JButton showAttributionButton = null;

	// Button to hide attribution
	private JButton hideAttributionButton = null;

	String m_strCopyright2 = "";
	String m_strCopyright3 = "";
	String m_strCopyright4 = "";

	/**
	 * "constructor"
	 * 
	 */
	public AboutScreen() {

		super(LaunchPad.getLaunchPadFrame());

	} // end of AboutScreen

	/**
	 * init a big method that creates the about screen
	 * 
	 * @param ae
	 *            just the action event
	 */

	public void init(final ActionEvent ae) {

		Container cp = this.getContentPane();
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

		// This is read once. The painted panel keeps using the value, so a later change of
		// connection shows only on the next init.
		utConnectionStatus = StartupManager.getStartupManager().isConnectionAvailable();

		ImageIcon image = new ImageIcon(m_classLoader.getResource("com/weldazo/startup/resource/images/About_visual.gif"));

		// The size must be set before setLocation because centring uses the current size. For a
		// 400 by 300 image on a 1920 by 1080 screen, the dialog is 400 by 360 and lands at (760,
		// 360).
		this.setSize(image.getIconWidth(), image.getIconHeight() + 60);

		this.setTitle(localScreenElements.get("title1"));

		this.setResizable(false);

		setLocation();

		JPanel pnlTitle = new JPanel();

		pnlTitle.setLayout(new BorderLayout());

		JPanel pnlLowerLeft = new JPanel();

		pnlLowerLeft.setLayout(new FlowLayout());

		ImageIcon aboutThumbnailImage = new ImageIcon(
				m_classLoader.getResource("com/weldazo/startup/resource/images/Inmarsat.gif"));

		// Declared final so the anonymous panel below can read it when painting. It is null for a
		// UT name with no logo.
		final ImageIcon g_aboutThumbnailImage2 = getUTManufactureIcon();
		m_versionNumber = getVersionNumber();

		showAttributionButton = new JButton(localScreenElements.get("label1"));
		showAttributionButton.setFont(ConstantClass.T3FONT);
		showAttributionButton.setBounds(image.getIconWidth(), image.getIconHeight(), 20, 15);

		showAttributionButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {

				// Each click builds a new attribution dialog owned by this one. It is centred only
				// after its constructor has set its 600 by 500 size, and setModal makes this
				// handler block until it closes.
				AttributionScreen attributionScreen = new AttributionScreen(AboutScreen.this);

				attributionScreen.setLocation();
				attributionScreen.setModal(true);
				attributionScreen.setVisible(true);
			}
		});

		pnlLowerLeft.add(showAttributionButton);

		// Keys label2 to label4 must be in the map, since toString is called on each value.
		m_strCopyright2 = localScreenElements.get("label2").toString();
		m_strCopyright3 = localScreenElements.get("label3").toString();
		m_strCopyright4 = localScreenElements.get("label4").toString();

		// Everything is painted at fixed pixel positions relative to the background image drawn at
		// the origin, so the texts line up only with that image. The super call comes last;
		// because the panel is not opaque, it does not fill the background over what was just
		// drawn.
		JPanel abtPanel = new JPanel() {
			public void paint(Graphics g) {
				g.getFont();
				// Draw components
				g.drawImage(image.getImage(), 0, 0, null);
				g.setColor(Color.black);
				g.setFont(ConstantClass.T4FONT);
				// should draw image only if UT is connected
				if (utConnectionStatus && g_aboutThumbnailImage2 != null
						&& (g_aboutThumbnailImage2.getImage() != null)) {
					g.drawImage(g_aboutThumbnailImage2.getImage(), 10, 220, null);
				}
				g.drawString(m_versionNumber, 305, 147);
				g.drawString(m_strCopyright2, 268, 147);

				g.drawString(m_strCopyright3, 268, 160);
				g.drawString(m_strCopyright4, 268, 172);

				super.paintComponent(g);
				g.setFont(ConstantClass.T4FONT);

			}
		};

		abtPanel.setSize(new Dimension(image.getIconWidth(), image.getIconHeight() + 25));

		abtPanel.setOpaque(false);
		pnlTitle.add(abtPanel, BorderLayout.CENTER);
		pnlTitle.add(pnlLowerLeft, BorderLayout.SOUTH);

		// Add the layout panels to the Content Pane
		cp.add(pnlTitle);

		// Setting modal before setVisible makes the setVisible call block until the user closes
		// the dialog.
		setModal(true);

		// Show the window
		this.setVisible(true);

	}

	/**
	 * getUTManufactureIcon returns the logo of the connected UT manufacturer,
	 * or null if the UT is not known.
	 */
	public ImageIcon getUTManufactureIcon() {

		String strConnectedUT = secManager.getSessionInfo().getUTName();
		ImageIcon temp = null;
		// The session must supply a non-null UT name. Matching ignores case. A name that matches
		// none of the branches returns null, and the paint code then skips the logo.
		if (strConnectedUT.equalsIgnoreCase("HNS")) {
			temp = new ImageIcon(m_classLoader.getResource("com/weldazo/startup/resource/images/Hughes.gif"));

		} else if (strConnectedUT.equalsIgnoreCase("TT")
				|| strConnectedUT.equalsIgnoreCase("TT1")) {
			temp = new ImageIcon(m_classLoader.getResource("com/weldazo/startup/resource/images/Thrane.gif"));

		} else if (strConnectedUT.equalsIgnoreCase("Nera")) {
			// This branch and the two-name branch above load the same image file.
			temp = new ImageIcon(m_classLoader.getResource("com/weldazo/startup/resource/images/Thrane.gif"));

		} else if (strConnectedUT.equalsIgnoreCase("AddValue")) {
			temp = new ImageIcon(m_classLoader.getResource("com/weldazo/startup/resource/images/Addvalue.gif"));

		}

		return temp;

	}

	/**
	 * setLocation this allows the location to be set at the center of the
	 * screen.
	 */
	private void setLocation()

	{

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

		frameSize = this.getSize();
		nFrameWidth = (int) frameSize.getWidth();
		nFrameHeight = (int) frameSize.getHeight();

		// Each axis is centred by halving the free space. If the dialog is larger than the screen,
		// the result is negative and the dialog starts partly off screen.
		int x = (nScreenWidth - nFrameWidth) / 2;
		int y = (nScreenHeight - nFrameHeight) / 2;
		setLocation(x, y);

	} // end of setLocation()

	/**
	 * This is asked on every init, so the painted version is the security manager's value at that
	 * time.
	 */
	public String getVersionNumber() {
		String versionNum = secManager.getVersion();
		return versionNum;
	}
}
