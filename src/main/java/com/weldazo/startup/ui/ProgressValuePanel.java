package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Class  : ProgressValuePanel
 * Purpose: A panel that writes a value over the progress bar.
 */
public class ProgressValuePanel extends JPanel
{
    // ************* Instance Variables **************************
    // The distance between the start of the panel and where the value
    // is placed.
    private int m_nStartOffset = 8;

    // X coordinate for the value
    private int m_nWidth;

    // X coordinate for the value before any shift away from the watermark
    private int m_nBaseWidth;

    // A String value of the progress
    private String m_strValue = "";

    /**
     * Watermark position and text, computed the same way as m_nWidth and m_strValue.
     */
    private int m_nWMWidth;
    private String m_strWMValue = "";

	/**
	 * While true, setWidth ignores updates and both texts stay blank.
	 */
	boolean m_bBrickDisplay = false;

	/**
	 * The constructor for the class. This sets setPreferredSize and its
	 * color
	 */
	public ProgressValuePanel()
	{
		// Preferred, minimum and maximum are all 168 x 13, so layouts cannot stretch or shrink the
		// panel.
		java.awt.Dimension d = new java.awt.Dimension(168,13);
		setPreferredSize(d);
	    setMaximumSize(d);
	    setMinimumSize(d);
        setBackground(Color.white);
	}

	/**
	 * Override of the paintComponent. This will display the value at
	 * a variable X location and a constant Y location
	 * @param g Graphics object for the display
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		g.setColor(new Color(17, 67, 100));
		g.setFont(com.weldazo.commonlib.ConstantClass.T4FONT);
        // The value is drawn at baseline 8. The watermark is drawn at baseline 10, shifted 2
        // pixels left.
        g.drawString(m_strValue, m_nWidth, 8);
        g.drawString(m_strWMValue, m_nWMWidth - 2, 10);
	}

	/**
	 * Store the correct new position to display the 
	 * message
	 * @param nPerValue The value to display
	 */
	public void setWidth(int nPerValue)
	{
		// For example, 40 gives 8 + 60 - 5 = 63 and 100 gives 158. For 0 the result is 3, which is
		// clamped up to 8.
		if (!m_bBrickDisplay)
		{
			// Calculating the X position of the value: each percent
			// point moves it 1.5 pixels to the right.
			m_nWidth = m_nStartOffset + Math.round(nPerValue * 1.5f) - 5;
			// Just verify that it is not too far to the left
			if (m_nWidth < m_nStartOffset)
				m_nWidth = m_nStartOffset;
			m_nBaseWidth = m_nWidth;
			// Store as a string
			m_strValue = "" + nPerValue;
			// In case both values are too close
			if (m_nWMWidth - m_nWidth < 10)
				m_nWidth -= 5;
			// In case values are the same
			if (m_strValue.equals(m_strWMValue))
				m_strValue = "";
			// Need to show changes					
			repaint();
		}
	}

	/**
	 * Set the value for the watermark
	 * @param nPerValue Watermark value
	 */
	public void setWMWidth(int nPerValue)
	{
		// This value is computed in the same way as
		// setWidth
		m_nWMWidth = m_nStartOffset + Math.round(nPerValue * 1.5f) - 5;
		if (m_nWMWidth < m_nStartOffset)
			m_nWMWidth = m_nStartOffset;
		m_strWMValue = "" + nPerValue;
		// When the two texts are closer than 10 pixels, the value moves 5 pixels left and the
		// watermark stays put.
		m_nWidth = (m_nWMWidth - m_nBaseWidth < 10) ? m_nBaseWidth - 5 : m_nBaseWidth;
		// In case values are the same
		if (m_strValue.equals(m_strWMValue))
			m_strValue = "";
		// Display the changes
		repaint();
	}

	/**
	 * Clear out the display values and set brick mode
	 * @param bValue Brick mode or not
	 */
	public void setBrickDisplay(boolean bValue)
	{
		m_strValue = "";
		m_strWMValue = "";
		m_bBrickDisplay = bValue;
		repaint();
	}
}
