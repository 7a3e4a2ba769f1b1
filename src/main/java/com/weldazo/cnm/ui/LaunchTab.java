package com.weldazo.cnm.ui;

import com.weldazo.cnm.model.CNMDataModel;
import com.weldazo.cnm.service.CloseConnectionHandler;
import com.weldazo.cnm.service.ConnectionManager;
import com.weldazo.cnm.service.utility.SwingWorker;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.menu.MenuZoneUI;
import com.weldazo.resourcemgt.ConnectionInfo;
import com.weldazo.resourcemgt.ScreenResourceManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The connection manager's part of the launch pad: the user profile's connections with their
 * state, and the data connections open on the terminal, with controls to open and close them.
 * Labels come from the "LaunchTab" screen map (English defaults when a key is missing).
 */
public class LaunchTab {

	private static LaunchTab s_launchTab;

	/** Labels of the "LaunchTab" screen; empty when the screen has no label file. */
	public Map m_screenLabelsMap;

	private final ActiveConnectionStatusPanel m_activePanel;
	private final DefaultListModel<String> m_connections = new DefaultListModel<String>();
	private final JLabel m_status = new JLabel();
	private volatile boolean m_bAvailable = false;

	private LaunchTab() {
		Map labels;
		try {
			labels = ScreenResourceManager.getScreenElements("LaunchTab");
		} catch (FileNotFoundException e) {
			labels = new HashMap();
		}
		m_screenLabelsMap = labels;
		m_activePanel = new ActiveConnectionStatusPanel(label("activeconnections", "Open data connections"),
				label("cid", "Context"), label("address", "IP address"));
	}

	public static synchronized LaunchTab getLaunchTab() {
		if (s_launchTab == null) {
			s_launchTab = new LaunchTab();
		}
		return s_launchTab;
	}

	public String label(String key, String defaultText) {
		Object text = m_screenLabelsMap.get(key);
		return text == null ? defaultText : text.toString();
	}

	public ActiveConnectionStatusPanel getActiveConnectionStatusPanel() {
		return m_activePanel;
	}

	/** The user profile's connections (ConnectionInfo). */
	public List getAllUIInfo() {
		return CNMDataModel.getCNMDataModelInstance().getUiInfoList();
	}

	/** Shows the current state of the connections and of the open contexts. */
	public void refreshIcons() {
		final Map<String, String> open = CNMDataModel.getCNMDataModelInstance().getOpenPDPContexts();
		final List<Object> infos = getAllUIInfo();
		m_activePanel.refreshTable(open);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				m_connections.clear();
				for (Object o : infos) {
					if (o instanceof ConnectionInfo) {
						ConnectionInfo info = (ConnectionInfo) o;
						m_connections.addElement(info.getConnectionName() + " (" + info.getConnectionType() + ", "
								+ info.getAPN() + ") - " + (info.isIconActivated()
										? label("active", "active") : label("inactive", "inactive")));
					}
				}
				// "Close all satellite connections" is there to close the open data connections
				Object closeAll = MenuZoneUI.menus.get("Close all satellite connections");
				if (closeAll instanceof JMenuItem) {
					((JMenuItem) closeAll).setEnabled(!open.isEmpty() && ConstantClass.singleUser);
				}
				m_status.setText(!m_bAvailable ? label("notavailable", "Data connections are not available")
						: open.isEmpty() ? label("noconnection", "No data connection open")
								: open.size() + " " + label("connectionsopen", "data connection(s) open"));
			}
		});
	}

	/** The terminal is registered: data connections can be opened. */
	public void notifyAllConnectionsAvailable() {
		m_bAvailable = true;
		refreshIcons();
	}

	/** The terminal lost its network registration or its link. */
	public void notifyUTDetached() {
		m_bAvailable = false;
		refreshIcons();
	}

	/** Panel of the "data" tab: the profile's connections and the open ones. */
	JPanel createDataPanel() {
		JPanel panel = new JPanel(new GridLayout(2, 1, 4, 4));
		JPanel list = new JPanel(new BorderLayout());
		list.setBorder(BorderFactory.createTitledBorder(label("connections", "Connections of the user profile")));
		list.add(new JScrollPane(new JList<String>(m_connections)), BorderLayout.CENTER);
		panel.add(list);
		panel.add(m_activePanel);
		refreshIcons();
		return panel;
	}

	/** Panel of the "connect" tab: open a connection with an APN, close all, refresh. */
	JPanel createConnectPanel(boolean available) {
		final JComboBox<String> apn = new JComboBox<String>(
				CNMDataModel.getCNMDataModelInstance().getAPNList().toArray(new String[0]));
		apn.setEditable(true);
		JButton open = new JButton(label("open", "Open data connection"));
		JButton close = new JButton(label("closeall", "Close all data connections"));
		JButton refresh = new JButton(label("refresh", "Refresh"));
		open.setEnabled(available && m_bAvailable);
		close.setEnabled(available);
		refresh.setEnabled(available);
		open.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final Object selected = apn.getSelectedItem();
				new TerminalTask() {
					protected Object construct() throws Exception {
						String reply = ConnectionManager.newInstance()
								.openDataConnection(selected == null ? "" : selected.toString().trim());
						return reply.trim().endsWith("OK") ? null : reply.trim();
					}
				}.start();
			}
		});
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new TerminalTask() {
					protected Object construct() throws Exception {
						new CloseConnectionHandler().closeMMIConnections();
						return null;
					}
				}.start();
			}
		});
		refresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new TerminalTask() {
					protected Object construct() {
						ConnectionManager.newInstance().getOpenPDPContexts();
						return null;
					}
				}.start();
			}
		});
		JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT));
		controls.add(new JLabel(label("apn", "APN")));
		controls.add(apn);
		controls.add(open);
		// the close and refresh buttons go below the table: the APN row has no room for them
		JPanel south = new JPanel(new BorderLayout());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		buttons.add(close);
		buttons.add(refresh);
		south.add(m_status, BorderLayout.CENTER);
		south.add(buttons, BorderLayout.EAST);
		JPanel panel = new JPanel(new BorderLayout(4, 4));
		panel.add(controls, BorderLayout.NORTH);
		panel.add(m_activePanel, BorderLayout.CENTER);
		panel.add(south, BorderLayout.SOUTH);
		refreshIcons();
		return panel;
	}

	/** A terminal operation run off the event thread; a failure text is shown in a dialog. */
	private abstract class TerminalTask extends SwingWorker {
		protected void finished() {
			Object failure = getException() != null ? (getException().getMessage() != null
					? getException().getMessage() : getException().toString()) : get();
			if (failure != null) {
				JOptionPane.showMessageDialog(m_activePanel, failure, label("title", "Data connection"),
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
