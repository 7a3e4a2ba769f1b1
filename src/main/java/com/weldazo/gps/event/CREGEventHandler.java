package com.weldazo.gps.event;

import com.weldazo.commonlib.EventHandler;
import com.weldazo.gps.service.GPSManager;
import com.weldazo.util.service.ATCommand;
import com.weldazo.util.service.StringUtilities;

/**
 * Unsolicited "+CREG: stat[,lac,ci]": stores the registration state and updates the status zone
 * (StatusZoneUI.updateStatusForCREG).
 */
public class CREGEventHandler implements EventHandler {

	public void processEvent(Object event) {
		String line = StringUtilities.removeEndNewLine(StringUtilities.removeBeginNewLine((String) event));
		ATCommand.log("CREGEventHandler: " + line);
		GPSManager.getManager().updateForCREG(line.substring(line.indexOf(':') + 1));
	}
}
