package com.weldazo.startup.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * <code>SignalBar</code> displays the signal strength as a row of bars.
 *
 */
public class SignalBar extends JComponent
{
 /**
   * the signal strength indicator.
   */
  public int signalStrength;

  //-----------------------------------------------------------------------
  // Function 	: SignalBar
  // Description 	: Constructor
  //-----------------------------------------------------------------------
  /**
   * This constructor gives the size to the component.
   */
  public SignalBar()
  {
    // The size is fixed at 184x20 so the five bars always fit.
    setPreferredSize(new Dimension(184, 20));
    setMaximumSize(new Dimension(184, 20));
    setMinimumSize(new Dimension(184, 20));
  }//end constructor


  //-----------------------------------------------------------------------
  // Function 	: setValue
  // Description 	: This method gets the value of the signal strength 
  //                indicator and updates the UI.
  //-----------------------------------------------------------------------
  /**
   * gets the value of the signal strength indicator and updates the UI.
   * @param signal the signal strength
   */
  public void setValue(int signal)
  {
    // No range check is made. Values of 0 or less, or above 100, draw no bars.
    signalStrength = signal;
    repaint();
  }//end setValue


  //-----------------------------------------------------------------------
  // Function 	: paint
  // Description 	: This method paints the component depending upon the 
  //                value of the signal strength set in the setValue method.
  //-----------------------------------------------------------------------
  /**
   * This method paints the component depending upon the value of the signal strength set in the setValue method.
   * @param g the graphics object to be used for drawing.
   */
  @Override
  public void paint(Graphics g)
  {
    super.paint(g);

    g.setColor(Color.red);

    // Find how many bars are to be shown in the Signal column
    if (0 < signalStrength && signalStrength <= 21)
    {
      g.fillRect(10, 18, 5, 2);
    }
    else if (21 < signalStrength && signalStrength <= 41)
    {
      g.fillRect(10, 18, 5, 2);
      g.fillRect(20, 15, 5, 5);
    }
    else if (41 < signalStrength && signalStrength <= 61)
    {
      g.fillRect(10, 18, 5, 2);
      g.fillRect(20, 15, 5, 5);
      g.fillRect(30, 10, 5, 10);
    }
    else if (61 < signalStrength && signalStrength <= 81)
    {
      g.fillRect(10, 18, 5, 2);
      g.fillRect(20, 15, 5, 5);
      g.fillRect(30, 10, 5, 10);
      g.fillRect(40, 5, 5, 15);
    }
    else if (81 < signalStrength && signalStrength <= 100)
    {
      g.fillRect(10, 18, 5, 2);
      g.fillRect(20, 15, 5, 5);
      g.fillRect(30, 10, 5, 10);
      g.fillRect(40, 5, 5, 15);
      g.fillRect(50, 0, 5, 20);
    }
  }//end paint
}//end SignalBar
