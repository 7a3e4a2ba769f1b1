package com.weldazo.cnm.service;

/**
 * Acts on +CGEV packet-domain events (parsed by CGEVEventHandler): a context change makes
 * the open connections be read again, a detach closes them all.
 */
public class CGEVEventHandlerHelper {

	/** Whether CGEVEventHandler shows a popup for each event. */
	public static boolean m_bDisplayPOPUP = true;

	private void contextsChanged(String event, String pdpType, String pdpAddr, String connType) {
		ConnectionManager.log("+CGEV " + event + " " + pdpType + " " + pdpAddr + " " + connType);
		ConnectionManager.newInstance().getOpenPDPContexts();
	}

	public void notifyMEActiv(String pdpType, String pdpAddr, String connType) {
		contextsChanged("ME ACTIV", pdpType, pdpAddr, connType);
	}

	public void notifyMEDeactivation(String pdpType, String pdpAddr, String connType) {
		contextsChanged("ME DEACT", pdpType, pdpAddr, connType);
	}

	public void notifyNetworkDeactivation(String pdpType, String pdpAddr, String connType) {
		contextsChanged("NW DEACT", pdpType, pdpAddr, connType);
	}

	public void notifyNetworkReactivation(String pdpType, String pdpAddr, String connType) {
		contextsChanged("NW REACT", pdpType, pdpAddr, connType);
	}

	public void notifyRejection(String pdpType, String pdpAddr) {
		contextsChanged("REJECT", pdpType, pdpAddr, "");
	}

	public void notifyMEDetach() {
		ConnectionManager.log("+CGEV ME DETACH");
		ConnectionManager.newInstance().notifyAllConnectionsClosed();
	}

	public void notifyNetworkDetach() {
		ConnectionManager.log("+CGEV NW DETACH");
		ConnectionManager.newInstance().notifyAllConnectionsClosed();
	}
}
