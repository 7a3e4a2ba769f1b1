/*
 * Draws a signal-strength line chart on an AWT canvas by rendering into an offscreen image and
 * then copying that image to the screen. Each paint first calls renderOffline, which redraws the
 * grid, the axis ticks and the polyline from the shared SignalStrengthGraphModel queue into the
 * image. After the first full render, the model's queueChanged flag decides whether to redraw;
 * when nothing has changed, the cached image is shown again. The x-axis label text comes from a
 * mapping loaded once in the constructor under the key SignalGraph. Both repaint and update paint
 * immediately on the calling thread through getGraphics.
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
 * Chart geometry is fixed in pixels. The plot box runs from x 29 to 560 and from y 10 to 220, the
 * baseline sits at y 219, and each signal unit is 2 pixels. Values 0 to 100 therefore map to y 219
 * up to y 19.
 */
public class WINLineChartComponent extends Canvas {
	private static final long serialVersionUID = 5437839504271703899L;
	/**
	 * This model instance is shared with whatever fills the queue. renderOffline reads its queue
	 * and its first strength, and it reads and clears its public queueChanged flag.
	 */
	private SignalStrengthGraphModel signalStrengthGraphModel = SignalStrengthGraphModel
			.getSignalStrengthGraphModel();
	/**
	 * This flag stays false until one full render has completed. While it is false, renderOffline
	 * redraws without consulting queueChanged.
	 */
	private boolean firstrun = false;
	/**
	 * These starting coordinate values are replaced at the start of every full render in
	 * renderOffline, so only the reset values there affect the drawing.
	 */
	private int lastStartX = 300;
	private int lastStartY = 100;
	private int startYBase = 300;
	private int lastSignalStrength = 0;
	/**
	 * This is the pixel y of the model's first signal strength. It is used only as the left end of
	 * the first plotted segment.
	 */
	private int firstStartY = 100;
	/**
	 * Sets the number of pixels per signal unit on both the grid and the plot. At 2, the value 100
	 * sits 200 pixels above the baseline.
	 */
	private int yaxisScale = 2;
	private int xaxisScale = 2;
	/**
	 * Evaluates to 8 * 2 * 1.41 = 22.56, computed once at construction from xaxisScale. Changing
	 * xaxisScale later does not update step.
	 */
	private double step = (8 * xaxisScale) * 1.41;

	/**
	 * The offscreen buffer that renderOffline draws into and paint copies to the screen. It is
	 * created lazily because it cannot be created before the component is displayable.
	 */
	private Image image;
	/**
	 * This Graphics belongs to image and is reused across renders. It is not disposed here, and it
	 * is fetched once, when the image first exists.
	 */
	private Graphics graphics;
	private int i_previous_size = 0;
	/**
	 * Screen element texts keyed by name. Only XaxisLabel is read, in renderOffline.
	 */
	Map mapping = null;

	/**
	 * Builds the buffer if possible and loads the screen text mapping. Either step can fall back:
	 * the buffer to a later lazy creation, and the mapping to an empty map.
	 */
	public WINLineChartComponent() {
		// AWT createImage returns null while the component is not displayable, which is the normal
		// case inside a constructor. In that case the image is created later in renderOffline.
		image = createImage(getWidth(), getHeight());
		if (image != null) {
			graphics = image.getGraphics();
		} else {
			System.err.println("IMAGE IS NULL");
		}
		new ScreenResourceManager();

		try {
			mapping = ScreenResourceManager.getScreenElements("SignalGraph");

		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			// An empty map keeps mapping non-null, so the later mapping.get calls still work. The
			// chart is then drawn without an x-axis label.
			mapping = new HashMap();
		}

		if (mapping.isEmpty()) {
			System.out.println("Mapping is Empty");
		}
	}

	/**
	 * Renders first so the image is current, then copies it to the screen. When no data has
	 * changed since the last full render, the copy shows the previous drawing.
	 */
	public void paint(Graphics g) {
		renderOffline();

		// g is null when getGraphics is called on a component that is not displayable. The
		// offscreen render above still runs in that case.
		if (g != null)
			g.drawImage(image, 0, 0, null);
	}

	/**
	 * This replaces the AWT repaint request with an immediate paint on the calling thread. It uses
	 * a fresh Graphics that it disposes after use.
	 */
	public void repaint() {
		System.out.println("LineChartComponent.repaint()");
		Graphics g1 = getGraphics();
		this.paint(g1);
		if (g1 != null)
			g1.dispose();
	}

	/**
	 * The Graphics passed in is ignored, and no background clear is done before painting. Drawing
	 * goes through a new getGraphics context, the same way as repaint.
	 */
	public void update(Graphics g) {
		System.out.println("LineChartComponent.update()");
		Graphics g1 = getGraphics();
		this.paint(g1);
		if (g1 != null)
			g1.dispose();
	}

	/**
	 * Shows the chart in a 620 by 280 frame. That size leaves room for the plot box out to x 560
	 * plus the right-hand tick labels.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		Canvas p = new WINLineChartComponent();
		frame.getContentPane().add(p);
		frame.setSize(620, 280);
		frame.setVisible(true);
	}

	/**
	 * Redraws the whole chart into the offscreen image. It resets the coordinate state each time,
	 * so no drawing state carries over from earlier calls. Queue values are plotted left to right,
	 * one step apart.
	 */
	public void renderOffline() {
		// After the first render, only redraw when the model reports new data
		if (firstrun) {
			// The flag is cleared before drawing. A queue change that arrives while drawing is in
			// progress sets it again, so that change is picked up by the next paint.
			if (!signalStrengthGraphModel.queueChanged) {
				return;
			}
			signalStrengthGraphModel.queueChanged = false;
		}
		try {

			// The image and graphics are created lazily here, because by now the canvas may have
			// become displayable.
			if (image == null) {
				image = createImage(getWidth(), getHeight());
			}

			// Returning here leaves firstrun false, so the next call tries a full render again
			// whatever the flag says.
			if (image == null)
				return;

			if (graphics == null) {
				graphics = image.getGraphics();
			}

			if (graphics == null)
				return;
		} catch (Exception e) {
			// After an exception is logged, drawing continues with whatever image and graphics are
			// currently set.
			e.printStackTrace();
		}
		// The baseline 219 is one pixel above the bottom border at 220, so a value of 0 is drawn
		// just inside the box.
		lastStartX = 30;
		lastStartY = 220;
		startYBase = 219;
		lastSignalStrength = 0;
		// For example, a first strength of 30 gives 219 - 60 = 159.
		firstStartY = startYBase
				- (signalStrengthGraphModel.getFirstSignalStrength() * yaxisScale);

		 // Clears the plot area from x 29 to 560 and y 10 to 219, wiping the previous polyline
		 // inside the box. Anything drawn outside that rectangle stays in the image from earlier
		 // renders.
		 graphics.setColor(new Color(230,230,230));
		 graphics.fillRect(29,10,532,210);

		// Draw horizontal lines
		graphics.setColor(new Color(155, 204, 146));
		// Grid rows are drawn every 10 units. Value 10 lands at 219 - 20 = 199, and value 100
		// lands at 219 - 200 = 19, just below the top edge at 10.
		graphics.drawLine(lastStartX, startYBase - 10 * yaxisScale, 560,
				startYBase - 10 * yaxisScale);
		graphics.drawLine(lastStartX, startYBase - 20 * yaxisScale, 560,
				startYBase - 20 * yaxisScale);
		graphics.drawLine(lastStartX, startYBase - 30 * yaxisScale, 560,
				startYBase - 30 * yaxisScale);
		graphics.drawLine(lastStartX, startYBase - 40 * yaxisScale, 560,
				startYBase - 40 * yaxisScale);
		graphics.drawLine(lastStartX, startYBase - 50 * yaxisScale, 560,
				startYBase - 50 * yaxisScale);
		graphics.drawLine(lastStartX, startYBase - 60 * yaxisScale, 560,
				startYBase - 60 * yaxisScale);
		graphics.drawLine(lastStartX, startYBase - 70 * yaxisScale, 560,
				startYBase - 70 * yaxisScale);
		graphics.drawLine(lastStartX, startYBase - 80 * yaxisScale, 560,
				startYBase - 80 * yaxisScale);
		graphics.drawLine(lastStartX, startYBase - 90 * yaxisScale, 560,
				startYBase - 90 * yaxisScale);
		graphics.drawLine(lastStartX, startYBase - 100 * yaxisScale, 560,
				startYBase - 100 * yaxisScale);

		graphics.setColor(Color.BLACK);

		// Draw the outside box
		graphics.drawLine(560, 10, 560, 220);
		// The box has left, right and bottom edges. The top at y 10 is shown only by where the
		// fill ends.
		graphics.drawLine(29, 10, 29, 220);
		graphics.drawLine(29, 220, 560, 220);

		// The label is drawn only when the mapping has the key. It sits centred-ish below the
		// bottom border.
		if (mapping.get("XaxisLabel") != null)
			graphics.drawString((String) mapping.get("XaxisLabel"), 270, 235);

		// YAxis Marks left
		graphics.drawString("  0   --", 2, startYBase + 5);
		// There is one tick per unit from 1 to 100, spaced 2 pixels apart, with a text label every
		// 10 units. Each y adds 5 because drawString places the text baseline, which pulls the
		// dash down onto its grid row. Value 10, for example, is drawn at 219 - 20 + 5 = 204.
		graphics.drawString("       -", 5, startYBase - 1 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 2 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 3 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 4 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 5 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 6 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 7 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 8 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 9 * yaxisScale + 5);
		graphics.drawString(" 10  --", 1, startYBase - 10 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 11 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 12 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 13 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 14 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 15 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 16 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 17 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 18 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 19 * yaxisScale + 5);
		graphics.drawString(" 20  --", 1, startYBase - 20 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 21 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 22 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 23 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 24 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 25 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 26 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 27 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 28 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 29 * yaxisScale + 5);
		graphics.drawString(" 30  --", 1, startYBase - 30 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 31 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 32 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 33 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 34 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 35 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 36 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 37 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 38 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 39 * yaxisScale + 5);
		graphics.drawString(" 40  --", 1, startYBase - 40 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 41 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 42 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 43 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 44 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 45 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 46 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 47 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 48 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 49 * yaxisScale + 5);
		graphics.drawString(" 50  --", 1, startYBase - 50 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 51 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 52 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 53 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 54 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 55 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 56 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 57 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 58 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 59 * yaxisScale + 5);
		graphics.drawString(" 60  --", 1, startYBase - 60 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 61 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 62 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 63 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 64 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 65 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 66 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 67 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 68 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 69 * yaxisScale + 5);
		graphics.drawString(" 70  --", 1, startYBase - 70 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 71 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 72 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 73 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 74 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 75 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 76 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 77 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 78 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 79 * yaxisScale + 5);
		graphics.drawString(" 80  --", 1, startYBase - 80 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 81 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 82 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 83 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 84 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 85 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 86 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 87 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 88 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 89 * yaxisScale + 5);
		graphics.drawString(" 90  --", 1, startYBase - 90 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 91 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 92 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 93 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 94 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 95 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 96 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 97 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 98 * yaxisScale + 5);
		graphics.drawString("       -", 5, startYBase - 99 * yaxisScale + 5);
		graphics.drawString("100 --", 1, startYBase - 100 * yaxisScale + 5);

		// YAxis Right
		graphics.drawString("-- 0", 561, startYBase + 5);
		// Right-hand ticks mirror the left ones at x 561, just past the right border at 560, with
		// the same baseline offset of 5.
		graphics.drawString("-", 561, startYBase - 1 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 2 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 3 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 4 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 5 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 6 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 7 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 8 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 9 * yaxisScale + 5);
		graphics.drawString("-- 10", 561, startYBase - 10 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 11 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 12 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 13 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 14 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 15 * yaxisScale + 5);
		graphics.drawString("-", 560, startYBase - 16 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 17 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 18 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 19 * yaxisScale + 5);
		graphics.drawString("-- 20", 561, startYBase - 20 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 21 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 22 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 23 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 24 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 25 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 26 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 27 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 28 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 29 * yaxisScale + 5);
		graphics.drawString("-- 30", 561, startYBase - 30 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 31 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 32 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 33 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 34 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 35 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 36 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 37 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 38 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 39 * yaxisScale + 5);
		graphics.drawString("-- 40", 561, startYBase - 40 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 41 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 42 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 43 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 44 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 45 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 46 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 47 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 48 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 49 * yaxisScale + 5);
		graphics.drawString("-- 50", 561, startYBase - 50 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 51 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 52 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 53 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 54 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 55 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 56 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 57 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 58 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 59 * yaxisScale + 5);
		graphics.drawString("-- 60", 561, startYBase - 60 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 61 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 62 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 63 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 64 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 65 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 66 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 67 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 68 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 69 * yaxisScale + 5);
		graphics.drawString("-- 70", 561, startYBase - 70 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 71 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 72 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 73 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 74 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 75 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 76 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 77 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 78 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 79 * yaxisScale + 5);
		graphics.drawString("-- 80", 561, startYBase - 80 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 81 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 82 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 83 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 84 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 85 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 86 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 87 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 88 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 89 * yaxisScale + 5);
		graphics.drawString("-- 90", 561, startYBase - 90 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 91 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 92 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 93 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 94 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 95 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 96 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 97 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 98 * yaxisScale + 5);
		graphics.drawString("-", 561, startYBase - 99 * yaxisScale + 5);
		graphics.drawString("-- 100", 561, startYBase - 100 * yaxisScale + 5);

		// The queue is copied to an array, and the loop walks that array up to size, the count
		// read just before the copy.
		Queue queue = signalStrengthGraphModel.getSignalStrengthQueue();
		int size = queue.size();
		Object[] points = queue.toArray();

		graphics.setColor(Color.BLUE);
		// Each point adds a segment of 22 pixels. 24 points end at x 30 + 24 * 22 = 558, and a
		// 25th point reaches x 580, beyond the right border and over the tick labels.
		for (int i = 0; i < size; i++) {
			// Queue elements must be Integer, otherwise this cast throws ClassCastException.
			Integer signalStrength = (Integer) points[i];
			// This runs before lastSignalStrength is updated, so it gives the previous point's y,
			// which is the start of the current segment.
			lastStartY = startYBase - (lastSignalStrength * yaxisScale);
			lastSignalStrength = signalStrength;
			// The first segment starts at the model's first strength rather than at the baseline.
			// A value above 104 maps above y 10, outside the box, for example 110 gives 219 - 220
			// = -1.
			if (i==0) {
				graphics.drawLine(lastStartX, firstStartY, (int) (lastStartX + step),
					startYBase - (signalStrength.intValue() * yaxisScale));
			} else {
				graphics.drawLine(lastStartX, lastStartY, (int) (lastStartX + step),
					startYBase - (signalStrength.intValue() * yaxisScale));
			}
			// The cast truncates each time, so x moves 30, 52, 74, and so on: 22 pixels per point
			// rather than 22.56, without any accumulated fraction.
			lastStartX = (int) (lastStartX + step);
		}
		 // Set only after a complete draw. From now on, redraws happen only when queueChanged is
		 // true.
		 firstrun = true;
	}

}
