/*
 * Holds the settings and the rolling data for the signal-strength bar chart as one eagerly created
 * singleton. addSignalStrength keeps only the latest values, dropping the oldest once the bar
 * count is reached, and ChartCanvas reads the queue and the settings on each paint.
 */
package com.weldazo.startup.ui;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class ChartUIModel {
	
	private int noOfBars = 7;
	private int barWidth = 10;
	private int barMaxHeight = 100;
	/**
	 * The queue's capacity is fixed when it is built, from the initial bar count of 7.
	 */
	private Queue<Float> queue = new LinkedBlockingQueue<Float>(noOfBars);
	private static ChartUIModel chartUIModel = new ChartUIModel();
	/**
	 * Values below this threshold are drawn grey by ChartCanvas; the default is 0.
	 */
	private float thresholdValue = 0;
	private int hgap = 1;
	
	private ChartUIModel(){
		
	}
	
	public int getBarMaxHeight() {
		return barMaxHeight;
	}
	public void setBarMaxHeight(int barMaxHeight) {
		this.barMaxHeight = barMaxHeight;
	}
	public int getBarWidth() {
		return barWidth;
	}
	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}
	public int getNoOfBars() {
		return noOfBars;
	}
	public void setNoOfBars(int noOfBars) {
		this.noOfBars = noOfBars;
	}

	public Queue<Float> getQueue() {
		return queue;
	}

	public void setQueue(Queue<Float> queue) {
		this.queue = queue;
	}
	
	/**
	 * Evicting the head first keeps at most noOfBars values, with the oldest at the head and the
	 * newest at the tail.
	 */
	public void addSignalStrength(Float signalStrength ){
		if(queue.size() >= noOfBars){
			queue.poll();//removes the head of the queue 
		}
		queue.add(signalStrength);//add element to the queue
		
	}



	public float getThresholdValue() {
		return thresholdValue;
	}



	public static ChartUIModel getChartUIModel() {
		return chartUIModel;
	}



	public void setThresholdValue(float thresholdValue) {
		this.thresholdValue = thresholdValue;
	}


	public int getHgap() {
		return hgap;
	}


	public void setHgap(int hgap) {
		this.hgap = hgap;
	}
	

}
