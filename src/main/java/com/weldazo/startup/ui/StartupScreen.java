/*
 * Shows an undecorated splash window centred on screen. The window holds a background GIF, nine
 * text lines from a screen-resource mapping and an optional icon from StartupManager. The
 * constructor builds the window and then shows it. createGUI loads the text, sizes the window to
 * the image and only then centres it, because centring reads the current size. An anonymous panel
 * draws everything at fixed pixel positions.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.service.StartupManager;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JWindow;

public class StartupScreen extends JWindow
{
	
	/**
	 * This is used as UID for serialization in this application
	 */
	private static final long serialVersionUID = 4812045810511318558L;
	
	/**
	 * Holds the screen elements for StartupScreen, or null when the lookup failed.
	 */
	public Map mapping = null;
	
	private String m_strCopyright1 = "";
	private String m_strCopyright2 = "";
	private String m_strCopyright3 = "";
	private String m_strCopyright4 = "";
	private String m_strCopyright5 = "";
	private String m_strCopyright6 = "";
	private String m_strCopyright7 = "";
	private String m_strCopyright8 = "";
	private String m_strCopyright9 = "";
	
	public StartupScreen()
	{
		createGUI();
		setVisible(true);
	}
	private void createGUI()
	{
		try{
			// If the file is not found, the trace is printed, mapping stays null and all labels
			// stay empty.
			mapping = ScreenResourceManager.getScreenElements("StartupScreen");
		}catch (FileNotFoundException e1) { e1.printStackTrace(); }
		
		if (mapping != null) {
		// Each of label1 to label9 must be in the mapping; a missing key gives null, and toString
		// then throws NullPointerException.
		m_strCopyright1 = mapping.get("label1").toString();
		m_strCopyright2 = mapping.get("label2").toString();
		m_strCopyright3 = mapping.get("label3").toString();
		m_strCopyright4 = mapping.get("label4").toString();
		m_strCopyright5 = mapping.get("label5").toString();
		m_strCopyright6 = mapping.get("label6").toString();
		m_strCopyright7 = mapping.get("label7").toString();		
		m_strCopyright8 = mapping.get("label8").toString();		
		m_strCopyright9 = mapping.get("label9").toString();
		}
		
		Container contentPane = getContentPane();
		
		final ImageIcon icon = new ImageIcon(ResourceManager.getResourceManager().getResourceURL("com/weldazo/startup/resource/images/Start up screen.gif"));
		// The window takes the exact size of the background image, so the text positions below are
		// relative to that image.
		setSize(icon.getIconWidth(), icon.getIconHeight());
		// This must come after setSize, since centring uses the window size.
		seLocation();
		
		final ImageIcon utIcon = StartupManager.getStartupManager().getUTManufactureIcon();
		JPanel aPanel = new JPanel()
		{
			private static final long serialVersionUID = -7956418293054405554L;

			public void paint(Graphics g)
			{
				Font oldFont = g.getFont();
				g.drawImage(icon.getImage(), 0, 0, null);
				g.setColor(Color.black);
				g.setFont(ConstantClass.T4FONT);
				g.drawString(m_strCopyright1,258,130);
				g.drawString(m_strCopyright2,258,142);
				g.drawString(m_strCopyright3,258,154);
				g.drawString(m_strCopyright4,258,166);
				g.drawString(m_strCopyright5,258,178);
				g.drawString(m_strCopyright6,258,190);
				g.drawString(m_strCopyright7,258,202);
				g.drawString(m_strCopyright8,258,214);
				g.drawString(m_strCopyright9,258,228);
				// The icon is drawn only when StartupManager supplies one.
				if(utIcon != null) {
					g.drawImage(utIcon.getImage(), 10, 305, null);
				}
				// The panel is not opaque, so this does not paint a background over what was drawn
				// above.
				super.paintComponent(g);
				g.setFont(oldFont);
			}
		};
		// Without this, the panel's background fill could cover the image.
		aPanel.setOpaque(false);
		contentPane.add(aPanel);
	}
	
	private void seLocation()
	{
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

        int width = (int) d.getWidth();
        int height = (int) d.getHeight();
        
        // For example, a 1920 by 1080 screen and a 500 by 350 image give x = 710 and y = 365.
        int x = (width - (int) getSize().getWidth()) / 2;
        int y = (height - (int) getSize().getHeight()) / 2;
        setLocation(x, y);
	}
	public static void main(String argv[])
	{
		StartupScreen startScreen = new StartupScreen();
		// The constructor has already made the window visible, so this call changes nothing.
		startScreen.setVisible(true);
	}
}
