package com.weldazo.startup.bo;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Signal strength user interface model .
 */

public class SignalStrengthGraphModel
{
	
	private static SignalStrengthGraphModel strengthGraphModel = new SignalStrengthGraphModel();
	/**
	 * add(int) boxes an Integer despite the Double element type. The capacity of 30 is never
	 * reached because addSignalStrength trims at 24.
	 */
	private Queue m_objSignalStrengthQueue =  new LinkedBlockingQueue<Double>(30);

	private int firstSignalStrength = 0;

	public boolean queueChanged ;
	
	private SignalStrengthGraphModel()
	{ 
	}
	
	/**
	 * Returns Object.
	 */
	public static SignalStrengthGraphModel getSignalStrengthGraphModel()
	{
		return strengthGraphModel;
	}
	
	/**
	 * Returns Queue containing signal strength values.
	 */
	public Queue<Double> getSignalStrengthQueue()
	{
		return m_objSignalStrengthQueue;
	}
	
	/**
	 * Sets the queue with signal strengths.
	 * @param signalStrengthQueue Queue containing signal strength.
	 */
	public void setSignalStrengthQueue(Queue<Double> signalStrengthQueue)
	{
		this.m_objSignalStrengthQueue = signalStrengthQueue;
	}
	
	/**
	 * Adds a signal strength value to the queue, dropping the oldest reading once 24 are held.
	 * @param i SignalStrength value.
	 */

	public void addSignalStrength(int i)
	{
		queueChanged = true; //Flags the change for the graph
		
		// The baseline resets to 0 when the graph starts from an empty queue.
		if(m_objSignalStrengthQueue.isEmpty())
		{
			firstSignalStrength = 0;
		}

		if(m_objSignalStrengthQueue.size() >= 24)
		{
			m_objSignalStrengthQueue.remove();
			// The baseline becomes the new oldest reading. With 24 held, adding a 25th drops the
			// first and takes the second.
			firstSignalStrength = new Integer(m_objSignalStrengthQueue.peek().toString());
		}
		
		m_objSignalStrengthQueue.add(i);
	}

	public int getFirstSignalStrength()
	{
		return this.firstSignalStrength;
	}

}
