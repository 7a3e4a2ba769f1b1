package com.weldazo.startup.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Draws the bar as 15 px green cells separated by 4 px gaps.
 */
class SignalProgressBarUI2 extends BasicProgressBarUI {
	public SignalProgressBarUI2() {
    }


    /**
     * Specifies the preferred size for the signal strength indicator progress bar.
     *
     * @param c JComponent
     * @return Dimension
     */
    public Dimension getPreferredSize(JComponent c) {
        Dimension d = new Dimension(120, 14);
        return d;
    }

    /**
     * Specifies the maximum size for the signal strength indicator progress bar.
     *
     * @param c JComponent
     * @return Dimension
     */
    public Dimension getMaximumSize(JComponent c) {
        Dimension d = new Dimension(120, 14);
        return d;
    }

    /**
     * Specifies the minimum size for the signal strength indicator progress bar.
     *
     * @param c JComponent
     * @return Dimension
     */
    public Dimension getMinimumSize(JComponent c) {
        Dimension d = new Dimension(120, 14);
        return d;
    }

     /**
     * Overides this method to paint the signal progress bar
     *
     * @param graphics Graphics
     * @param c JComponent
     */
    public void paint(Graphics graphics, JComponent c) {
        Graphics2D g2d = (Graphics2D)graphics;
        progressBar.getModel();
        int barRectX = 0;
        int barRectY = 0;
        int barRectWidth = progressBar.getWidth();
        int barRectHeight = progressBar.getHeight();
        Insets b = progressBar.getInsets();
        barRectX += b.left;
        barRectY += b.top;
        barRectWidth -= (b.right + barRectX);
        barRectHeight -= (b.bottom + barRectY);

        int wid = c.getWidth();
        int hei = c.getHeight();
        //first draws the border and the white background
        final Object oldHint = g2d.getRenderingHint (RenderingHints.KEY_ANTIALIASING);
    	g2d.setRenderingHint (
					RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
    	Color oldColor = g2d.getColor();
        g2d.setColor (Color.black);
        g2d.drawRoundRect(0, 0, wid-1, hei-1, 10, 10);
        g2d.setColor (Color.white);
        g2d.fillRoundRect(1, 1, wid-2, hei-2, 10, 10);
        //then the bar in green
        int cellLength = getCellLength();
        int cellSpacing = getCellSpacing();
        int increment = cellLength + cellSpacing;
        int amountFull = getAmountFull(b, barRectWidth, barRectHeight);
        g2d.setColor(progressBar.getForeground());
        int fillX = barRectX;
        int fillWidth = cellLength;
        Rectangle oldClip = g2d.getClipBounds();
        // Clips to the bar area plus 1 px on each side, so a partial last cell can't spill past
        // it. The old clip is restored afterwards.
        g2d.setClip(barRectX - 1, barRectY - 1, barRectWidth + 2, barRectHeight + 2);
        // The count rounds up: 100 px filled with a 19 px step gives ceil(5.26) = 6 cells, the
        // last one cut by the clip.
        int numCells = (int)Math.ceil((double) amountFull / (double) increment);
        g2d.setColor(new Color(14, 177, 43));
        int current = fillX - 1;
        while(numCells-- > 0) {
           // numCells has already been decremented, so 0 marks the final cell. Above 85% complete,
           // that cell is 3 px wider.
           if(numCells == 0 && progressBar.getPercentComplete() > 0.85) fillWidth += 3;
            g2d.fillRect(current, barRectY - 1, fillWidth, barRectHeight + 2);
            current += increment;
        }
        g2d.setClip(oldClip);
        g2d.setColor(oldColor);
        g2d.setRenderingHint (
						RenderingHints.KEY_ANTIALIASING,
						oldHint);
    }

    /**
     * Overides this method  to define the length of the space between two cells
     *
     * @return int
     */
    protected int getCellSpacing() {
        return 4;
    }

    /**
     * Overides this method  to define the length of a cell
     *
     * @return int
     */
    protected int getCellLength() {
        return 15;
    }

}
