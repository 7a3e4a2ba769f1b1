package com.weldazo.sms.ui;

import java.awt.Frame;

/**
 * Access to the SMS window for the toolbar.
 */
public class FrameBean {

	/** The open SMS window, or null. */
	public static Frame getFrame() {
		return (Frame) InmarsatSMS.getSMSPanel();
	}
}
