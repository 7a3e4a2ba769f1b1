package com.weldazo.startup.bo;

/**
 * Represents the UT Signal Strength Info Bean.
 * 
 */

public class SignalStrengthInfo {

	/**
	 * Set only by the constructor, so an instance holds one fixed reading.
	 */
	private double signalStrength = 0.0;

	public SignalStrengthInfo(double signalStrength) {
		super();
		this.signalStrength = signalStrength;
	}

	/**
	 * Getter method for UT Signal strength
	 * 
	 * @return Current Signal Strength
	 */
	public double getSignalStrength() {
		return signalStrength;
	}

}
