package com.weldazo.pep.bo;

import com.weldazo.log.service.LogController;
import com.weldazo.pep.service.PEPInterfaceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.service.SecurityManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu action "TCP Accelerator": turns TCP spoofing of the PEP service on or off and keeps the
 * choice in the session (tcpPepStatus). Enabled only while the PEP service is installed.
 */
public class TCPPEPConfig extends AbstractAction {

	private static final TCPPEPConfig s_instance = new TCPPEPConfig();

	private TCPPEPConfig() {
		setEnabled(false);
		try {
			putValue(SELECTED_KEY, Boolean.valueOf(SecurityManager.getSecurityManager().getSessionInfo().isTcpPepStatus()));
		} catch (Exception e) {
			putValue(SELECTED_KEY, Boolean.FALSE);
		}
	}

	public static TCPPEPConfig getInstance() {
		return s_instance;
	}

	public void actionPerformed(ActionEvent e) {
		SessionInfo session = SecurityManager.getSecurityManager().getSessionInfo();
		boolean bOn = !session.isTcpPepStatus();
		if (PEPInterfaceManager.getInstance().spoofing(bOn ? 1 : 0)) {
			session.setTcpPepStatus(bOn);
			try {
				SecurityManager.getSecurityManager().saveSessionInfo();
			} catch (Exception ex) {
				log("session not saved: " + ex);
			}
		}
		putValue(SELECTED_KEY, Boolean.valueOf(session.isTcpPepStatus()));
	}

	private static void log(String msg) {
		try {
			LogController.getLogController();
			LogController.addLogMsg("debug", "info", "TCPPEPConfig:" + msg);
		} catch (Exception e) {
			System.out.println("TCPPEPConfig:" + msg);
		}
	}
}
