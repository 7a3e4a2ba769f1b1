package com.weldazo.toolbar.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.RoundPanelUI;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.event.ControlButtonsListener;
import com.weldazo.toolbar.action.RegisterAction;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Toolbar of the launch pad: a home slot (the register button until the terminal is registered,
 * then the connect-data button), the control buttons (data, telephony, SMS, contacts) and the
 * utility buttons (services, support). Every button hands its click to ControlButtonsListener,
 * which switches the control panel; each button's Action holds its enabled state.
 */
public class ToolbarZoneUI {

	private static final String IMAGES = "com/weldazo/startup/resource/images/";
	private static final String OWN_IMAGES = "com/weldazo/toolbar/resource/images/";
	private static final String SERVICES = IMAGES + "services_logos/";

	private static ToolbarZoneUI s_toolbarZoneUI;

	private Map m_labels = new HashMap();
	private JPanel m_toolbarPanel;
	private JPanel m_homeSlot;
	private ToolbarButton m_dataButton;
	private ToolbarButton m_dataTabButton;
	private ToolbarButton m_telephonyButton;
	private ToolbarButton m_smsButton;
	private ToolbarButton m_contactsButton;
	private ToolbarButton m_servicesButton;
	private ToolbarButton m_supportButton;
	private final Action m_connectAction = new ButtonAction("connect");
	private Action[] m_tabActions;
	/** "register", "connect" or null (home slot empty). */
	private String m_strHomeMode = null;

	private ToolbarZoneUI() {
	}

	public static synchronized ToolbarZoneUI getToolbarZoneUI() {
		if (s_toolbarZoneUI == null) {
			s_toolbarZoneUI = new ToolbarZoneUI();
		}
		return s_toolbarZoneUI;
	}

	/** Builds the toolbar (once per call; the launch pad calls it once). */
	public JPanel createToolbarPanel() {
		try {
			m_labels = ScreenResourceManager.getScreenElements("LaunchPad");
		} catch (Exception e) {
			log("LaunchPad labels missing: " + e);
		}
		Action dataAction = new ButtonAction("data");
		Action telephonyAction = new ButtonAction("telephony");
		Action smsAction = new ButtonAction("sms");
		Action contactsAction = new ButtonAction("Contacts");
		Action servicesAction = new ButtonAction("services");
		m_tabActions = new Action[] { m_connectAction, dataAction, telephonyAction, smsAction, contactsAction,
				servicesAction };

		m_dataButton = button(m_connectAction, "connect", label("btnconnect", "Connect"),
				label("tooltiptxt8", "Connect data"), IMAGES + "Data_");
		m_homeSlot = new JPanel(new CardLayout());
		m_homeSlot.setOpaque(false);
		m_homeSlot.add(new JPanel(), "none");
		m_homeSlot.getComponent(0).setBackground(Color.white);
		m_homeSlot.add(m_dataButton, "button");

		m_dataTabButton = button(dataAction, "data", label("btndata", "Data"), label("tooltiptxt2", null),
				IMAGES + "Usage_");
		m_telephonyButton = button(telephonyAction, "telephony", label("btnphone", "Phone"),
				label("tooltiptxt4", null), IMAGES + "Tel_");
		m_smsButton = button(smsAction, "sms", label("btnsms", "SMS"), label("tooltiptxt3", null), IMAGES + "SMS_");
		m_contactsButton = button(contactsAction, "Contacts", label("btncontacts", "Contacts"),
				label("tooltiptxt9", null), OWN_IMAGES + "Contacts_");
		m_servicesButton = button(servicesAction, "services", label("btnservices", "Services"),
				label("tooltiptxt6", null), SERVICES + "Gen_");
		m_supportButton = button(new ButtonAction("support"), "support", label("btnsupport", "Support"),
				label("tooltiptxt7", null), IMAGES + "Sup_");

		JPanel row = new JPanel();
		row.setOpaque(false);
		row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
		row.add(Box.createHorizontalStrut(4));
		row.add(group(new Component[] { m_homeSlot }, 80));
		row.add(Box.createHorizontalStrut(8));
		row.add(group(new Component[] { m_dataTabButton, m_telephonyButton, m_smsButton, m_contactsButton }, 336));
		row.add(Box.createHorizontalStrut(8));
		row.add(group(new Component[] { m_servicesButton, m_supportButton }, 176));
		row.add(Box.createHorizontalStrut(4));
		row.setPreferredSize(new Dimension(620, 80));

		m_toolbarPanel = new JPanel();
		m_toolbarPanel.setOpaque(false);
		m_toolbarPanel.setLayout(new BoxLayout(m_toolbarPanel, BoxLayout.Y_AXIS));
		m_toolbarPanel.add(Box.createVerticalStrut(6));
		m_toolbarPanel.add(row);
		m_toolbarPanel.add(Box.createVerticalStrut(5));
		enableButtons(false);
		return m_toolbarPanel;
	}

	/** Enables the tab buttons (not support, which needs no terminal, nor register). */
	public void enableButtons(boolean bEnable) {
		if (m_tabActions == null) {
			return;
		}
		for (int i = 0; i < m_tabActions.length; i++) {
			m_tabActions[i].setEnabled(bEnable);
		}
	}

	/** The home-slot button (register, then connect data). */
	public ToolbarButton getDataButton() {
		return m_dataButton;
	}

	/** Shows the register button in the home slot (true) or empties the slot if it shows it. */
	public void showRegisterButton(boolean bShow) {
		showHome("register", bShow);
	}

	/** Shows the connect-data button in the home slot (true) or empties the slot if it shows it. */
	public void showConnectDataButton(boolean bShow) {
		showHome("connect", bShow);
	}

	private void showHome(String strMode, boolean bShow) {
		if (m_homeSlot == null) {
			return;
		}
		if (bShow) {
			m_strHomeMode = strMode;
			boolean bRegister = "register".equals(strMode);
			String strIcons = IMAGES + (bRegister ? "Reg_" : "Data_");
			m_dataButton.setAction(bRegister ? (Action) RegisterAction.getRegisterAction() : m_connectAction);
			m_dataButton.setText(bRegister ? label("btnsetup", "Register") : label("btnconnect", "Connect"));
			m_dataButton.setToolTipText(bRegister ? label("tooltiptxt1", null) : label("tooltiptxt8", null));
			m_dataButton.setActionCommand(strMode);
			m_dataButton.setIconsPath(icon(strIcons, "unsel"), icon(strIcons, "roll"), icon(strIcons, "active"),
					icon(strIcons, "active_roll"), icon(strIcons, "unavail"));
			m_dataButton.setIconState("available");
			((CardLayout) m_homeSlot.getLayout()).show(m_homeSlot, "button");
		} else if (strMode.equals(m_strHomeMode)) {
			m_strHomeMode = null;
			((CardLayout) m_homeSlot.getLayout()).show(m_homeSlot, "none");
		}
		m_homeSlot.revalidate();
		m_homeSlot.repaint();
	}

	/**
	 * Shows the service provider's logo on the services button:
	 * services_logos/&lt;logo&gt;_{unsel,roll,active,active_roll}.gif ("SERVICELOGO" read as
	 * "ServiceLogo", ".gif" dropped); the generic icons when the logo is unknown or incomplete.
	 */
	public void setSupportLogo(String strLogo) {
		if (m_servicesButton == null) {
			return;
		}
		String strBase = "Gen";
		if (strLogo != null && strLogo.trim().length() > 0) {
			String s = strLogo.trim().replaceFirst("(?i)\\.gif$", "").replaceFirst("SERVICELOGO", "ServiceLogo");
			String[] states = { "unsel", "roll", "active", "active_roll" };
			boolean bAll = true;
			for (int i = 0; i < states.length; i++) {
				bAll &= exists(SERVICES + s + "_" + states[i] + ".gif");
			}
			if (bAll) {
				strBase = s;
			} else {
				log("services icons for " + s + " missing: generic icons");
			}
		}
		String p = SERVICES + strBase + "_";
		m_servicesButton.setIconsPath(icon(p, "unsel"), icon(p, "roll"), icon(p, "active"), icon(p, "active_roll"),
				icon(SERVICES + "Gen_", "unavail"));
		m_toolbarPanel.repaint();
	}

	/** Shows the number of unread text messages on the SMS button. */
	public void updaetUnreadMessageCount(int nUnread) {
		if (m_smsButton != null) {
			String strName = label("btnsms", "SMS");
			m_smsButton.setText(nUnread > 0 ? strName + " (" + nUnread + ")" : strName);
		}
	}

	private ToolbarButton button(Action action, String strCommand, String strName, String strToolTip,
			String strIcons) {
		ToolbarButton button = new ToolbarButton(action, strCommand, strName, icon(strIcons, "unavail"),
				icon(strIcons, "unsel"), icon(strIcons, "roll"), icon(strIcons, "active"),
				icon(strIcons, "active_roll"));
		button.addActionListener(ControlButtonsListener.getControlButtonsListener());
		if (ConstantClass.T3FONT != null) {
			button.setFont(ConstantClass.T3FONT);
		}
		button.setToolTipText(strToolTip);
		return button;
	}

	private JPanel group(Component[] buttons, int nWidth) {
		RoundPanelUI panel = new RoundPanelUI(Color.white);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		for (int i = 0; i < buttons.length; i++) {
			if (i > 0) {
				panel.add(Box.createHorizontalGlue());
			}
			panel.add(buttons[i]);
		}
		Dimension size = new Dimension(nWidth, 80);
		panel.setPreferredSize(size);
		panel.setMinimumSize(size);
		panel.setMaximumSize(size);
		return panel;
	}

	/**
	 * Path of prefix + state + ".gif"; missing images fall back to the same state of another set
	 * (SMS has a single icon for all selectable states, Support no unavailable one) and finally
	 * to a plain frame.
	 */
	private String icon(String strPrefix, String strState) {
		String[] candidates = { strPrefix + strState + ".gif", strPrefix + "unsel.gif",
				OWN_IMAGES + "Blank_" + strState + ".gif" };
		for (int i = 0; i < candidates.length; i++) {
			if (exists(candidates[i])) {
				return candidates[i];
			}
		}
		return OWN_IMAGES + "Blank_unsel.gif";
	}

	private boolean exists(String strPath) {
		return getClass().getClassLoader().getResource(strPath) != null;
	}

	private String label(String strKey, String strDefault) {
		Object value = m_labels == null ? null : m_labels.get(strKey);
		return value != null ? value.toString() : strDefault;
	}

	private static void log(String msg) {
		try {
			LogController.getLogController();
			LogController.addLogMsg("debug", "info", "ToolbarZoneUI:" + msg);
		} catch (Exception e) {
			System.out.println("ToolbarZoneUI:" + msg);
		}
	}

	/** Holds a button's enabled state; the click itself is handled by ControlButtonsListener. */
	private static class ButtonAction extends AbstractAction {
		ButtonAction(String strCommand) {
			putValue(ACTION_COMMAND_KEY, strCommand);
		}

		public void actionPerformed(ActionEvent e) {
		}
	}
}
