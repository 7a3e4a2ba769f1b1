/*
 * Holds the tray icon's state and tool tip, and mirrors them onto an AWT TrayIcon when the desktop
 * has a tray. The constructor builds the popup, then registers the icon. The update methods always
 * store the new value but only touch the TrayIcon while it exists. It stays null without tray
 * support, after a failed add, and after remove. Each state image is redrawn from the base image
 * with a coloured dot in the lower right corner.
 */
package com.weldazo.nativeresource;

import com.weldazo.log.service.LogController;
import com.weldazo.startup.ui.SysTrayDisconnectListener;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.RenderingHints;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * The program's tray icon. State 0: no open connection (grey mark), 1: connection open (green),
 * 2: working in the background (amber); the mark is drawn on the SYSTRAY image. A click restores
 * the launch pad; the menu offers "Open" and "Close all satellite connections"
 * (SysTrayDisconnectListener).
 */
public class SystemIcon {

	/**
	 * Indexed by state. image clamps the index, so a state below 0 draws grey and one above 2
	 * draws amber.
	 */
	private static final Color[] STATE_COLORS = { new Color(150, 150, 150), new Color(40, 170, 60),
			new Color(235, 160, 20) };

	private final Image m_baseImage;
	private TrayIcon m_trayIcon;
	private int m_nState = 0;
	private String m_strLabel = "";

	SystemIcon(URL imageURL) {
		m_baseImage = new ImageIcon(imageURL).getImage();
		// From here on m_trayIcon stays null, so every later update only records its value.
		if (!SystemTray.isSupported()) {
			log("system tray not supported on this desktop: no tray icon");
			return;
		}
		PopupMenu popup = new PopupMenu();
		MenuItem open = new MenuItem("Open");
		ActionListener restore = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				restoreWindows();
			}
		};
		open.addActionListener(restore);
		MenuItem disconnect = new MenuItem("Close all satellite connections");
		disconnect.addActionListener(new SysTrayDisconnectListener());
		popup.add(open);
		popup.add(disconnect);
		// Starts in state 0 with an empty tool tip, matching the field defaults. A click on the
		// icon and the Open entry share the same restore listener.
		m_trayIcon = new TrayIcon(image(0), "", popup);
		m_trayIcon.setImageAutoSize(true);
		m_trayIcon.addActionListener(restore);
		try {
			SystemTray.getSystemTray().add(m_trayIcon);
		} catch (AWTException e) {
			log("tray icon could not be added: " + e.getMessage());
			// Cleared so that later updates and remove skip an icon that never reached the tray.
			m_trayIcon = null;
		}
	}

	/** @param nState 0 no connection, 1 connection open, 2 background activity */
	public void updateSystemTrayIcon(int nState) {
		// Stored unclamped before the null check, so getState returns the value passed, even 5 and
		// even with no tray.
		m_nState = nState;
		if (m_trayIcon != null) {
			m_trayIcon.setImage(image(nState));
		}
	}

	/** Tool tip of the icon. */
	public void updateSystemTrayLabel(String strLabel) {
		m_strLabel = strLabel;
		if (m_trayIcon != null) {
			m_trayIcon.setToolTip(strLabel);
		}
	}

	public int getState() {
		return m_nState;
	}

	public String getLabel() {
		return m_strLabel;
	}

	/** Takes the icon off the tray (at shut down). */
	public void remove() {
		if (m_trayIcon != null) {
			SystemTray.getSystemTray().remove(m_trayIcon);
			m_trayIcon = null;
		}
	}

	private Image image(int nState) {
		// At least 16 pixels per side. This also covers a base image whose size is not yet known,
		// which reports -1.
		int w = Math.max(16, m_baseImage.getWidth(null));
		int h = Math.max(16, m_baseImage.getHeight(null));
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.drawImage(m_baseImage, 0, 0, null);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The dot is a third of the width and at least 6 pixels. A 16-pixel image gives d = 6 and
		// a 5-pixel dot at (10,10). A 32-pixel image gives d = 10 and a 9-pixel dot at (22,22).
		int d = Math.max(6, w / 3);
		g.setColor(STATE_COLORS[Math.max(0, Math.min(nState, STATE_COLORS.length - 1))]);
		g.fillOval(w - d, h - d, d - 1, d - 1);
		g.dispose();
		return img;
	}

	private static void restoreWindows() {
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			// Only Swing frames that are displayable and visible are de-iconified and raised.
			// Hidden frames stay hidden.
			if (frames[i] instanceof JFrame && frames[i].isDisplayable() && frames[i].isVisible()) {
				frames[i].setState(Frame.NORMAL);
				frames[i].toFront();
			}
		}
	}

	private static void log(String msg) {
		try {
			LogController.getLogController();
			LogController.addLogMsg("debug", "info", "SystemIcon:" + msg);
		} catch (Exception e) {
			// Used when the log service throws, so messages are never lost silently.
			System.out.println("SystemIcon:" + msg);
		}
	}
}
