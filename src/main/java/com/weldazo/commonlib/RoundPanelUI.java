package com.weldazo.commonlib;

import com.weldazo.startup.ui.STTRoundBorder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Panel with a rounded, filled background in its background colour and a rounded border. A side
 * set "open" (setLeftOpen/setRightOpen) is drawn square and without the middle of its border
 * line, so that panels placed side by side join into one shape.
 */
public class RoundPanelUI extends JPanel {

	private static final int ARC = 10;
	private boolean m_bLeftOpen = false;
	private boolean m_bRightOpen = false;

	public RoundPanelUI() {
		this(Color.white);
	}

	public RoundPanelUI(Color background) {
		setOpaque(false);
		setBackground(background);
		setBorder(new STTRoundBorder(2, 2, 2, 2, ARC));
	}

	/** Opens the left side (square corners, border line open in the middle). */
	public void setLeftOpen() {
		m_bLeftOpen = true;
		Border border = getBorder();
		if (border instanceof STTRoundBorder) {
			((STTRoundBorder) border).setLeftOpen();
		}
		repaint();
	}

	/** Opens the right side (square corners, border line open in the middle). */
	public void setRightOpen() {
		m_bRightOpen = true;
		Border border = getBorder();
		if (border instanceof STTRoundBorder) {
			((STTRoundBorder) border).setRightOpen();
		}
		repaint();
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(getBackground());
		int w = getWidth();
		int h = getHeight();
		g2d.fillRoundRect(0, 0, w - 1, h - 1, ARC, ARC);
		if (m_bLeftOpen) {
			g2d.fillRect(0, 0, w / 2, h - 1);
		}
		if (m_bRightOpen) {
			g2d.fillRect(w / 2, 0, w - w / 2 - 1, h - 1);
		}
		g2d.dispose();
		super.paintComponent(g);
	}
}
