package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.log.service.LogController;

/**
 * Closes the modem message dialog after 150 seconds, unless a newer message
 * has been shown in the meantime.
 */
public class CloseThraneMsgScreen extends Thread {
	private long time = 0;

	public CloseThraneMsgScreen(long time) {
		this.time = time;
		// Starts itself, so creating the object is enough to arm the timer.
		start();
	}

	@Override
	public void run() {
		try {
			Thread.sleep(150000);
			// 150000 ms is 150 seconds. A newer message changes ModemMessage.time, so this older
			// timer exits without closing anything.
			if (ModemMessage.time != time)
				return;

			ModemMessage.setIPChangeFlag(false);
			ConstantClass.IPChangeFlag = false;
			
			if (ModemMessage.m_jDialog != null)
				ModemMessage.m_jDialog.dispose();

			} catch (Exception avException) {
				LogController.getLogController().addLogMsg("debug", "info",
									this.getClass().getName() + ":" + "In the ModemMessage line num 215");
			
			}

		}
}


// End of File
