package com.weldazo.commonlib;

import javax.swing.JPanel;

/**
 * Base of the tab handlers of the launch pad (home/pointing, data, data connect, telephony,
 * services, support, SMS, contacts, signal strength). Each toolbar tab has one handler; the
 * startup ControlHandlers keeps them and remembers which one is active, and the toolbar's
 * ControlButtonsListener switches between them.
 * <p>
 * A subclass builds its screen into the launch pad's control (middle) panel in
 * {@link #createCompUI(JPanel, boolean)}, hides or shows it with {@link #setShowUI(boolean)}, says
 * which toolbar action command it belongs to with {@link #getActionCommand()} and whether the
 * middle panel must stay open while it is active with {@link #isMiddlePanelRequired()}.
 * The notify methods are hooks with an empty default; override the ones the tab needs.
 */
public abstract class ComponentUIHandler {

	/**
	 * Builds this tab's screen into the given control panel (the launch pad middle panel) and
	 * makes it the panel's content.
	 *
	 * @param controlPanel the launch pad control panel to fill
	 * @param bConnectionAvailable true when a terminal is connected and its profile loaded
	 */
	public abstract void createCompUI(JPanel controlPanel, boolean bConnectionAvailable);

	/**
	 * Shows (true) or hides (false) this tab's screen; hiding is called when another tab takes
	 * over the control panel or the terminal disconnects.
	 *
	 * @param bShow true to show, false to hide
	 */
	public abstract void setShowUI(boolean bShow);

	/**
	 * @return the toolbar action command of this tab, one of "register", "data", "connect",
	 *         "telephony", "services", "support", "sms", "Contacts" (the signal strength graph
	 *         handler returns its own name)
	 */
	public abstract String getActionCommand();

	/**
	 * @return true if the launch pad middle (control) panel must be shown while this handler is
	 *         active; false lets the launch pad shrink to toolbar and status zone only
	 */
	public abstract boolean isMiddlePanelRequired();

	/** Called when a terminal has been connected. Default: nothing. */
	public void notifyUTConnect() {
	}

	/** Called when the terminal connection is lost or closed. Default: nothing. */
	public void notifyUTDisconnect() {
	}

	/** Called when a VPN connection has been activated. Default: nothing. */
	public void notifyVPNActivated() {
	}

	/** Called when a VPN connection has been deactivated. Default: nothing. */
	public void notifyVPNDeactivated() {
	}
}
