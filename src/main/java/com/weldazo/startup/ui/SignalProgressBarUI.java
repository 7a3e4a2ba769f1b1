/*
 * Paints a JProgressBar as a rounded white box with a solid green fill whose width follows the
 * bar's value, at a fixed size of 163x14. Because cell spacing is 0, paint takes the
 * continuous-fill branch and records the last and largest fill end and percent. Each instance also
 * starts a daemon timer that, after 10 seconds and then every 2 seconds, sorts the signal list;
 * uninstallUI cancels it, and installUI starts a new one only if it was cancelled.
 */
package com.weldazo.startup.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class SignalProgressBarUI extends BasicProgressBarUI
{
	
	/**
	 * Largest fill end x seen by paint; m_nmaxPerValue holds the matching largest percent.
	 */
	private int m_nmaxXValue = 0;
	private int m_nLastXValue = 0;
	private int m_nmaxPerValue = 0;
	private int m_nLastPerValue = 0;

	/**
	 * Sorted by the timer task, so its elements must be mutually Comparable or Collections.sort
	 * throws.
	 */
	private ArrayList m_signalList = new ArrayList();
	/**
	 * A daemon timer, so it does not keep the JVM running.
	 */
	private Timer timer = new Timer(true);
	
	public SignalProgressBarUI(){
		// First run after 10000 ms, then every 2000 ms.
		timer.schedule(new SignalTimerTask(),10000,2000);
	}

	public void installUI(JComponent c)
	{
		super.installUI(c);
		// Non-null unless uninstallUI ran, so a first install keeps the timer from the
		// constructor.
		if (timer == null){
			timer = new Timer(true);
			timer.schedule(new SignalTimerTask(),10000,2000);
		}
	}

	public void uninstallUI(JComponent c)
	{
		if (timer != null){
			// A cancelled Timer cannot schedule again, so the field is nulled to let installUI
			// create a new one.
			timer.cancel();
			timer = null;
		}
		super.uninstallUI(c);
	}
	
	public void paint(Graphics graphics, JComponent c)
	{		
		Graphics2D g = (Graphics2D) graphics;
		Object oldHint = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); 

		Color oldColor = g.getColor(); 

		progressBar.getModel();

		int barRectX = 0;
		int barRectY = 0;
		int barRectWidth = progressBar.getWidth();
		int barRectHeight = progressBar.getHeight();

		Insets b = progressBar.getInsets();

		barRectX += b.left;
		barRectY += b.top;
		// Only the right inset is taken off the width here.
		barRectWidth -= (b.right);
		barRectHeight -= (b.bottom + barRectY);

		int wid = c.getWidth();
		int hei = c.getHeight();
		
		g.setColor(Color.black) ;
		
		// Black rounded border, then a white interior one pixel inside it.
		g.drawRoundRect(0,0,wid-1,hei-1,10,10);
		
		g.setColor(Color.white);
		
		g.fillRoundRect(1,1,wid-2,hei-2,10,10);

		int cellLength = getCellLength();
		int cellSpacing = getCellSpacing();

		int increment = cellLength + cellSpacing;

		// Compute how many cells need to be painted, and what the graphics
		// clip should be.
		int amountFull = getAmountFull(b, barRectWidth, barRectHeight);


		g.setColor(progressBar.getForeground());
		int fillX = barRectX;
		// With getCellSpacing returning 0, this branch runs whenever amountFull is non-negative,
		// drawing a continuous fill.
		if (cellSpacing == 0 && amountFull >= 0)
		{

			g.setColor(new Color (14,177,43));
		    
			// Starts one pixel left of and above the inset corner, with 2 pixels of extra height
			// to cover the inset edges.
			g.fillRect(fillX-1, barRectY-1, amountFull, barRectHeight + 2);

			// For example, a left inset of 1 and amountFull of 80 give a last x of 81, and a bar
			// at 0.5 complete gives 50 percent.
			m_nLastXValue = fillX + amountFull;
			m_nLastPerValue = (int)(progressBar.getPercentComplete()*100);
			m_nmaxXValue = Math.max(m_nmaxXValue, m_nLastXValue);
			m_nmaxPerValue = Math.max(m_nmaxPerValue, m_nLastPerValue);
		}
		g.setColor(oldColor);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHint);	



	}

	public Dimension getPreferredSize(JComponent c)
	{
		Dimension d = new Dimension(163, 14);
		return d;
	}

	public Dimension getMaximumSize(JComponent c)
	{
		Dimension d = new Dimension(163, 14);
		return d;
	}

	public Dimension getMinimumSize(JComponent c)
	{
		Dimension d = new Dimension(163, 14);
		return d;
	}

	/**
	 * Zero spacing is what selects the continuous-fill branch in paint.
	 */
	protected int getCellSpacing()
	{
		// Number of pixels between cells
		return 0;
	}
	protected int getCellLength()
	{
		// Number of pixel wide the cell will be which is the easy
		// approach to drawing the bricks.
		return 2;
	}

	private void setMaxXValue(int nValue,int nPerValue){
		if (progressBar != null && nValue >= m_nLastXValue){
			m_nmaxXValue = nValue;
			m_nmaxPerValue = nPerValue;
			progressBar.repaint();
		}
	}
	
	class SignalTimerTask extends TimerTask{


		public void run() {
				ArrayList arl = getUpdatedList();
				arl.size();			
		}
		
	}
	
	/**
	 * Sorts the list in place and returns the same list object.
	 */
	public ArrayList getUpdatedList(){
		int nSize = m_signalList.size();
		for(int i= nSize - 1;i >= 0;i--){
			
		}
		Collections.sort(m_signalList);
		return m_signalList;
	}
}
