/*
 * handleAlarm may be called from any thread: it updates the map under the map's lock and hands the
 * redraw to the Swing event thread, where the dialog is built once and then refilled from a
 * snapshot. The map lock guards only the alarm data; the dialog, table and model are touched only
 * from the private methods and button listeners, which run on the event thread.
 */
package com.weldazo.cif.service;

import com.weldazo.cif.bo.ActiveAlarm;
import com.weldazo.resourcemgt.ScreenResourceManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Keeps the alarms the terminal reports as active (one per error code, the latest report wins)
 * and shows them in a small non-modal "Active alarms" window, which is brought up on every new
 * alarm. The user clears an alarm from the list once it has been dealt with.
 */
public class ActiveScreenHandler {

	private static ActiveScreenHandler s_objHandler = null;

	/**
	 * Keyed by error code; insertion order gives the order of the table rows.
	 */
	private final Map<String, ActiveAlarm> m_alarms = new LinkedHashMap<String, ActiveAlarm>();

	private JDialog m_dialog = null;

	private DefaultTableModel m_tableModel = null;

	private JTable m_table = null;

	private ActiveScreenHandler() {
	}

	public static synchronized ActiveScreenHandler getInstance() {
		if (s_objHandler == null) {
			s_objHandler = new ActiveScreenHandler();
		}
		return s_objHandler;
	}

	public void handleAlarm(ActiveAlarm alarm) {
		synchronized (m_alarms) {
			// Removing first moves a repeated code to the end of the order; put alone would
			// replace the value but keep its old position. For example, codes A and B, then A
			// again, gives B, A.
			m_alarms.remove(alarm.getErrorCode());
			m_alarms.put(alarm.getErrorCode(), alarm);
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				showAlarms();
			}
		});
	}

	public List<ActiveAlarm> getActiveAlarms() {
		synchronized (m_alarms) {
			// The copy is taken under the lock, so callers and fillTable iterate without holding
			// it.
			return new ArrayList<ActiveAlarm>(m_alarms.values());
		}
	}

	public void clearAlarm(String errorCode) {
		synchronized (m_alarms) {
			// Only drops the alarm; the table is not redrawn here, so the Clear button refills it
			// itself.
			m_alarms.remove(errorCode);
		}
	}

	private void showAlarms() {
		// Built lazily on the first alarm; the labels come from the ActiveAlarmScreen screen map,
		// with English defaults when the map or a key is missing.
		if (m_dialog == null) {
			Map labels = null;
			try {
				labels = ScreenResourceManager.getScreenElements("ActiveAlarmScreen");
			} catch (Exception e) {
				// English texts below
			}
			m_tableModel = new DefaultTableModel(new Object[] { label(labels, "col_code", "Code"),
					label(labels, "col_time", "Date and time"), label(labels, "col_type", "Type"),
					label(labels, "col_text", "Alarm") }, 0) {
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			m_table = new JTable(m_tableModel);
			m_table.getColumnModel().getColumn(0).setPreferredWidth(50);
			m_table.getColumnModel().getColumn(1).setPreferredWidth(150);
			m_table.getColumnModel().getColumn(2).setPreferredWidth(50);
			m_table.getColumnModel().getColumn(3).setPreferredWidth(330);
			// Null owner and false for non-modal, so the dialog does not block other windows.
			m_dialog = new JDialog((java.awt.Frame) null, label(labels, "title", "Active alarms"), false);
			JButton clear = new JButton(label(labels, "btn_clear", "Clear"));
			clear.addActionListener(e -> {
				int row = m_table.getSelectedRow();
				if (row >= 0) {
					// Column 0 holds the error code, which is the map key.
					clearAlarm((String) m_tableModel.getValueAt(row, 0));
					fillTable();
				}
			});
			JButton close = new JButton(label(labels, "btn_close", "Close"));
			close.addActionListener(e -> m_dialog.setVisible(false));
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttons.add(clear);
			buttons.add(close);
			m_dialog.getContentPane().add(new JScrollPane(m_table), BorderLayout.CENTER);
			m_dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
			m_dialog.setSize(600, 220);
			m_dialog.setLocationRelativeTo(null);
		}
		fillTable();
		m_dialog.setVisible(true);
		m_dialog.toFront();
	}

	private void fillTable() {
		// Rows are rebuilt from scratch each time, from a snapshot of the map.
		m_tableModel.setRowCount(0);
		for (ActiveAlarm a : getActiveAlarms()) {
			m_tableModel.addRow(new Object[] { a.getErrorCode(), a.getTimeDate(), a.getErrorType(),
					a.getErrorText() == null ? "" : a.getErrorText() });
		}
	}

	private static String label(Map labels, String key, String english) {
		Object text = labels == null ? null : labels.get(key);
		return text == null ? english : text.toString();
	}
}
