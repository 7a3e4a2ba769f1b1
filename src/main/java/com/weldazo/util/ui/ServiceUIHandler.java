/*
 * Builds the services tab from one eagerly created instance. When the terminal link is up,
 * buildPanel reads the SIM's provider name and APNs through CRSMHandler, plus the AT+CNUM and
 * AT+CIMI replies, on a background thread and shows them as one text; otherwise it shows a fixed
 * notice.
 */
package com.weldazo.util.ui;

import java.awt.GridLayout;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import com.weldazo.commonlib.ComponentUIHandler;
import com.weldazo.util.service.ATCommand;
import com.weldazo.util.service.CRSMHandler;

/**
 * The "services" tab: the service provider and subscription data held on the SIM.
 */
public class ServiceUIHandler extends TabUIHandler {

	private static final ServiceUIHandler s_instance = new ServiceUIHandler();

	private ServiceUIHandler() {
		super("services", true);
	}

	public static ComponentUIHandler getServiceUIHandler() {
		return s_instance;
	}

	protected JPanel buildPanel(boolean available) {
		JTextArea area = textArea();
		if (available) {
			// fill runs these reads off the event thread, so the tab shows "Reading..." until they
			// finish, and an exception becomes an error text.
			fill(area, new Callable<String>() {
				public String call() {
					CRSMHandler crsm = CRSMHandler.getCRSMHandlerInstance();
					String provider = crsm.getSPName();
					// +CNUM: alpha,number,type
					List<String> apns = crsm.getAPN();
					String[] number = ATCommand.fields(ATCommand.info("AT+CNUM", "CNUM"));
					// getSPName gives "" both when the SIM names no provider and when the read is
					// refused.
					return "Service provider: " + (provider.length() > 0 ? provider : "not named on the SIM")
							+ "\nSubscriber number: " + (number.length > 1 ? number[1] : "unknown")
							+ "\nIMSI: " + ATCommand.info("AT+CIMI", "CIMI")
							+ "\nAPNs on the SIM: " + (apns.isEmpty() ? "none" : apns);
				}
			});
		} else {
			area.setText("No terminal connection.");
		}
		JPanel panel = new JPanel(new GridLayout(1, 1));
		panel.add(titled("Services", scroll(area)));
		return panel;
	}
}
