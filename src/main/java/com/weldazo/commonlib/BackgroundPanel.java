package com.weldazo.commonlib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Content pane of the launch pad and its dialogs: a BorderLayout panel painted with a vertical
 * grey gradient behind the white round panels.
 */
public class BackgroundPanel extends JPanel {

	private static final Color TOP = new Color(214, 219, 226);
	private static final Color BOTTOM = new Color(160, 168, 180);

	public BackgroundPanel() {
		super(new BorderLayout());
		setOpaque(true);
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setPaint(new GradientPaint(0, 0, TOP, 0, getHeight(), BOTTOM));
		g2d.fillRect(0, 0, getWidth(), getHeight());
		g2d.dispose();
	}
}
