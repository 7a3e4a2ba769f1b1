/*
 * Paints a bar chart of the most recent signal strengths from the shared ChartUIModel, with a
 * horizontal threshold line. Each paint draws into a fresh off-screen image, then copies that
 * image to the screen. A value below the model's threshold gets a grey bar, and any other value
 * gets a green one.
 */
package com.weldazo.startup.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Queue;

public class ChartCanvas extends Canvas {

	private static final long serialVersionUID = -7573471816401099408L;
	/**
	 * Shared with the model's own singleton, so values added to the model appear on the next
	 * repaint.
	 */
	private static ChartUIModel chartUIModel = ChartUIModel.getChartUIModel();

float xCordBase = 10;
float yCordBase = 45;
/**
 * Bar width is read once, when the canvas is created; later changes to the model's bar width
 * affect only the x advance in paint.
 */
private float width = chartUIModel.getBarWidth();
Graphics	g2d	=	null;
  Image offScreenImage;
   Graphics offScreenGC;

public void paint( Graphics g ) {
	Image image = createImage(getWidth(),getHeight());
	g2d = image.getGraphics();

	Queue<Float> queue = (Queue<Float>)chartUIModel.getQueue();
	Object[] floats = queue.toArray();
    float minSize = chartUIModel.getThresholdValue();
    int noOfBars = chartUIModel.getNoOfBars();
    float xCordBase = this.xCordBase;
    int counter = 1;
    // With fewer values than bars, only the values present are drawn.
    if(queue.size() < noOfBars)
    {
    	noOfBars = queue.size();
    }
    Color lightGray = new Color(192, 191, 195);//color for bargraph whose value is less than threshold value

    // Iterating from the highest index puts the newest value, at the queue's tail, in the leftmost
    // bar.
    for(int i = noOfBars-1; i >= 0; i--){
    	Float size = (Float)floats[i];
    	if(minSize > size.doubleValue())
    	{
    		g2d.setColor(lightGray);//color for bargraph whose value is less than threshold value
    	}else
    	{
    		g2d.setColor(new Color(155, 204, 146));//color for bargraph whose value is more than threshold value 
    	}
    	
    	// Bar height is value/2.5 with the base at y=45, so a value of 50 draws a bar 20 pixels
    	// high from y=25. The first bar starts at x=10+1=11, and each later bar moves right by
    	// width plus hgap, 11 pixels by default.
    	g2d.fillRect( (int)(xCordBase+chartUIModel.getHgap()*counter),(int)(yCordBase-size/2.5f),(int)width,(int)(size/2.5f) );
    	
    	xCordBase += (float)chartUIModel.getBarWidth();
    	counter++;
    }
    

    g2d.setColor(lightGray);//color for threshold value bars
    // The threshold line is 2 pixels thick and sits just above the threshold height. Its width is
    // xCordBase+(bars-1)*(hgap+barWidth)+2, which is 78 with the defaults.
    g2d.fillRect( (int)this.xCordBase, (int)(yCordBase-((double)minSize/2.5f)-2),(int)(this.xCordBase+(chartUIModel.getNoOfBars()-1)*(chartUIModel.getHgap()+ chartUIModel.getBarWidth()))+2, 2);
    setBackground(new Color(255, 255, 255));
    g.drawImage(image,0,0,null);
    g2d.dispose();
  }

public static ChartUIModel getChartUIModel() {
	return chartUIModel;
}

public static void setChartUIModel(ChartUIModel chartUIModel) {
	ChartCanvas.chartUIModel = chartUIModel;
}



    
 //############################ END Class ################################//
}
