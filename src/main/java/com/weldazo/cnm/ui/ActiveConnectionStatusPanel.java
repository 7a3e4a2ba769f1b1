/*
 * A titled panel holding a read-only two-column table; each refresh replaces all of its rows.
 */
package com.weldazo.cnm.ui;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Table of the data connections (PDP contexts) open on the terminal.
 */
public class ActiveConnectionStatusPanel extends JPanel {

	private static final long serialVersionUID = 2718398542210873190L;

	private final DefaultTableModel m_tableModel;

	public ActiveConnectionStatusPanel(String title, String cidLabel, String addressLabel) {
		super(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(title));
		m_tableModel = new DefaultTableModel(new Object[] { cidLabel, addressLabel }, 0) {
			private static final long serialVersionUID = 1L;

			// No cell can be edited, so the table only shows what the last refresh put there.
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		JTable table = new JTable(m_tableModel);
		table.setFillsViewportHeight(true);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	/** Shows the given contexts (context id to PDP address); callable from any thread. */
	public void refreshTable(final Map openContexts) {
		// Rows are copied from the map on the calling thread, so later changes to the map do not
		// reach the table; a null map gives zero rows and clears the table.
		final Object[][] rows = new Object[openContexts == null ? 0 : openContexts.size()][];
		if (openContexts != null) {
			int i = 0;
			for (Iterator<?> it = openContexts.entrySet().iterator(); it.hasNext(); i++) {
				Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
				rows[i] = new Object[] { entry.getKey(), entry.getValue() };
			}
		}
		Runnable update = new Runnable() {
			public void run() {
				m_tableModel.setRowCount(0);
				for (Object[] row : rows) {
					m_tableModel.addRow(row);
				}
			}
		};
		// On the event thread the update runs at once; otherwise it is queued, because Swing
		// models are changed on that thread.
		if (SwingUtilities.isEventDispatchThread()) {
			update.run();
		} else {
			SwingUtilities.invokeLater(update);
		}
	}
}
