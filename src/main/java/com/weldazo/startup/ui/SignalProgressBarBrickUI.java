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
 * Draws progress as green bricks 14 px long with 5 px gaps, inside a rounded white box with a
 * black outline.
 */
class SignalProgressBarBrickUI extends BasicProgressBarUI
{
    public SignalProgressBarBrickUI()
    {
		super();
	}
    /**
     * returns the preferred size of the progress bar
     * @param c the Jcomponent progress bar
     * @return the preferred dimesion
     */
    public Dimension getPreferredSize(JComponent c)
    {
        // Preferred, minimum and maximum sizes are all 163x14, so layouts cannot stretch or shrink
        // the bar.
        Dimension d = new Dimension(163, 14);
        return d;
    }
    
    /**
     * returns the maximum size of the progress bar
     * @param c the Jcomponent progress bar
     * @return the maximum dimesion
     */
    public Dimension getMaximumSize(JComponent c)
    {
        Dimension d = new Dimension(163, 14);
        return d;
    }

    /**
     * returns the minimum size of the progress bar
     * @param c the Jcomponent progress bar
     * @return the minimum dimesion
     */
    public Dimension getMinimumSize(JComponent c)
    {
        Dimension d = new Dimension(163, 14);
        return d;
    }

    /**
     * dispalys the progress bar on the screen
     * @param graphics the Graphics 
     * @param c the Jcomponent
     */
    
   public void paint(Graphics graphics, JComponent c)
   {
	   
	   Graphics2D g2d = (Graphics2D) graphics;

           
        progressBar.getModel();

        int barRectX = 0;
        int barRectY = 0;
        int barRectWidth = progressBar.getWidth();
        int barRectHeight = progressBar.getHeight();
        
        Insets b = progressBar.getInsets();
 
        barRectX += b.left;
        barRectY += b.top;
        // The width loses 2 extra pixels beyond the right inset; the height loses both the top and
        // bottom insets.
        barRectWidth -= (b.right + 2);
        barRectHeight -= (b.bottom + barRectY);
		Object oldHint = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); 

		Color oldColor = g2d.getColor();
		
		g2d.setColor(Color.black) ;

		int wid = c.getWidth();
		int hei = c.getHeight();
		
		// The outline uses the full component size and the white fill sits one pixel inside it,
		// both with 10 px corner arcs.
		g2d.drawRoundRect(0,0,wid-1,hei-1,10,10);
		
		g2d.setColor(Color.white);
		
		g2d.fillRoundRect(1,1,wid-2,hei-2,10,10);
        
		
		
		int cellLength = getCellLength();
        int cellSpacing = getCellSpacing();

        int increment = cellLength + cellSpacing;
        
        // Compute how many cells need to be painted, and what the graphics
        // clip should be.
        int amountFull = getAmountFull(b, barRectWidth, barRectHeight);
        
        g2d.setColor(progressBar.getForeground());
        
        int fillX = barRectX;
        Rectangle oldClip = g2d.getClipBounds();

        // The clip is one pixel larger on each side than the bar area, matching bricks drawn from
        // one pixel left of and above it.
        g2d.setClip(barRectX-1, barRectY-1, barRectWidth+2, barRectHeight+2);

        // Partial bricks are rounded up. Example: 50 px filled with a 19 px step gives 3 bricks,
        // starting at x -1, 18 and 37 with no left inset.
        int numCells = (int) Math.ceil((double) amountFull / increment);
        g2d.setColor(new Color (14,177,43));

        // The post-decrement makes numCells 0 on the last pass, so only the final brick can be
        // widened.
        for (int current = fillX-1; numCells-- > 0; current+=increment)
        {
                // Widen the last cell when the bar is nearly full so it
                // reaches the outer border
                if ( (numCells == 0) && (progressBar.getPercentComplete()>0.85))
                	cellLength+=3;
                g2d.fillRect(current, barRectY-1, cellLength, barRectHeight + 2);
        }
        // Reset the clip area to what it was origionally.
        g2d.setClip(oldClip);
        
        // Restore the old graphics
        g2d.setColor(oldColor);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHint);
   }
   
   /**
    * gets the cell spacing for progress bar
    */

    protected int getCellSpacing()
    {
        return 5;
    }
    
   /**
    * gets the cell length for progress bar
    */
    protected int getCellLength()
    {
        return 14;
    }
}
