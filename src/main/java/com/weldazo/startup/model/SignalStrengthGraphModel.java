/*
 * Keeps a rolling window of the newest signal-strength readings for the graph, holding 24 at most.
 * Each add marks queueChanged. When the window is full, the oldest value is dropped and the new
 * head's integer value is kept as firstSignalStrength.
 */
package com.weldazo.startup.model;

import com.weldazo.startup.bo.SignalStrengthInfo;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class SignalStrengthGraphModel  
{
	private static SignalStrengthGraphModel strengthGraphModel = new SignalStrengthGraphModel();
	private Queue<Double> m_objSignalStrengthQueue = null;
	private int firstSignalStrength = 0;
	public boolean queueChanged;
	
	/**
	 * Private Constructor
	 */
	private SignalStrengthGraphModel() 
	{
		// The capacity of 30 is never reached through addSignalStrength, because that method trims
		// the queue at 24.
		m_objSignalStrengthQueue = new LinkedBlockingQueue<Double>(30);
	}

	/**
	 * Returns singleton instance of SignalStrengthGraphModel
	 * 
	 * @return SignalStrengthGraphModel
	 */
	public static SignalStrengthGraphModel getSignalStrengthGraphModel() {
		return strengthGraphModel;
	}

	
	/**
	 * Method getSignalStrengthQueue.
	 * @return Queue<Double>
	 */
	public Queue<Double> getSignalStrengthQueue() {
		return m_objSignalStrengthQueue;
	}
	
	/**
	 * Method setSignalStrengthQueue.
	 * @param signalStrengthQueue Queue<Double>
	 */
	public void setSignalStrengthQueue(Queue<Double> signalStrengthQueue) {
		this.m_objSignalStrengthQueue = signalStrengthQueue;
	}
	
	
	/**
	 * Method addSignalStrength.
	 * @param signalStrengthInfo SignalStrengthInfo
	 */
	public void addSignalStrength(SignalStrengthInfo signalStrengthInfo) 
	{
		queueChanged = true;
		if(m_objSignalStrengthQueue.isEmpty())
			firstSignalStrength = 0;
		// At 24 entries [a0..a23], a0 is removed, firstSignalStrength becomes (int) a1, and the
		// new reading makes 24 entries again.
		if(m_objSignalStrengthQueue.size() >= 24)
		{
			m_objSignalStrengthQueue.remove();
			firstSignalStrength = m_objSignalStrengthQueue.peek().intValue();
		}
			
		m_objSignalStrengthQueue.add(signalStrengthInfo.getSignalStrength());
	}
	
	public int getFirstSignalStrength()
	{
		return firstSignalStrength;
	}

	
}
