package com.weldazo.startup.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import javax.swing.border.EmptyBorder;

/**
 * Custom border that paints a rounded rectangle, optionally left open
 * on the left or right edge.
 * Implements the custom paint border method.
 */
public class STTRoundBorder
extends EmptyBorder
{
	// **********************  Instance Variables **********************
	// By default the arc width will be of 10 pixels which are used for 
	// each side.
	private int m_nArcWidth = 10;

	// Whether to draw the ends. If true, that side of the border 
	// will be open
	private boolean m_bLeftOpen = false;
	/**
	 * These flags are set only by setLeftOpen and setRightOpen, and nothing resets them.
	 */
	private boolean m_bRightOpen = false;

	// The color of the border
	// Light color
	private Color m_borderColor = new Color(150,150,150);

	/**
	 * The constructor for the class.
	 * @param top The top space in the border
	 * @param left The left space in the border
	 * @param bottom The bottom space in the border
	 * @param right The right space in the border
	 * @param arcWidth The arc size for each corner
	 */
	public STTRoundBorder(int top, int left, int bottom, int right, int arcWidth)
	{
		// The insets come from EmptyBorder. The drawing itself covers the full bounds passed to
		// paintBorder.
		super(top,left,bottom,right);
		m_nArcWidth = arcWidth;
	}

	/**
	 * The constructor for the class.
	 * @param top The top space in the border
	 * @param left The left space in the border
	 * @param bottom The bottom space in the border
	 * @param right The right space in the border
	 * @param arcWidth The arc size for each corner
	 * @param bkColor The color to display
	 */
	public STTRoundBorder(int top, int left, int bottom, int right, int arcWidth, Color bkColor)
	{
		super(top,left,bottom,right);
		m_nArcWidth = arcWidth;
		m_borderColor = bkColor;
	}

	/**
	 * This method will paint a round rect border rather
	 * than the normal rectangle shape.
	 * @param c The component to draw in.
	 * @param graphics The graphics object to use.
	 * @param x The x coordinate for the border.
	 * @param y The y coordinate for the border.
	 * @param width The width for the border.
	 * @param height The height for the border.
	 */
	public void paintBorder(Component c, Graphics graphics, int x, int y,
		int width, int height)
	{
		// Swing paints with a Graphics2D, which the stroke, hint and Line2D calls below need.
		Graphics2D g2d = (Graphics2D)graphics;
		// Store the current values for later
		Stroke oldStroke = g2d.getStroke();
		Color oldColor = g2d.getColor();
		// The colour and hint are restored at the end because the graphics object is shared with
		// the rest of the component's painting.
		Object oldHint = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			 RenderingHints.VALUE_ANTIALIAS_ON);

		// First draw the border
		g2d.setColor(m_borderColor);
		// width-1 and height-1 keep the right and bottom strokes inside the bounds.
		g2d.drawRoundRect(x,y,width-1,
			height-1,m_nArcWidth,m_nArcWidth);

		// if the right border is to be left open draw below
		if (m_bRightOpen)
		{
			// Draw two lines to cover the right edge.
			g2d.setColor(Color.white);
			// Two white columns from y 4 to height-4 paint over the right edge.
			g2d.drawLine(width-1, 4, width-1, height-4);
			g2d.drawLine(width-2, 4, width-2, height-4);

			// Redraw short segments of the right edge near the corners
			g2d.setColor(m_borderColor);
			float x1 = width-1;
			// Redraws 12 pixel stubs at both ends so only the middle stays open. For example,
			// height 40 leaves a gap between y 16 and 24.
			g2d.draw(new Line2D.Float(x1, 4, x1, 16));
			g2d.draw(new Line2D.Float(x1, height-16, x1, height-4));
		}

		// Set the values to original.
		g2d.setStroke(oldStroke);

		if (m_bLeftOpen)
		{
			// Draw two lines to cover the left edge.
			g2d.setColor(Color.white);
			// Columns x-1 and x are painted over on the left side.
			g2d.drawLine(x-1, 4, x-1, height-4);
			g2d.drawLine(x, 4, x, height-4);

			// Redraw short segments of the left edge near the corners
			g2d.setColor(m_borderColor);
			float x1 = 0;
			g2d.draw(new Line2D.Float(x1, 4, x1, 16));
			g2d.draw(new Line2D.Float(x1, height-16, x1, height-4));
		}

		// Set the values to original.
		g2d.setStroke(oldStroke);
		g2d.setColor(oldColor);
		// Restoring the old hint keeps antialiasing from leaking into later painting.
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,  oldHint);
	}

	/**
	 * Set the border open on the left edge
	 */
	public void setLeftOpen()
	{
		m_bLeftOpen = true;
	}

	/**
	 * Set the border open on the right edge
	 */
	public void setRightOpen()
	{
		m_bRightOpen = true;
	}
}
