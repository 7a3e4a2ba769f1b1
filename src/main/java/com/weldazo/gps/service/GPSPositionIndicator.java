package com.weldazo.gps.service;

import com.weldazo.gps.model.GPSDataModel;
import com.weldazo.util.service.ATCommand;

/**
 * Reads whether the terminal has the "GPS free" option, i.e. may register without a GPS fix
 * (AT_IGPSFREE? gives "_IGPSFREE: 1" when it has; an error reply means it has not).
 */
public class GPSPositionIndicator {

	public void getGPSFree() {
		String value = ATCommand.value(ATCommand.send("AT_IGPSFREE?", "IGPSFREE"), "_IGPSFREE:");
		GPSDataModel.getGPSDataModel().setGpsFree("1".equals(value));
	}
}
