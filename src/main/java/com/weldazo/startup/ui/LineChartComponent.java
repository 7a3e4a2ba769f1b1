/*
 * Draws the signal-strength history as a line chart on an AWT canvas, rendering into an offscreen
 * image and then copying it to the screen. renderOffline draws the background, the grid, axes
 * labelled 0 to 100 on both sides, and then one line segment per queued sample, each a fixed step
 * to the right of the last. After the first full render it redraws only when the model's
 * queueChanged flag is set, and it clears that flag. paint, repaint and update all go through
 * renderOffline before copying the image. Axis text comes from the "SignalGraph" screen resources,
 * and the locale comes from the session.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.model.SignalStrengthGraphModel;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import javax.swing.JFrame;

public class LineChartComponent extends Canvas
{

	private static final long serialVersionUID = 5437839504271703899L;

	/**
	 * The shared model singleton, the same one the LaunchPad sampler thread writes to.
	 */
	private SignalStrengthGraphModel signalStrengthGraphModel = SignalStrengthGraphModel.getSignalStrengthGraphModel();
	
	
	/**
	 * Stays false until a render completes, so every call before then draws even without new data.
	 */
	private boolean firstrun = false;
	
	// hold the starting point and end point for each line
	private	int	lastStartX = 300;
	private int	lastStartY = 100;
	private int startYBase = 300;
	private int lastSignalStrength = 0;
	
	private int firstStartY = 100;
	
	private int yaxisScale = 2;
	//this is the multiplier value use for handling of  horizontal big size
	private int xaxisScale = 2;
	/**
	 * Horizontal pixels per sample: 8 * 2 * 1.41 = 22.56.
	 */
	private double  step = 8 * xaxisScale * 1.41 ;

	
	/**
	 * These sizes are static, so the zh_CN branch in renderOffline changes them for every
	 * instance.
	 */
	private static int linesWidth = 557;
	private static int canvasWidth = 528;

	private static int nWidth = 555;
	private static String locale = "";

	private Image image;
	private Graphics graphics;
		
	public LineChartComponent() 
	{
		setBackground(Color.WHITE);
		// A newly built canvas is not yet displayable, so createImage normally returns null here
		// and renderOffline retries later.
		image = createImage(getWidth(), getHeight());
		
		 if(image != null) {
			 graphics = image.getGraphics();		 
		 } else {
			 System.err.println("IMAGE IS NULL");
		 }
		com.weldazo.security.service.SecurityManager m_security = com.weldazo.security.service.SecurityManager.getSecurityManager();
		// Static, so the most recently constructed instance sets the locale for all of them.
		locale = m_security.getSessionInfo().getLanguageCode();
		
		/*
		 * Load the labels of the signal graph
		 */
		 new ScreenResourceManager();
		 try {
			 mapping = ScreenResourceManager.getScreenElements("SignalGraph");
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			// The fallback empty map keeps later mapping.get calls returning null instead of
			// throwing.
			mapping = new HashMap();
		}
		
		 if(mapping.isEmpty() )
		 {
			 System.out.println("Mapping is Empty");
		 }
		 

	}

	@Override
	public void paint(Graphics g)
	{
		// If rendering returns early, the previously drawn image is copied unchanged.
		renderOffline();
		
		if(g != null) {
			g.drawImage(image, 0, 0, null);
		}

	}
	
	@Override
	public void repaint() {
		
		System.out.println("LineChartComponent.repaint()");
		// repaint and update paint synchronously through the component's own Graphics instead of
		// scheduling a paint; when that is null the image is still re-rendered.
		Graphics g1 = getGraphics();
		
		paint(g1);
		if(g1 != null) {
			g1.dispose();
		}
		
	}
	
	@Override
	public void update(Graphics g) {
		
		System.out.println("LineChartComponent.update()");
		Graphics g1 = getGraphics();
		
		paint(g1);
		if(g1 != null) {
			g1.dispose();
		}
		
	}

	/**
	 * Standalone entry point that shows the chart in a bare frame.
	 */
	public static void main(String[] args)
	{
		JFrame frame = new JFrame();
		frame.getContentPane().add(new LineChartComponent());
		frame.setSize(620, 280);
		frame.setBackground(Color.white);
		frame.setVisible(true);
	}

	private int i_previous_size = 0;
	Map mapping = null;
	
		public void renderOffline()
		{
			
			String strEnd = "";
			String strStart = "";
			
			// After the first run, redraw only when the queue has changed
			if(firstrun)
			{
				if(signalStrengthGraphModel.queueChanged)
				{
				
					// Consuming the flag means the next call without a new sample returns before
					// drawing.
					signalStrengthGraphModel.queueChanged = false;
				}
				else
				{
					return;
				}
				
				
				
			}
			
			try
			{
				  
				// The image and its Graphics are created lazily once the canvas has a size; if
				// either is still null the method returns with firstrun false, so the next call
				// tries again.
				if(image == null)
				{
					image = createImage(getWidth(), getHeight());
				}
				
				if(image ==  null)
				{
					return ;
					
				}
				
				if(graphics == null)
				{
					graphics = image.getGraphics();
				}
				
				if(graphics == null)
				{
					return ;
				}
			}
			
			catch(Exception e)
			{
				
				e.printStackTrace();
				
			}
			// Chinese layout uses shorter dash strings and a 555/526 right edge; other locales
			// keep the current widths.
			if(locale.equalsIgnoreCase("zh_CN") || locale.equalsIgnoreCase("zh_CN") )
			{
				
				linesWidth = 555 ;
				canvasWidth = 526;
				strEnd = "  -";
				strStart = "- ";
			}
			else
			{
				strEnd = "  --";
				strStart = " -- ";

			}
		

		
			// Every render restarts the pen at x = 30 and redraws the whole chart from scratch.
			lastStartX = 30;	
			
			lastStartY = 220;
			startYBase = 229;
			lastSignalStrength = 0;
			
			// Example: a first strength of 50 gives 229 - 50*2 = 129.
			firstStartY = startYBase - signalStrengthGraphModel.getFirstSignalStrength() * yaxisScale;
		
			graphics.setFont(ConstantClass.T3FONT);
			graphics.setColor(new Color(230, 230, 230));	 
			// Plot area spans x 29 to 29+canvasWidth and y 15 to 230.
			graphics.fillRect(29, 15, canvasWidth, 215);
			
			graphics.setColor(new Color(155, 204, 146));
					
		 
			// One grid line per 10 units at 20 pixels apart (yaxisScale 2); the 100 line sits at y
			// = 229 - 200 = 29.
			graphics.drawLine(lastStartX, startYBase - 10 * yaxisScale, linesWidth, startYBase - 10  * yaxisScale);
			graphics.drawLine(lastStartX, startYBase - 20 * yaxisScale, linesWidth, startYBase - 20 * yaxisScale);
			graphics.drawLine(lastStartX, startYBase - 30 * yaxisScale, linesWidth, startYBase - 30  * yaxisScale);
			graphics.drawLine(lastStartX, startYBase - 40  * yaxisScale, linesWidth, startYBase - 40 * yaxisScale);
			graphics.drawLine(lastStartX, startYBase - 50 * yaxisScale, linesWidth, startYBase - 50 * yaxisScale);
			graphics.drawLine(lastStartX, startYBase - 60 * yaxisScale, linesWidth, startYBase - 60  * yaxisScale);
			graphics.drawLine(lastStartX, startYBase - 70 * yaxisScale, linesWidth, startYBase - 70  * yaxisScale);
			graphics.drawLine(lastStartX, startYBase - 80 * yaxisScale, linesWidth, startYBase - 80 * yaxisScale);
			graphics.drawLine(lastStartX, startYBase - 90 * yaxisScale, linesWidth, startYBase - 90 * yaxisScale);
			graphics.drawLine(lastStartX, startYBase - 100 * yaxisScale, linesWidth, startYBase - 100 * yaxisScale);
			
			
			graphics.setColor(Color.BLACK);
			
			graphics.drawLine(linesWidth, 15, linesWidth, 230);
			graphics.drawLine(29, 15, 29, 230);
			graphics.drawLine(29, 230, linesWidth, 230);
			if(mapping.get("XaxisLabel") != null)
				graphics.drawString((String) mapping.get("XaxisLabel"), 265, 247);
			
			// Labels sit 5 pixels below each line's y so the text baseline lines up roughly with
			// the grid line.
			graphics.drawString("  0" + strEnd ,2,  startYBase + 5);
			
			graphics.drawString(" 10" + strEnd,1,  startYBase -10 * yaxisScale  + 5);			
			graphics.drawString(" 20" + strEnd, 1, startYBase -20 * yaxisScale + 5);
			graphics.drawString(" 30" + strEnd,1,  startYBase -30 * yaxisScale + 5);
			graphics.drawString(" 40" + strEnd,1,  startYBase -40 * yaxisScale + 5);
			graphics.drawString(" 50" + strEnd,1,  startYBase -50  * yaxisScale + 5);
			graphics.drawString(" 60" + strEnd,1,  startYBase -60 * yaxisScale + 5);
			graphics.drawString(" 70" + strEnd,1,  startYBase -70 * yaxisScale + 5);
			graphics.drawString(" 80" + strEnd,1,  startYBase -80 * yaxisScale + 5);
			graphics.drawString(" 90" + strEnd,1,  startYBase -90  * yaxisScale + 5);
			graphics.drawString("100" + strEnd,-1,  startYBase -100 * yaxisScale + 5);
					
			
			graphics.drawString(strStart +  "0",nWidth,  startYBase  + 5);
			graphics.drawString(strStart + "10",nWidth,  startYBase -10 * yaxisScale  + 5);			
			graphics.drawString(strStart +  "20",nWidth,  startYBase -20 * yaxisScale + 5);
			graphics.drawString(strStart +  "30",nWidth,  startYBase -30 * yaxisScale + 5);
			graphics.drawString(strStart + "40",nWidth,  startYBase -40 * yaxisScale + 5);
			graphics.drawString(strStart + "50",nWidth,  startYBase -50 * yaxisScale + 5);
			graphics.drawString(strStart + "60",nWidth,  startYBase -60 * yaxisScale + 5);
			graphics.drawString(strStart + "70",nWidth,  startYBase -70 * yaxisScale + 5);
			graphics.drawString(strStart + "80",nWidth,  startYBase -80 * yaxisScale + 5);
			graphics.drawString(strStart + "90",nWidth,  startYBase -90 * yaxisScale + 5);
			graphics.drawString(strStart + "100",nWidth,  startYBase -100 * yaxisScale + 5);
			  
			 Queue<Double> queue = signalStrengthGraphModel.getSignalStrengthQueue();
			 Double signalStrength;
			 
			 int size = queue.size();
			
			// Reads the size first and then a snapshot array, and draws in queue order.
			Object[] points = queue.toArray();
			graphics.setColor(Color.BLUE);
			for (int i = 0; i < size; i++)
			{		
			
				signalStrength = (Double) points[i];

			
				// Computed from the previous sample, which is 0 before the first, so segment 0
				// starts at firstStartY instead.
				lastStartY = startYBase - lastSignalStrength * yaxisScale;

				lastSignalStrength = signalStrength.intValue();
			
				// Example: samples 40 then 60 draw (30, firstStartY) to (52, 149), then (52, 149)
				// to (74, 109); x is truncated to an int at each step, so the error builds up
				// across samples.
				if(i == 0)
					graphics.drawLine(lastStartX, firstStartY, (int) (lastStartX + step), startYBase - signalStrength.intValue() * yaxisScale);
				else
					graphics.drawLine(lastStartX, lastStartY, (int) (lastStartX + step), startYBase - signalStrength.intValue() * yaxisScale);
				lastStartX = (int) (lastStartX + step);
				
			
					
		}
			
			// From now on, redraws happen only when the model flags a queue change.
			firstrun = true;
			
							
						
		}
		


		
	}
