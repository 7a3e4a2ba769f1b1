/*
 * Draws a line graph of signal strength over time on an AWT Canvas, using an off-screen image as a
 * drawing buffer. paint first calls renderOffline, which redraws the buffer from the model's
 * queue, and then copies the buffer to the screen; repaint and update both route straight to paint
 * through the canvas's own Graphics. The model object is shared state: its public queueChanged
 * flag is read and cleared here, so after the first render the buffer is redrawn only when that
 * flag has been set. The x-axis label comes from a screen-element map loaded in the constructor
 * under "SignalGraph". Strengths 0 to 100 map to y 218 up to y 18, at 2 pixels per unit.
 */
package com.weldazo.startup.ui;

import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.bo.SignalStrengthGraphModel;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import javax.swing.JFrame;

/**
 * @ClassName MACLineChartComponent
 * @description Canvas that draws a line graph of MAC signal strength over
 *              time.
 */
public class MACLineChartComponent extends Canvas {
	private static final long serialVersionUID = 5437839504271703899L;
	/**
	 * Obtained from the model's static accessor; renderOffline reads its queue, its first signal
	 * strength and its queueChanged flag.
	 */
	private SignalStrengthGraphModel signalStrengthGraphModel = SignalStrengthGraphModel
	.getSignalStrengthGraphModel();
	/**
	 * Stays false until a render reaches its end, and while false renderOffline ignores
	 * queueChanged, so the first call always draws. If the buffer cannot be created, renderOffline
	 * returns before setting it, so the next call tries again.
	 */
	private boolean firstrun = false;

	/**
	 * These starting values are all replaced at the top of each renderOffline before they are
	 * read, so only the values set there decide the layout.
	 */
	private int lastStartY = 100;
	private int startYBase = 300;
	private int lastStartX = 300;

	private int lastSignalStrength = 0; // starting signal strength should be zero
	private int firstStartY = 100;
	/**
	 * Pixels per unit of strength: 100 units span 200 pixels, from y 218 at 0 to y 18 at 100.
	 */
	private int yaxisScale = 2;
	private int xaxisScale = 2; // used for horizontal scale
	/**
	 * 8 * 2 * 1.41 = 22.56 pixels between samples. Field initializers run in text order, so
	 * xaxisScale is already 2 here; assigning xaxisScale later would not change step.
	 */
	private double step = 8 * xaxisScale * 1.41;

	/**
	 * Off-screen buffer; it keeps its picture between renders, which lets paint show the last
	 * graph again when nothing changed.
	 */
	private Image image;
	/**
	 * Drawing context into the buffer, created once and reused for every render.
	 */
	private Graphics graphics;
	private int i_previous_size = 0;
	/**
	 * Raw Map of screen elements; only the "XaxisLabel" key is read, and its value is cast to
	 * String when drawn.
	 */
	Map mapping = null;

	/** Creates a new instance of MACLineChartComponent */
	public MACLineChartComponent() {
		// Component.createImage returns null while the canvas is not displayable, as it is during
		// construction, so image and graphics usually stay null here and renderOffline creates
		// them on first use.
		image = this.createImage(this.getWidth(), this.getHeight());

		if (image != null) {
			graphics = image.getGraphics();
		} else {
			System.err.println("IMAGE IS NULL");
		}
		
			// If the resource file is missing, an empty map is used instead, so later lookups find
			// no label and the x-axis label is simply not drawn.
			ScreenResourceManager srm=new ScreenResourceManager();
			try {
				mapping = srm.getScreenElements("SignalGraph");
			} catch (FileNotFoundException fnfe) {
				fnfe.printStackTrace();
				mapping = new HashMap();
			}
		
			// An empty map is only logged; rendering still goes on without the label.
			if(mapping.isEmpty())
				System.out.println("Mapping is Empty");
		}
	

	/**
	 * Because renderOffline may return early without touching the buffer, paint then just copies
	 * the previous picture again. A null Graphics, as passed from repaint or update when the
	 * canvas is not displayable, still lets the buffer be rendered but skips the copy.
	 */
	public void paint(Graphics g) {
		renderOffline();
		if (g != null) {
			g.drawImage(image, 0, 0, null);
		}
	}

	/**
	 * Draws at once on the calling thread instead of queuing an AWT repaint request. getGraphics
	 * returns null when the canvas is not displayable; the Graphics it creates is disposed here
	 * because this method owns it.
	 */
	public void repaint() {
		System.out.println("LineChartComponent.repaint()");
		Graphics g1 = getGraphics();
		paint(g1);
		if (g1 != null) {
			g1.dispose();
		}
	}

	/**
	 * Ignores the Graphics it is given and paints through a new one. Unlike Canvas.update, it does
	 * not first fill the canvas with the background color, so the buffer is copied over the old
	 * picture directly.
	 */
	public void update(Graphics g) {
		System.out.println("LineChartComponent.update()");
		Graphics g1 = getGraphics();

		paint(g1);
		if (g1 != null) {
			g1.dispose();
		}

	}

	/**
	 * Demo entry point: a 620 by 280 frame is wide enough for the right-hand labels drawn from x
	 * 562 and tall enough for the x-axis label at y 235.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();

		frame.getContentPane().add(new MACLineChartComponent());
		frame.setSize(620, 280);
		frame.setVisible(true);
	}

	/**
	 * Redraws the whole graph into the off-screen buffer: background, grid, axes, tick labels and
	 * then the plotted line, in that order so each layer draws over the one before.
	 */
	public void renderOffline() {
		// after the first render, only redraw when the queue has changed
		if (firstrun) {

			// Consumes the change flag: a render clears it, so two calls without a new change in
			// between draw only once.
			if (signalStrengthGraphModel.queueChanged == false) {
				return;
			} else
				signalStrengthGraphModel.queueChanged = false;
		}

		// Creates the buffer lazily once the canvas has a size; either return leaves firstrun
		// false so the first full render is retried later.
		try {

			if (image == null) {
				image = this.createImage(this.getWidth(), this.getHeight());
			}
			if (image == null) {

				return;
			}
			if (graphics == null) {
				graphics = image.getGraphics();
			}
			if (graphics == null) {

				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Integer arithmetic gives 900 / 20 = 45, the x of the left axis, so the plot starts on
		// that axis.
		lastStartX = 300 * 3 / 20;
		// Placeholder; the loop sets lastStartY from the previous sample before it is used.
		lastStartY = 219;
		// y of strength 0, two pixels above the bottom axis at y 220.
		startYBase = 218;
		// Reset on every render so the line is replotted from the left edge, not continued from
		// the last render.
		lastSignalStrength = 0; // starting signal strength should be zero
		// Start point of the first segment: for a first signal strength of 40, 218 - 40 * 2 = 138.
		firstStartY = startYBase
		- signalStrengthGraphModel.getFirstSignalStrength()
		* yaxisScale;

		// paint background panel
		graphics.setColor(new Color(230, 230, 230));
		// Only x 29..575 and y 10..219 are cleared on each render. The buffer is never cleared as
		// a whole, so anything drawn outside this rectangle stays from earlier renders.
		graphics.fillRect(29, 10, 547, 210);

		// draw a horizontal grid line every 10 units

		graphics.setColor(new Color(155, 204, 146));

		// Grid lines at strengths 10, 20 … 100 fall at y 198, 178 … 18, running from the left axis
		// at x 45 to the right axis at x 575.
		graphics.drawLine(lastStartX, startYBase - 10 * yaxisScale, 575,
				startYBase - 10 * yaxisScale);
		graphics.drawLine(lastStartX, startYBase - 20 * yaxisScale, 575,
				startYBase - 20 * yaxisScale);
		graphics.drawLine(lastStartX, startYBase - 30 * yaxisScale, 575,
				startYBase - 30 * yaxisScale);
		graphics.drawLine(lastStartX, startYBase - 40 * yaxisScale, 575,
				startYBase - 40 * yaxisScale);
		graphics.drawLine(lastStartX, startYBase - 50 * yaxisScale, 575,
				startYBase - 50 * yaxisScale);
		graphics.drawLine(lastStartX, startYBase - 60 * yaxisScale, 575,
				startYBase - 60 * yaxisScale);
		graphics.drawLine(lastStartX, startYBase - 70 * yaxisScale, 575,
				startYBase - 70 * yaxisScale);
		graphics.drawLine(lastStartX, startYBase - 80 * yaxisScale, 575,
				startYBase - 80 * yaxisScale);
		graphics.drawLine(lastStartX, startYBase - 90 * yaxisScale, 575,
				startYBase - 90 * yaxisScale);
		graphics.drawLine(lastStartX, startYBase - 100 * yaxisScale, 575,
				startYBase - 100 * yaxisScale);
		// draw the axes
		graphics.setColor(Color.BLACK);
		// Right axis, left axis and bottom axis; they frame the plot area from x 45 to 575 and y
		// 10 to 220.
		graphics.drawLine(575, 10, 575, 220);
		graphics.drawLine(45, 10, 45, 220);
		graphics.drawLine(45, 220, 575, 220);
		// The screen mapping should hold a String under "XaxisLabel"; a missing key gives null,
		// and no label is drawn.
		if (mapping.get("XaxisLabel") != null)
			graphics.drawString((String) mapping
				.get("XaxisLabel"), 270, 235); // Label for
		// Xaxis

		// draw mark on y axis

		graphics.drawString("    0 --", 2, startYBase + 5);
		// One tick per unit of strength, 2 pixels apart, with a numbered label every 10 units. The
		// + 5 lowers each text baseline so the dash sits near its value's y; for 10 the label
		// baseline is 218 - 20 + 5 = 203.
		graphics.drawString("        -", 6, startYBase - 1 * yaxisScale + 5);

		graphics.drawString("        -", 6, startYBase - 2 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 3 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 4 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 5 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 6 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 7 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 8 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 9 * yaxisScale + 5);
		graphics.drawString("   10 --", 1, startYBase - 10 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 11 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 12 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 13 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 14 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 15 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 16 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 17 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 18 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 19 * yaxisScale + 5);
		graphics.drawString("   20 --", 1, startYBase - 20 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 21 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 22 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 23 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 24 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 25 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 26 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 27 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 28 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 29 * yaxisScale + 5);
		graphics.drawString("   30 --", 1, startYBase - 30 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 31 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 32 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 33 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 34 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 35 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 36 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 37 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 38 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 39 * yaxisScale + 5);
		graphics.drawString("   40 --", 1, startYBase - 40 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 41 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 42 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 43 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 44 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 45 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 46 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 47 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 48 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 49 * yaxisScale + 5);
		graphics.drawString("   50 --", 1, startYBase - 50 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 51 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 52 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 53 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 54 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 55 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 56 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 57 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 58 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 59 * yaxisScale + 5);
		graphics.drawString("   60 --", 1, startYBase - 60 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 61 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 62 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 63 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 64 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 65 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 66 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 67 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 68 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 69 * yaxisScale + 5);
		graphics.drawString("   70 --", 1, startYBase - 70 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 71 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 72 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 73 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 74 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 75 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 76 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 77 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 78 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 79 * yaxisScale + 5);
		graphics.drawString("   80 --", 1, startYBase - 80 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 81 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 82 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 83 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 84 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 85 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 86 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 87 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 88 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 89 * yaxisScale + 5);
		graphics.drawString("   90 --", 1, startYBase - 90 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 91 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 92 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 93 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 94 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 95 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 96 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 97 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 98 * yaxisScale + 5);
		graphics.drawString("        -", 6, startYBase - 99 * yaxisScale + 5);
		graphics.drawString(" 100 --", 0, startYBase - 100 * yaxisScale + 5);

		// draw marks on the right y axis
		graphics.drawString("   -- 0", 562, startYBase + 5);
		// The right-hand marks start at x 562, inside the area cleared above, so they must be
		// drawn after the fill on every render or the fill would hide them.
		graphics.drawString("   -", 562, startYBase - 1 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 2 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 3 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 4 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 5 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 6 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 7 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 8 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 9 * yaxisScale + 5);
		graphics.drawString("   -- 10", 562, startYBase - 10 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 11 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 12 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 13 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 14 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 15 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 16 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 17 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 18 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 19 * yaxisScale + 5);
		graphics.drawString("   -- 20", 562, startYBase - 20 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 21 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 22 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 23 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 24 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 25 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 26 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 27 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 28 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 29 * yaxisScale + 5);
		graphics.drawString("   -- 30", 562, startYBase - 30 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 31 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 32 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 33 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 34 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 35 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 36 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 37 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 38 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 39 * yaxisScale + 5);
		graphics.drawString("   -- 40", 562, startYBase - 40 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 41 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 42 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 43 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 44 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 45 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 46 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 47 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 48 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 49 * yaxisScale + 5);
		graphics.drawString("   -- 50", 562, startYBase - 50 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 51 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 52 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 53 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 54 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 55 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 56 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 57 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 58 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 59 * yaxisScale + 5);
		graphics.drawString("   -- 60", 562, startYBase - 60 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 61 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 62 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 63 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 64 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 65 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 66 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 67 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 68 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 69 * yaxisScale + 5);
		graphics.drawString("   -- 70", 562, startYBase - 70 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 71 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 72 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 73 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 74 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 75 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 76 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 77 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 78 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 79 * yaxisScale + 5);
		graphics.drawString("   -- 80", 562, startYBase - 80 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 81 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 82 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 83 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 84 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 85 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 86 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 87 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 88 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 89 * yaxisScale + 5);
		graphics.drawString("   -- 90", 562, startYBase - 90 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 91 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 92 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 93 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 94 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 95 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 96 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 97 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 98 * yaxisScale + 5);
		graphics.drawString("   -", 562, startYBase - 99 * yaxisScale + 5);
		graphics
		.drawString("   -- 100", 562, startYBase - 100 * yaxisScale + 5);

		// draw signal strength over time
		Queue queue = signalStrengthGraphModel.getSignalStrengthQueue();

		// The queue is copied to an array that is indexed in the queue's iteration order.
		int size = queue.size();

		Object[] points = queue.toArray();
		graphics.setColor(Color.BLUE);

		for (int i = 0; i < size; i++) {
			// Each element is cast to Integer; an element of another type would throw
			// ClassCastException and stop the render before firstrun is set.
			Integer signalStrength = (Integer) points[i];
			// y of the previous sample, computed before lastSignalStrength is overwritten. For
			// samples 50 then 30, the second segment starts at 218 - 50 * 2 = 118.
			lastStartY = startYBase - lastSignalStrength * yaxisScale;
			lastSignalStrength = signalStrength.intValue();
			// On the first sample lastSignalStrength is still 0, so the segment starts at
			// firstStartY instead. With a first strength of 40 and a first sample of 50, it runs
			// from (45, 138) to (67, 118).
			if (i == 0) {
				graphics.drawLine(lastStartX, firstStartY,
						(int) (lastStartX + step), startYBase
						- signalStrength.intValue() * yaxisScale);
			} else {
				graphics.drawLine(lastStartX, lastStartY,
						(int) (lastStartX + step), startYBase
						- signalStrength.intValue() * yaxisScale);
			}
			// Truncating after each addition makes the real step 22, not 22.56: x goes 45, 67, 89,
			// 111 and so on. The 24th segment ends at 573; any later segment ends past the right
			// axis at 575.
			lastStartX = (int) (lastStartX + step);

		}
		// Set only after a complete render, so from now on renders depend on queueChanged.
		firstrun = true;

	}

}
