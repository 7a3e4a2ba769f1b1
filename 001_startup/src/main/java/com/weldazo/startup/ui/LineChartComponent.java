/*
 * Draws a signal-strength line chart into an off-screen image, then copies that image onto the
 * canvas. paint calls renderOffline and then blits the image, and both repaint and update route to
 * paint through a Graphics taken from getGraphics. renderOffline reads the shared
 * SignalStrengthGraphModel singleton. After its first full render, it returns early unless the
 * model's queueChanged flag is set, and it clears that flag itself. Each render that proceeds
 * redraws the background, grid, axes, labels and polyline from a snapshot of the queue.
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

public class LineChartComponent extends Canvas {

private static final long serialVersionUID = 5437839504271703899L;

	private SignalStrengthGraphModel signalStrengthGraphModel = SignalStrengthGraphModel.getSignalStrengthGraphModel();
	
	private boolean firstrun = false;
    private int lastStartX = 300;
    private int lastStartY = 100;

    private int startYBase = 300;

    private int lastSignalStrength = 0;
    private int firstStartY = 100;
    private int yaxisScale = 2;
    private int xaxisScale = 2;

    /**
     * Horizontal pixels per sample, 8*2*1.41 = 22.56. Each x is cast to int after adding, so the
     * effective advance is 22 px: 30, 52, 74, and so on.
     */
    private double step = (8*xaxisScale * 1.41);

    private Image image;
    private Graphics graphics;
	private int i_previous_size = 0;
	Map mapping=null;
	



    public LineChartComponent() {
    	 // createImage returns null while the component is not displayable, which is usually the
    	 // case in the constructor, so renderOffline creates the image and its Graphics lazily.
    	 image = createImage(this.getWidth(), this.getHeight());
          if (image != null)
          {
              graphics = image.getGraphics();
          }
          else
          {
              System.err.println("IMAGE IS NULL");
          }
          
          //To get Resource Mapping
          ScreenResourceManager srm= new ScreenResourceManager();
          try{
   			 mapping=srm.getScreenElements("SignalGraph");
			}catch(FileNotFoundException fnfe){
				fnfe.printStackTrace();
				// An empty map lets the later mapping.get call return null instead of failing on a
				// null mapping.
				mapping=new HashMap();
			}
			
			if(mapping.isEmpty()){
				System.out.println("Mapping is Empty");
			}

    }
    
    public void paint(Graphics g)
    {
        // The off-screen image is brought up to date before it is copied, so paint never shows a
        // stale frame once queueChanged is set.
        renderOffline();
        // getGraphics returns null while the canvas is not displayable, and repaint and update
        // pass that through.
        if (g != null)
        {
            g.drawImage(image, 0, 0, null);
        }
    }

    public void repaint()
    {
    	System.out.println("LineChartComponent.repaint()");
    	
    	Graphics g1 = getGraphics();
    	// The chart is drawn synchronously on the caller's thread instead of being scheduled
    	// through the AWT repaint queue.
    	paint(g1);
    	if (g1 != null)
    	{
    		g1.dispose();
    	}
    }
    public void update(Graphics g)
    {
    	System.out.println("LineChartComponent.update()");
    	// The Graphics passed in is ignored, and no background clear happens here, because the
    	// off-screen image already covers the chart area.
    	Graphics g1 = getGraphics();
    	paint(g1);
    	if (g1 != null)
    	{
    		g1.dispose();
    	}
    }

    public static void main(String[] args)
    {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new WINLineChartComponent());
		frame.setSize(620, 280);
		frame.setVisible(true);
    }
	
    public void renderOffline( )
    {
		  
		 String strEnd="";
		 String strStart="";
		 // firstrun starts false, so the first render always draws regardless of the model's flag.
		 if(firstrun)
		 {
			 if(!signalStrengthGraphModel.queueChanged)
			 {
				 // redraw only when the signal strength queue has changed
				 return;
			 }
			// The flag is cleared before drawing, so any change that arrives during this render
			// sets it again and triggers the next redraw.
			signalStrengthGraphModel.queueChanged = false;
		 }
        try
        {
            if (image == null)
            {
                image = createImage(this.getWidth(), this.getHeight());
            }
            if (image == null)
            {
                return;
            }
            if (graphics == null)
            {
                graphics = image.getGraphics();
            }
            if (graphics == null)
            {
                return;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
		
    // These are reset on every render because the loop below advances lastStartX. Without the
    // reset, a second render would start to the right of the plot.
    lastStartX = 30;
    lastStartY = 220;
    startYBase = 219;
    lastSignalStrength = 0;
	 // Y grows downward. With a first strength of 50, this gives 219 - 50*2 = 119.
	 firstStartY = startYBase - (signalStrengthGraphModel.getFirstSignalStrength()*yaxisScale);
	 graphics.setColor(new Color(230,230,230));
	 // Filling the plot area erases the previous polyline before it is redrawn.
	 graphics.fillRect(29, 10, 532, 210);
	 graphics.setColor(new Color(155, 204, 146));
	 // Grid lines fall every 10 units, which is 20 px at yaxisScale 2, so 100 lands at y = 19.
	 graphics.drawLine(lastStartX, startYBase-10*yaxisScale, 560, startYBase-10*yaxisScale);
     graphics.drawLine(lastStartX, startYBase-20*yaxisScale, 560, startYBase-20*yaxisScale);
     graphics.drawLine(lastStartX, startYBase-30*yaxisScale, 560, startYBase-30*yaxisScale);
     graphics.drawLine(lastStartX, startYBase-40*yaxisScale, 560, startYBase-40*yaxisScale);
     graphics.drawLine(lastStartX, startYBase-50*yaxisScale, 560, startYBase-50*yaxisScale);
     graphics.drawLine(lastStartX, startYBase-60*yaxisScale, 560, startYBase-60*yaxisScale);
     graphics.drawLine(lastStartX, startYBase-70*yaxisScale, 560, startYBase-70*yaxisScale);
     graphics.drawLine(lastStartX, startYBase-80*yaxisScale, 560, startYBase-80*yaxisScale);
     graphics.drawLine(lastStartX, startYBase-90*yaxisScale, 560, startYBase-90*yaxisScale);
     graphics.drawLine(lastStartX, startYBase-100*yaxisScale, 560, startYBase-100*yaxisScale);
     graphics.setColor(Color.BLACK);
     graphics.drawLine(560, 10  , 560,  220);
     graphics.drawLine(29, 10, 29,  220);
     graphics.drawLine(29,  220,  560 ,220);
     // Graphics.drawString throws on null, so no label is drawn when the "SignalGraph" mapping
     // lacks XaxisLabel.
     if(mapping.get("XaxisLabel")!=null)
          graphics.drawString((String)mapping.get("XaxisLabel"), 270, 235);

     strEnd="-";
     
     strStart="- ";
     
     // The +5 drops each label's baseline so the text sits roughly centred on its grid line.
     graphics.drawString("  0  "+strEnd, 2, startYBase + 5);
     graphics.drawString(" 10 "+strEnd, 1, startYBase - (10 * yaxisScale) + 5);
     graphics.drawString(" 20 "+strEnd, 1, startYBase - (20 * yaxisScale) + 5);
     graphics.drawString(" 30 "+strEnd, 1, startYBase - (30 * yaxisScale) + 5);
     graphics.drawString(" 40 "+strEnd, 1, startYBase - (40 * yaxisScale) + 5);
     graphics.drawString(" 50 "+strEnd, 1, startYBase - (50 * yaxisScale) + 5);
     graphics.drawString(" 60 "+strEnd, 1, startYBase - (60 * yaxisScale) + 5);
     graphics.drawString(" 70 "+strEnd, 1,   startYBase - (70 * yaxisScale) + 5);
     graphics.drawString(" 80 "+strEnd, 1, startYBase - (80 * yaxisScale) + 5);
     graphics.drawString(" 90 "+strEnd, 1, startYBase - (90 * yaxisScale) + 5);
     graphics.drawString("100"+strEnd, 1, startYBase - (100 * yaxisScale) + 5);
     
     
     graphics.drawString(strStart+"0", 558, startYBase + 5);
     graphics.drawString(strStart+"10", 558, startYBase - (10 * yaxisScale) + 5);
     graphics.drawString(strStart+"20", 558, startYBase - (20 * yaxisScale) + 5);
     graphics.drawString(strStart+"30", 558, startYBase - (30 * yaxisScale) + 5);
     graphics.drawString(strStart+"40", 558, startYBase - (40 * yaxisScale) + 5);
     graphics.drawString(strStart+"50", 558, startYBase - (50 * yaxisScale) + 5);
     graphics.drawString(strStart+"60", 558, startYBase - (60 * yaxisScale) + 5);
     graphics.drawString(strStart+"70", 558,  startYBase - (70 * yaxisScale) + 5);
     graphics.drawString(strStart+"80", 558, startYBase - (80 * yaxisScale) + 5);
     graphics.drawString(strStart+"90", 558, startYBase - (90 * yaxisScale) + 5);
     graphics.drawString(strStart+"100", 558, startYBase - (100 * yaxisScale) + 5);
     
     

     Queue queue = signalStrengthGraphModel.getSignalStrengthQueue();
     
     int i_size = queue.size();
     
     
     // Points are taken from an array snapshot rather than by iterating the live queue.
     Object[] pointsArray = queue.toArray();
     
     graphics.setColor(Color.BLUE);
     
	 
	 	for (int i= 0; i < i_size ; i++)  
     	{
    	 // The queue must hold Integer values, or this cast throws ClassCastException.
    	 Integer signalStrength = (Integer)pointsArray[i];
         // The start y comes from the previous sample's strength. On i == 0 that value is still 0,
         // so the first segment starts at firstStartY instead.
         lastStartY = startYBase - (lastSignalStrength * yaxisScale);
         lastSignalStrength = signalStrength;
         if(i == 0)
         {
	         // Example for a queue of [50, 70]: this draws (30,119) to (52,119). The next pass
	         // draws (52,119) to (74,79).
	         graphics.drawLine(lastStartX, firstStartY, (int)(lastStartX+step), startYBase - 
	             (signalStrength * yaxisScale));
         }
         else
         {
	         graphics.drawLine(lastStartX, lastStartY, (int)(lastStartX+step), startYBase - 
	             (signalStrength * yaxisScale));
         }
         
         lastStartX = (int)(lastStartX+step);
     }
	 
	    // From here on, renders are gated on the model's queueChanged flag.
	    firstrun = true;
	 	
    }
    
}
