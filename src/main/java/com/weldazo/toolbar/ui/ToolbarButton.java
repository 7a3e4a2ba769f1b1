package com.weldazo.toolbar.ui;

import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Toolbar button of the launch pad: the first launch pad's icon button (states "available",
 * "availableRoll", "active", "activeRoll", unavailable icon when disabled) bound to an Action that
 * gives its enabled state and its command.
 */
public class ToolbarButton extends com.weldazo.startup.ui.ToolbarButton {

	private String m_strUnavailIcon;

	/**
	 * @param action enables/disables the button and is run on a click
	 * @param strCommand action command handed to the listeners (e.g. "data", "register")
	 */
	public ToolbarButton(Action action, String strCommand, String strName, String strUnavailIcon,
			String strAvailIcon, String strAvailRollIcon, String strActiveIcon, String strActiveRollIcon) {
		super(strName, "available", strUnavailIcon, strAvailIcon, strAvailRollIcon, strActiveIcon,
				strActiveRollIcon);
		m_strUnavailIcon = strUnavailIcon;
		// setAction copies the action's name, icon and command into the button; the button keeps
		// its own label, icons and command
		setAction(action);
		setText(strName);
		setActionCommand(strCommand);
		setIconState("available");
	}

	/** Sets the state ("available", "active", ...) and shows its icon (or the unavailable one). */
	public void setIconState(String strIconState) {
		setIcon(strIconState);
		showUnavailableIcon();
	}

	/**
	 * Replaces the icons (unselected, rollover, active, active rollover, unavailable) keeping the
	 * current state.
	 */
	public void setIconsPath(String strAvailIcon, String strAvailRollIcon, String strActiveIcon,
			String strActiveRollIcon, String strUnavailIcon) {
		m_strUnavailIcon = strUnavailIcon;
		setIconsPath(strAvailIcon, strAvailRollIcon, strActiveIcon, strActiveRollIcon);
		showUnavailableIcon();
		repaint();
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		showUnavailableIcon();
	}

	/** A disabled button shows its unavailable icon (when it has one). */
	private void showUnavailableIcon() {
		if (!isEnabled() && m_strUnavailIcon != null && getClass().getClassLoader().getResource(m_strUnavailIcon) != null) {
			setIcon(new ImageIcon(getClass().getClassLoader().getResource(m_strUnavailIcon)));
		}
	}
}
