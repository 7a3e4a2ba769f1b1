package com.weldazo.startup.ui;

import com.weldazo.startup.bo.SignalInfo;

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

/**
 * Draws a continuous green bar and a red marker at the highest fill position seen. A timer task
 * can lower that maximum from the recorded signal history.
 */
class SignalProgressBarUI extends BasicProgressBarUI {
    private int m_nmaxXValue = 0;
    private int m_nLastXValue = 0;

    private int m_nmaxPerValue = 0;
    private int m_nLastPerValue = 0;

    private ArrayList m_signalList = new ArrayList();

    /**
     * Each instance starts its own java.util.Timer thread, which is a daemon and is cancelled when
     * the UI is uninstalled. The task runs off the Swing event thread.
     */
    private Timer timer = new Timer(true);

    public SignalProgressBarUI() {
        // First run after 10 s, then every 2 s.
        timer.schedule(new SignalTimerTask(), 10000, 2000);
    }

    public void installUI(JComponent c) {
        super.installUI(c);
        if (timer == null) {
            timer = new Timer(true);
            timer.schedule(new SignalTimerTask(), 10000, 2000);
        }
    }

    public void uninstallUI(JComponent c) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.uninstallUI(c);
    }


    /**
     * Paints the progress bar
     *
     * @param graphics Graphics
     * @param c        JComponent
     */
    public void paint(Graphics graphics, JComponent c) {
        Graphics2D g = (Graphics2D) graphics;
        // The antialiasing hint and color are saved here and restored at the end, so later
        // painting with this Graphics is unaffected.
        Object oldHint = g.getRenderingHint (RenderingHints.KEY_ANTIALIASING);
    	g.setRenderingHint (
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        Color oldColor = g.getColor();
        //paint background
        progressBar.getModel();
        int barRectX = 0;
        int barRectY = 0;
        int barRectWidth = progressBar.getWidth();
        int barRectHeight = progressBar.getHeight();
        Insets b = progressBar.getInsets();
        barRectX += b.left;
        barRectY += b.top;
        // Removes the left and right insets: a width of 120 with 1 px insets gives 118.
        barRectWidth -= (b.right + barRectX);
        barRectHeight -= (b.bottom + barRectY);

        int wid = c.getWidth();
        int hei = c.getHeight();
        g.setColor (Color.black);
        g.drawRoundRect(0, 0, wid-1, hei-1, 10, 10);
        g.setColor (Color.white);
        g.fillRoundRect(1, 1, wid-2, hei-2, 10, 10);

        int cellLength = getCellLength();
        int cellSpacing = getCellSpacing();
        int increment = cellLength + cellSpacing;
        // amount of progress to draw
        int amountFull = getAmountFull(b, barRectWidth, barRectHeight);
        g.setColor(progressBar.getForeground());
        int fillX = barRectX;
        // getCellSpacing here always returns 0, so this branch runs whenever amountFull is
        // non-negative.
        if (cellSpacing == 0 && amountFull >= 0) {
            g.setColor(new Color(14, 177, 43));
            g.fillRect(fillX - 1, barRectY - 1, amountFull, barRectHeight +2);
            m_nLastXValue = fillX + amountFull;
            m_nLastPerValue = (int)(progressBar.getPercentComplete() * 100);

            SignalInfo signalInfo = new SignalInfo(m_nLastXValue, m_nLastPerValue);
            // Duplicate detection relies on SignalInfo's equals.
            synchronized (m_signalList) {
                if (!m_signalList.contains(signalInfo)) {
                    m_signalList.add(signalInfo);
                }
            }

            // During painting the maximum only grows; only setMaxXValue can lower it.
            m_nmaxXValue = Math.max(m_nmaxXValue, m_nLastXValue);
            m_nmaxPerValue = Math.max(m_nmaxPerValue, m_nLastPerValue);

            // The status label is updated only once the LaunchPad frame exists.
            if (LaunchPad.getLaunchPadFrame() != null) LaunchPad.getStatusZone().setMaxSignalProgressLabel(m_nmaxPerValue);

            // The marker is 3 px wide, ending one pixel past the maximum. It is skipped at 3 px or
            // less, so it never starts left of the bar.
            if(m_nmaxXValue > 3) {
            	g.setColor (Color.red);
            	g.fillRect(m_nmaxXValue - 2, barRectY - 1, 3, barRectHeight + 2); // Painting in Red the max received signal during a session
            }
        }
        g.setColor(oldColor);
        g.setRenderingHint (
                RenderingHints.KEY_ANTIALIASING,
                oldHint);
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
     * Overides this method to decide the spacing between cells
     *
     * @return int
     */
    protected int getCellSpacing() {
        return 0;
    }

    /**
     * Overides this method to decide the length of a cell
     *
     * @return int
     */
    protected int getCellLength() {
        return 2;
    }

    /**
     * Sets the max value
     *
     * @param nValue int
     * @param nPerValue int
     */
    private void setMaxXValue(int nValue, int nPerValue) {
        if (progressBar != null) {
            if (nValue >= m_nLastXValue) {
                m_nmaxXValue = nValue;
                m_nmaxPerValue = nPerValue;
                progressBar.repaint();
            }
        }
    }

    /**
     * Uses the first entry of the sorted history, that is, the lowest in SignalInfo's natural
     * ordering.
     */
    class SignalTimerTask extends TimerTask {
        public void run() {

            ArrayList arl = getUpdatedList();
            synchronized (arl) {
                int nSize = arl.size();
                if (nSize > 0) {
                    SignalInfo aSignalInfo = (SignalInfo)arl.get(0);
                    int aValue = aSignalInfo.getValue();
                    int aPerValue = aSignalInfo.getPercentageComplete();
                    setMaxXValue(aValue, aPerValue);
                }
            }
        }
    }

    /**
     * Walks backwards so removals don't shift entries not yet visited. An expired entry at the
     * current fill position is kept. The live list is sorted in place and returned, so SignalInfo
     * must be Comparable.
     */
    public ArrayList getUpdatedList() {
        synchronized (m_signalList) {
            int nSize = m_signalList.size();
            for (int i = nSize -1; i >= 0; i--) {
                SignalInfo signalInfo = (SignalInfo)m_signalList.get(i);
                if (signalInfo.shouldDeleted()) {
                    if (signalInfo.getValue() != m_nLastXValue) {
                        m_signalList.remove(signalInfo);
                    }
                }
            }
            Collections.sort(m_signalList);
            return m_signalList;
        }
    }
}
