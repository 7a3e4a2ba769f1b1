package com.weldazo.util.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import com.weldazo.commonlib.ComponentUIHandler;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.startup.event.ControlButtonsListener;
import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.startup.ui.LaunchPadUI;

/**
 * Common part of the tab handlers of the feature modules: puts the tab's panel into the launch
 * pad's control panel, tracks whether it is shown, and reads terminal data off the event thread.
 */
public abstract class TabUIHandler extends ComponentUIHandler {

	private final String m_command;
	private final boolean m_showOnCreate;
	private boolean m_show;
	private JPanel m_parent;
	private JPanel m_panel;

	/**
	 * @param command      the toolbar action command of the tab
	 * @param showOnCreate whether createCompUI shows the tab at once (the home tab is shown by its
	 *                     callers through setShowUI)
	 */
	protected TabUIHandler(String command, boolean showOnCreate) {
		m_command = command;
		m_showOnCreate = showOnCreate;
	}

	/** Builds the tab's panel; available tells whether the terminal connection is available. */
	protected abstract JPanel buildPanel(boolean available);

	/** available tells whether a data connection is open; the tabs are built on the terminal link. */
	public void createCompUI(JPanel parent, boolean available) {
		m_parent = parent;
		m_panel = buildPanel(LaunchPadModel.getLaunchPadModel().isConnectedToUT());
		m_panel.setPreferredSize(new Dimension(603, 260));
		parent.removeAll();
		parent.add(m_panel);
		if (m_showOnCreate) {
			m_show = true;
			if (parent.getParent() == null) {
				LaunchPadUI.updateUI();
			}
			// the toolbar ignores clicks until the opened tab says it is loaded
			ControlButtonsListener.getControlButtonsListener().resetActionStarted();
		}
		parent.revalidate();
		parent.repaint();
	}

	public void setShowUI(boolean show) {
		m_show = show;
		if (!show && m_panel != null && m_panel.getParent() == m_parent) {
			m_parent.remove(m_panel);
			m_parent.revalidate();
			m_parent.repaint();
			// the frame drops the emptied middle panel and shrinks
			LaunchPadUI.updateUI();
		}
	}

	public boolean isMiddlePanelRequired() {
		return m_show;
	}

	public String getActionCommand() {
		return m_command;
	}

	/** A panel with a titled border around the component. */
	public static JPanel titled(String title, Component center) {
		JPanel panel = new JPanel(new BorderLayout(4, 4));
		panel.setBorder(BorderFactory.createTitledBorder(title));
		panel.add(center, BorderLayout.CENTER);
		return panel;
	}

	/** A read-only text area in a scroll pane that shows "Reading..." until fill() has run. */
	public static JTextArea textArea() {
		JTextArea area = new JTextArea("Reading...");
		area.setEditable(false);
		area.setFont(ConstantClass.T3FONT);
		return area;
	}

	public static JScrollPane scroll(Component view) {
		return new JScrollPane(view);
	}

	/** Runs reader on a background thread and shows its text in area on the event thread. */
	public static void fill(final JTextArea area, final Callable<String> reader) {
		Thread thread = new Thread("TabReader") {
			public void run() {
				String text;
				try {
					text = reader.call();
				} catch (Exception e) {
					text = "Could not read from the terminal: " + e.getMessage();
				}
				final String result = text;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						area.setText(result);
						area.setCaretPosition(0);
					}
				});
			}
		};
		thread.setDaemon(true);
		thread.start();
	}
}
