/*
 * Draws two numeric values in red on a fixed 180x9 white strip, each at an x position derived from
 * its value. setWidth places the current value and setWMWidth places the WM value, and
 * paintComponent draws both at baseline 8. While brick display is on, both texts are blank and the
 * two setters do nothing.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * <code>ProgressValuePanel</code> shows the current and WM progress values
 * as text placed along the progress scale.
 */

public class ProgressValuePanel extends JPanel
{
  private int     m_nStartOffset      = 50;
  private int     m_nWidth;
  private int     m_nBaseWidth;
  private String  m_strValue          = "";

  private int     m_nWMWidth;
  private String  m_strWMValue        = "";
  boolean         m_bBrickDisplay     = false;

  public ProgressValuePanel()
  {
     Dimension d = new Dimension(180,9);
     setPreferredSize(d);
     setMaximumSize(d);
     setMinimumSize(d);

     setBackground(Color.white);
  }

  /**
   * Function : paintComponent
   * Description: Draws the current and WM progress values.
   */
  @Override
  public void paintComponent(Graphics g)
  {
      super.paintComponent(g);

      g.setColor( Color.red);
      g.setFont(ConstantClass.T3FONT);
      g.drawString(m_strValue, m_nWidth, 8);
      g.drawString(m_strWMValue, m_nWMWidth, 8);
  }

  public void setWidth (int nPerValue)
  {
      if ( m_bBrickDisplay == false )
      {
          // Maps the value to pixels; for example, 50 gives 50 + 60 - 5 = 105, and 0 gives 45,
          // which is clamped to 50.
          m_nWidth       = m_nStartOffset + Math.round(nPerValue * 1.2f) - 5;
          if ( m_nWidth < m_nStartOffset )
              m_nWidth   = m_nStartOffset;
          m_nBaseWidth   = m_nWidth;
          m_strValue     = "" + nPerValue;

          // If the WM text is less than 10 px to the right, or anywhere to the left, the current
          // value moves 5 px left; m_nBaseWidth keeps the unshifted x.
          if ( m_nWMWidth - m_nWidth <10 )
              m_nWidth -= 5;

          // When both values are equal, only the WM text is drawn.
          if ( m_strValue.equals(m_strWMValue) )
             m_strValue   = "";

          repaint();
      }
  }

  public void setWMWidth (int nPerValue)
  {
      if ( m_bBrickDisplay == false )
      {
          m_nWMWidth     = m_nStartOffset + Math.round(nPerValue * 1.2f) - 5;
          if ( m_nWMWidth < m_nStartOffset )
              m_nWMWidth   = m_nStartOffset;
          m_strWMValue      = "" + nPerValue;

          // The shift is recomputed from the unshifted x against the new WM position; for example,
          // current 50 at 105 and WM 55 at 111 differ by 6, so current is drawn at 100.
          m_nWidth = m_nBaseWidth;
          if ( m_nWMWidth - m_nWidth < 10 )
             m_nWidth -= 5;

          if ( m_strValue.equals(m_strWMValue) )
             m_strValue   = "";

          repaint();
      }
  }


  public void setBrickDisplay (boolean bValue)
  {
      m_strValue       = "";
      m_strWMValue     = "";
      m_bBrickDisplay  = bValue;
      repaint();
  }
}
